/*
 * Shows a list of saved posts in a RecyclerView, where each row is a shop post, a social or page
 * post (plain or shared), or a block of suggested friends, and a null list entry stands for a
 * loading footer. onBindViewHolder picks the section by the post's origin and fills it with user
 * info, content and footer views built by setMessageContentInfo, setMessageShopContentInfo and
 * setFooterView. Click handlers store the row position as a String tag and read the post back from
 * the static list mList when tapped, then change the bean, start background tasks, open dialogs or
 * start activities. Static position fields such as commnet_pos and share_pos record which row an
 * action started from, so the static update methods can later change that entry's counts. A scroll
 * listener asks for more data near the end of the list and makes no further request until
 * setLoaded is called.
 */
package com.talrelix.socialmedia.adapter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.Bean.SocialPostShareUserBean;
import com.talrelix.socialmedia.Bean.SuggestedFriendsBean;
import com.talrelix.socialmedia.Bean.TagUserBean;
import com.talrelix.socialmedia.DisplayView.DownloadFileActivity;
import com.talrelix.socialmedia.DisplayView.SocialCommetListingDisplay;
import com.talrelix.socialmedia.DisplayView.SocialLikeListingDisplay;
import com.talrelix.socialmedia.FullScreenImageActivity;
import com.talrelix.socialmedia.HashTag.ShareUsernameText;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.ReportPostActivity;
import com.talrelix.socialmedia.SelectFriendsActivity;
import com.talrelix.socialmedia.SharePostActivity;
import com.talrelix.socialmedia.SocialPostDetailActivity;
import com.talrelix.socialmedia.VideoPlayActivity;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.asyncTask.AddProductToCartAsyncTask;
import com.talrelix.socialmedia.asyncTask.LikeOrDislikeSocialPost;
import com.talrelix.socialmedia.asyncTask.PlayWithFriendAsyncTask;
import com.talrelix.socialmedia.asyncTask.SavePostAsyncTask;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;
import java.util.List;

