package com.talrelix.socialmedia.asyncTask;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.MyCommomMethod;

/**
 * Sends the notification setting, SETTING_ENABLE "1" or SETTING_DISABLE "0", to the server and
 * toasts the outcome. The caller stores the value in the session itself.
 */
public class EnableNotificationAsyncTask extends AsyncTask<String, String, String> {

	MyCommomMethod myCommomMethod;
	FragmentActivity fragmentActivity;
	String value;

	public EnableNotificationAsyncTask(FragmentActivity mfragmentActivity, String mValue) {
		value = mValue;
		fragmentActivity = mfragmentActivity;
		myCommomMethod = new MyCommomMethod(mfragmentActivity);
	}

	@Override
	protected String doInBackground(String... params) {
		String responce = null;
		try {
			responce = myCommomMethod.enableNotification(value);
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
