/*
 * Shows another user's profile and their post feed. onCreate reads "friendID" from the extras,
 * binds views and, when online, runs GetFriendData to fetch the friend's details; on success it
 * installs an adapter and, if the account access flag is "1", runs GetSocialData to load the first
 * page of posts. After that, swipe-to-refresh prepends newer pages keyed by refreshID and the
 * adapter's load-more callback appends pages keyed by loadmoreID. Both cursors and mList are
 * shared by the tasks and are only changed in onPostExecute, on the main thread. The adapter sits
 * in a static field so that the static updateDetailView can patch one post when a details screen
 * returns.
 */
package com.talrelix.socialmedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.Bean.PageInfoBean;
import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.adapter.SocialPostAdapterFriendsProfile;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFriendsProfileActivity extends BaseActivity {

	DrawerLayout drawer;
	NavigationView navigationView;
	LinearLayout linear_display_view;
	ProgressBar pgb_display_view;
 
	/**
	 * Set in onCreate and passed as the context to every adapter built in this class.
	 */
	public static FragmentActivity mFragmentActivity;
	/**
	 * Static so that updateDetailView can notify it; each task that builds a new adapter replaces
	 * it.
	 */
	public static SocialPostAdapterFriendsProfile mAdapter;
	
	private RecyclerView msocialListRecyclerView;
	private LinearLayoutManager msocialListLayoutManager;
	SwipeRefreshLayout swipeRefreshLayout;
	
	FriendRequestBean mFriendsBean;
	PageInfoBean mPageBean;
	List<SocialPostBean> mList;
	String isProfile,userID,userIDToCheckLike;
	/**
	 * friendID stays "" when there are no extras, but becomes null when the extras lack the key;
	 * from is passed unchanged to every adapter.
	 */
	String friendID="",from="social";
	/**
	 * Post ID of the newest item shown, sent with "1" to fetch newer posts; stays "0" until the
	 * first page succeeds.
	 */
	String refreshID="0";
	/**
	 * Post ID of the last item shown, sent with "0" to fetch the next page.
	 */
	String loadmoreID="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_friends_profile_base);
		
		try {

			mFragmentActivity = MyFriendsProfileActivity.this;

			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				friendID = bundle.getString("friendID");
			}

			init();
			// Must run before setHeader and setDrawer, because the drawer field is null until
			// findID assigns it.
			findID();
			setHeader(drawer);
			setDrawer(drawer);
			setFooter("");

			// An empty friendID passes this check; only a missing key stops loading and leaves the
			// spinner showing.
			if (friendID != null) {
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					GetFriendData detailTask = new GetFriendData();
					StartAsyncTaskInParallel(detailTask);
				} else {
					// Offline, the content stays hidden behind the spinner and nothing retries
					// later.
					linear_display_view.setVisibility(View.GONE);
					pgb_display_view.setVisibility(View.VISIBLE);
					myCommomMethod.mToast(mFragmentActivity.getResources().getString(
							R.string.no_internet_connection));
				}
			} else {
				linear_display_view.setVisibility(View.GONE);
				pgb_display_view.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void findID() {
		try {
			drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
			navigationView = (NavigationView) findViewById(R.id.nav_view);

			linear_display_view = (LinearLayout) findViewById(R.id.linear_display_view);
			pgb_display_view = (ProgressBar) findViewById(R.id.pgb_display_view);
			
			swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.social_swipe_refresh_layout_myprofile);
			msocialListRecyclerView = (RecyclerView) findViewById(R.id.socialPost_recycler_view_myprofile);
			msocialListRecyclerView.setHasFixedSize(true);
			msocialListLayoutManager = new LinearLayoutManager(this);
			msocialListRecyclerView.setLayoutManager(msocialListLayoutManager);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a details screen returning RESULT_OK updates the list, and its data must carry the
		// edited post under "result".
		if (requestCode == MyCommonKeyword.REQUEST_DETAILS_PAGE  && resultCode == Activity.RESULT_OK) {
			SocialPostBean result = (SocialPostBean) data.getSerializableExtra("result");
			updateDetailView(result);
		
		}
	}
	
	
	/** update the list on the basis of details page interaction */
	public static void updateDetailView(SocialPostBean mBean) {
		try {
			// Removing and then adding at the same index swaps one post in place, so with
			// details_pos 2 in a list of five the size stays five and no other item moves. Any
			// exception, for example a bad index, is printed and the list is not redrawn.
			SocialPostAdapterFriendsProfile.mList.remove(SocialPostAdapterFriendsProfile.details_pos);
			SocialPostAdapterFriendsProfile.mList.add(SocialPostAdapterFriendsProfile.details_pos, mBean);
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onBackPressed() {
		// If the drawer is open on the END side, Back closes it instead of leaving the screen.
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.END)) {
			drawer.closeDrawer(GravityCompat.END);
		} else {
			super.onBackPressed();
		}
	}

	// Assynctask
	@SuppressLint("NewApi")
	public class GetFriendData extends AsyncTask<String, String, String> {

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				linear_display_view.setVisibility(View.GONE);
				pgb_display_view.setVisibility(View.VISIBLE);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// An exception leaves mFriendsBean as it was, which is null on a first run, and
				// onPostExecute then reports it as no connection.
				mFriendsBean = myCommomMethod.getFriendsDetail(friendID);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// On a null result the spinner stays up and the content stays hidden.
				if (mFriendsBean == null) {
					myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
					return;
				}
				linear_display_view.setVisibility(View.VISIBLE);
				pgb_display_view.setVisibility(View.GONE);

				if (mFriendsBean.isServiceSuccess()) {
					// isProfile, userID and userIDToCheckLike feed every later getSocialList call,
					// so they must be set before GetSocialData starts.
					isProfile="1";
					userID=friendID;
					userIDToCheckLike=myCommomMethod.getUserID();
					mList = new ArrayList<SocialPostBean>();
					// Every adapter in this class gets true when posts are about to load or have
					// loaded, and false when none will be shown. This one starts on an empty list.
					mAdapter = new SocialPostAdapterFriendsProfile(mFragmentActivity, mList, msocialListRecyclerView, isProfile, true, from, mFriendsBean,mPageBean);
					msocialListRecyclerView.setAdapter(mAdapter);
					
					String isAccessAcount=mFriendsBean.get_isAccessAcount();
				
				    // "1" fetches posts and "0" rebuilds the adapter with false. Any other value
				    // keeps the adapter from above, and a null flag throws and is caught.
				    if(isAccessAcount.equalsIgnoreCase("1")) {
				    	isInternetPresent = cd.isConnectingToInternet();
				        if (isInternetPresent) {
				    	   GetSocialData task = new GetSocialData();
				    	   StartAsyncTaskInParallel(task);
				        } else {
				 	       myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
				        }
				
				    } else if(isAccessAcount.equalsIgnoreCase("0")) {
					   
					   mAdapter = new SocialPostAdapterFriendsProfile(mFragmentActivity, mList, msocialListRecyclerView, isProfile,false, from, mFriendsBean,mPageBean);
					   msocialListRecyclerView.setAdapter(mAdapter);
				    }
					
				} else {
					myCommomMethod.mToast(mFriendsBean.get_Nullmessage());
					linear_display_view.setVisibility(View.GONE);
					pgb_display_view.setVisibility(View.VISIBLE);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}
	
	
	@TargetApi(11)
	private void StartAsyncTaskInParallel(GetFriendData task) {
		// From API 11 on, the task runs on the thread pool, so it does not queue behind other
		// AsyncTasks on the serial executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);
	}
	
	@TargetApi(11)
	private void StartAsyncTaskInParallel(GetSocialData task) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			task.execute(new String[0]);
	}
    
	
@SuppressLint("NewApi")
public class GetSocialData extends AsyncTask<String, String, String> {

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// The cursors "0" and "0" request the first page. The result replaces mList, while
				// the adapter installed earlier still holds the old empty list until onPostExecute
				// builds a new one.
				mList = myCommomMethod.getSocialList("0", "0",isProfile,userID,userIDToCheckLike);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// Handler to swipe to refresh the content
				swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refreshContent();
					}
				});
				
				if (mList == null) {
					mList = new ArrayList<SocialPostBean>();
				}
				// The first item carries the service status, so success needs a non-empty list
				// whose first bean reports it.
				SocialPostBean mBean = mList.isEmpty() ? null : mList.get(0);
				if (mBean != null && mBean.isServiceASuccess()) {
	
					// For posts with IDs 50, 48 and 45 in that order, refreshID becomes "50" and
					// loadmoreID "45".
					refreshID = mList.get(0).getPostId();
					loadmoreID = mList.get(mList.size() - 1).getPostId();

					mAdapter = new SocialPostAdapterFriendsProfile(mFragmentActivity, mList, msocialListRecyclerView, isProfile,true, from, mFriendsBean,mPageBean);
					msocialListRecyclerView.setAdapter(mAdapter);

					// Load-more tasks use plain execute, unlike the first two loads.
					mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							Log.e("hint", "Load More");
							try {
								isInternetPresent = cd.isConnectingToInternet();
								if (isInternetPresent) {
									FakeNetLoaderAll fl = new FakeNetLoaderAll();
									fl.execute();
								} else {
									myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					});

				} else {
					// On failure the list is emptied, so the bean that only carries the failed
					// status is never shown as a post.
					mList.clear();
					mAdapter = new SocialPostAdapterFriendsProfile(mFragmentActivity, mList, msocialListRecyclerView, isProfile,false, from, mFriendsBean,mPageBean);
					msocialListRecyclerView.setAdapter(mAdapter);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}


	private void refreshContent() {
		try {
			Log.e("Refre", "called");
			// Offline, the spinner is switched off after 500 ms rather than immediately.
			swipeRefreshLayout.setRefreshing(true);
			isInternetPresent = cd.isConnectingToInternet();
			if (isInternetPresent) {
				SwipeRefershLoader fl = new SwipeRefershLoader();
				fl.execute();
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 500);
				myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	private class SwipeRefershLoader extends AsyncTask<String, String, String> {
		List<SocialPostBean> refreshData;

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {
				// An empty or null result makes get(0) throw; the exception is caught and null is
				// returned, which onPostExecute treats as failure.
				refreshData = myCommomMethod.getSocialList(refreshID, "1",isProfile,userID,userIDToCheckLike);

				SocialPostBean mBean = refreshData.get(0);
				if (mBean.isServiceASuccess()) {
					responce = "true";
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return responce;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result == null) {
					swipeRefreshLayout.setRefreshing(false);
				} else {
					// The new cursor is the first item, read before the list is reversed.
					refreshID = refreshData.get(0).getPostId();

					swipeRefreshLayout.setRefreshing(false);

					// Reversing and then inserting each item at index 0 keeps the server's order:
					// [C,B,A] becomes [A,B,C], and inserting A, then B, then C at the top leaves
					// C,B,A above the old posts.
					Collections.reverse(refreshData);
					for (int i = 0; i < refreshData.size(); i++) {
						mList.add(0, refreshData.get(i));
					}
					mAdapter.notifyDataSetChanged();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}


	private class FakeNetLoaderAll extends AsyncTask<String, String, String> {
		List<SocialPostBean> moreData;

		@Override
		protected String doInBackground(String... params) {
			String responce = null;
			try {

				// A failed or empty page is handled as in SwipeRefershLoader: the exception is
				// caught and null is returned.
				moreData = myCommomMethod.getSocialList(loadmoreID, "0",isProfile,userID,userIDToCheckLike);

				SocialPostBean mBean = moreData.get(0);
				if (mBean.isServiceASuccess()) {
					responce = "true";
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return responce;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (result == null) {
					// On failure a null entry is appended instead of posts, and setLoaded is not
					// called.
					mList.add(null);
					mAdapter.notifyDataSetChanged();
				} else {
					// The cursor moves to the last post of the new page, so the next request
					// continues after it.
					loadmoreID = moreData.get(moreData.size() - 1).getPostId();
					for (int i = 0; i < moreData.size(); i++) {

						mList.add(moreData.get(i));
					}
					mAdapter.notifyDataSetChanged();
					// Called only on success, after the new rows are in mList and the adapter has
					// been notified.
					mAdapter.setLoaded();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	

}
