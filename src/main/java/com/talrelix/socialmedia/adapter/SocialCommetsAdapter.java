/*
 * Shows a list of comments in a RecyclerView. Each row has the commenter's picture, name, posting
 * date and text, and the tagged-user ranges in the text become tappable spans. A null entry in the
 * list is drawn as a load-more row instead of a comment, so getItemViewType, onCreateViewHolder
 * and onBindViewHolder all branch on that same null test. The list is held by reference, and
 * delete changes it in place. Tapping the name or picture opens that user's page or profile
 * through MyCommomMethod, using the bean bound to the row at the moment of the tap.
 */
package com.talrelix.socialmedia.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrelix.socialmedia.Bean.SocialCommentBean;
import com.talrelix.socialmedia.Bean.TagUserBean;
import com.talrelix.socialmedia.HashTag.ShareUsernameText;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.List;

public class SocialCommetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	PartOfImageLoader loader;
	/**
	 * The caller's own list, not a copy; null entries mark load-more rows, and a null list counts
	 * as empty.
	 */
	private List<SocialCommentBean> mList;
	/**
	 * Each adapter keeps its own activity and helpers, set when it is constructed.
	 */
	FragmentActivity mFragmentActivity;
	/**
	 * Row kinds returned by getItemViewType; onCreateViewHolder picks a layout and holder class by
	 * them.
	 */
	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;
	MyCommonSession myCommonSession;
	MyCommomMethod myCommomMethod;

	public SocialCommetsAdapter(FragmentActivity fragmentActivity, List<SocialCommentBean> data, RecyclerView mRecyclerView) {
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
		// A null entry is the load-more placeholder; for example a list [c1, c2, null] gives types
		// 0, 0, 1.
		return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
	}

	/**
	 * Removes the entry from the shared list and the screen; position must be in range or
	 * List.remove throws. Example: with 5 comments, delete(1) leaves 4, and the rows from index 1
	 * onward are rebound so each holder picks up its shifted bean.
	 */
	public void delete(int position) {
		Log.e("Position : ", "" + position);
		mList.remove(position);
		notifyItemRemoved(position);
		notifyItemRangeChanged(position, mList.size());
	}

	@Override
	public int getItemCount() {
		// With a null list there are no positions, so getItemViewType never looks into the list.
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
		// Any view type other than these two leaves holder null, but getItemViewType only produces
		// these two.
		if (viewType == VIEW_TYPE_ITEM) {
			// infalte your layout and pass it to view holder
			itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_comment_layout, null);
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

			// A failure anywhere below, such as a tag position that is not a number, is printed
			// and leaves the row only partly bound.
			try {
				final ViewHolder viewHolder = (ViewHolder) holder;
				// Stored on the holder so the click listeners read the bean bound now, even after
				// the holder is recycled for another row.
				viewHolder.singleBean = mList.get(position);

				String profile_image = viewHolder.singleBean.getProfile_pic();
				if (profile_image != null && !profile_image.equalsIgnoreCase("")) {

					Picasso.with(mFragmentActivity).load(profile_image).into(viewHolder.userImage);
				} else {
					// With no picture URL, any pending Picasso load into this recycled image view
					// is cancelled so an earlier row's picture cannot arrive later; then the
					// default image is shown and the progress bar hidden.
					Picasso.with(mFragmentActivity).cancelRequest(viewHolder.userImage);
					viewHolder.userImage.setImageResource(R.drawable.defult_profileimg);
					viewHolder.pgb.setVisibility(View.GONE);
				}

				viewHolder.userName.setText(viewHolder.singleBean.getName());
				viewHolder.txtPostTime.setText(viewHolder.singleBean.getPosted_date());

				String title = viewHolder.singleBean.getCommentContent();

				if (title != null && !title.equalsIgnoreCase("")) {

					SpannableString ss = new SpannableString(title);
					// Each tag marks the range [start, end) of the comment as a link to that user;
					// for example, in "hi @sam" a start of 3 and an end of 7 cover "@sam".
					// Positions arrive as strings and are parsed here, and an end past the text
					// length makes setSpan throw.
					for (int k = 0; k < viewHolder.singleBean.getTagUserList().size(); k++) {

						ss.setSpan(
								new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity,
										viewHolder.singleBean.getTagUserList().get(k).getTagUserID(),
										MyCommonKeyword.FROM_SOCIAL),
								Integer.parseInt(viewHolder.singleBean.getTagUserList().get(k).getStartPosition()),
								Integer.parseInt(viewHolder.singleBean.getTagUserList().get(k).getEndPosition()),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// use the span in a TextView
					myCommomMethod.hasTagDisplay(title, ss, mFragmentActivity);
					// Shown again on every bind because a recycled holder may have hidden this
					// view for an empty comment.
					viewHolder.txtDesc.setVisibility(View.VISIBLE);
					viewHolder.txtDesc.setText(ss);
					// LinkMovementMethod lets the TextView pass taps on to the spans; the
					// transparent highlight hides the colour a tapped span would show.
					viewHolder.txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
					viewHolder.txtDesc.setHighlightColor(Color.TRANSPARENT);
				} else {
					// Empty or missing text hides the comment view completely.
					viewHolder.txtDesc.setVisibility(View.GONE);
				}

				// The name and the picture share one action, which opens the commenter's page or
				// profile, chosen by user type.
				viewHolder.userName.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							String userID = viewHolder.singleBean.getUserID();
							myCommomMethod.reDirectToPageOrUserProfile(userID, viewHolder.singleBean.getUserType(), myCommonSession,
									mFragmentActivity);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
				viewHolder.userImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							String userID = viewHolder.singleBean.getUserID();
							myCommomMethod.reDirectToPageOrUserProfile(userID, viewHolder.singleBean.getUserType(), myCommonSession,
									mFragmentActivity);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (holder instanceof LoadingViewHolder) {
			try {
				final LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
				// The listener does nothing, but setting it makes the load-more row clickable, so
				// taps on it stop there.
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

		public TextView txtDesc;
		public TextView txtPostTime;

		/**
		 * Package-private views found in the inflated layout; if a cast fails, the catch leaves
		 * the fields that follow as null.
		 */
		CircleImageView userImage;
		public SocialCommentBean singleBean;

		ProgressBar pgb;

		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);
			try {

				userName = (TextView) itemLayoutView.findViewById(R.id.textview_username);
				txtPostTime = (TextView) itemLayoutView.findViewById(R.id.textview_posted_date);
				txtDesc = (TextView) itemLayoutView.findViewById(R.id.textview_comment_text);
				pgb = (ProgressBar) itemLayoutView.findViewById(R.id.progressBar);
				userImage = (CircleImageView) itemLayoutView.findViewById(R.id.imageview_user_profile);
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
