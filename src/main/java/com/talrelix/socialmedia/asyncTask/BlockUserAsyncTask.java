/*
 * Sends a friend ID and a value string to MyCommomMethod.blockUser and reports the outcome as a
 * toast. Constructing the outer class does all the work. It builds its helpers, checks
 * connectivity, and then either starts the inner BlockUser task or shows a no-connection toast.
 * BlockUser is a non-static inner class that reads friendID, value, fragmentActivity and
 * myCommomMethod from the outer instance, so those fields are set before the task is created.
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

public class BlockUserAsyncTask {

	MyCommomMethod myCommomMethod;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	MyCommonSession myCommonSession;
	String value, friendID;
	FragmentActivity fragmentActivity;

	public BlockUserAsyncTask(FragmentActivity mfragmentActivity, String mvalue, String mFriendID) {
		value = mvalue;
		friendID = mFriendID;
		fragmentActivity = mfragmentActivity;
		// init must run before the next line, because the connectivity check reads cd and the
		// no-connection branch uses myCommomMethod.
		init(mfragmentActivity);
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			BlockUser task = new BlockUser();
			StartAsyncTaskInParallel(task);
		} else {
			myCommomMethod.mToast(mfragmentActivity.getResources().getString(R.string.no_internet_connection));
		}
	}

	/**
	 * Creates the three helpers from one activity. If one constructor throws, the exception is
	 * printed and the helpers after it stay null.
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
	 * From API level 11 the request runs on the thread pool, alongside other tasks, instead of
	 * waiting on the serial default executor.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallel(BlockUser task) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);

	}

	@SuppressLint("NewApi")
	public class BlockUser extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {
				// The friend ID goes first and the value second. A thrown exception is printed and
				// leaves responce null.
				responce = myCommomMethod.blockUser(friendID, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Only "Y", in any case, counts as success. Any other reply shows the retry
				// message, and a null reply shows the retry message as well.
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
