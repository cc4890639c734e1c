/*
 * Fetches a friend list through MyCommomMethod.getMyAllFriendsList on a background thread. The
 * list is stored in the static IntiGramHomeActivity.friendList, where other code reads it. The
 * task passes no result of its own.
 */
package com.talrelix.socialmedia.asyncTask;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.util.MyCommomMethod;

public class GetFriendsListDataAsyncTask extends AsyncTask<String, String, String> {

	MyCommomMethod myCommomMethod;
	FragmentActivity mFragmentActivity;

	public GetFriendsListDataAsyncTask(FragmentActivity myFragmentActivity) {
		mFragmentActivity = myFragmentActivity;
		myCommomMethod = new MyCommomMethod(mFragmentActivity);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// The list is handed over through the static field and not through the return value.
			// If the call throws, the field keeps whatever it held before.
			IntiGramHomeActivity.friendList = myCommomMethod.getMyAllFriendsList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// A null or empty list makes this line throw, and the catch below prints the
			// exception.
			FriendRequestBean mBean = IntiGramHomeActivity.friendList.get(0);
			mBean.isServiceSuccess();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
