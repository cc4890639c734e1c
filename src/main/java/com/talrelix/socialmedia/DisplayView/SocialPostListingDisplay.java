/*
 * Loads a feed of social posts into a RecyclerView and keeps it current through pull-to-refresh
 * and load-more. The constructor checks connectivity and starts GetSocialData, which fetches the
 * first page off the UI thread and, on success, installs a SocialPostAdapter and wires up both
 * listeners. Load-more appends the page fetched from loadmoreID (the id of the bottom post) via
 * FakeNetLoaderAll, and swipe refresh prepends posts fetched from refreshID (the id of the top
 * post) via SwipeRefershLoader. All tasks share mList and the static mAdapter, and change them
 * only in onPostExecute on the UI thread. A null entry appended to mList marks a load-more in
 * progress and is removed before new data is added.
 */
package com.talrelix.socialmedia.DisplayView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.adapter.SocialPostAdapter;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SocialPostListingDisplay {

	/**
	 * Created in init and checked again before each network task is started.
	 */
	ConnectionDetector cd;
	Boolean isInternetPresent = false;

	MyCommonSession myCommonSession;
	MyCommomMethod myCommomMethod;

	FragmentActivity fragmentActivity;
	RecyclerView mRecyclerView;
	LinearLayout linear_pgb;
	TextView txt_EmptyView;
	LinearLayoutManager mLayoutManager;
	List<SocialPostBean> mList;
	private SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Static so that updateDetailView can reach it without an instance; it holds the adapter most
	 * recently created by any instance.
	 */
	public static SocialPostAdapter mAdapter;
	/**
	 * refreshID is the post id of the current top item and loadmoreID that of the current bottom
	 * item; both stay "0" until a fetch succeeds.
	 */
	String refreshID = "0", loadmoreID = "0", isProfile, userID,
			userIDToCheckLike;

	public SocialPostListingDisplay(FragmentActivity mfragmentActivity,
			RecyclerView myRecyclerView, LinearLayoutManager myLayoutManager,
			LinearLayout mlinear_pgb, TextView txt_emptyView,
			SwipeRefreshLayout mswipeRefreshLayout, String m_isProfile,
			String mUserID, String muserIDToCheckLike) {
		try {
			fragmentActivity = mfragmentActivity;
			// Must run before the connectivity check below, because it creates cd and
			// myCommomMethod.
			init(mfragmentActivity);
			linear_pgb = mlinear_pgb;
			mRecyclerView = myRecyclerView;
			mLayoutManager = myLayoutManager;
			txt_EmptyView = txt_emptyView;
			swipeRefreshLayout = mswipeRefreshLayout;

			isProfile = m_isProfile;
			userID = mUserID;
			userIDToCheckLike = muserIDToCheckLike;

			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				GetSocialData task = new GetSocialData();
				StartAsyncTaskInParallel(task);
			} else {
				// Offline, the progress bar stays visible and the list hidden, no task starts, and
				// the refresh listener is never attached.
				linear_pgb.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
				myCommomMethod.mToast(mfragmentActivity.getResources()
						.getString(R.string.no_internet_connection));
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

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallel(GetSocialData task) {
		// On API 11 and later the thread-pool executor lets this first fetch run alongside other
		// AsyncTasks instead of queueing behind them; older releases only offer execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

	@SuppressLint("NewApi")
	public class GetSocialData extends AsyncTask<String, String, String> {

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				linear_pgb.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Passes "0" for both id arguments, whereas later loads pass refreshID or
				// loadmoreID; if this throws, mList keeps its previous value, which is null on the
				// first run.
				mList = myCommomMethod.getSocialList("0", "0", isProfile,
						userID, userIDToCheckLike);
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
				mRecyclerView.setVisibility(View.VISIBLE);
				txt_EmptyView.setVisibility(View.GONE);

				// The refresh listener is attached only here, once the first fetch has finished,
				// whether it succeeded or not.
				swipeRefreshLayout
						.setOnRefreshListener(new OnRefreshListener() {
							@Override
							public void onRefresh() {
								refreshContent();
							}
						});

				// The first bean carries the service status for the whole response. A null or
				// empty list is treated as a failure.
				if (mList == null) {
					mList = new ArrayList<SocialPostBean>();
				}
				if (!mList.isEmpty() && mList.get(0).isServiceASuccess()) {

					// For a response whose first bean has id 50 and whose last has id 31,
					// refreshID becomes "50" and loadmoreID "31".
					refreshID = mList.get(0).getPostId();
					loadmoreID = mList.get(mList.size() - 1).getPostId();

					mAdapter = new SocialPostAdapter(fragmentActivity, mList,
							mRecyclerView, isProfile);
					mRecyclerView.setAdapter(mAdapter);

					mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							Log.e("hint", "Load More");
							// The null placeholder is added and announced before the fetch starts;
							// in the offline branch it is removed again, and since the size after
							// removal equals its old index, notifyItemRemoved(mList.size())
							// targets the right row.
							mList.add(null);
							mAdapter.notifyItemInserted(mList.size() - 1);
							try {
								isInternetPresent = cd
										.isConnectingToInternet();
								if (isInternetPresent) {
									FakeNetLoaderAll fl = new FakeNetLoaderAll();
									fl.execute();
								} else {
									mList.remove(mList.size() - 1);
									mAdapter.notifyItemRemoved(mList.size());
									myCommomMethod
											.mToast(fragmentActivity
													.getResources()
													.getString(
															R.string.no_internet_connection));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

				} else {
					// Even on failure an adapter is installed on the cleared list, so mAdapter is
					// non-null for refresh and addNewPostToList.
					mList.clear();
					mAdapter = new SocialPostAdapter(fragmentActivity, mList,
							mRecyclerView, isProfile);
					mRecyclerView.setAdapter(mAdapter);
					txt_EmptyView.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the page after loadmoreID and returns "true" only when the first bean reports
	 * success; an empty list makes get(0) throw, and the catch turns that into a null result.
	 */
	private class FakeNetLoaderAll extends
			AsyncTask<String, String, String> {

		List<SocialPostBean> moreData;

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {

				moreData = myCommomMethod.getSocialList(loadmoreID, "0",
						isProfile, userID, userIDToCheckLike);
				SocialPostBean mBean = moreData.get(0);
				if (mBean.isServiceASuccess()) {
					responce = "true";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result != null) {
					// The cursor moves to the last bean of the new page. The placeholder is
					// removed before appending so new posts follow the last real one: 10 posts
					// plus null (size 11) become size 10, and appending 20 gives 30.
					loadmoreID = moreData.get(moreData.size() - 1).getPostId();
					mList.remove(mList.size() - 1);
					mAdapter.notifyItemRemoved(mList.size());

					for (int i = 0; i < moreData.size(); i++) {
						mList.add(moreData.get(i));
					}
					mAdapter.notifyDataSetChanged();
					// Called only after a successful append.
					mAdapter.setLoaded();
				} else {
					// drop the loading placeholder when nothing more came back
					mList.remove(mList.size() - 1);
					mAdapter.notifyItemRemoved(mList.size());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches with refreshID and "1", using the same success rule as FakeNetLoaderAll: null unless
	 * the first bean reports success.
	 */
	private class SwipeRefershLoader extends
			AsyncTask<String, String, String> {

		List<SocialPostBean> refreshData;

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {

				refreshData = myCommomMethod.getSocialList(refreshID, "1",
						isProfile, userID, userIDToCheckLike);
				SocialPostBean mBean = refreshData.get(0);
				if (mBean.isServiceASuccess()) {
					responce = "true";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result == null) {
					// The spinner is stopped on failure too, otherwise it would keep spinning.
					swipeRefreshLayout.setRefreshing(false);
				} else {

					// Taken from the first bean before the reverse below changes the order.
					refreshID = refreshData.get(0).getPostId();
					swipeRefreshLayout.setRefreshing(false);
					txt_EmptyView.setVisibility(View.GONE);
					mRecyclerView.setVisibility(View.VISIBLE);

					// Reversing then inserting each item at index 0 keeps the response order:
					// [A,B,C] becomes [C,B,A], and the inserts leave A,B,C on top, ahead of the
					// old first post.
					Collections.reverse(refreshData);
					for (int i = 0; i < refreshData.size(); i++) {
						mList.add(0, refreshData.get(i));
					}
					mAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void refreshContent() {
		try {
			Log.e("Refre", "called");
			// Cleared by SwipeRefershLoader's onPostExecute or, when offline, by the delayed
			// runnable below.
			swipeRefreshLayout.setRefreshing(true);
			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				SwipeRefershLoader fl = new SwipeRefershLoader();
				fl.execute();
			} else {
				// Handler() binds to the looper of the calling thread, which is the UI thread when
				// onRefresh invokes this.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 500);
				myCommomMethod.mToast(fragmentActivity.getResources()
						.getString(R.string.no_internet_connection));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the bean at SocialPostAdapter.details_pos in SocialPostAdapter.mList with mBean at
	 * the same index, then redraws through the static mAdapter; both static fields must already be
	 * set.
	 */
	public static void updateDetailView(SocialPostBean mBean) {
		try {
			SocialPostAdapter.mList.remove(SocialPostAdapter.details_pos);
			SocialPostAdapter.mList.add(SocialPostAdapter.details_pos, mBean);
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addNewPostToList(List<SocialPostBean> newData) {
		try {
			// Each item is inserted at index 0, so the last element of newData ends up on top;
			// that is why its id becomes refreshID. [X,Y] ends as Y,X,…
			refreshID = newData.get(newData.size() - 1).getPostId();
			for (int i = 0; i < newData.size(); i++) {
				mList.add(0, newData.get(i));
			}
			mAdapter.notifyDataSetChanged();
			// Empties the home activity's pending list once its posts have been inserted here.
			IntiGramHomeActivity.newData.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
