/*
 * Sends an int like or dislike flag and a post ID to MyCommomMethod.likeORDislikeSocialPost on a
 * background thread. The reply is returned, but onPostExecute shows nothing, so the user sees no
 * toast either way.
 */
package com.talrelix.socialmedia.asyncTask;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.util.MyCommomMethod;

public class LikeOrDislikeSocialPost extends AsyncTask<String, String, String> {

    MyCommomMethod myCommomMethod;
    String postID;
    int likeDislikeflag;
    FragmentActivity fragmentActivity;

    /**
     * The flag is stored as an int and passed through unchanged. Its meaning belongs to
     * likeORDislikeSocialPost.
     */
    public LikeOrDislikeSocialPost(FragmentActivity mfragmentActivity, int mlikeDislikeFlag, String mPostID) {
        likeDislikeflag = mlikeDislikeFlag;
        postID = mPostID;
        fragmentActivity = mfragmentActivity;
        myCommomMethod = new MyCommomMethod(mfragmentActivity);
    }


    @Override
    protected String doInBackground(String... params) {
        String responce = null;
        try {
            // An exception is printed and leaves responce null.
            responce = myCommomMethod.likeORDislikeSocialPost(likeDislikeflag, postID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responce;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
