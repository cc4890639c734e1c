/*
 * Shows a page's profile together with its social posts. GetPageData loads the page details, and
 * only if the service reports success does it start GetSocialData for the first batch of posts.
 * That batch sets refreshID from its first post and loadmoreID from its last. Pulling down runs
 * SwipeRefershLoader, which prepends posts newer than refreshID, and scrolling to the end runs
 * FakeNetLoaderAll, which appends posts after loadmoreID. The static mAdapter and
 * mFragmentActivity let updateDetailView put back a post edited on the detail screen.
 */
package com.talrelix.socialmedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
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

public class MyFriendsPageProfileActivity extends BaseActivity
{
	LinearLayout linear_display_view;
	List<SocialPostBean> mList;
	ProgressBar pgb_display_view;
	PageInfoBean mPageBean;
	/**
	 * Stays "" when the intent has no extras, and that value still passes the null check in
	 * onCreate; a bundle without the key gives null instead, which only shows the progress bar.
	 */
	String PageID = "";
	public static FragmentActivity mFragmentActivity;
	private LinearLayoutManager msocialListLayoutManager;
	private RecyclerView msocialListRecyclerView;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * refreshID and loadmoreID hold the post ids at the top and bottom of the loaded list; "0"
	 * until the first batch succeeds.
	 */
	String isProfile, userID, userIDToCheckLike, from = "page", refreshID = "0", loadmoreID = "0";
	/**
	 * Static so updateDetailView, which has no instance, can notify it; it is replaced each time a
	 * batch is first loaded.
	 */
	public static SocialPostAdapterFriendsProfile mAdapter;
	DrawerLayout drawer;
	NavigationView navigationView;
	FriendRequestBean mFriendsBean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_friends_profile_base);
		try
		{
			mFragmentActivity = this;
			Bundle bundle = getIntent().getExtras();
			if(bundle != null)
			{
				PageID = bundle.getString("PageID");
			}
			init();
			findID();
			setHeader(drawer);
			setDrawer(drawer);
			setFooter("");
			if(PageID != null)
			{
				isInternetPresent = cd.isConnectingToInternet();
				if(isInternetPresent)
				{
					GetPageData detailTask = new GetPageData();
					StartAsyncTaskInParallel(detailTask);
				}
				else
				{
					linear_display_view.setVisibility(View.GONE);
					pgb_display_view.setVisibility(View.VISIBLE);
					myCommomMethod.mToast(mFragmentActivity.getResources().getString(R.string.no_internet_connection));
				}
			}
			else
			{
				linear_display_view.setVisibility(View.GONE);
				pgb_display_view.setVisibility(View.VISIBLE);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void findID()
	{
		try
		{
			drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
			navigationView = (NavigationView) findViewById(R.id.nav_view);
			linear_display_view = (LinearLayout) findViewById(R.id.linear_display_view);
			pgb_display_view = (ProgressBar) findViewById(R.id.pgb_display_view);
			swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.social_swipe_refresh_layout_myprofile);
			msocialListRecyclerView = (RecyclerView) findViewById(R.id.socialPost_recycler_view_myprofile);
			msocialListRecyclerView.setHasFixedSize(true);
			msocialListLayoutManager = new LinearLayoutManager(this);
			msocialListRecyclerView.setLayoutManager(msocialListLayoutManager);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Clears the statics only if this instance set them, so an older instance finishing later
		// does not wipe a newer one's references.
		if(mFragmentActivity == this)
		{
			mFragmentActivity = null;
			mAdapter = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to the detail request carries a "result" post to put back.
		if(requestCode == MyCommonKeyword.REQUEST_DETAILS_PAGE && resultCode == RESULT_OK)
		{
			SocialPostBean result = (SocialPostBean) data.getSerializableExtra("result");
			updateDetailView(result);
		}
	}

	public static void updateDetailView(SocialPostBean mBean)
	{
		try
		{
			// Swaps the post at the adapter's stored details_pos for the returned one, keeping its
			// place; a bad index or null adapter is caught and printed.
			SocialPostAdapterFriendsProfile.mList.remove(SocialPostAdapterFriendsProfile.details_pos);
			SocialPostAdapterFriendsProfile.mList.add(SocialPostAdapterFriendsProfile.details_pos, mBean);
			mAdapter.notifyDataSetChanged();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed()
	{
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if(drawer.isDrawerOpen(Gravity.END))
		{
			drawer.closeDrawer(Gravity.END);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@SuppressLint("NewApi")
	public class GetPageData extends AsyncTask<String, String, String>
	{
		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			try
			{
				linear_display_view.setVisibility(View.GONE);
				pgb_display_view.setVisibility(View.VISIBLE);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				mPageBean = myCommomMethod.getFriendsPageDetail(PageID);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				linear_display_view.setVisibility(View.VISIBLE);
				pgb_display_view.setVisibility(View.GONE);
				// A null bean is treated as a connection failure, and the progress bar stays in
				// place of the content.
				if(mPageBean == null)
				{
					myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
					linear_display_view.setVisibility(View.GONE);
					pgb_display_view.setVisibility(View.VISIBLE);
				}
				else if(mPageBean.isServiceSuccess())
				{
					// Posts are requested in profile mode for the page's own id, with the current
					// user's id used to check likes.
					isProfile = "1";
					userID = PageID;
					userIDToCheckLike = myCommomMethod.getUserID();
					mList = new ArrayList<SocialPostBean>();
					// An adapter on an empty list is attached first, so the list has one while the
					// posts load.
					mAdapter = new SocialPostAdapterFriendsProfile(mFragmentActivity, mList, msocialListRecyclerView, isProfile, true, from, mFriendsBean, mPageBean);
					msocialListRecyclerView.setAdapter(mAdapter);
					isInternetPresent = cd.isConnectingToInternet();
					if(isInternetPresent)
					{
						GetSocialData task = new GetSocialData();
						StartAsyncTaskInParallel(task);
					}
					else
					{
						myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
					}
				}
				else
				{
					myCommomMethod.mToast(mPageBean.get_Nullmessage());
					linear_display_view.setVisibility(View.GONE);
					pgb_display_view.setVisibility(View.VISIBLE);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("NewApi")
	public class GetSocialData extends AsyncTask<String, String, String>
	{
		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// Passing "0", "0" asks for the first batch; a throw leaves mList as the empty
				// list from GetPageData.
				mList = myCommomMethod.getSocialList("0", "0", isProfile, userID, userIDToCheckLike);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				// The refresh listener is only installed here, so pull-to-refresh does nothing
				// until the first batch has returned, whatever its result.
				swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
				{
					@Override
					public void onRefresh()
					{
						refreshContent();
					}
				});
				// An empty list counts as failure; a null list throws and is caught.
				SocialPostBean mBean = mList.isEmpty() ? null : mList.get(0);
				if(mBean != null && mBean.isServiceASuccess())
				{
					refreshID = mList.get(0).getPostId();
					// E.g. posts with ids 90 … 71 give refreshID 90 and loadmoreID 71.
					loadmoreID = mList.get(mList.size() - 1).getPostId();
					mAdapter = new SocialPostAdapterFriendsProfile(mFragmentActivity, mList, msocialListRecyclerView, isProfile, true, from, mFriendsBean, mPageBean);
					msocialListRecyclerView.setAdapter(mAdapter);
					mAdapter.setOnLoadMoreListener(new OnLoadMoreListener()
					{
						@Override
						public void onLoadMore()
						{
							Log.e("hint", "Load More");
							try
							{
								isInternetPresent = cd.isConnectingToInternet();
								if(isInternetPresent)
								{
									FakeNetLoaderAll fl = new FakeNetLoaderAll();
									fl.execute();
								}
								else
								{
									myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					});
				}
				else
				{
					// On failure the list is emptied and the adapter is built with false in place
					// of true, and no load-more listener is set.
					mList.clear();
					mAdapter = new SocialPostAdapterFriendsProfile(mFragmentActivity, mList, msocialListRecyclerView, isProfile, false, from, mFriendsBean, mPageBean);
					msocialListRecyclerView.setAdapter(mAdapter);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Both overloads start their task on the thread pool from API 11, so it does not wait behind
	 * serially queued tasks.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallel(GetPageData task)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallel(GetSocialData task)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}

	private void refreshContent()
	{
		try
		{
			Log.e("Refre", "called");
			// The spinner is shown here and is turned off by SwipeRefershLoader or, offline, by
			// the delayed runnable below.
			swipeRefreshLayout.setRefreshing(true);
			isInternetPresent = cd.isConnectingToInternet();
			if(isInternetPresent)
			{
				SwipeRefershLoader fl = new SwipeRefershLoader();
				fl.execute();
			}
			else
			{
				// Offline, the spinner is kept for half a second before it is hidden, so the
				// gesture still shows feedback.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 500L);
				myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private class SwipeRefershLoader extends AsyncTask<String, String, String>
	{
		List<SocialPostBean> refreshData;

		@Override
		protected String doInBackground(String... params)
		{
			String responce = null;
			try
			{
				// Passing refreshID with "1" asks for posts relative to the top post; an empty
				// reply throws at get(0) and ends as null.
				refreshData = myCommomMethod.getSocialList(refreshID, "1", isProfile, userID, userIDToCheckLike);
				SocialPostBean mBean = refreshData.get(0);
				if(mBean.isServiceASuccess())
				{
					responce = "true";
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				if(result == null)
				{
					swipeRefreshLayout.setRefreshing(false);
				}
				else
				{
					// Read before the reversal, so it is the first returned post, which is also
					// the one that ends up at the top of mList.
					refreshID = refreshData.get(0).getPostId();
					swipeRefreshLayout.setRefreshing(false);
					// reversed so that inserting each at the top keeps the original order
					Collections.reverse(refreshData);
					for(int i = 0; i < refreshData.size(); i++)
					{
						mList.add(0, refreshData.get(i));
					}
					mAdapter.notifyDataSetChanged();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private class FakeNetLoaderAll extends AsyncTask<String, String, String>
	{
		List<SocialPostBean> moreData;

		@Override
		protected String doInBackground(String... params)
		{
			String responce = null;
			try
			{
				// Passing loadmoreID with "0" asks for posts after the bottom post; loadmoreID is
				// left unchanged unless the page succeeds.
				moreData = myCommomMethod.getSocialList(loadmoreID, "0", isProfile, userID, userIDToCheckLike);
				SocialPostBean mBean = moreData.get(0);
				if(mBean.isServiceASuccess())
				{
					responce = "true";
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return responce;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{
				if(result == null)
				{
					// On failure a null entry is appended and setLoaded is not called, so the
					// adapter is left in its loading state.
					mList.add(null);
					mAdapter.notifyDataSetChanged();
				}
				else
				{
					int position = moreData.size() - 1;
					SocialPostBean mBean = moreData.get(position);
					// The last post of the new batch becomes the next anchor, e.g. a batch ending
					// with id 51 makes the next call start after 51.
					loadmoreID = mBean.getPostId();
					for(int i = 0; i < moreData.size(); i++)
					{
						mList.add(moreData.get(i));
					}
					mAdapter.notifyDataSetChanged();
					// Called only after the posts are appended, so the next load-more can fire
					// only once this batch is in the list.
					mAdapter.setLoaded();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
