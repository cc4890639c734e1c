/*
 * Sends a user ID and a post ID to MyCommomMethod.AddProductToCart off the UI thread, then turns
 * the reply into a toast and refreshes the cart counter. doInBackground returns the raw reply
 * string. onPostExecute, on the UI thread, picks a toast and then starts a
 * GetCartCounterFromServer task on the thread pool. The counter refresh follows a null reply, a
 * status reply and a message reply alike.
 */
package com.talrelix.socialmedia.asyncTask;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.BaseActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.cart.GetCartCounterFromServer;
import com.talrelix.socialmedia.util.MyCommomMethod;

public class AddProductToCartAsyncTask extends AsyncTask<String, String, String> {

    /**
     * Built in the constructor from the same activity, so it is ready before doInBackground reads
     * it.
     */
    MyCommomMethod myCommomMethod;
    String userID, postID;
    FragmentActivity fragmentActivity;

    public AddProductToCartAsyncTask(FragmentActivity mfragmentActivity, String mUserID, String mPostID) {
        userID =mUserID;
        postID=mPostID;
        fragmentActivity = mfragmentActivity;
        myCommomMethod = new MyCommomMethod(mfragmentActivity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String responce = null;
        try {
            // Any exception leaves the response null; onPostExecute then shows the failure toast
            // and still refreshes the counter.
            responce = myCommomMethod.AddProductToCart(userID, postID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responce;
    }





    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // anything other than "Y" or "N" is a message to show
            if (result == null) {
                myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.added_item_failed));
            } else if (result.equalsIgnoreCase("Y") || result.equalsIgnoreCase("N")) {
            } else {
                myCommomMethod.mToast(result);
            }

            // refresh total no of cart items
            GetCartCounterFromServer task = new GetCartCounterFromServer(fragmentActivity, BaseActivity.customTextAGA_total_cart_items_new, true);
            // This runs after all three reply branches; it is skipped only if a toast call above
            // throws, because a single catch covers the whole block.
            StartAsyncTaskInParallelCategory(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API level 11 the refresh goes to the shared thread pool, so it is not queued behind
     * other tasks on the serial default executor. Older levels only have execute.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallelCategory(GetCartCounterFromServer task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            task.execute(new String[0]);
    }
}
