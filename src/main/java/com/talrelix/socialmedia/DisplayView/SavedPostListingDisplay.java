/*
 * Loads a user's saved posts into a RecyclerView one page at a time. The constructor sets up
 * helpers through init, checks the connection and starts GetSocialData, which fetches the first
 * page in the background and then builds a SavedPostAdapter with a load-more listener. Each
 * load-more adds a null placeholder row and runs FakeNetLoaderAll with the stored loadmoreID; when
 * it finishes, the placeholder is removed and any new page is appended. mList, mAdapter and
 * loadmoreID are shared by all these steps, and the static adapter lets updateDetailView replace
 * one edited post from outside this class.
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

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.adapter.SavedPostAdapter;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to get the saved posts of a user<br>
 * Initialize and Display the data on view.
 */
public class SavedPostListingDisplay {

	FragmentActivity fragmentActivity;
	MyCommomMethod myCommomMethod;
	ConnectionDetector cd;
	MyCommonSession myCommonSession;
	Boolean isInternetPresent = false;
	String userID;
	LinearLayout linear_pgb;
	/**
	 * Static, so each new instance overwrites it, and updateDetailView notifies whichever adapter
	 * was set last.
	 */
	public static SavedPostAdapter mAdapter;
	RecyclerView mRecyclerView;
	LinearLayoutManager mLayoutManager;
	List<SocialPostBean> mList;
	/**
	 * Paging cursor: "0" asks for the first page, and after each successful page it becomes the
	 * load-more id of that page's last bean.
	 */
	String loadmoreID = "0";
	TextView txt_EmptyView;
	String isProfile;

	/**
	 * Constructor.
	 * 
	 * @param mfragmentActivity
	 *            FragmentActivity.
	 * @param myRecyclerView
	 *            RecyclerView,used to display the data on this view.
	 * @param myLayoutManager
	 *            LinearLayoutManager of the RecyclerView.
	 * @param mlinear_pgb
	 *            LinearLayout ,used as container for ProgressBar.
	 * @param txt_emptyView
	 *            TextView,used to display that data is not available.
	 * @param m_isProfile
	 *            String, passed on to the adapter.
	 * @param mUserID
	 *            String,the user id whose saved posts are loaded.
	 */
	public SavedPostListingDisplay(FragmentActivity mfragmentActivity,
			RecyclerView myRecyclerView, LinearLayoutManager myLayoutManager,
			LinearLayout mlinear_pgb, TextView txt_emptyView,
			String m_isProfile, String mUserID) {
		try {

			fragmentActivity = mfragmentActivity;
			// Must run before the connectivity check below, since cd and myCommomMethod stay null
			// until init creates them.
			init(mfragmentActivity);
			linear_pgb = mlinear_pgb;
			mRecyclerView = myRecyclerView;
			mLayoutManager = myLayoutManager;
			txt_EmptyView = txt_emptyView;
			isProfile = m_isProfile;
			userID = mUserID;
			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				GetSocialData task = new GetSocialData();
				StartAsyncTaskInParallel(task);
			} else {
				// No task is started here, so the progress container stays visible and the list
				// stays hidden until a new instance is created.
				linear_pgb.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
				myCommomMethod.mToast(mfragmentActivity.getResources()
						.getString(R.string.no_internet_connection));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/***
	 * Initialize all the thing.
	 * 
	 * @param mfragmentActivity
	 *            FragmentActivity.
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

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallel(GetSocialData task) {
		// From Honeycomb on, plain execute runs tasks one after another on a single thread, so the
		// thread-pool executor lets this load run beside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

	/**
	 * Async Task to load the first page of saved posts.<br>
	 * Display the data on onPostExecute Method.
	 */
	@SuppressLint("NewApi")
	public class GetSocialData extends AsyncTask<String, String, String> {

		@Override
		@SuppressLint("NewApi")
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

				// If this throws, mList keeps its previous value, which is null on a first load,
				// and onPostExecute then takes the failure path.
				mList = myCommomMethod.getSavedPostList("0", userID);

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
				// The first bean carries the service status. A null or empty list is treated as a
				// failure.
				if (mList == null) {
					mList = new ArrayList<SocialPostBean>();
				}
				if (!mList.isEmpty() && mList.get(0).isServiceASuccess()) {
					// For example, if the last bean of the page carries load-more id "57", the
					// next load-more request sends "57".
					loadmoreID = mList.get(mList.size() - 1).getLoadMoreId();
					mAdapter = new SavedPostAdapter(fragmentActivity, mList,
							mRecyclerView, isProfile, txt_EmptyView);
					mRecyclerView.setAdapter(mAdapter);

					mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							Log.e("hint", "Load More");
							// The null entry is a placeholder at the end of the list. The offline
							// branch and both outcomes of FakeNetLoaderAll remove it as the last
							// element.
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
									// After the removal, size() equals the removed index. With 10
									// posts plus the placeholder at index 10, size becomes 10 and
									// row 10 is reported as removed.
									mAdapter.notifyItemRemoved(mList.size());
									myCommomMethod.mToast(fragmentActivity
											.getResources()
											.getString(R.string.no_internet_connection));

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					// Even on failure an empty adapter is attached, so the RecyclerView has one,
					// and the empty-view text replaces the list.
					mList.clear();
					mAdapter = new SavedPostAdapter(fragmentActivity, mList,
							mRecyclerView, isProfile, txt_EmptyView);
					mRecyclerView.setAdapter(mAdapter);
					txt_EmptyView.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private class FakeNetLoaderAll extends AsyncTask<String, String, String> {

		List<SocialPostBean> moreData;

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {

				moreData = myCommomMethod.getSavedPostList(loadmoreID,userID);
				// An empty or null page throws here. The exception is caught, responce stays null,
				// and onPostExecute only removes the placeholder.
				SocialPostBean mBean = moreData.get(0);
				if (mBean.isServiceASuccess()) {
					responce = "true";

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responce;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A null result leaves loadmoreID unchanged, so the next load-more asks for the
				// same page again.
				if (result == null) {
					// result error remove the progressbar
					mList.remove(mList.size() - 1);
					mAdapter.notifyItemRemoved(mList.size());
				} else {
					loadmoreID = moreData.get(moreData.size() - 1)
							.getLoadMoreId();

					// The placeholder is removed before appending, so new posts follow the last
					// real post rather than a null row.
					mList.remove(mList.size() - 1);
					mAdapter.notifyItemRemoved(mList.size());
					// add data to existing list and notify changes to adapter.
					for (int i = 0; i < moreData.size(); i++) {
						mList.add(moreData.get(i));
					}
					mAdapter.notifyDataSetChanged();
					mAdapter.setLoaded();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Swaps in mBean at SavedPostAdapter.details_pos by removing and then re-inserting at the same
	 * index, so the post keeps its position. Failures such as an index out of range are printed
	 * and ignored.
	 */
	public static void updateDetailView(SocialPostBean mBean) {
		try {
			SavedPostAdapter.mList.remove(SavedPostAdapter.details_pos);
			SavedPostAdapter.mList.add(SavedPostAdapter.details_pos, mBean);
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
