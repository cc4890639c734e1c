/*
 * Shows the signed-in user's friends in a paged list. onCreate starts GetMyFriendsListAsyncTask at
 * offset 0, and on success it attaches a MyFriendsListAdapter whose load-more callback runs
 * FakeNetLoaderAll. Each FakeNetLoaderAll call fetches the next page of 20 and appends it to the
 * same myFriendList. Both tasks share myFriendList, limit and mAdapter with the activity, and a
 * load only starts once the first page has built the adapter.
 */
package com.talrelix.socialmedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.adapter.MyFriendsListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsListActivity extends BaseActivity
{
	LinearLayout linear_pgb;
	TextView txt_emptyView;
	/**
	 * Replaced by the first fetch and then grown by every later page; while a page is loading it
	 * ends with a null loading entry.
	 */
	List<FriendRequestBean> myFriendList;
	MyFriendsListAdapter mAdapter;
	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Paging offset, passed to getMyFriendsList as a string; FakeNetLoaderAll adds 20 before each
	 * request, so calls go 0, 20, 40 and so on.
	 */
	public int limit = 0;
	public static Activity mActivity;
	DrawerLayout drawer;
	NavigationView navigationView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_friendslist_base);
		try
		{
			limit = 0;
			mActivity = this;
			init();
			findID();
			setHeader(drawer);
			setDrawer(drawer);
			setFooter("");
			// Set before the task starts, so a fetch that throws leaves this empty list in place
			// and onPostExecute then falls through to the empty view.
			myFriendList = new ArrayList<FriendRequestBean>();
			isInternetPresent = cd.isConnectingToInternet();
			if(isInternetPresent)
			{
				GetMyFriendsListAsyncTask task = new GetMyFriendsListAsyncTask();
				StartAsyncTaskInParallel(task);
			}
			else
			{
				// Offline, the progress layout stays visible in place of the list and no retry is
				// scheduled.
				linear_pgb.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
				myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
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
			txt_emptyView = (TextView) findViewById(R.id.txt_no_my_friends);
			txt_emptyView.setVisibility(View.GONE);
			linear_pgb = (LinearLayout) findViewById(R.id.progressBar_my_friends_ll);
			mRecyclerView = (RecyclerView) findViewById(R.id.my_friends_recycler_view);
			mLayoutManager = new LinearLayoutManager(this);
			mRecyclerView.setLayoutManager(mLayoutManager);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// An open drawer on the end side takes the back press first; only a closed drawer lets the
		// activity finish.
		if(drawer.isDrawerOpen(Gravity.END))
		{
			drawer.closeDrawer(Gravity.END);
		}
		else
		{
			super.onBackPressed();
		}
	}

	public class GetMyFriendsListAsyncTask extends AsyncTask<String, String, String>
	{
		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			try
			{
				linear_pgb.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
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
				// Runs off the main thread and replaces the whole list, so any earlier contents
				// are dropped.
				myFriendList = myCommomMethod.getMyFriendsList(limit + "");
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
				linear_pgb.setVisibility(View.GONE);
				mRecyclerView.setVisibility(View.VISIBLE);
				// get(0) throws on an empty list and a null list also throws; both reach the catch
				// below, which shows the empty view just as a failed service result does.
				FriendRequestBean mBean = myFriendList.get(0);
				if(mBean.isServiceSuccess())
				{
					mAdapter = new MyFriendsListAdapter(MyFriendsListActivity.this, myFriendList, mRecyclerView);
					mRecyclerView.setAdapter(mAdapter);
					mAdapter.setOnLoadMoreListener(new OnLoadMoreListener()
					{
						@Override
						public void onLoadMore()
						{
							Log.e("haint", "Load More");
							// null entry shows the loading row at the end of the list
							myFriendList.add(null);
							// The placeholder sits at the old size, e.g. 20 items give index 20.
							mAdapter.notifyItemInserted(myFriendList.size() - 1);
							try
							{
								isInternetPresent = cd.isConnectingToInternet();
								if(isInternetPresent)
								{
									// execute() uses the default serial executor, unlike the first
									// load, which runs on the thread pool.
									FakeNetLoaderAll fl = new FakeNetLoaderAll();
									fl.execute();
								}
								else
								{
									myFriendList.remove(myFriendList.size() - 1);
									// After removal the size equals the placeholder's index, e.g.
									// 21 entries drop back to 20 and index 20 is reported removed.
									mAdapter.notifyItemRemoved(myFriendList.size());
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
					txt_emptyView.setVisibility(View.VISIBLE);
					mRecyclerView.setVisibility(View.GONE);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				txt_emptyView.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
			}
		}
	}

	private class FakeNetLoaderAll extends AsyncTask<String, String, String>
	{
		List<FriendRequestBean> moreData;

		@Override
		protected String doInBackground(String... params)
		{
			String responce = null;
			try
			{
				// The offset is raised before the request and is not rolled back if it fails.
				limit = limit + 20;
				moreData = myCommomMethod.getMyFriendsList(limit + "");
				// An empty page makes get(0) throw, which is caught and leaves responce null, the
				// same outcome as a service failure.
				FriendRequestBean mBean = moreData.get(0);
				if(mBean.isServiceSuccess())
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
			if(result != null)
			{
				try
				{
					// The null placeholder from onLoadMore is removed on both outcomes, so the
					// loading row never stays.
					myFriendList.remove(myFriendList.size() - 1);
					mAdapter.notifyItemRemoved(myFriendList.size());
					for(int i = 0 ; i < moreData.size() ; i++)
					{
						myFriendList.add(moreData.get(i));
					}
					mAdapter.notifyDataSetChanged();
					// Called only after a successful page; on failure the adapter is not told the
					// load finished.
					mAdapter.setLoaded();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					myFriendList.remove(myFriendList.size() - 1);
					mAdapter.notifyItemRemoved(myFriendList.size());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void StartAsyncTaskInParallel(GetMyFriendsListAsyncTask task)
	{
		// From API 11 the thread pool keeps this task from waiting behind other AsyncTasks queued
		// on the serial executor; older versions already run tasks in parallel with execute().
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
	}
}
