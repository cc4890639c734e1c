/*
 * Asks the user, in a two-button alert dialog shown as soon as the object is built, whether to
 * register interest in ads, and on confirmation sends that request off the UI thread. The
 * constructor stores the activity, builds the connection checker, session and helper through init,
 * then shows the dialog. The positive button checks connectivity and either starts an
 * InterestInAdds task or toasts the no-connection message. The task shows a non-cancelable
 * progress dialog, calls the helper's interestInAds in the background, then dismisses the dialog
 * and toasts a message chosen from the reply.
 */
package com.talrelix.socialmedia.DisplayView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

public class InterestedAdsDisplay {
	ConnectionDetector cd;
	MyCommonSession myCommonSession;
	FragmentActivity fragmentActivity;
	MyCommomMethod myCommomMethod;

	/**
	 * Holds the result of the most recent connectivity check; it is refreshed on each
	 * positive-button click.
	 */
	Boolean isInternetPresent = false;
	
	public InterestedAdsDisplay(FragmentActivity mfragmentActivity){
		// The activity must be set before shopApprovedDialog runs, since the dialog builder and
		// every string lookup read this field.
		fragmentActivity=mfragmentActivity;
		init(mfragmentActivity);
		shopApprovedDialog();
	}

	/**
	 * Creates the three helpers from the activity; an exception is printed and not rethrown, so
	 * construction goes on to show the dialog.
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
	
	private void shopApprovedDialog() {
		try {
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
					fragmentActivity);
			myAlertDialog.setMessage(fragmentActivity.getResources().getString(R.string.interested_ads_message));
			myAlertDialog.setPositiveButton(fragmentActivity.getResources().getString(R.string.interested_ads_Ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

							// Connectivity is checked at click time rather than at construction,
							// so the outcome reflects the network when the user confirms.
							isInternetPresent = cd.isConnectingToInternet();

							if (isInternetPresent) {
								InterestInAdds task = new InterestInAdds();
								StartAsyncTaskInParallelCategory(task);
							} else {

								myCommomMethod.mToast(fragmentActivity.getResources().getString(
										R.string.no_internet_connection));

							}

						}
					});
			myAlertDialog.setNegativeButton(fragmentActivity.getResources().getString(R.string.logout_cancel),
					new DialogInterface.OnClickListener() {
						// The negative button does nothing beyond the dialog's default dismissal.
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
			myAlertDialog.show();
		} catch (android.content.res.Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallelCategory(InterestInAdds task) {
		// From Honeycomb on, the thread-pool executor lets this task run alongside other
		// AsyncTasks instead of waiting in the default serial queue; older versions fall back to
		// execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

	@SuppressLint("NewApi")
	public class InterestInAdds extends AsyncTask<String, String, String> {

		ProgressDialog barProgressDialog;

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				barProgressDialog = new ProgressDialog(fragmentActivity);
				barProgressDialog.setMessage(fragmentActivity.getResources().getString(R.string.please_wait));
				// Non-cancelable so the user cannot dismiss the wait dialog before onPostExecute
				// closes it.
				barProgressDialog.setCancelable(false);
				barProgressDialog.show();
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {

			// Stays null if interestInAds throws, which onPostExecute turns into the no-connection
			// toast.
			String reponce = null;
			try {
				reponce = myCommomMethod.interestInAds();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return reponce;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				// Checked for null and showing because onPreExecute may have failed to create or
				// show the dialog.
				if (barProgressDialog != null && barProgressDialog.isShowing()) {
					barProgressDialog.dismiss();
				}

				// "Y" in any case means success, and any other reply is shown to the user as-is. A
				// null reply from a failed request shows the connection message.
				if (result == null) {
					myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.no_internet_connection));
				} else if (result.equalsIgnoreCase("Y")) {
					myCommomMethod.mToast(fragmentActivity.getResources().getString(R.string.interested_ads_Success));
				} else {
					myCommomMethod.mToast(result);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
