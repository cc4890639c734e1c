/*
 * Runs a user search off the UI thread behind a non-cancelable "please wait" dialog, stores the
 * found list in the static SearchActivity.mList, and then opens SearchResultActivity with the
 * search text. doInBackground signals its outcome through its return value: null means success and
 * "failed" means the search threw. onPostExecute always dismisses the dialog first and opens the
 * result screen only on success.
 */
package com.talrelix.socialmedia.asyncTask;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.SearchActivity;
import com.talrelix.socialmedia.SearchResultActivity;
import com.talrelix.socialmedia.util.MyCommomMethod;

public class SearchAsyncTask extends AsyncTask<String, String, String> {

	MyCommomMethod myCommonmethod;
	FragmentActivity fragmentActivity;
	ProgressDialog barProgressDialog;
	/**
	 * search_text is sent to the search and later passed to the result screen under the
	 * "searchText" extra.
	 */
	String search_text, type;

	public SearchAsyncTask(FragmentActivity mFragmentActivity,
			String text, String mtype) {

		fragmentActivity = mFragmentActivity;
		myCommonmethod = new MyCommomMethod(mFragmentActivity);
		this.search_text = text;
		this.type = mtype;

	}

	@SuppressLint("NewApi")
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {

			barProgressDialog = new ProgressDialog(fragmentActivity);
			barProgressDialog.setMessage(fragmentActivity.getResources().getString(R.string.please_wait));
			barProgressDialog.setCancelable(false);
			
			barProgressDialog.show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// If searchUser throws, mList keeps its previous value, so the result screen is not
			// opened.
			SearchActivity.mList = myCommonmethod.searchUser(search_text, type);
		} catch (Exception e) {
			e.printStackTrace();
			return "failed";
		}
		// Any non-null value is treated as failure by onPostExecute, so null is the only success
		// marker.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			if (barProgressDialog!=null &&  barProgressDialog.isShowing())
				barProgressDialog.dismiss();
			// On failure the dialog is already gone and the task ends with no message shown.
			if (result != null)
				return;
			Intent in = new Intent(fragmentActivity, SearchResultActivity.class);
			in.putExtra("searchText", search_text);
			fragmentActivity.startActivity(in);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
