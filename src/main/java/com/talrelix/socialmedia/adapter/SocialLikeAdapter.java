/*
 * Lists the users who liked an item, with each row showing the user's picture and name; tapping a
 * row opens that user's page or profile. A null entry is drawn as a load-more row, and a null list
 * counts as empty. Each bind stores the bean and the activity on the holder. The click listener,
 * attached once in the holder's constructor, reads those fields at tap time through the static
 * session and method helpers.
 */
package com.talrelix.socialmedia.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.List;

public class SocialLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	PartOfImageLoader loader;
	private List<FriendRequestBean> mList;
	/**
	 * This field holds the activity of this adapter. Each bound ViewHolder receives it for its
	 * click listener.
	 */
	FragmentActivity mFragmentActivity;
	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;
	/**
	 * Static so the static nested ViewHolder can reach them; all instances share them, and each
	 * new adapter replaces the values every listener uses.
	 */
	static MyCommonSession myCommonSession;
	static MyCommomMethod myCommomMethod;

	public SocialLikeAdapter(FragmentActivity fragmentActivity, List<FriendRequestBean> data, RecyclerView mRecyclerView) {
		this.mList = data;
		mFragmentActivity = fragmentActivity;
		loader = new PartOfImageLoader(fragmentActivity);
		myCommonSession = new MyCommonSession(fragmentActivity);
		myCommomMethod = new MyCommomMethod(fragmentActivity);
	}

	private OnLoadMoreListener mOnLoadMoreListener;
	private boolean isLoading;
	private int visibleThreshold = 5;
	private int lastVisibleItem, totalItemCount;

	@Override
	public int getItemViewType(int position) {
		// Null entries are load-more rows; for example [u1, null] gives types 0, 1.
		return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
	}

	/**
	 * Removes the entry in place from the caller's list and rebinds the positions after it so
	 * holders get their shifted beans; an out-of-range position throws from List.remove.
	 */
	public void delete(int position) {
		Log.e("Position : ", "" + position);
		mList.remove(position);
		notifyItemRemoved(position);
		notifyItemRangeChanged(position, mList.size());
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	public void setLoaded() {
		isLoading = false;
	}

	// Create new views (invoked by the layout manager)
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		RecyclerView.ViewHolder holder = null;
		View itemLayoutView;
		if (viewType == VIEW_TYPE_ITEM) {
			// infalte your layout and pass it to view holder
			itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_like_dialog_display, null);
			holder = new ViewHolder(itemLayoutView);

		} else if (viewType == VIEW_TYPE_LOADING) {
			// infalte your layout and pass it to view holder
			itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_comment_load_more_layout, null);
			holder = new LoadingViewHolder(itemLayoutView);

		}
		return holder;
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// - get data from our itemsData at this position
		// - replace the contents of the view with that itemsData
		if (holder instanceof ViewHolder) {

			try {
				final ViewHolder viewHolder = (ViewHolder) holder;
				viewHolder.singleBean = mList.get(position);
				// The listener reads both fields when tapped, so each bind must set them for a
				// recycled holder to open the right profile.
				viewHolder.fragmentActivity = mFragmentActivity;

				String profile_image = viewHolder.singleBean.get_friendProfilePic();
				if (profile_image != null && !profile_image.equalsIgnoreCase("")) {

					Picasso.with(mFragmentActivity).load(profile_image).into(viewHolder.userImage);
				} else {
					// Cancels any pending load into this recycled view so an earlier user's
					// picture cannot replace the default image.
					Picasso.with(mFragmentActivity).cancelRequest(viewHolder.userImage);
					viewHolder.userImage.setImageResource(R.drawable.defult_profileimg);
					viewHolder.pgb.setVisibility(View.GONE);
				}

				viewHolder.userName.setText(viewHolder.singleBean.get_friendName());

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (holder instanceof LoadingViewHolder) {
			try {
				final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
				// An empty listener that still makes the load-more row clickable, so taps on it
				// stop there.
				loadingViewHolder.linear.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// inner clas to hold a reference to each item of RecyclerView

	public static class ViewHolder extends RecyclerView.ViewHolder {

		public TextView userName;

		CircleImageView userImage;
		public FriendRequestBean singleBean;
		/**
		 * Set in onBindViewHolder and null until the first bind.
		 */
		FragmentActivity fragmentActivity;

		ProgressBar pgb;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);
			try {

				userName = (TextView) itemLayoutView.findViewById(R.id.textview_username);

				pgb = (ProgressBar) itemLayoutView.findViewById(R.id.progressBar);
				userImage = (CircleImageView) itemLayoutView.findViewById(R.id.imageview_user_profile);

				// Attached once per holder rather than on each bind; a tap before any bind finds
				// singleBean null, and the exception that follows is printed.
				itemLayoutView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							String userID = singleBean.get_friendID();
							myCommomMethod.reDirectToPageOrUserProfile(userID, singleBean.get_friendType(), myCommonSession,
									fragmentActivity);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	static class LoadingViewHolder extends RecyclerView.ViewHolder {

		public LinearLayout linear;

		public LoadingViewHolder(View itemView) {
			super(itemView);

			linear = (LinearLayout) itemView.findViewById(R.id.load__more_data);
		}
	}

}
