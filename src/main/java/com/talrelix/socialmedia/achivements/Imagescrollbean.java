/*
 * Serializable holder for one image entry: large and small URLs, a description, a drawable
 * resource ID, a flag for add-image use and an in-memory bitmap, all read and written through
 * plain getters and setters with no checks.
 */
package com.talrelix.socialmedia.achivements;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Imagescrollbean implements Serializable {
    String bigimageURL;
    String smallimageURL;
    /**
     * Null until set; callers showing it must handle the null case.
     */
    String imageDescription = null;
    /**
     * Defaults to 0 when no resource ID has been set.
     */
    int imageResourceID;
    /**
     * False by default, so an entry counts as an ordinary image unless setIsUsedForAddImage(true)
     * is called.
     */
    boolean isUsedForAddImage = false;
    Bitmap mybitmap;

    public String getBigimageURL() {
        return bigimageURL;
    }

    public void setBigimageURL(String bigimageURL) {
        this.bigimageURL = bigimageURL;
    }

    public String getSmallimageURL() {
        return smallimageURL;
    }

    public void setSmallimageURL(String smallimageURL) {
        this.smallimageURL = smallimageURL;
    }

    public String getImageDescription() {
        return imageDescription;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public int getImageResourceID() {
        return imageResourceID;
    }

    public void setImageResourceID(int imageResourceID) {
        this.imageResourceID = imageResourceID;
    }

    public boolean isUsedForAddImage() {
        return isUsedForAddImage;
    }

    public void setIsUsedForAddImage(boolean isUsedForAddImage) {
        this.isUsedForAddImage = isUsedForAddImage;
    }

    public Bitmap getMybitmap() {
        return mybitmap;
    }

    /**
     * Stores the reference as given; no copy of the bitmap is made.
     */
    public void setMybitmap(Bitmap mybitmap) {
        this.mybitmap = mybitmap;
    }
}
