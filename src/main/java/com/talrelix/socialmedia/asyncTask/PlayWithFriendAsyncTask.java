/*
 * Sends a request type, a sender user ID and a target user ID to MyCommomMethod.playFriendRequest
 * and shows a success or try-again toast. Constructing the outer class starts everything. It
 * builds its helpers, stores the strings and checks connectivity. It then either launches the
 * inner PlayFriendAsyncTask on the thread pool or shows a no-connection toast. The constructor
 * body sits in one try, so failures there are printed and not thrown. The inner task is non-static
 * and reads the outer fields when it runs.
 */
package com.talrelix.socialmedia.asyncTask;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

public class PlayWithFriendAsyncTask {

	MyCommomMethod myCommomMethod;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	MyCommonSession myCommonSession;
	String requestType, fromUserID, toUserID;
	FragmentActivity fragmentActivity;

	public PlayWithFriendAsyncTask(FragmentActivity mfragmentActivity, String mrequestType, String mfromUserID, String mtoUserID, int pos) {
		try {
			fragmentActivity = mfragmentActivity;
			// init comes first because the connectivity check and the no-connection toast both use
			// helpers it creates.
			init(mfragmentActivity);
			requestType = mrequestType;
			fromUserID = mfromUserID;
			toUserID = mtoUserID;
			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				PlayFriendAsyncTask task = new PlayFriendAsyncTask();
				StartAsyncTaskInParallelCategory(task);
			} else {
				myCommomMethod.mToast(mfragmentActivity.getResources().getString(R.string.no_internet_connection));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Builds the helpers from one activity. An exception is printed and leaves the helpers after
	 * it null.
	 */
	public void init(FragmentActivity mfragmentActivity) {
		try {
			cd = new ConnectionDetector(mfragmentActivity);
			myCommonSession = new MyCommonSession(mfragmentActivity);
			myCommomMethod = new MyCommomMethod(mfragmentActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * From API level 11 the request uses the thread pool rather than the serial default executor,
	 * so it does not wait behind other tasks.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallelCategory(PlayFriendAsyncTask task) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);

	}

	@SuppressLint("NewApi")
	public class PlayFriendAsyncTask extends AsyncTask<String, String, String> {

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {
				// The arguments are passed as request type, sender, receiver. An exception leaves
				// responce null, which counts as failure.
				responce = myCommomMethod.playFriendRequest(requestType, fromUserID, toUserID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Only "Y", in any case, counts as success. A null reply shows the try-again
				// toast.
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

}
