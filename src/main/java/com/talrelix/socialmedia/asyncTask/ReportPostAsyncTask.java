/*
 * Reports a post while a blocking progress dialog is shown. onPreExecute opens the dialog.
 * doInBackground sends the logged-in user ID from MyCommonSession, together with the post ID,
 * source, title and description, to MyCommomMethod.reportPost. onPostExecute closes the dialog and
 * handles the reply. A "Y" reply shows a confirmation and finishes the activity, a null reply
 * shows try-again, and any other reply is shown as the toast text.
 */
package com.talrelix.socialmedia.asyncTask;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

public class ReportPostAsyncTask extends AsyncTask<String, String, String> {

    MyCommonSession myCommonSession;
    MyCommomMethod myCommomMethod;
    ProgressDialog barProgressDialog;
    String title, desc, postID, from;
    FragmentActivity fragmentActivity;

    public ReportPostAsyncTask(FragmentActivity mfragmentActivity, String mpostID, String mfrom, String mtitle, String mdesc) {
        try {
            postID = mpostID;
            title = mtitle;
            desc = mdesc;
            from = mfrom;
            fragmentActivity = mfragmentActivity;
            myCommomMethod = new MyCommomMethod(mfragmentActivity);
            myCommonSession = new MyCommonSession(mfragmentActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        String responce = null;
        try {
            // The user ID is read from the session when the task runs, on the background thread,
            // and not in the constructor.
            responce = myCommomMethod.reportPost(myCommonSession.getLoggedUserID(), postID, from, title, desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responce;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // The null check covers the case where onPreExecute failed to create the dialog. The
            // dialog is dismissed before any finish() below.
            if (barProgressDialog != null && barProgressDialog.isShowing())
                barProgressDialog.dismiss();
            if (result == null) {
                myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.try_again));
            } else if (result.equalsIgnoreCase("Y")) {
                myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.report_posts_message));
                // The report screen closes only on success; null and message replies leave it open
                // for another try.
                fragmentActivity.finish();
            } else {
                myCommomMethod.mToast(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            barProgressDialog = new ProgressDialog(fragmentActivity);
            barProgressDialog.setMessage(fragmentActivity.getResources().getString(R.string.please_wait));
            // With cancel turned off, the back key does not close the dialog; it stays until
            // onPostExecute dismisses it.
            barProgressDialog.setCancelable(false);
            barProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
