/*
 * Sends a page ID, a value string and a from string to MyCommomMethod.removePageFromShopList and
 * shows a success or try-again toast. The constructor stores its arguments, builds its helpers and
 * checks connectivity. It then either starts the inner RemovePageFromShopList task on the thread
 * pool or shows a no-connection toast. The inner task reads the outer fields, so they are assigned
 * before the task is created.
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

public class RemovePageFromShopListAsyncTask {

	MyCommomMethod myCommomMethod;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	MyCommonSession myCommonSession;
	String value, pageID, from;
	FragmentActivity fragmentActivity;


	public RemovePageFromShopListAsyncTask(FragmentActivity mfragmentActivity, String mvalue, String mPageID, String mFrom) {
		value = mvalue;
		pageID = mPageID;
		from = mFrom;
		fragmentActivity = mfragmentActivity;
		// init must run before the next line, which reads cd.
		init(mfragmentActivity);
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {

			RemovePageFromShopList task = new RemovePageFromShopList();
			StartAsyncTaskInParallelCategory(task);

		} else {
			myCommomMethod.mToast(mfragmentActivity.getResources().getString(R.string.no_internet_connection));
		}
	}

	/**
	 * Creates the helpers from one activity. A failure is printed and leaves the later helpers
	 * null.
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
	 * On API level 11 and up the task runs on the thread pool, in parallel with other tasks.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallelCategory(RemovePageFromShopList task) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);

	}

	@SuppressLint("NewApi")
	public class RemovePageFromShopList extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {
				// The argument order here is pageID, value, from, while the constructor takes
				// value before pageID. An exception leaves responce null.
				responce = myCommomMethod.removePageFromShopList(pageID, value, from);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Only "Y", in any case, counts as success. A null reply or any other text shows
				// the try-again toast, and a server message is not displayed.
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
