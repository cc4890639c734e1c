/*
 * Loads the user's pending friend requests into a supplied RecyclerView as soon as the object is
 * built. The constructor keeps the views passed in, checks connectivity, and either starts a
 * GetNotificationData task or shows the progress layout and toasts the no-connection message. The
 * task hides the list and shows the progress layout before running, fetches into the shared
 * friendRequestList field with limit sent as a string, and back on the UI thread attaches a
 * DrawerFriendRequestAdapter or shows the empty view.
 */
package com.talrelix.socialmedia.DisplayView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.adapter.DrawerFriendRequestAdapter;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.List;

public class MyFriendsRequestDisplay {
	ConnectionDetector cd;
	MyCommonSession myCommonSession;
	FragmentActivity fragmentActivity;
	MyCommomMethod myCommomMethod;

	Boolean isInternetPresent = false;
	/**
	 * Created only after a successful fetch; it also receives the recycler view and the empty
	 * view.
	 */
	private RecyclerView.Adapter mFriendRequestAdapter;
	List<FriendRequestBean> friendRequestList;

	/**
	 * Sent as the request offset; nothing in this class changes it, so every fetch sends "0".
	 */
	int limit = 0;
	LinearLayout linear_pgb;
	RecyclerView mfriendRequestRecyclerView;
	LinearLayoutManager mfriendRequestLayoutManager;
	TextView txt_EmptyView;

	public MyFriendsRequestDisplay(FragmentActivity mfragmentActivity, RecyclerView myfriendRequestRecyclerView,
			LinearLayoutManager myfriendRequestLayoutManager, LinearLayout mlinear_pgb, TextView txt_emptyView) {
		try {
			// init runs before the connectivity check below, so cd and myCommomMethod exist when
			// it is made.
			init(mfragmentActivity);
			linear_pgb = mlinear_pgb;
			fragmentActivity = mfragmentActivity;
			mfriendRequestRecyclerView = myfriendRequestRecyclerView;
			mfriendRequestLayoutManager = myfriendRequestLayoutManager;
			txt_EmptyView = txt_emptyView;

			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				GetNotificationData task = new GetNotificationData();
				StartAsyncTaskInParallelCategory(task);
			} else {
				// Puts the views in their loading state even though no task runs to reverse it, so
				// the progress layout stays visible.
				linear_pgb.setVisibility(View.VISIBLE);
				mfriendRequestRecyclerView.setVisibility(View.GONE);

				myCommomMethod.mToast(mfragmentActivity.getResources().getString(
						R.string.no_internet_connection));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void init(FragmentActivity mfragmentActivity) {
		try {
			cd = new ConnectionDetector(mfragmentActivity);
			myCommonSession = new MyCommonSession(mfragmentActivity);
			myCommomMethod = new MyCommomMethod(mfragmentActivity);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public class GetNotificationData extends AsyncTask<String, String, String> {

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				linear_pgb.setVisibility(View.VISIBLE);
				mfriendRequestRecyclerView.setVisibility(View.GONE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Written on the background thread and read in onPostExecute, which AsyncTask runs
				// only after doInBackground returns.
				friendRequestList = myCommomMethod.getMyFriendsRequestList("" + limit);

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The task's own result is always null; onPostExecute relies on the shared list field
			// instead.
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// Visibility is reset first, then the branch below decides between adapter and
				// empty view.
				linear_pgb.setVisibility(View.GONE);
				mfriendRequestRecyclerView.setVisibility(View.VISIBLE);

				// The first bean carries the service status for the whole response. A null list,
				// from a failed call, shows the empty view.
				if (friendRequestList != null && friendRequestList.get(0).isServiceSuccess() == true) {

					mFriendRequestAdapter = new DrawerFriendRequestAdapter(fragmentActivity, friendRequestList,
							mfriendRequestRecyclerView,txt_EmptyView);

					mfriendRequestRecyclerView.setAdapter(mFriendRequestAdapter);
					
				} else {
					txt_EmptyView.setVisibility(View.VISIBLE);
					// The list is hidden again so only the empty view shows.
					mfriendRequestRecyclerView.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallelCategory(GetNotificationData task) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

}
