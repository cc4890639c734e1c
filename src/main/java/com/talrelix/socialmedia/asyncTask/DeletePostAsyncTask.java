package com.talrelix.socialmedia.asyncTask;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;

/**
 * Deletes one post on the server and toasts the outcome. The caller has already removed the row
 * from its list.
 */
public class DeletePostAsyncTask extends AsyncTask<String, String, String> {

	MyCommomMethod myCommomMethod;
	FragmentActivity fragmentActivity;
	String postID;

	public DeletePostAsyncTask(FragmentActivity mfragmentActivity, String mPostID) {
		postID = mPostID;
		fragmentActivity = mfragmentActivity;
		myCommomMethod = new MyCommomMethod(mfragmentActivity);
	}

	@Override
	protected String doInBackground(String... params) {
		String responce = null;
		try {
			responce = myCommomMethod.deleteSocialPost(postID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responce;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// Only "Y" counts as success; null from a thrown call or any other reply shows
			// try_again.
			if ("Y".equalsIgnoreCase(result)) {
				myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.success));
			} else {
				myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.try_again));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
