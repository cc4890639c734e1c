/*
 * Calls unpublishSocialPost with a flag and a post ID on a background thread, then toasts the
 * outcome on the UI thread. Only a response equal to "Y" (any case) counts as success; every other
 * value, including null, shows the try-again message.
 */
package com.talrelix.socialmedia.asyncTask;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;

public class UnpublishSocialPostAsyncTask extends AsyncTask<String, String, String> {

	MyCommomMethod myCommomMethod;

	FragmentActivity fragmentActivity;
	String flag,postID;

	public UnpublishSocialPostAsyncTask(FragmentActivity mfragmentActivity,
			String mFlag,String mPostID) {

		flag=mFlag;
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

		// Stays null if the call throws, which onPostExecute reports as a failure.
		String responce=null;
		try {

			responce=	myCommomMethod.unpublishSocialPost(flag, postID);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return responce;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// Calling equalsIgnoreCase on the literal keeps a null result from throwing and sends
			// it to the else branch.
			if("Y".equalsIgnoreCase(result)){
			myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.success));
			} else {
				myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.try_again));	
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
