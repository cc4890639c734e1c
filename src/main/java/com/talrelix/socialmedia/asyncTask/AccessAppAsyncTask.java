package com.talrelix.socialmedia.asyncTask;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.util.MyCommomMethod;

/**
 * Reports to the server that the user opened the app (APPACCESS_REPORT). Nothing is shown; the
 * reply is ignored.
 */
public class AccessAppAsyncTask extends AsyncTask<String, String, String> {

	MyCommomMethod myCommomMethod;

	public AccessAppAsyncTask(FragmentActivity mFragmentActivity) {
		myCommomMethod = new MyCommomMethod(mFragmentActivity);
	}

	@Override
	protected String doInBackground(String... params) {
		String responce = null;
		try {
			responce = myCommomMethod.appAccessReport();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responce;
	}
}
