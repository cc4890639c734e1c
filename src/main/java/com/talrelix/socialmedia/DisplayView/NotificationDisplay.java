/*
 * Loads notifications into a supplied RecyclerView as soon as the object is built, then fetches
 * further batches when the adapter's load-more callback fires. The constructor and
 * GetNotificationData perform the first load: check connectivity, show the progress layout, fetch
 * into the shared notificationList with limit as offset, then attach a DrawerNotificatinAdapter or
 * show the empty view. Once attached, the load-more callback appends a null placeholder row and
 * starts FakeNetLoaderAll, which advances limit by 20, fetches the next batch and, on the UI
 * thread, replaces the placeholder with the new items and calls setLoaded on the adapter.
 */
package com.talrelix.socialmedia.DisplayView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.NotificationBean;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.adapter.DrawerNotificatinAdapter;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.List;

public class NotificationDisplay {
	ConnectionDetector cd;
	MyCommonSession myCommonSession;
	FragmentActivity fragmentActivity;
	MyCommomMethod myCommomMethod;

	Boolean isInternetPresent = false;
	DrawerNotificatinAdapter mNotificationAdapter;
	List<NotificationBean> notificationList;

	/**
	 * Offset sent with each fetch: 0 for the first load, then raised by 20 before each load-more
	 * request, so 0, 20, 40 and so on.
	 */
	public int limit = 0;
	LinearLayout linear_pgb;
	RecyclerView mNotificationRecyclerView;
	LinearLayoutManager mNotificationLayoutManager;
	TextView txt_EmptyView;

	public NotificationDisplay(FragmentActivity mfragmentActivity, RecyclerView myNotificationRecyclerView,
			LinearLayoutManager myNotificationLayoutManager, LinearLayout mlinear_pgb, TextView txt_emptyView) {
		try {
			// Stored before init, though init only uses its argument; the constructor's toast also
			// reads the argument directly.
			fragmentActivity = mfragmentActivity;
			init(mfragmentActivity);
			linear_pgb = mlinear_pgb;
			mNotificationRecyclerView = myNotificationRecyclerView;
			mNotificationLayoutManager = myNotificationLayoutManager;
			txt_EmptyView = txt_emptyView;

			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				GetNotificationData task = new GetNotificationData();
				StartAsyncTaskInParallelCategory(task);
			} else {
				linear_pgb.setVisibility(View.VISIBLE);
				mNotificationRecyclerView.setVisibility(View.GONE);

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
				mNotificationRecyclerView.setVisibility(View.GONE);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Written on the background thread and read by onPostExecute; the task's own
				// result is always null.
				notificationList = myCommomMethod.getNotificationList("" + limit);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				linear_pgb.setVisibility(View.GONE);
				mNotificationRecyclerView.setVisibility(View.VISIBLE);

				// The first bean carries the service status for the whole response. A null list,
				// from a failed call, shows the empty view.
				if (notificationList != null && notificationList.get(0).isServiceSuccess() == true) {

					mNotificationAdapter = new DrawerNotificatinAdapter(fragmentActivity, notificationList,
							mNotificationRecyclerView);

					mNotificationRecyclerView.setAdapter(mNotificationAdapter);

					// Registered only after a successful first load, so a failed first response
					// never sets up paging.
					mNotificationAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							Log.e("haint", "Load More");
							// A null entry is appended as the loading row; notifyItemInserted at
							// size - 1 reports that one new position, e.g. 20 items become 21 with
							// the null at index 20.
							notificationList.add(null);
							mNotificationAdapter.notifyItemInserted(notificationList.size() - 1);
							try {
								isInternetPresent = cd.isConnectingToInternet();
								if (isInternetPresent) {
									FakeNetLoaderAll fl = new FakeNetLoaderAll();
									// Runs with plain execute, unlike the first load, which uses
									// the thread-pool executor.
									fl.execute();
								} else {
									// Without a connection the placeholder is taken off again;
									// after removal the size equals its old index, e.g. 21 back to
									// 20, so notifyItemRemoved gets 20.
									notificationList.remove(notificationList.size() - 1);
									mNotificationAdapter.notifyItemRemoved(notificationList.size());
									myCommomMethod.mToast(fragmentActivity.getResources().getString(
											R.string.no_internet_connection));

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

				} else {
					txt_EmptyView.setVisibility(View.VISIBLE);
					mNotificationRecyclerView.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class FakeNetLoaderAll extends AsyncTask<String, String, String> {

		/**
		 * Holds the next batch; written in doInBackground and appended to notificationList in
		 * onPostExecute.
		 */
		List<NotificationBean> moreData;

		@Override
		protected String doInBackground(String... params) {

			String responce = null;
			try {

				// The offset moves by 20 before the call, so the first load-more requests "20" and
				// the second "40".
				limit = limit + 20;

				moreData = myCommomMethod.getNotificationList("" + limit);

				NotificationBean mBean = moreData.get(0);

				// As in the first load, success is read from the first bean; only then does the
				// result become non-null.
				if (mBean.isServiceSuccess() == true) {

					responce = "true";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// null means either the call threw or the first bean reported failure.
			return responce;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// Both branches first remove the placeholder added in onLoadMore, which is the
				// last entry because nothing else is appended before this point.
				if (result == null) {

					notificationList.remove(notificationList.size() - 1);
					mNotificationAdapter.notifyItemRemoved(notificationList.size());

				} else {

					notificationList.remove(notificationList.size() - 1);
					mNotificationAdapter.notifyItemRemoved(notificationList.size());
					// Every bean of the batch is appended in order after the existing rows, the
					// first one that carried the status included.
					for (int i = 0; i < moreData.size(); i++) {
						notificationList.add(moreData.get(i));
					}

					// notifyDataSetChanged refreshes every row after the append; setLoaded is
					// reached only on this success path.
					mNotificationAdapter.notifyDataSetChanged();
					mNotificationAdapter.setLoaded();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallelCategory(GetNotificationData task) {
		// From Honeycomb on, the thread-pool executor runs this task alongside other AsyncTasks
		// rather than in the default serial queue; older versions use execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

}
