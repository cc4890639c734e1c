/*
 * Displays suggested friends in a RecyclerView. A null entry in the list is drawn as a loading
 * row, and each suggestion can be sent a friend request or ignored. The scroll listener added in
 * the constructor calls the OnLoadMoreListener once the last visible row is within five rows of
 * the end. It then sets isLoading, so it does not fire again until the owner calls setLoaded. Each
 * add or ignore tap constructs a PlayWithFriendAsyncTask and then removes the row through delete,
 * which swaps the list for the empty view when no rows remain. Tapping a row opens that friend's
 * profile.
 */
package com.talrelix.socialmedia.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.SuggestedFriendsBean;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.asyncTask.PlayWithFriendAsyncTask;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.List;

/**
 * Holds the caller's list by reference rather than a copy, so removals made by delete are visible
 * to the caller.
 */
public class DrawerSuggestedFriendsAdpter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Row data; a null element stands for the loading row.
	 */
	private List<SuggestedFriendsBean> mList;
	PartOfImageLoader loader;
	FragmentActivity mFragmentActivity;
	TextView m_EmptyView;
	MyCommonSession myCommonSession;
	// for load more
	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;
	private OnLoadMoreListener mOnLoadMoreListener;
	private int totalItemCount;
	private int lastVisibleItem;
	/**
	 * Number of rows from the end at which more data is requested.
	 */
	private int visibleThreshold = 5;
	/**
	 * Set when a load is triggered and cleared only by setLoaded, so one scroll burst asks for at
	 * most one page.
	 */
	private boolean isLoading;
	RecyclerView mRecyclerView;

	public DrawerSuggestedFriendsAdpter(FragmentActivity fragmentActivity,
			List<SuggestedFriendsBean> data, RecyclerView mRecyclerView,
			TextView txt_EmptyView) {
		this.mList = data;
		this.mFragmentActivity = fragmentActivity;
		loader = new PartOfImageLoader(fragmentActivity);
		myCommonSession = new MyCommonSession(fragmentActivity);
		this.m_EmptyView = txt_EmptyView;
		this.mRecyclerView = mRecyclerView;
		// The RecyclerView must already have a LinearLayoutManager attached; the cast fails for
		// any other layout manager.
		final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
				.getLayoutManager();

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				totalItemCount = linearLayoutManager.getItemCount();
				lastVisibleItem = linearLayoutManager
						.findLastVisibleItemPosition();
				// Example: with 20 items and last visible index 15, 20 <= 15 + 5 holds, so more
				// rows are requested; at last visible index 14 nothing happens.
				if (!isLoading
						&& totalItemCount <= (lastVisibleItem + visibleThreshold)) {
					if (mOnLoadMoreListener != null) {
						mOnLoadMoreListener.onLoadMore();
					}
					// Set even when no listener is registered, so the trigger stays disarmed until
					// setLoaded is called.
					isLoading = true;
				}
			}
		});
	}

	// for Load more
	public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
		this.mOnLoadMoreListener = mOnLoadMoreListener;
	}

	// End load more
	@Override
	public int getItemViewType(int position) {
		// A null element selects the progress layout; any other element selects the friend layout.
		return (mList.get(position) == null) ? VIEW_TYPE_LOADING
				: VIEW_TYPE_ITEM;
	}

	/**
	 * Function used to delete item of particular position
	 */
	public void delete(int position) {
		try {
			Log.e("Position : ", "" + position);
			// Removal happens before the notify calls, so the adapter's count already matches the
			// list when RecyclerView asks for it.
			mList.remove(position);
			notifyItemRemoved(position);
			// Rebinds the rows from the removed index onward, so each shifted row's click handlers
			// capture its new position.
			notifyItemRangeChanged(position, mList.size());
			// When the last suggestion is removed, the empty-state text replaces the list.
			if (mList.size() == 0) {
				this.m_EmptyView.setVisibility(View.VISIBLE);
				this.mRecyclerView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty.
		return (mList == null) ? 0 : mList.size();
	}

	/**
	 * Owner calls this after a requested page has arrived, which re-arms the scroll trigger.
	 */
	public void setLoaded() {
		isLoading = false;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == VIEW_TYPE_ITEM) {
			// Inflate the layout view you made for our ListItem viewType
			View itemLayoutView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.nav_drawer_suggested_friend_layout, null);
			// Create ViewHolder and pass view to it
			holder = new ViewHolder(itemLayoutView);
		} else if (viewType == VIEW_TYPE_LOADING) {
			View itemLayoutView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.loading_layout, null);
			holder = new LoadingViewHolder(itemLayoutView);
		}
		// Returns null for any view type other than the two handled above.
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		if (holder instanceof ViewHolder) {

			try {
				final ViewHolder viewHolder = (ViewHolder) holder;
				viewHolder.friendName
						.setText(mList.get(position).get_suggestFriendName());
				// Stored for the row tap handler, which reads the id from it.
				viewHolder.singleBean = mList.get(position);

				String _image = mList.get(position).get_suggestFriendImage();

				// A null or empty image URL hides the progress bar and shows the default profile
				// drawable instead of loading.
				if (_image != null && !_image.equalsIgnoreCase("")) {
					loader.DisplayImage(_image, viewHolder.friendImage,
							viewHolder.pgb);

				} else {
					viewHolder.pgb.setVisibility(View.GONE);
					viewHolder.friendImage.setImageDrawable(mFragmentActivity.getResources().getDrawable(R.drawable.defult_profileimg));
				}

				viewHolder.txtAddFriend
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {

								try {

									// Arguments are the activity, the request type, the logged-in
									// user id, the suggested friend's id and the row position.
									new PlayWithFriendAsyncTask(
											mFragmentActivity,
											MyCommonKeyword.REQUEST_TYPE_SEND_SUGGEST_FRIEND_REQUEST,
											myCommonSession.getLoggedUserID(),
											mList.get(position)
													.get_suggestFriendId(),
											position);
									// The row is removed right away; this method does not wait for
									// any result from the request.
									delete(position);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
				viewHolder.txtIgnore
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								try {
									new PlayWithFriendAsyncTask(
											mFragmentActivity,
											MyCommonKeyword.REQUEST_TYPE_IGNORE_SUGGEST_FRIEND_REQUEST,
											myCommonSession.getLoggedUserID(),
											mList.get(position)
													.get_suggestFriendId(),
											position);
									delete(position);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (holder instanceof LoadingViewHolder) {
			LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
			// The loading row shows an indeterminate spinner, since no progress amount is known.
			loadingViewHolder.progressBar.setIndeterminate(true);
		}
	}

	// ============================================================================
	// Refresh Control Class
	// ============================================================================
	static class LoadingViewHolder extends RecyclerView.ViewHolder {
		public ProgressBar progressBar;

		public LoadingViewHolder(View itemView) {
			super(itemView);
			progressBar = (ProgressBar) itemView
					.findViewById(R.id.progressBar1);
		}
	}

	// ============================================================================
	// ViewHolder Class
	// ============================================================================
	public class ViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Non-static inner class, so its tap handler can use the enclosing adapter's activity.
		 */
		public TextView friendName, txtAddFriend, txtIgnore;
		public SuggestedFriendsBean singleBean;
		ProgressBar pgb;
		CircleImageView friendImage;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);
			friendName = (TextView) itemLayoutView
					.findViewById(R.id.nav_suggested_fried_name);
			txtAddFriend = (TextView) itemLayoutView
					.findViewById(R.id.nav_suggested_fried_addFriend);
			txtIgnore = (TextView) itemLayoutView
					.findViewById(R.id.nav_suggested_fried_ignore);
			pgb = (ProgressBar) itemLayoutView
					.findViewById(R.id.nav_suggested_fried_profile_progressBar);
			friendImage = (CircleImageView) itemLayoutView
					.findViewById(R.id.nav_suggested_fried_profile_pic);
			itemLayoutView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try {
						// Uses the bean stored by the most recent bind of this holder.
						String ID = singleBean.get_suggestFriendId();
						Intent resultIntent = new Intent(mFragmentActivity,
								MyFriendsProfileActivity.class);
						resultIntent.putExtra("friendID", ID);
						mFragmentActivity.startActivity(resultIntent);
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
