/*
 * Sends a flag string and a post ID to MyCommomMethod.saveSocialPost on a background thread, then
 * shows a success or try-again toast based on the reply. The stored activity supplies both the
 * helper and the toast strings. The task does no connectivity check of its own.
 */
package com.talrelix.socialmedia.asyncTask;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;

public class SavePostAsyncTask extends AsyncTask<String, String, String> {

    MyCommomMethod myCommomMethod;
    String postID, flag;
    FragmentActivity fragmentActivity;

    /**
     * The flag is kept as a string and passed through unchanged to saveSocialPost.
     */
    public SavePostAsyncTask(FragmentActivity mfragmentActivity, String mFlag, String mPostID) {
        flag = mFlag;
        postID = mPostID;
        fragmentActivity = mfragmentActivity;
        myCommomMethod = new MyCommomMethod(mfragmentActivity);
    }


    @Override
    protected String doInBackground(String... params) {
        String responce = null;
        try {
            // An exception is printed and leaves responce null, which ends in the try-again toast.
            responce = myCommomMethod.saveSocialPost(flag, postID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responce;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Only "Y", in any case, counts as success. A null reply shows the try-again toast.
            if ("Y".equalsIgnoreCase(result)) {
                myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.success));
            } else {
                myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.try_again));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
