package com.talrelix.socialmedia.achivements;

/**
 * Outcome of an achievement like or dislike.
 */
public class LikeDislikebean {

    private boolean isServiceSuccess;

    public boolean isServiceSuccess() {
        return isServiceSuccess;
    }

    public void setIsServiceSuccess(boolean isServiceSuccess) {
        this.isServiceSuccess = isServiceSuccess;
    }
}
