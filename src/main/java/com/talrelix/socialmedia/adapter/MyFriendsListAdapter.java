/*
 * Shows the user's friends in a RecyclerView, where a null entry is drawn as a loading row. Each
 * friend row offers follow/unfollow and unfriend actions. The constructor adds the same scroll
 * listener used for paging: it calls the OnLoadMoreListener near the end of the list and stays
 * disarmed until setLoaded is called. The follow control reads the bean's follow flag, where "0"
 * means not followed. A tap sends the matching request, flips the label, and updates the flag in
 * the shared list. Unfriend constructs a request and removes the row through delete. Tapping a row
 * opens the friend's profile through the static activity field.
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

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.asyncTask.PlayWithFriendAsyncTask;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.List;

public class MyFriendsListAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Caller's list held by reference; a null element stands for the loading row.
	 */
	private List<FriendRequestBean> mList;
	PartOfImageLoader loader;
	/**
	 * Static so the static ViewHolder's tap handler can reach it. Every adapter instance shares
	 * this field, and each constructor call overwrites it.
	 */
	public static FragmentActivity mFragmentActivity;
	MyCommonSession myCommonSession;
	MyCommomMethod myCommomMethod;

	// for load more
	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;
	private OnLoadMoreListener mOnLoadMoreListener;
	private int totalItemCount;
	private int lastVisibleItem;
	/**
	 * Number of rows from the end at which the next page is requested.
	 */
	private int visibleThreshold = 5;
	/**
	 * True from a load trigger until setLoaded, blocking repeat calls to onLoadMore.
	 */
	private boolean isLoading;

	public MyFriendsListAdapter(FragmentActivity fragmentActivity,
			List<FriendRequestBean> data, RecyclerView mRecyclerView) {
		this.mList = data;
		this.mFragmentActivity = fragmentActivity;
		loader = new PartOfImageLoader(fragmentActivity);
		myCommonSession = new MyCommonSession(fragmentActivity);
		myCommomMethod = new MyCommomMethod(fragmentActivity);
		// Requires a LinearLayoutManager already attached to the RecyclerView; other layout
		// managers fail the cast.
		final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
				.getLayoutManager();

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				totalItemCount = linearLayoutManager.getItemCount();
				lastVisibleItem = linearLayoutManager
						.findLastVisibleItemPosition();
				// Example: 30 items with last visible index 24 gives 30 <= 29, which is false, so
				// nothing happens; at index 25, 30 <= 30 triggers a load.
				if (!isLoading
						&& totalItemCount <= (lastVisibleItem + visibleThreshold)) {
					if (mOnLoadMoreListener != null) {
						mOnLoadMoreListener.onLoadMore();
					}
					// Set whether or not a listener exists, so without a listener the trigger
					// fires once and then stays off.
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
		// A null entry maps to the loading layout.
		return (mList.get(position) == null) ? VIEW_TYPE_LOADING
				: VIEW_TYPE_ITEM;
	}

	/**
	 * Function used to delete item of particular position
	 */
	public void delete(int position) {
		try {
			Log.e("Position : ", "" + position);
			// Removes the element before notifying, keeping getItemCount consistent during the
			// animation.
			mList.remove(position);
			notifyItemRemoved(position);
			// Rebinds rows from the removed index onward so their captured positions match the
			// shifted list. This adapter does not switch to an empty view when the list becomes
			// empty.
			notifyItemRangeChanged(position, mList.size());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		// Null list counts as zero rows.
		return (mList == null) ? 0 : mList.size();
	}

	/**
	 * Re-arms the scroll trigger; the owner calls it once a requested page is loaded.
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
					.inflate(R.layout.my_friendslist_layout_display, null);
			// Create ViewHolder and pass view to it
			holder = new ViewHolder(itemLayoutView);
		} else if (viewType == VIEW_TYPE_LOADING) {
			View itemLayoutView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.loading_layout, null);
			holder = new LoadingViewHolder(itemLayoutView);
		}
		// Null for any view type other than the two handled here.
		return holder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		if (holder instanceof ViewHolder) {

			try {
				final ViewHolder viewHolder = (ViewHolder) holder;
				viewHolder.friendName.setText(mList.get(position)
						.get_friendRequestName());

				// Kept on the holder for the tap handlers, which read the id and the follow flag
				// from it.
				viewHolder.singleBean = mList.get(position);
				String _image = mList.get(position).get_friendRequestImage();
				// Image display, including the progress bar, is delegated to MyCommomMethod.
				myCommomMethod.setUserImage(mFragmentActivity, _image,
						viewHolder.friendImage, viewHolder.pgb);

				// The follow flag must be non-null. "0" shows the follow label; any other value
				// shows the unfollow label.
				if (mList.get(position).get_friendFollow()
						.equalsIgnoreCase("0")) {
					viewHolder.txtFollowFriend.setText(mFragmentActivity
							.getResources().getString(
									R.string.my_friends_follow));
				} else {
					viewHolder.txtFollowFriend.setText(mFragmentActivity
							.getResources().getString(
									R.string.my_friends_Unfollow));
				}
				viewHolder.txtFollowFriend
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {

								try {
									// The flag is read again at tap time, so repeated taps
									// alternate between follow and unfollow requests.
									if (mList.get(position)
											.get_friendFollow()
											.equalsIgnoreCase("0")) {
										new PlayWithFriendAsyncTask(
												mFragmentActivity,
												MyCommonKeyword.REQUEST_TYPE_FOLLOW,
												myCommonSession
														.getLoggedUserID(),
												mList.get(position)
														.get_friendRequestId(),
												position);
										// Label changes immediately, without waiting for the
										// request.
										viewHolder.txtFollowFriend
												.setText(mFragmentActivity
														.getResources()
														.getString(
																R.string.my_friends_Unfollow));
										// Updates the bean in place, so a later rebind shows the
										// unfollow label.
										viewHolder.singleBean
												.set_friendFollow("1");
										// Removing and re-adding the same bean at the same index
										// leaves the list's size and order unchanged.
										mList.remove(position);
										mList.add(position,
												viewHolder.singleBean);
									} else {
										new PlayWithFriendAsyncTask(
												mFragmentActivity,
												MyCommonKeyword.REQUEST_TYPE_UNFOLLOW,
												myCommonSession
														.getLoggedUserID(),
												mList.get(position)
														.get_friendRequestId(),
												position);
										viewHolder.txtFollowFriend
												.setText(mFragmentActivity
														.getResources()
														.getString(
																R.string.my_friends_follow));
										// Sets the flag back to "0" so the next tap sends a follow
										// request.
										viewHolder.singleBean
												.set_friendFollow("0");
										mList.remove(position);
										mList.add(position,
												viewHolder.singleBean);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
				viewHolder.txtUnfriend
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								try {

									// Arguments are the activity, the unfriend request type, the
									// logged-in user id, the friend's id and the row position.
									new PlayWithFriendAsyncTask(
											mFragmentActivity,
											MyCommonKeyword.REQUEST_TYPE_UNFRIEND,
											myCommonSession.getLoggedUserID(),
											mList.get(position)
													.get_friendRequestId(),
											position);
									// The row is removed immediately after the request object is
									// built.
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
			// Spinner for the loading row, shown as indeterminate.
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
	public static class ViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Static nested class, so it reaches the activity only through the adapter's static field.
		 */
		public TextView friendName, txtFollowFriend, txtUnfriend;

		public FriendRequestBean singleBean;
		ProgressBar pgb;
		CircleImageView friendImage;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);
			try {
				txtFollowFriend = (TextView) itemLayoutView
						.findViewById(R.id.myfriend_follow);

				txtUnfriend = (TextView) itemLayoutView
						.findViewById(R.id.myfriend_unfrinds);
				friendName = (TextView) itemLayoutView
						.findViewById(R.id.myfriend_name);
				pgb = (ProgressBar) itemLayoutView
						.findViewById(R.id.myfriend_profile_progressBar);
				friendImage = (CircleImageView) itemLayoutView
						.findViewById(R.id.myfriend_profile_pic);

				// Uses singleBean from the latest bind, so the profile opened always matches the
				// row currently shown.
				itemLayoutView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes the friend's id under the "friendID" extra to the profile screen.
						Intent in = new Intent(mFragmentActivity,
								MyFriendsProfileActivity.class);
						in.putExtra("friendID",
								singleBean.get_friendRequestId());
						
						mFragmentActivity.startActivity(in);

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
