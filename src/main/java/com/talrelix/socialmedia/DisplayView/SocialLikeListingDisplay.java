package com.talrelix.socialmedia.DisplayView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.adapter.SocialLikeAdapter;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.DividerItemDecoration;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.List;

/**
 * Used to get the Like and Share list by post id.<br>
 * The list is loaded in a separate task started by StartAsyncTaskInParallel.<br>
 */
public class SocialLikeListingDisplay {

	FragmentActivity fragmentActivity;
	MyCommomMethod myCommomMethod;
	ConnectionDetector cd;
	MyCommonSession myCommonSession;
	Boolean isInternetPresent = false;
	LinearLayout social_recycleview_view;
	TextView txt_no_comment;
	ProgressBar progressBar_load_comment;
	RecyclerView mRecyclerView;
	LinearLayoutManager mLayoutManager;
	private SocialLikeAdapter mAdapter;
	List<FriendRequestBean> mList;
	/**
	 * Empty until the constructor assigns the post id, which happens before the task starts.
	 */
	String postID = "";
	/**
	 * Passed to getSocialLikeShareList to choose between the like list and the share list.
	 */
	String from;

	/**
	 * Constructor.
	 * 
	 * @param mfragmentActivity
	 *            FragmentActivity.
	 * @param dialog_comment
	 *            Dialog,used to display the list.
	 * @param mpostID
	 *            String,the user feeds post id.
	 * @param mFrom
	 *            String,isFrom both like and share use same class.
	 */
	public SocialLikeListingDisplay(FragmentActivity mfragmentActivity,
			Dialog dialog_comment, String mpostID, String mFrom) {
		try {
			fragmentActivity = mfragmentActivity;
			init(mfragmentActivity);
			// Must run before the connection check, because the offline branch uses the views
			// found here.
			findID(dialog_comment);
			from = mFrom;
			postID = mpostID;
			isInternetPresent = cd.isConnectingToInternet();
			// With no connection, no task starts and the progress bar stays visible with the list
			// hidden.
			if (isInternetPresent) {
				GetSocialLikeData task = new GetSocialLikeData();
				StartAsyncTaskInParallel(task);
			} else {
				progressBar_load_comment.setVisibility(View.VISIBLE);
				social_recycleview_view.setVisibility(View.GONE);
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

	// find and init the view id.
	private void findID(Dialog dialog_comment) {

		try {
			social_recycleview_view = (LinearLayout) dialog_comment
					.findViewById(R.id.social_recycleview);
			progressBar_load_comment = (ProgressBar) dialog_comment
					.findViewById(R.id.progressBar);
			mRecyclerView = (RecyclerView) dialog_comment
					.findViewById(R.id.social_comment_recycler_view);
			// The layout manager is created here because the constructor does not take one.
			mRecyclerView.setLayoutManager(new LinearLayoutManager(
					fragmentActivity));
			// add to the list to draw the vertical line
			mRecyclerView.addItemDecoration(new DividerItemDecoration(
					fragmentActivity, DividerItemDecoration.VERTICAL));

			txt_no_comment = (TextView) dialog_comment
					.findViewById(R.id.social_comment_no_data);
			// The list container stays hidden until loading finishes.
			progressBar_load_comment.setVisibility(View.VISIBLE);
			social_recycleview_view.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallel(GetSocialLikeData task) {
		// From HONEYCOMB on, execute() runs tasks one after another, so the thread pool executor
		// is used to load alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

	/**
	 * Async Task to load the like or share list of the post.<br>
	 * Display the data on onPostExecute Method.
	 */
	@SuppressLint("NewApi")
	public class GetSocialLikeData extends AsyncTask<String, String, String> {

		@Override
		@SuppressLint("NewApi")
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				progressBar_load_comment.setVisibility(View.VISIBLE);
				social_recycleview_view.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// One request loads the whole list, with no paging.
				mList = myCommomMethod.getSocialLikeShareList(postID, from);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				progressBar_load_comment.setVisibility(View.GONE);
				social_recycleview_view.setVisibility(View.VISIBLE);
				// The first bean carries the service status. A null or empty list shows the
				// no-data text instead.
				if (mList == null || mList.isEmpty()) {
					txt_no_comment.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
					return;
				}
				FriendRequestBean mBean = mList.get(0);
				if (mBean.isServiceSuccess()) {
					mAdapter = new SocialLikeAdapter(fragmentActivity, mList,
							mRecyclerView);
					mRecyclerView.setAdapter(mAdapter);

				} else {
					// On failure an empty adapter is still attached. The no-data text is shown
					// inside the visible container while the recycler is hidden.
					mList.clear();
					mAdapter = new SocialLikeAdapter(fragmentActivity, mList,
							mRecyclerView);
					mRecyclerView.setAdapter(mAdapter);
					txt_no_comment.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