public class SavedPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Static, so every instance and the static update methods share the list last passed to a
	 * constructor; handlers index it by position at click time, so its order must match what the
	 * RecyclerView shows.
	 */
	public static List<SocialPostBean> mList;
	MyCommonSession myCommonSession;
	TextView m_EmptyView;
	/**
	 * View type 0 is a post row; view type 1, returned for a null entry, is the loading footer
	 * with a progress bar.
	 */
	private final int VIEW_TYPE_ITEM = 0;
	private final int VIEW_TYPE_LOADING = 1;
	private OnLoadMoreListener mOnLoadMoreListener;

	/**
	 * Set true once the scroll listener requests more data and reset only by setLoaded, so at most
	 * one load request is issued per loading cycle.
	 */
	private boolean isLoading;
	/**
	 * More data is requested when the last visible position is within this many items of the end.
	 * For example, with 20 items and item 15 the last one visible, 20 <= 15 + 5, so the request
	 * fires.
	 */
	private int visibleThreshold = 5;
	private int lastVisibleItem, totalItemCount;

	FragmentActivity mFragmentActivity;
	PartOfImageLoader loader;
	/**
	 * Positions of the row that last opened the comment dialog, option dialog, share dialog and
	 * detail page; they are static so code outside this adapter and the static update methods can
	 * find the affected entry after the action completes.
	 */
	public static int commnet_pos = 0, option_pos = 0, share_pos = 0,
			details_pos = 0;

	/**
	 * type and from are passed unchanged to the comment display and to the share activities;
	 * falgIs_myProfile chooses which options the option dialog shows.
	 */
	String falgIs_myProfile, type = "Saved", from = "list";

	MyCommomMethod myCommomMethod;
	RecyclerView mRecyclerView;
	/**
	 * Set to the share-count view of the row whose share icon was last tapped, so it can be
	 * reached from outside this adapter.
	 */
	public static TextView txt_ShareCount_update;

	/**
	 * Requires the RecyclerView to already have a LinearLayoutManager, because it is cast here and
	 * used by the scroll listener; a manager of another type fails with ClassCastException at this
	 * point.
	 */
	public SavedPostAdapter(final FragmentActivity fragmentActivity,
							final List<SocialPostBean> data,
							RecyclerView myRecyclerView, String mfalgIs_myProfile,
							TextView txt_EmptyView) {
		mList = data;
		mFragmentActivity = fragmentActivity;
		loader = new PartOfImageLoader(fragmentActivity);
		myCommonSession = new MyCommonSession(fragmentActivity);
		myCommomMethod = new MyCommomMethod(fragmentActivity);
		m_EmptyView = txt_EmptyView;
		mRecyclerView = myRecyclerView;
		this.falgIs_myProfile = mfalgIs_myProfile;
		final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
				.getLayoutManager();
		// Registered once per adapter instance; it runs on every scroll event, recomputing the
		// item count and last visible position before deciding whether to load more.
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				totalItemCount = linearLayoutManager.getItemCount();
				lastVisibleItem = linearLayoutManager
						.findLastVisibleItemPosition();
				// isLoading is set even when no listener is registered, so without a listener
				// nothing is loaded and no further check passes until setLoaded is called.
				if (!isLoading
						&& totalItemCount <= (lastVisibleItem + visibleThreshold)) {
					if (mOnLoadMoreListener != null) {
						mOnLoadMoreListener.onLoadMore();
					}
					isLoading = true;
				}
			}
		});
	}

	/**
	 * After this listener has been called once, only setLoaded lets the scroll listener call it
	 * again.
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
		this.mOnLoadMoreListener = mOnLoadMoreListener;
	}

	@Override
	public int getItemViewType(int position) {
		// A null entry yields the loading footer, so code that appends null while loading gets a
		// progress row at the end.
		return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
	}

	/**
	 * Removes the post at position and tells the RecyclerView about both the removal and the shift
	 * of later rows, so those rows are rebound and their position tags match the shorter list. For
	 * example, deleting index 2 of 5 leaves 4 posts, and the former items 3 and 4 are rebound at 2
	 * and 3. When the last post goes, the empty view replaces the list.
	 */
	public void delete(int position) {
		Log.e("Position : ", "" + position);
		mList.remove(position);
		notifyItemRemoved(position);
		notifyItemRangeChanged(position, mList.size());
		if (mList.size() == 0) {
			m_EmptyView.setVisibility(View.VISIBLE);
			mRecyclerView.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	/**
	 * Called by the load-more code once its data is in the list, so the scroll listener can
	 * request again.
	 */
	public void setLoaded() {
		isLoading = false;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		// The holder stays null for a view type other than the two returned by getItemViewType.
		RecyclerView.ViewHolder holder = null;
		if (viewType == VIEW_TYPE_ITEM) {
			// Inflated without a parent, so the layout parameters written on the XML root are not
			// applied.
			View itemLayoutView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.social_post_listing_main, null);
			holder = new ViewHolder(itemLayoutView);
		} else if (viewType == VIEW_TYPE_LOADING) {
			View itemLayoutView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.loading_layout, null);
			holder = new SavedPostAdapter.LoadingViewHolder(itemLayoutView);
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
								 final int position) {
		// Each branch sets all four section containers, so a recycled holder shows only the
		// section for this post. Any exception during binding is printed, and the row is
		// hidden until a later bind succeeds.
		if (holder instanceof ViewHolder) {
			try {
				// Restores visibility in case this recycled holder was hidden after an earlier
				// failed bind.
				holder.itemView.setVisibility(View.VISIBLE);
				ViewHolder viewHolder = (ViewHolder) holder;
				final SocialPostBean singleBean = mList.get(position);
				// Shop posts show only the shop section and fill its three containers with freshly
				// inflated user info, shop content and footer views.
				if (singleBean.getPost_from().equalsIgnoreCase(
						MyCommonKeyword.FROM_SHOP)) {
					viewHolder.view_social_post.setVisibility(View.GONE);
					viewHolder.view_social_post_share.setVisibility(View.GONE);
					viewHolder.view_social_post_suggestFriends
							.setVisibility(View.GONE);
					viewHolder.view_social_post_shop.setVisibility(View.VISIBLE);
					LayoutInflater vi;
					View userInfoView;
					vi = (LayoutInflater) mFragmentActivity
							.getApplicationContext().getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);
					userInfoView = vi.inflate(
							R.layout.social_post_listing_display_userinfo, null);
					LayoutInflater content_vi;
					View contentView;
					content_vi = (LayoutInflater) mFragmentActivity
							.getApplicationContext().getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);
					contentView = content_vi
							.inflate(
									R.layout.social_post_listing_display_shop_msgcontent,
									null);
					LayoutInflater footer_vi;
					View footerView;
					footer_vi = (LayoutInflater) mFragmentActivity
							.getApplicationContext().getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);
					footerView = footer_vi.inflate(
							R.layout.social_post_listing_footer, null);
					// User info, content and footer are filled before being attached, so each
					// container receives a finished view.
					myCommomMethod.setUserInfo(mFragmentActivity,
							myCommonSession, userInfoView, singleBean);
					setMessageShopContentInfo(contentView, singleBean, position);
					setFooterView(footerView, singleBean, position);
					// Each container is cleared before adding, so views from the post previously
					// bound to this holder are dropped; a container missing from the layout is
					// skipped.
					if (viewHolder.dynamicview_social_post_user_shop != null) {
						viewHolder.dynamicview_social_post_user_shop
								.removeAllViews();
						viewHolder.dynamicview_social_post_user_shop
								.addView(userInfoView);
					}
					if (viewHolder.dynamicview_social_post_content_shop != null) {
						viewHolder.dynamicview_social_post_content_shop
								.removeAllViews();
						viewHolder.dynamicview_social_post_content_shop
								.addView(contentView);
					}
					if (viewHolder.dynamicview_social_post_footer_shop != null) {
						viewHolder.dynamicview_social_post_footer_shop
								.removeAllViews();
						viewHolder.dynamicview_social_post_footer_shop
								.addView(footerView);
					}
					// The position goes in the tag as a String and is parsed back on click, so the
					// handler reads whichever post is at that index in mList at click time.
					viewHolder.imgPostSetting_shop.setTag(String
							.valueOf(position));
					viewHolder.imgPostSetting_shop
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									try {
										int position = Integer.parseInt(v
												.getTag().toString());
										SocialPostBean mSingleBean = mList
												.get(position);
										// Recorded before the dialog opens because the save and
										// unsave actions later replace or delete the entry at
										// option_pos.
										option_pos = position;
										showOptionDialog(mSingleBean,
												falgIs_myProfile);
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}
							});
				} else if (singleBean.getPost_from().equalsIgnoreCase(
						MyCommonKeyword.FROM_SOCIAL)
						|| singleBean.getPost_from().equalsIgnoreCase(
						MyCommonKeyword.FROM_PAGE)) {
					// Social and page posts share one layout family; isShare "0" uses the plain
					// section and "1" the shared section, each with its own set of containers.
					viewHolder.view_social_post_shop.setVisibility(View.GONE);
					viewHolder.view_social_post_suggestFriends
							.setVisibility(View.GONE);
					if (singleBean.getIsShare().equalsIgnoreCase("0")) {
						viewHolder.view_social_post.setVisibility(View.VISIBLE);
						viewHolder.view_social_post_share.setVisibility(View.GONE);
						LayoutInflater vi;
						View userInfoView;
						vi = (LayoutInflater) mFragmentActivity
								.getApplicationContext().getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
						userInfoView = vi.inflate(
								R.layout.social_post_listing_display_userinfo,
								null);
						LayoutInflater content_vi;
						View contentView;
						content_vi = (LayoutInflater) mFragmentActivity
								.getApplicationContext().getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
						contentView = content_vi
								.inflate(
										R.layout.social_post_listing_display_msgcontent,
										null);
						LayoutInflater footer_vi;
						View footerView;
						footer_vi = (LayoutInflater) mFragmentActivity
								.getApplicationContext().getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
						footerView = footer_vi.inflate(
								R.layout.social_post_listing_footer, null);
						myCommomMethod.setUserInfo(mFragmentActivity,
								myCommonSession, userInfoView, singleBean);
						setMessageContentInfo(contentView, singleBean, position);
						setFooterView(footerView, singleBean, position);
						if (viewHolder.dynamicview_social_post_user != null) {
							viewHolder.dynamicview_social_post_user
									.removeAllViews();
							viewHolder.dynamicview_social_post_user
									.addView(userInfoView);
						}
						if (viewHolder.dynamicview_social_post_content != null) {
							viewHolder.dynamicview_social_post_content
									.removeAllViews();
							viewHolder.dynamicview_social_post_content
									.addView(contentView);
						}
						if (viewHolder.dynamicview_social_post_footer != null) {
							viewHolder.dynamicview_social_post_footer
									.removeAllViews();
							viewHolder.dynamicview_social_post_footer
									.addView(footerView);
						}
						viewHolder.imgPostSetting.setTag(String
								.valueOf(position));
						viewHolder.imgPostSetting
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										try {
											int position = Integer.parseInt(v
													.getTag().toString());
											SocialPostBean mSingleBean = mList
													.get(position);
											option_pos = position;
											showOptionDialog(mSingleBean,
													falgIs_myProfile);
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
									}
								});

					} else if (singleBean.getIsShare().equalsIgnoreCase("1")) {
						// The shared section adds the sharer's own text, date, avatar and a
						// clickable sharer line above the original post's user info, content and
						// footer.
						viewHolder.view_social_post.setVisibility(View.GONE);
						viewHolder.view_social_post_share
								.setVisibility(View.VISIBLE);
						LayoutInflater vi;
						View userInfoView;
						vi = (LayoutInflater) mFragmentActivity
								.getApplicationContext().getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
						userInfoView = vi.inflate(
								R.layout.social_post_listing_display_userinfo,
								null);
						LayoutInflater content_vi;
						View contentView;
						content_vi = (LayoutInflater) mFragmentActivity
								.getApplicationContext().getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
						contentView = content_vi
								.inflate(
										R.layout.social_post_listing_display_msgcontent,
										null);
						LayoutInflater footer_vi;
						View footerView;
						footer_vi = (LayoutInflater) mFragmentActivity
								.getApplicationContext().getSystemService(
										Context.LAYOUT_INFLATER_SERVICE);
						footerView = footer_vi.inflate(
								R.layout.social_post_listing_footer, null);
						myCommomMethod.setUserInfo(mFragmentActivity,
								myCommonSession, userInfoView, singleBean);
						setMessageContentInfo(contentView, singleBean, position);
						setFooterView(footerView, singleBean, position);
						if (viewHolder.dynamicview_social_post_user_share != null) {
							viewHolder.dynamicview_social_post_user_share
									.removeAllViews();
							viewHolder.dynamicview_social_post_user_share
									.addView(userInfoView);
						}
						if (viewHolder.dynamicview_social_post_content_share != null) {
							viewHolder.dynamicview_social_post_content_share
									.removeAllViews();
							viewHolder.dynamicview_social_post_content_share
									.addView(contentView);
						}
						if (viewHolder.dynamicview_social_post_footer_share != null) {
							viewHolder.dynamicview_social_post_footer_share
									.removeAllViews();
							viewHolder.dynamicview_social_post_footer_share
									.addView(footerView);
						}

						// The sharer's own message, with tagged users turned into clickable spans
						// and hashtags handled by hasTagDisplay.
						String share_text = singleBean.getShareText();
						// Tag user start and end positions are offsets into share_text parsed as
						// integers. A non-numeric value or an offset past the text's length
						// throws, and the outer catch hides the row.
						if ((share_text != null)
								&& (!share_text.equalsIgnoreCase(""))) {
							viewHolder.txt_share.setVisibility(View.VISIBLE);
							SpannableString ss = new SpannableString(share_text);
							for (int k = 0; k < singleBean.getTagShareUserList()
									.size(); k++) {
								ss.setSpan(
										new ShareUsernameText(
												mFragmentActivity
														.getApplicationContext(),
												mFragmentActivity,
												(singleBean
														.getTagShareUserList()
														.get(k)).getTagUserID(),
												MyCommonKeyword.FROM_SOCIAL),
										Integer.parseInt((singleBean
												.getTagShareUserList().get(k))
												.getStartPosition()),
										Integer.parseInt((singleBean
												.getTagShareUserList().get(k))
												.getEndPosition()),
										android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							myCommomMethod.hasTagDisplay(share_text, ss,
									mFragmentActivity);
							// LinkMovementMethod makes the clickable spans respond to taps, and
							// the transparent highlight avoids a colored box around a tapped name.
							viewHolder.txt_share.setText(ss);
							viewHolder.txt_share
									.setMovementMethod(LinkMovementMethod
											.getInstance());
							viewHolder.txt_share
									.setHighlightColor(Color.TRANSPARENT);

						} else {
							// Cleared as well as hidden so a recycled holder does not keep the
							// previous post's share text.
							viewHolder.txt_share.setVisibility(View.GONE);
							viewHolder.txt_share.setText("");
						}
						viewHolder.txtPostTime_share.setText(singleBean
								.getShareDate());

						// for showing user image and user name
						final ArrayList<SocialPostShareUserBean> shareUserList = singleBean
								.getSharedUserList();
						// The last entry of the shared-user list is the sharer shown with the
						// avatar and as the leading name; earlier entries are listed after the
						// title. An empty list makes get(-1) throw, and the outer catch hides the
						// row.
						final int total_shared_user = shareUserList.size();

						// Shared User Information
						final String profile_image_share = shareUserList.get(
								total_shared_user - 1).getShareProfileImage();
						final String profile_ID_share = shareUserList.get(
								total_shared_user - 1).getShareUserID();
						final String profile_isPage = shareUserList.get(
								total_shared_user - 1).getIsPage();
						// End Shared User Information
						viewHolder.userImage_share
								.setTag(profile_ID_share);
						// The avatar's tag holds the sharer's ID; its click handler passes that ID
						// with the sharer's page flag to reDirectToPageOrUserProfile.
						myCommomMethod.setUserImage(mFragmentActivity,
								profile_image_share,
								viewHolder.userImage_share,
								viewHolder.pgb_share);
						viewHolder.userImage_share
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										String userID = v.getTag().toString();
										myCommomMethod
												.reDirectToPageOrUserProfile(
														userID,
														profile_isPage,
														myCommonSession,
														mFragmentActivity);
									}
								});

						// user name show code here
						String str_shareByUserName = shareUserList.get(
								total_shared_user - 1).getShareName();
						String str_postByUserName = singleBean.getName();

						final String str_shareByUserID = shareUserList.get(
								total_shared_user - 1).getShareUserID();
						final String str_postByUserID = singleBean.getUserID();
						final String str_shareByPostFrom = shareUserList.get(
								total_shared_user - 1).getIsPage();
						final String str_postByPostFrom = singleBean
								.getUserType();
						// With more than one sharer the title is sharer, tag message, poster, the
						// post-to message and a comma list of the earlier sharers; with one, it
						// ends with the poster and the shared-post message.
						if (total_shared_user > 1) {
							// get all share name
							String all_shared_user = "";
							// Builds "A, B, " from every entry except the last; the trailing comma
							// and space are cut after joining.
							for (int k = 0; k < total_shared_user - 1; k++) {
								all_shared_user += "" + shareUserList.get(k).getShareName() + ", ";
							}
							String tag_msg_shared = mFragmentActivity.getResources()
									.getString(R.string.tag_msg_shared);
							String tag_msg_shared_post_to = mFragmentActivity
									.getResources().getString(R.string.tag_msg_shared_post_to);
							String share_title = str_shareByUserName + " "
									+ tag_msg_shared + " " + str_postByUserName
									+ tag_msg_shared_post_to + " ";
							String str_Spannable = share_title+""+all_shared_user;
							// The loop ran at least once here, so the joined string always ends in
							// the two characters removed.
							str_Spannable = str_Spannable.substring(0, str_Spannable.length()-2);
							// text start from here
							SpannableString ss = new SpannableString(str_Spannable);
							// Span offsets follow the layout of share_title: the sharer's name
							// starts at 0, and the poster's name starts after it plus two spaces
							// and the tag message. With a 3-character sharer name, a 6-character
							// tag message and a 3-character poster name, the poster span covers 11
							// to 14.
							int start_first = 0;
							int end_first = str_shareByUserName.length();
							int start_second = end_first + 2
									+ tag_msg_shared.length();
							int end_second = end_first + 2
									+ tag_msg_shared.length()
									+ str_postByUserName.length();
							ss.setSpan(
									new ShareUsernameText(mFragmentActivity
											.getApplicationContext(),
											mFragmentActivity,
											str_shareByUserID,
											str_shareByPostFrom), start_first,
									end_first,
									android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(
									new ShareUsernameText(mFragmentActivity
											.getApplicationContext(),
											mFragmentActivity, str_postByUserID,
											str_postByPostFrom), start_second,
									end_second,
									android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							// open loop for dynamic name show here
							int start_dynamic = end_second + tag_msg_shared_post_to.length() + 1;
							// The first listed name begins after the post-to message and the one
							// space appended to share_title; each later name begins 2 characters
							// past the previous end, skipping ", ". If the first name spans 20 to
							// 23, the second starts at 25. Each span carries that user's ID and
							// page flag.
							for (int k = 0; k < total_shared_user - 1; k++) {

								String name = shareUserList.get(k).getShareName();
								String userID = shareUserList.get(k).getShareUserID();
								String postFrom = shareUserList.get(k).getIsPage();
								int end_dynamic = (start_dynamic + name.length());
								ss.setSpan(
										new ShareUsernameText(mFragmentActivity
												.getApplicationContext(),
												mFragmentActivity, userID,
												postFrom), start_dynamic,
										end_dynamic,
										android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								start_dynamic = (end_dynamic) + 2;
							}
							// set text to text view
							viewHolder.userName_share.setText(ss);
							viewHolder.userName_share
									.setMovementMethod(LinkMovementMethod
											.getInstance());
							viewHolder.userName_share
									.setHighlightColor(Color.TRANSPARENT);
						} else {
							// A single sharer uses the same two spans with the same offsets, and
							// no list follows the poster's name.
							String tag_msg_shared = mFragmentActivity.getResources()
									.getString(R.string.tag_msg_shared);
							String tag_msg_shared_post = mFragmentActivity
									.getResources().getString(R.string.tag_msg_shared_post);
							String share_title = str_shareByUserName + " "
									+ tag_msg_shared + " " + str_postByUserName
									+ tag_msg_shared_post;

							// text start from here
							SpannableString ss = new SpannableString(share_title);

							int start_first = 0;
							int end_first = str_shareByUserName.length();
							int start_second = end_first + 2
									+ tag_msg_shared.length();
							int end_second = end_first + 2
									+ tag_msg_shared.length()
									+ str_postByUserName.length();

							ss.setSpan(
									new ShareUsernameText(mFragmentActivity
											.getApplicationContext(),
											mFragmentActivity,
											str_shareByUserID,
											str_shareByPostFrom), start_first,
									end_first,
									android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							ss.setSpan(
									new ShareUsernameText(mFragmentActivity
											.getApplicationContext(),
											mFragmentActivity, str_postByUserID,
											str_postByPostFrom), start_second,
									end_second,
									android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							// set text to text view
							viewHolder.userName_share.setText(ss);
							viewHolder.userName_share
									.setMovementMethod(LinkMovementMethod
											.getInstance());
							viewHolder.userName_share
									.setHighlightColor(Color.TRANSPARENT);
						}

						// The shared section has its own settings icon, wired the same way as the
						// plain one so the option dialog acts on option_pos.
						viewHolder.imgPostSetting_share.setTag(String
								.valueOf(position));
						viewHolder.imgPostSetting_share
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										try {
											int position = Integer.parseInt(v
													.getTag().toString());
											SocialPostBean mSingleBean = mList
													.get(position);
											option_pos = position;
											showOptionDialog(mSingleBean,
													falgIs_myProfile);
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
									}
								});
					}
				} else if (singleBean.getPost_from().equalsIgnoreCase(
						MyCommonKeyword.FROM_SUGGESTED_FRIENDS)) {
					// The suggested-friends section is rebuilt from scratch on each bind: the
					// container is cleared and one inflated card is added per friend in list
					// order.
					viewHolder.view_social_post.setVisibility(View.GONE);
					viewHolder.view_social_post_share.setVisibility(View.GONE);
					viewHolder.view_social_post_suggestFriends
							.setVisibility(View.VISIBLE);
					viewHolder.view_social_post_shop.setVisibility(View.GONE);
					viewHolder.dynamic_linear_add_friends.removeAllViews();
					for (int i = 0; i < singleBean.getSuggestedFriendsList()
							.size(); i++) {
						SuggestedFriendsBean mFriendsBean = singleBean
								.getSuggestedFriendsList().get(i);
						View lv = InitializeView(i, position, mFriendsBean);
						// Every card after the first gets a 10-pixel left margin, since setMargins
						// takes pixels; the first keeps the layout's own parameters.
						if (i > 0) {
							LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							mParams.setMargins(10, 0, 0, 0);
							lv.setLayoutParams(mParams);
						}
						viewHolder.dynamic_linear_add_friends.addView(lv);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// INVISIBLE keeps the row's space in the list, so a failed bind, such as one with
				// a non-numeric tag offset, does not make later rows jump.
				holder.itemView.setVisibility(View.INVISIBLE);
			}
		} else if (holder instanceof LoadingViewHolder) {
			LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
			// The footer only needs its spinner set to indeterminate.
			loadingViewHolder.progressBar.setIndeterminate(true);
		}
	}

	/**
	 * Builds one suggested-friend card with name, avatar, an Add button and a Cancel button. The
	 * friend bean is stored as the tag on both buttons and on the card, and each handler reads it
	 * back from the tag rather than from the list.
	 */
	private View InitializeView(final int subpos, final int pos,
								SuggestedFriendsBean mFriendsBean) {
		LayoutInflater li2 = (LayoutInflater) mFragmentActivity
				.getApplicationContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		View lv = li2
				.inflate(
						R.layout.social_post_listing_display_suggested_friends_display,
						null);

		TextView friendName = (TextView) lv
				.findViewById(R.id.nav_suggested_fried_name);
		final TextView txtAddFriend = (TextView) lv
				.findViewById(R.id.nav_suggested_fried_addFriend);
		final TextView txtCancelRequest = (TextView) lv
				.findViewById(R.id.nav_suggested_fried_cancelFriend);
		// Each card starts with Cancel hidden and Add shown.
		txtCancelRequest.setVisibility(View.GONE);
		ProgressBar pgb = (ProgressBar) lv
				.findViewById(R.id.nav_suggested_fried_profile_progressBar);
		CircleImageView friendImage = (CircleImageView) lv
				.findViewById(R.id.nav_suggested_fried_profile_pic);
		friendName.setText(mFriendsBean.get_suggestFriendName());
		String _image = mFriendsBean.get_suggestFriendImage();
		myCommomMethod.setUserImage(mFragmentActivity, _image, friendImage,
				pgb);
		txtAddFriend.setTag(mFriendsBean);
		txtAddFriend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					SuggestedFriendsBean myFriendsBean = (SuggestedFriendsBean) v
							.getTag();
					new PlayWithFriendAsyncTask(
							mFragmentActivity,
							MyCommonKeyword.REQUEST_TYPE_SEND_SUGGEST_FRIEND_REQUEST,
							myCommonSession.getLoggedUserID(),
							myFriendsBean.get_suggestFriendId(), 0);
					// The two buttons swap as soon as they are tapped, without waiting for any
					// result.
					txtCancelRequest.setVisibility(View.VISIBLE);
					txtAddFriend.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		txtCancelRequest.setTag(mFriendsBean);
		txtCancelRequest.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					SuggestedFriendsBean myFriendsBean = (SuggestedFriendsBean) v
							.getTag();
					new PlayWithFriendAsyncTask(
							mFragmentActivity,
							MyCommonKeyword.REQUEST_TYPE_CANCEL_FRIEND_REQUEST,
							myCommonSession.getLoggedUserID(),
							myFriendsBean.get_suggestFriendId(), 0);
					txtCancelRequest.setVisibility(View.GONE);
					txtAddFriend.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		lv.setTag(mFriendsBean);
		// Tapping elsewhere on the card opens the friend's profile, passing the suggested friend
		// ID as "friendID".
		lv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					SuggestedFriendsBean myFriendsBean = (SuggestedFriendsBean) v
							.getTag();
					Intent resultIntent = new Intent(mFragmentActivity,
							MyFriendsProfileActivity.class);
					resultIntent.putExtra("friendID",
							myFriendsBean.get_suggestFriendId());
					mFragmentActivity.startActivity(resultIntent);

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		});
		return lv;
	}

	/**
	 * Fills one footer: the counts, the like, dislike and cart icon states from the bean, and the
	 * handlers that change them. Handlers capture this footer's own views so they update it
	 * directly, while they read and write the post through mList at the tagged position.
	 */
	public void setFooterView(final View itemLayoutView,
							  final SocialPostBean singleBean, final int position) {
		try {
			TextView txtLikeCount, txtCommentCount, txtShareCount;
			ImageView img_like, img_dislike, img_share, img_shop;
			RelativeLayout relative_comment_ll;
			txtLikeCount = (TextView) itemLayoutView
					.findViewById(R.id.post_like_count);
			txtCommentCount = (TextView) itemLayoutView
					.findViewById(R.id.post_comment_count);
			txtShareCount = (TextView) itemLayoutView
					.findViewById(R.id.post_share_count);
			img_like = (ImageView) itemLayoutView
					.findViewById(R.id.post_img_like);
			img_dislike = (ImageView) itemLayoutView
					.findViewById(R.id.post_img_Dislike);
			img_share = (ImageView) itemLayoutView
					.findViewById(R.id.post_img_share);
			img_shop = (ImageView) itemLayoutView.findViewById(R.id.post_img_shop);
			relative_comment_ll = (RelativeLayout) itemLayoutView
					.findViewById(R.id.post_comment_ll);

			// Shop posts show a cart icon instead of the share icon and count; for other origins
			// these three views keep the layout's defaults.
			if (singleBean.getPost_from().equalsIgnoreCase(
					MyCommonKeyword.FROM_SHOP)) {
				txtShareCount.setVisibility(View.GONE);
				img_share.setVisibility(View.GONE);
				img_shop.setVisibility(View.VISIBLE);
			} else if (singleBean.getPost_from().equalsIgnoreCase(
					MyCommonKeyword.FROM_SOCIAL)
					|| singleBean.getPost_from().equalsIgnoreCase(
					MyCommonKeyword.FROM_PAGE)) {
				txtShareCount.setVisibility(View.VISIBLE);
				img_share.setVisibility(View.VISIBLE);
				img_shop.setVisibility(View.GONE);
			}
			// Each count shows as label, colon, value, falling back to 0 when the value is null or
			// empty; a label "Likes" with value "7" would read "Likes:7".
			String comment_count = singleBean.getCommentCount();
			if ((comment_count != null) && (!comment_count.equalsIgnoreCase(""))) {
				txtCommentCount.setText(mFragmentActivity.getResources()
						.getString(R.string.comments_count) + ":" + comment_count);
			} else {
				txtCommentCount.setText(mFragmentActivity.getResources()
						.getString(R.string.comments_count) + ":0");
			}
			String like_count = singleBean.getLikeCount();
			if ((like_count != null) && (!like_count.equalsIgnoreCase(""))) {
				txtLikeCount.setText(mFragmentActivity.getResources()
						.getString(R.string.like_count) + ":" + like_count);
			} else {
				txtLikeCount.setText(mFragmentActivity.getResources()
						.getString(R.string.like_count) + ":0");
			}

			String share_count = singleBean.getShareCount();
			if ((share_count != null) && (!share_count.equalsIgnoreCase(""))) {
				txtShareCount.setText(mFragmentActivity.getResources()
						.getString(R.string.share_count) + ":" + share_count);
			} else {
				txtShareCount.setText(mFragmentActivity.getResources()
						.getString(R.string.share_count) + ":0");
			}

			String isLike = singleBean.getIsLike();
			String isDisLike = singleBean.getIsDislike();
			// Icon rule used throughout this footer: only "1" selects the pink icon; null, empty,
			// "0" or any other value gives the gray one.
			String isCartAdded = singleBean.getIsCartAdded();

			// Add to cart icon
			if ((isCartAdded != null) && (!isCartAdded.equals(""))
					&& (!isCartAdded.equals("0"))) {
				if (isCartAdded.equals("1")) {
					img_shop.setImageResource(R.drawable.home_shop_carticon_pink);
				} else {
					img_shop.setImageResource(R.drawable.home_shop_carticon);
				}
			} else {
				img_shop.setImageResource(R.drawable.home_shop_carticon);
			}

			// Like Icon
			if ((isLike != null) && (!isLike.equals(""))
					&& (!isLike.equals("0"))) {
				if (isLike.equals("1")) {
					img_like.setImageResource(R.drawable.home_share_pos_pink_like);
				} else {
					img_like.setImageResource(R.drawable.home_share_pos_gray_like);
				}
			} else {
				img_like.setImageResource(R.drawable.home_share_pos_gray_like);
			}

			// Dislike Icon
			if ((isDisLike != null) && (!isDisLike.equals(""))
					&& (!isDisLike.equals("0"))) {
				if (isDisLike.equals("1")) {
					img_dislike
							.setImageResource(R.drawable.home_share_post_pink_unlike);
				} else {
					img_dislike
							.setImageResource(R.drawable.home_share_post_gray_unlike);
				}
			} else {
				img_dislike
						.setImageResource(R.drawable.home_share_post_gray_unlike);
			}

			// Final copies so the anonymous listeners below can refer to these views.
			final TextView txt_LikeCount = txtLikeCount;
			final TextView txt_ShareCount = txtShareCount;
			final TextView txt_CommentCount = txtCommentCount;
			final ImageView img_Like = img_like;
			final ImageView img_Dislike = img_dislike;
			final ImageView img_Shop = img_shop;
			txtLikeCount.setTag(String.valueOf(position));
			txtShareCount.setTag(String.valueOf(position));
			// Tapping the like count opens a titleless dialog filled by SocialLikeListingDisplay
			// for this post's ID with the "like" mode.
			txtLikeCount.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						final SocialPostBean mSingleBean = mList.get(position);
						final Dialog dialog_comment = new Dialog(
								mFragmentActivity, R.style.popUpTheme);
						dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog_comment.setContentView(R.layout.social_like_dialog);
						new SocialLikeListingDisplay(
								mFragmentActivity, dialog_comment,
								mSingleBean.getPostId(), "like");
						dialog_comment.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			txt_ShareCount.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				}
			});
			img_like.setTag(String.valueOf(position));
			img_dislike.setTag(String.valueOf(position));
			img_share.setTag(String.valueOf(position));
			img_shop.setTag(String.valueOf(position));
			relative_comment_ll.setTag(String.valueOf(position));
			// Before the share dialog opens, the row's index and share-count view are stored
			// statically so updateShareCount and outside code can find them after a share.
			img_share.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						SocialPostBean mSingleBean = mList.get(position);
						share_pos = position;
						txt_ShareCount_update = txt_ShareCount;
						showShareDialog(mSingleBean);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// A flag of "1" only shows a toast, and any other non-empty, non-"0" flag skips both
			// branches but still animates. Otherwise the flag becomes "1", the icon turns pink,
			// the add-to-cart task starts and the cart animation plays.
			img_shop.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						SocialPostBean mSingleBean = mList
								.get(position);
						if ((mSingleBean.getIsCartAdded() != null)
								&& (!mSingleBean.getIsCartAdded()
								.equals(""))
								&& (!mSingleBean.getIsCartAdded().equals(
								"0"))) {
							if (mSingleBean.getIsCartAdded()
									.equals("1")) {
								MyCommomMethod
										.customToastMessage(
												mFragmentActivity
														.getResources()
														.getString(
																R.string.this_product_already_added),
												mFragmentActivity);
							}
						} else {
							mSingleBean.setIsCartAdded("1");
							// Removing and re-adding the same bean at the same index leaves the
							// list's size and order unchanged; the bean was already changed in
							// place by setIsCartAdded.
							mList.remove(position);
							mList.add(position, mSingleBean);

							SocialPostBean singleBean = mList
									.get(position);
							// Add to cart icon
							String isCartAdded = singleBean.getIsCartAdded();
							if ((isCartAdded != null)
									&& (!isCartAdded.equals(""))
									&& (!isCartAdded.equals("0"))) {
								if (isCartAdded.equals("1")) {
									img_Shop.setImageResource(R.drawable.home_shop_carticon_pink);
								} else {
									img_Shop.setImageResource(R.drawable.home_shop_carticon);
								}
							} else {
								img_Shop.setImageResource(R.drawable.home_shop_carticon);
							}

							AddProductToCartAsyncTask task = new AddProductToCartAsyncTask(
									mFragmentActivity,
									myCommonSession.getLoggedUserID(),
									mSingleBean.getPostId());
							StartAsyncTaskInParallelCategory(task);
							myCommomMethod.addToCartAnimation(v);
						}
						v.startAnimation(AnimationUtils.loadAnimation(
								mFragmentActivity, R.anim.like_animation));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			relative_comment_ll.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						SocialPostBean mSingleBean = mList.get(position);
						commnet_pos = position;
						String comment_count = mSingleBean.getCommentCount();
						commentDialog(mSingleBean.getPostId(),
								txt_CommentCount, comment_count);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			});
			// A like when the flag is already "1" only shows a toast. Otherwise the count goes up
			// by one, the like flag becomes "1" and the dislike flag "0", the footer is refreshed
			// from the bean and the like task is sent; a count of "4" becomes "5". The two outer
			// branches differ only in which like flag led there.
			img_like.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						SocialPostBean mSingleBean = mList
								.get(position);
						if ((mSingleBean.getIsLike() != null)
								&& (!mSingleBean.getIsLike().equals(""))
								&& (!mSingleBean.getIsLike().equals("0"))) {
							if (mSingleBean.getIsLike().equals("1")) {
								MyCommomMethod
										.customToastMessage(
												mFragmentActivity
														.getResources()
														.getString(
																R.string.this_post_is_already_liked_by_you),
												mFragmentActivity);
							} else {
								// A null, empty or non-numeric count throws NumberFormatException
								// here, caught below, so the tap changes nothing and plays no
								// animation.
								int total_like_count = Integer
										.parseInt(mSingleBean
												.getLikeCount());
								total_like_count = total_like_count + 1;
								mSingleBean.setLikeCount(String
										.valueOf(total_like_count));
								mSingleBean.setIsLike("1");
								mSingleBean.setIsDislike("0");

								mList.remove(position);
								mList.add(position, mSingleBean);

								SocialPostBean singleBean = mList
										.get(position);
								String like_count = singleBean
										.getLikeCount();
								if ((like_count != null)
										&& (!like_count.equalsIgnoreCase(""))) {
									txt_LikeCount.setText(mFragmentActivity
											.getResources().getString(
													R.string.like_count)
											+ ":" + like_count);
								} else {
									txt_LikeCount.setText(mFragmentActivity
											.getResources().getString(
													R.string.like_count)
											+ ":0");
								}
								String isLike = singleBean.getIsLike();
								String isDisLike = singleBean
										.getIsDislike();
								// Like Icon
								if ((isLike != null) && (!isLike.equals(""))
										&& (!isLike.equals("0"))) {
									if (isLike.equals("1")) {
										img_Like.setImageResource(R.drawable.home_share_pos_pink_like);
									} else {
										img_Like.setImageResource(R.drawable.home_share_pos_gray_like);
									}
								} else {
									img_Like.setImageResource(R.drawable.home_share_pos_gray_like);
								}

								// Dislike Icon
								if ((isDisLike != null)
										&& (!isDisLike.equals(""))
										&& (!isDisLike.equals("0"))) {
									if (isDisLike.equals("1")) {
										img_Dislike
												.setImageResource(R.drawable.home_share_post_pink_unlike);
									} else {
										img_Dislike
												.setImageResource(R.drawable.home_share_post_gray_unlike);
									}
								} else {
									img_Dislike
											.setImageResource(R.drawable.home_share_post_gray_unlike);
								}
								LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(
										mFragmentActivity, MyCommonKeyword.LIKES,
										mSingleBean.getPostId());
								StartAsyncTaskInParallelCategory(task);
							}
						} else {
							int total_like_count = Integer
									.parseInt(mSingleBean.getLikeCount());
							total_like_count = total_like_count + 1;
							mSingleBean.setLikeCount(String
									.valueOf(total_like_count));
							mSingleBean.setIsLike("1");
							mSingleBean.setIsDislike("0");
							// add single bean to list position
							mList.remove(position);
							mList.add(position, mSingleBean);
							SocialPostBean singleBean = mList.get(position);
							String like_count = singleBean.getLikeCount();
							if ((like_count != null)
									&& (!like_count.equalsIgnoreCase(""))) {
								txt_LikeCount.setText(mFragmentActivity
										.getResources().getString(
												R.string.like_count)
										+ ":" + like_count);
							} else {
								txt_LikeCount.setText(mFragmentActivity
										.getResources().getString(
												R.string.like_count)
										+ ":0");
							}
							String isLike = singleBean.getIsLike();
							String isDisLike = singleBean.getIsDislike();
							// Like Icon
							if ((isLike != null) && (!isLike.equals(""))
									&& (!isLike.equals("0"))) {
								if (isLike.equals("1")) {
									img_Like.setImageResource(R.drawable.home_share_pos_pink_like);
								} else {
									img_Like.setImageResource(R.drawable.home_share_pos_gray_like);
								}
							} else {
								img_Like.setImageResource(R.drawable.home_share_pos_gray_like);
							}

							// Dislike Icon
							if ((isDisLike != null) && (!isDisLike.equals(""))
									&& (!isDisLike.equals("0"))) {
								if (isDisLike.equals("1")) {
									img_Dislike
											.setImageResource(R.drawable.home_share_post_pink_unlike);
								} else {
									img_Dislike
											.setImageResource(R.drawable.home_share_post_gray_unlike);
								}
							} else {
								img_Dislike
										.setImageResource(R.drawable.home_share_post_gray_unlike);
							}

							LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(
									mFragmentActivity, MyCommonKeyword.LIKES,
									mSingleBean.getPostId());
							StartAsyncTaskInParallelCategory(task);

						}
						// The pulse animation plays after every tap that reaches this point,
						// including the already-liked toast case.
						v.startAnimation(AnimationUtils.loadAnimation(
								mFragmentActivity, R.anim.like_animation));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			});
			// Mirrors the like handler: the count drops by one only when the like flag was "1",
			// then the flags become like "0" and dislike "1" and the dislike task is sent; a liked
			// post at "5" goes to "4". A dislike flag already "1" only shows a toast.
			img_dislike.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						SocialPostBean mSingleBean = mList
								.get(position);
						if ((mSingleBean.getIsDislike() != null)
								&& (!mSingleBean.getIsDislike().equals(""))
								&& (!mSingleBean.getIsDislike().equals("0"))) {
							if (mSingleBean.getIsDislike().equals("1")) {
								MyCommomMethod
										.customToastMessage(
												mFragmentActivity
														.getResources()
														.getString(
																R.string.this_post_is_already_disliked_by_you),
												mFragmentActivity);
							} else {
								if ((mSingleBean.getIsLike() != null)
										&& (!mSingleBean.getIsLike()
										.equals(""))
										&& (!mSingleBean.getIsLike().equals(
										"0"))) {
									if (mSingleBean.getIsLike().equals("1")) {
										int total_like_count = Integer
												.parseInt(mSingleBean
														.getLikeCount());
										total_like_count = total_like_count - 1;
										mSingleBean.setLikeCount(String
												.valueOf(total_like_count));
									}
								}
								mSingleBean.setIsLike("0");
								mSingleBean.setIsDislike("1");
								mList.remove(position);
								mList.add(position, mSingleBean);
								SocialPostBean singleBean = mList
										.get(position);
								String like_count = singleBean.getLikeCount();
								if ((like_count != null)
										&& (!like_count.equalsIgnoreCase(""))) {
									txt_LikeCount.setText(mFragmentActivity
											.getResources().getString(
													R.string.like_count)
											+ ":" + like_count);
								} else {
									txt_LikeCount.setText(mFragmentActivity
											.getResources().getString(
													R.string.like_count)
											+ ":0");
								}
								String isLike = singleBean.getIsLike();
								String isDisLike = singleBean.getIsDislike();
								// Like Icon
								if ((isLike != null) && (!isLike.equals(""))
										&& (!isLike.equals("0"))) {
									if (isLike.equals("1")) {
										img_Like.setImageResource(R.drawable.home_share_pos_pink_like);
									} else {
										img_Like.setImageResource(R.drawable.home_share_pos_gray_like);
									}
								} else {
									img_Like.setImageResource(R.drawable.home_share_pos_gray_like);
								}

								// Dislike Icon
								if ((isDisLike != null)
										&& (!isDisLike.equals(""))
										&& (!isDisLike.equals("0"))) {
									if (isDisLike.equals("1")) {
										img_Dislike
												.setImageResource(R.drawable.home_share_post_pink_unlike);
									} else {
										img_Dislike
												.setImageResource(R.drawable.home_share_post_gray_unlike);
									}
								} else {
									img_Dislike
											.setImageResource(R.drawable.home_share_post_gray_unlike);
								}
								// For Dislike
								LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(
										mFragmentActivity, MyCommonKeyword.DISLIKE,
										mSingleBean.getPostId());
								StartAsyncTaskInParallelCategory(task);
							}
						} else {
							if ((mSingleBean.getIsLike() != null)
									&& (!mSingleBean.getIsLike().equals(""))
									&& (!mSingleBean.getIsLike().equals("0"))) {
								if (mSingleBean.getIsLike().equals("1")) {
									int total_like_count = Integer
											.parseInt(mSingleBean.getLikeCount());
									total_like_count = total_like_count - 1;
									mSingleBean.setLikeCount(String
											.valueOf(total_like_count));
								}
							}
							mSingleBean.setIsLike("0");
							mSingleBean.setIsDislike("1");
							mList.remove(position);
							mList.add(position, mSingleBean);
							SocialPostBean singleBean = mList.get(position);
							String like_count = singleBean.getLikeCount();
							if ((like_count != null)
									&& (!like_count.equalsIgnoreCase(""))) {
								txt_LikeCount.setText(mFragmentActivity
										.getResources().getString(
												R.string.like_count)
										+ ":" + like_count);
							} else {
								txt_LikeCount.setText(mFragmentActivity
										.getResources().getString(
												R.string.like_count)
										+ ":0");
							}
							String isLike = singleBean.getIsLike();
							String isDisLike = singleBean.getIsDislike();
							// Like Icon
							if ((isLike != null) && (!isLike.equals(""))
									&& (!isLike.equals("0"))) {
								if (isLike.equals("1")) {
									img_Like.setImageResource(R.drawable.home_share_pos_pink_like);
								} else {
									img_Like.setImageResource(R.drawable.home_share_pos_gray_like);
								}
							} else {
								img_Like.setImageResource(R.drawable.home_share_pos_gray_like);
							}

							// Dislike Icon
							if ((isDisLike != null) && (!isDisLike.equals(""))
									&& (!isDisLike.equals("0"))) {
								if (isDisLike.equals("1")) {
									img_Dislike
											.setImageResource(R.drawable.home_share_post_pink_unlike);
								} else {
									img_Dislike
											.setImageResource(R.drawable.home_share_post_gray_unlike);
								}
							} else {
								img_Dislike
										.setImageResource(R.drawable.home_share_post_gray_unlike);
							}

							LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(
									mFragmentActivity, MyCommonKeyword.DISLIKE,
									mSingleBean.getPostId());
							StartAsyncTaskInParallelCategory(task);
						}
						v.startAnimation(AnimationUtils.loadAnimation(
								mFragmentActivity, R.anim.like_animation));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Fills the social content view: the title with tagged-user spans and hashtags, a read-more
	 * link for long titles, and an image or video preview chosen by post type. Any exception is
	 * printed and leaves the view partly filled.
	 */
	public void setMessageContentInfo(View itemLayoutView,
									  final SocialPostBean singleBean, final int position) {
		try {
			TextView txtDesc, txtDescReadMore;
			ProgressBar pgbVideo, pgbImage;
			ImageView imgPostImage, imgPostVideo;
			RelativeLayout relative_video_url, relative_image_url;
			txtDesc = (TextView) itemLayoutView.findViewById(R.id.post_desc);
			txtDescReadMore = (TextView) itemLayoutView
					.findViewById(R.id.post_desc_read_more);
			pgbVideo = (ProgressBar) itemLayoutView
					.findViewById(R.id.post_video_progressBar);
			pgbImage = (ProgressBar) itemLayoutView
					.findViewById(R.id.post_image_pgb);
			imgPostImage = (ImageView) itemLayoutView.findViewById(R.id.post_image);
			// The image and video areas start hidden; the post-type check below reveals the one
			// that applies.
			imgPostImage.setVisibility(View.GONE);
			imgPostVideo = (ImageView) itemLayoutView.findViewById(R.id.post_video);
			relative_video_url = (RelativeLayout) itemLayoutView
					.findViewById(R.id.post_video_ll);
			relative_video_url.setVisibility(View.GONE);
			relative_image_url = (RelativeLayout) itemLayoutView
					.findViewById(R.id.post_image_ll);
			relative_image_url.setVisibility(View.GONE);

			// set image dynamic view for video and image start
			if (!((singleBean.getSmall_image_height().equalsIgnoreCase("")) || (singleBean
					.getSmall_image_width().equalsIgnoreCase("")))) {
				// When both dimensions are present, the image area takes the device width and a
				// height scaled by height/width. For a 300-high, 600-wide image on a 1080-wide
				// device the ratio is 0.5 and the area becomes 1080 by 540. A non-numeric size
				// throws and skips the rest of this method.
				int targetWidth = myCommonSession.getDeviceWidth();
				// The cast to double before dividing keeps the fraction; integer division would
				// give 0 for any image wider than tall.
				double aspectRatio = (double) Integer.parseInt(singleBean
						.getSmall_image_height())
						/ Integer.parseInt(singleBean.getSmall_image_width());
				int targetHeight = (int) (targetWidth * aspectRatio);
				LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(targetWidth,
						targetHeight);
				relative_image_url.setLayoutParams(mLayoutParams);
			}
			txtDescReadMore.setTag(String.valueOf(position));
			txtDescReadMore.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// This handler uses the position and bean captured at bind time rather
						// than the tag, and stores the row in details_pos before starting the
						// detail page for a result.
						details_pos = position;
						Intent in = new Intent(mFragmentActivity,
								SocialPostDetailActivity.class);
						in.putExtra("bean", singleBean);
						mFragmentActivity.startActivityForResult(in,
								MyCommonKeyword.REQUEST_DETAILS_PAGE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			String title = singleBean.getTitle();
			if ((title != null) && (!title.equalsIgnoreCase(""))) {
				txtDesc.setVisibility(View.VISIBLE);
				String short_title;
				// Titles over 200 characters show their first 200 plus "..." and reveal read-more;
				// a 250-character title shows 203 characters.
				if (title.length() > 200) {
					txtDescReadMore.setVisibility(View.VISIBLE);
					short_title = title.substring(0, 200) + "...";
				} else {
					txtDescReadMore.setVisibility(View.GONE);
					short_title = title;
				}
				// shorten title view show here

				SpannableString ss = new SpannableString(short_title);
				for (int k = 0; k < singleBean.getTagUserList().size(); k++) {
					// A tag is spanned only when both offsets are below 200, so a tag crossing the
					// 200-character cut, such as 195 to 205, is dropped.
					if (Integer.parseInt((singleBean.getTagUserList()
							.get(k)).getStartPosition()) < 200
							&& Integer.parseInt((singleBean
							.getTagUserList().get(k)).getEndPosition()) < 200) {
						ss.setSpan(
								new ShareUsernameText(mFragmentActivity
										.getApplicationContext(), mFragmentActivity,
										(singleBean.getTagUserList()
												.get(k)).getTagUserID(),
										MyCommonKeyword.FROM_SOCIAL),
								Integer.parseInt((singleBean
										.getTagUserList().get(k)).getStartPosition()),
								Integer.parseInt((singleBean
										.getTagUserList().get(k)).getEndPosition()),
								android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

				}

				myCommomMethod.hasTagDisplay(short_title, ss, mFragmentActivity);
				txtDesc.setText(ss);
				txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
				txtDesc.setHighlightColor(Color.TRANSPARENT);

			} else {
				// A null or empty title hides the description and clears it so a reused view shows
				// no old text.
				txtDesc.setVisibility(View.GONE);
				txtDesc.setText("");
			}
			// image and video show or hide logic
			if (singleBean.getPost_type().equalsIgnoreCase("2")) {
				imgPostImage.setVisibility(View.VISIBLE);
				relative_image_url.setVisibility(View.VISIBLE);
				relative_video_url.setVisibility(View.GONE);
				// Spaces in the URLs are replaced with %20 before loading.
				myCommomMethod.setPostImage(loader, singleBean.getSmall_image()
						.replace(" ", "%20"), singleBean.getBig_image().replace(
						" ", "%20"), imgPostImage, pgbImage);
			} else if (singleBean.getPost_type().equalsIgnoreCase("3")) {
				relative_video_url.setVisibility(View.VISIBLE);
				imgPostImage.setVisibility(View.GONE);
				relative_image_url.setVisibility(View.GONE);
				myCommomMethod
						.setPostVideoImage(loader, singleBean.getSmall_image()
										.replace(" ", "%20"), imgPostVideo,
								pgbVideo);
			} else {
				// for type 1 that means text
				relative_video_url.setVisibility(View.GONE);
				imgPostImage.setVisibility(View.GONE);
				relative_image_url.setVisibility(View.GONE);
			}
			imgPostImage.setTag(String.valueOf(position));
			relative_video_url.setTag(String.valueOf(position));
			// Image and video taps look the post up by tag at click time; both pass big_image as
			// stored, without the %20 replacement used for loading.
			imgPostImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					SocialPostBean mSingleBean = mList.get(position);
					try {
						Intent in = new Intent(mFragmentActivity,
								FullScreenImageActivity.class);
						in.putExtra("bigImage", mSingleBean.getBig_image());
						mFragmentActivity.startActivity(in);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			relative_video_url.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					SocialPostBean mSingleBean = mList.get(position);
					try {
						Intent in = new Intent(mFragmentActivity,
								VideoPlayActivity.class);
						in.putExtra("videoUrl", mSingleBean.getBig_image());
						mFragmentActivity.startActivity(in);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same structure as setMessageContentInfo for shop posts, with item name, price and
	 * description in place of a title; the description gets hashtag handling but no tagged-user
	 * spans.
	 */
	public void setMessageShopContentInfo(View itemLayoutView,
										  final SocialPostBean singleBean, final int position) {
		try {
			TextView txtItemName, txtItemPrice, txtItemDetails, txtItemDetailsReadMore;
			ProgressBar pgbVideo, pgbImage;
			ImageView imgPostImage, imgPostVideo;
			RelativeLayout relative_video_url, relative_image_url;
			txtItemName = (TextView) itemLayoutView.findViewById(R.id.item_Name);
			txtItemPrice = (TextView) itemLayoutView.findViewById(R.id.item_Price);
			txtItemDetails = (TextView) itemLayoutView.findViewById(R.id.item_desc);
			txtItemDetailsReadMore = (TextView) itemLayoutView
					.findViewById(R.id.post_desc_read_more);
			pgbVideo = (ProgressBar) itemLayoutView
					.findViewById(R.id.post_video_progressBar);
			pgbImage = (ProgressBar) itemLayoutView
					.findViewById(R.id.post_image_pgb);
			imgPostImage = (ImageView) itemLayoutView.findViewById(R.id.post_image);
			imgPostImage.setVisibility(View.GONE);
			imgPostVideo = (ImageView) itemLayoutView.findViewById(R.id.post_video);
			relative_video_url = (RelativeLayout) itemLayoutView
					.findViewById(R.id.post_video_ll);
			relative_video_url.setVisibility(View.GONE);
			relative_image_url = (RelativeLayout) itemLayoutView
					.findViewById(R.id.post_image_ll);
			relative_image_url.setVisibility(View.GONE);

			// set image dynamic view for video and image start

			if (!((singleBean.getSmall_image_height().equalsIgnoreCase("")) || (singleBean
					.getSmall_image_width().equalsIgnoreCase("")))) {
				int targetWidth = myCommonSession.getDeviceWidth();
				double aspectRatio = (double) Integer.parseInt(singleBean
						.getSmall_image_height())
						/ Integer.parseInt(singleBean.getSmall_image_width());
				int targetHeight = (int) (targetWidth * aspectRatio);
				RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
						targetWidth, targetHeight);
				relative_image_url.setLayoutParams(mLayoutParams);
			}
			txtItemDetailsReadMore.setTag(String.valueOf(position));
			txtItemDetailsReadMore.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						details_pos = position;
						Intent in = new Intent(mFragmentActivity,
								SocialPostDetailActivity.class);
						in.putExtra("bean", singleBean);
						mFragmentActivity.startActivityForResult(in,
								MyCommonKeyword.REQUEST_DETAILS_PAGE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			String ItemName = singleBean.getItemName();
			String ItemPrice = singleBean.getItemPrice();
			String ItemDesc = singleBean.getItemDetail();
			txtItemName.setText(ItemName);
			txtItemPrice.setText(ItemPrice);
			if ((ItemDesc != null) && (!ItemDesc.equalsIgnoreCase(""))) {
				txtItemDetails.setVisibility(View.VISIBLE);
				txtItemDetails.setText(ItemDesc);
				// Descriptions over 200 characters are cut to 200 plus "..." with read-more shown,
				// replacing the full text set just above.
				if (ItemDesc.length() > 200) {
					txtItemDetailsReadMore.setVisibility(View.VISIBLE);
					String short_title = ItemDesc.substring(0, 200) + "...";
					txtItemDetails.setText(short_title);
				} else {
					txtItemDetailsReadMore.setVisibility(View.GONE);
					txtItemDetails.setText(ItemDesc);
				}
				// This hasTagDisplay form takes the TextView itself, unlike the SpannableString
				// form used for social titles.
				myCommomMethod.hasTagDisplay(txtItemDetails);
			} else {
				txtItemDetails.setVisibility(View.GONE);
				txtItemDetails.setText("");
			}
			// image and video show or hide logic
			if (singleBean.getPost_type().equalsIgnoreCase("2")) {
				imgPostImage.setVisibility(View.VISIBLE);
				relative_image_url.setVisibility(View.VISIBLE);
				relative_video_url.setVisibility(View.GONE);
				myCommomMethod.setPostImage(loader, singleBean.getSmall_image()
						.replace(" ", "%20"), singleBean.getBig_image().replace(
						" ", "%20"), imgPostImage, pgbImage);
			} else if (singleBean.getPost_type().equalsIgnoreCase("3")) {
				relative_video_url.setVisibility(View.VISIBLE);
				imgPostImage.setVisibility(View.GONE);
				relative_image_url.setVisibility(View.GONE);
				myCommomMethod
						.setPostVideoImage(loader, singleBean.getSmall_image()
										.replace(" ", "%20"), imgPostVideo,
								pgbVideo);
			} else {
				relative_video_url.setVisibility(View.GONE);
				imgPostImage.setVisibility(View.GONE);
				relative_image_url.setVisibility(View.GONE);
			}
			imgPostImage.setTag(String.valueOf(position));
			relative_video_url.setTag(String.valueOf(position));
			imgPostImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					SocialPostBean mSingleBean = mList.get(position);
					try {
						Intent in = new Intent(mFragmentActivity,
								FullScreenImageActivity.class);
						in.putExtra("bigImage", mSingleBean.getBig_image());
						mFragmentActivity.startActivity(in);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			relative_video_url.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					SocialPostBean mSingleBean = mList.get(position);
					try {
						Intent in = new Intent(mFragmentActivity,
								VideoPlayActivity.class);
						in.putExtra("videoUrl", mSingleBean.getBig_image());
						mFragmentActivity.startActivity(in);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * From API 11, execute() runs tasks one at a time on a shared serial executor, so the thread
	 * pool is named to let like and dislike requests run alongside other tasks. Older versions
	 * fall back to execute().
	 */
	@TargetApi(11)
	private void StartAsyncTaskInParallelCategory(
			LikeOrDislikeSocialPost likeOrDislikeSocialPost) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			likeOrDislikeSocialPost.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			likeOrDislikeSocialPost.execute(new String[0]);
	}

	/**
	 * Same executor choice for the add-to-cart task.
	 */
	@TargetApi(11)
	private void StartAsyncTaskInParallelCategory(
			AddProductToCartAsyncTask addProductToCartAsyncTask) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			addProductToCartAsyncTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			addProductToCartAsyncTask.execute(new String[0]);
	}

	/**
	 * Opens the comment dialog for a post. SocialCommetListingDisplay gets the row's count view
	 * and current count, plus the adapter's from and type values.
	 */
	public void commentDialog(final String postID,
							  final TextView txt_comment_count, final String comment_count) {
		try {
			final Dialog dialog_comment = new Dialog(mFragmentActivity,
					R.style.popUpTheme);
			dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog_comment.setContentView(R.layout.social_comments_dialog);
			new SocialCommetListingDisplay(
					mFragmentActivity, dialog_comment, postID,
					txt_comment_count, comment_count, from, type);
			dialog_comment.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds one to the comment count of the entry at commnet_pos, recorded when the comment area
	 * was tapped; "3" becomes "4". A non-numeric count or an index outside the list is printed and
	 * ignored, and no adapter notification is sent from here.
	 */
	public static void updateCommentCount() {
		try {
			SocialPostBean mSingleBean = mList.get(commnet_pos);
			int comment_count = Integer.parseInt(mSingleBean.getCommentCount());
			comment_count += 1;
			mSingleBean.setCommentCount("" + comment_count);
			mList.remove(commnet_pos);
			mList.add(commnet_pos, mSingleBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same for the share count of the entry at share_pos, recorded when the share icon was tapped.
	 */
	public static void updateShareCount() {
		try {
			SocialPostBean mSingleBean = mList.get(share_pos);
			int share_count = Integer.parseInt(mSingleBean.getShareCount());
			share_count += 1;
			mSingleBean.setShareCount("" + share_count);
			mList.remove(share_pos);
			mList.add(share_pos, mSingleBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the per-post menu, shows or hides its entries from the from flag, the post type and
	 * the session settings, and sets the save label from the post's save flag.
	 */
	private void showOptionDialog(final SocialPostBean mSingleBean,
								  String from) {
		try {
			final Dialog dialog = new Dialog(mFragmentActivity,
					R.style.popUpTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.social_option_menu_dialog);
			RelativeLayout dialog_main = (RelativeLayout) dialog
					.findViewById(R.id.dialog_main);
			// Tapping the dialog's root layout closes it.
			dialog_main.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			LinearLayout linear_delete = (LinearLayout) dialog
					.findViewById(R.id.linear_menu_delete);
			LinearLayout linear_publish = (LinearLayout) dialog
					.findViewById(R.id.linear_menu_publish);
			LinearLayout linear_edit = (LinearLayout) dialog
					.findViewById(R.id.linear_menu_edit);
			LinearLayout linear_save = (LinearLayout) dialog
					.findViewById(R.id.linear_menu_save);
			LinearLayout linear_download = (LinearLayout) dialog
					.findViewById(R.id.linear_menu_download);
			LinearLayout linear_report = (LinearLayout) dialog
					.findViewById(R.id.linear_menu_report);
			TextView txt_save = (TextView) dialog
					.findViewById(R.id.txt_menu_save);
			// A from value of "0" shows save, download and report; any other value shows delete,
			// publish and edit instead.
			if (from.equalsIgnoreCase("0")) {
				linear_delete.setVisibility(View.GONE);
				linear_publish.setVisibility(View.GONE);
				linear_edit.setVisibility(View.GONE);
				linear_save.setVisibility(View.VISIBLE);
				linear_download.setVisibility(View.VISIBLE);
				linear_report.setVisibility(View.VISIBLE);
			} else {
				linear_delete.setVisibility(View.VISIBLE);
				linear_publish.setVisibility(View.VISIBLE);
				linear_edit.setVisibility(View.VISIBLE);
				linear_save.setVisibility(View.GONE);
				linear_download.setVisibility(View.GONE);
				linear_report.setVisibility(View.GONE);
			}
			// Runs after the from-based choice, so it alone decides download visibility: hidden
			// for text posts (type "1") or when media download is disabled in the session, shown
			// otherwise.
			if (mSingleBean.getPost_type().equalsIgnoreCase("1")
					|| myCommonSession.getDownLoadMedia().equalsIgnoreCase(
					MyCommonKeyword.SETTING_DISABLE)) {
				linear_download.setVisibility(View.GONE);
			} else {
				linear_download.setVisibility(View.VISIBLE);
			}
			if (mSingleBean.getIsSave().equalsIgnoreCase("1")) {
				txt_save.setText(mFragmentActivity.getResources().getString(
						R.string.social_option_unsave));
			} else {
				txt_save.setText(mFragmentActivity.getResources().getString(
						R.string.social_option_save));
			}
			linear_save.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// An already saved post asks for confirmation before unsaving; otherwise
						// it is marked saved in place at option_pos and the save request with "1"
						// is sent. The dialog closes in both cases.
						if (mSingleBean.getIsSave().equalsIgnoreCase("1")) {
							UnsaveDialog(mSingleBean.getPostId());
						} else {
							mSingleBean.setIsSave("1");
							mList.remove(option_pos);
							mList.add(option_pos, mSingleBean);
							SavePostAsyncTask task = new SavePostAsyncTask(
									mFragmentActivity, "1",
									mSingleBean.getPostId());
							StartAsyncTaskInParallel(task);
						}
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			linear_download.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// Constructed directly with the activity and the post's big_image value;
						// the menu then closes.
						new DownloadFileActivity(
								mFragmentActivity, mSingleBean.getBig_image());
						dialog.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			linear_report.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						dialog.dismiss();
						Intent in = new Intent(mFragmentActivity,
								ReportPostActivity.class);
						in.putExtra("postID", mSingleBean.getPostId());
						in.putExtra("From", MyCommonKeyword.REPORT_FROM_POST);
						mFragmentActivity.startActivity(in);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			linear_delete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			linear_publish.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			linear_edit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same executor choice as the other starters, used for both save and unsave requests.
	 */
	@TargetApi(11)
	private void StartAsyncTaskInParallel(SavePostAsyncTask savePostAsyncTask) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			savePostAsyncTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		else
			savePostAsyncTask.execute(new String[0]);
	}

	/**
	 * Offers sharing to the user's own profile or to friends; both start an activity with the bean
	 * plus the adapter's from and type values, and the own-profile option also passes the user ID.
	 */
	private void showShareDialog(final SocialPostBean mSingleBean) {
		try {
			final Dialog dialog = new Dialog(mFragmentActivity,
					R.style.popUpTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.social_share_post_dialog);
			dialog.setCanceledOnTouchOutside(true);
			LinearLayout linear_my_profile = (LinearLayout) dialog
					.findViewById(R.id.linear_share_my_profile);
			LinearLayout linear_my_friends_profile = (LinearLayout) dialog
					.findViewById(R.id.linear_share_friends_profile);
			RelativeLayout dialog_main = (RelativeLayout) dialog
					.findViewById(R.id.dialog_main);
			dialog_main.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			linear_my_profile.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						Intent in = new Intent(mFragmentActivity,
								SharePostActivity.class);
						in.putExtra("bean", mSingleBean);
						in.putExtra("UserID", myCommomMethod.getUserID());
						in.putExtra("from", from);
						in.putExtra("type", type);
						mFragmentActivity.startActivity(in);
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			linear_my_friends_profile
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								Intent in = new Intent(mFragmentActivity,
										SelectFriendsActivity.class);
								in.putExtra("bean", mSingleBean);
								in.putExtra("from", from);
								in.putExtra("type", type);
								mFragmentActivity.startActivity(in);
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Confirmation before unsaving. On OK the unsave request with "0" starts and delete removes
	 * the row at option_pos right away, so the list does not wait for the request; Cancel does
	 * nothing.
	 */
	private void UnsaveDialog(final String postID) {
		try {
			AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(
					mFragmentActivity);
			// Setting Dialog Message
			myAlertDialog.setMessage(mFragmentActivity.getResources()
					.getString(R.string.unsave_message));
			myAlertDialog.setPositiveButton(
					mFragmentActivity.getResources().getString(
							R.string.unsave_ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							SavePostAsyncTask task = new SavePostAsyncTask(
									mFragmentActivity, "0", postID);
							StartAsyncTaskInParallel(task);
							delete(option_pos);
						}
					});
			myAlertDialog.setNegativeButton(
					mFragmentActivity.getResources().getString(
							R.string.unsave_cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
			myAlertDialog.show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One row layout holds all four sections (plain social, shared, shop, suggested friends); the
	 * holder looks up every container once so onBindViewHolder only toggles visibility and refills
	 * them. A failed lookup is printed and leaves the later fields null.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		View view_social_post,view_social_post_share,view_social_post_shop,view_social_post_suggestFriends;
		LinearLayout dynamicview_social_post_content,dynamicview_social_post_footer,dynamicview_social_post_user;
		LinearLayout dynamic_linear_add_friends;
		ImageView imgPostSetting;
		//Start variables for social post share layout
		ImageView imgPostSetting_share;
		TextView txt_share;
		public TextView userName_share,txtPostTime_share;
		CircleImageView userImage_share;
		ProgressBar pgb_share;
		LinearLayout dynamicview_social_post_content_share,dynamicview_social_post_footer_share,dynamicview_social_post_user_share;
		//End variables for social post share layout

		//Start variables for social post shop layout
		ImageView imgPostSetting_shop;
		LinearLayout dynamicview_social_post_content_shop,dynamicview_social_post_footer_shop,dynamicview_social_post_user_shop;
		//End variables for social post shop layout
		public ViewHolder(View itemLayoutView) {
			super(itemLayoutView);
			try {
				view_social_post = itemLayoutView.findViewById(R.id.social_post_listing_display);
				view_social_post_share = itemLayoutView.findViewById(R.id.social_post_listing_display_share);
				view_social_post_shop = itemLayoutView.findViewById(R.id.social_post_listing_display_shop);
				view_social_post_suggestFriends = itemLayoutView.findViewById(R.id.social_post_listing_display_suggested_friends);
				//Start Suggeting Friends view
				dynamic_linear_add_friends = (LinearLayout) itemLayoutView.findViewById(R.id.dynamic_add_friends);
				//End Suggeting Friends view

				dynamicview_social_post_content = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_content);
				dynamicview_social_post_footer = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer);
				dynamicview_social_post_user = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo);
				imgPostSetting = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon);

				//Start variables for social post share layout
				dynamicview_social_post_content_share = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_content_share);
				dynamicview_social_post_footer_share = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer_share);
				dynamicview_social_post_user_share = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo_share);
				txt_share = (TextView) itemLayoutView.findViewById(R.id.post_desc_share);
				imgPostSetting_share = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon_share);
				userName_share = (TextView) itemLayoutView.findViewById(R.id.post_userName_share);
				txtPostTime_share = (TextView) itemLayoutView.findViewById(R.id.post_time_share);
				pgb_share = (ProgressBar) itemLayoutView.findViewById(R.id.socialpostlisting_progressBar_share);
				userImage_share = (CircleImageView) itemLayoutView.findViewById(R.id.socialpostlisting_profile_pic_share);
				//End variables for social post share layout

				//Start variables for social post shop layout
				dynamicview_social_post_content_shop = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_content_shop);
				dynamicview_social_post_footer_shop = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer_shop);
				dynamicview_social_post_user_shop = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo_shop);
				imgPostSetting_shop = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon_shop);
				//End variables for social post shop layout
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holder for the loading footer row, keeping only its progress bar.
	 */
	static class LoadingViewHolder extends RecyclerView.ViewHolder {
		public ProgressBar progressBar;

		public LoadingViewHolder(View itemView) {
			super(itemView);
			progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
		}
	}

}
