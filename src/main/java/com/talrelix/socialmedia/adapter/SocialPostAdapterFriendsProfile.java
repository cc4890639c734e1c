/*
 * Drives a RecyclerView for a friend's or a page's profile: a header row sits at adapter position
 * 0 and that profile's posts follow it, with a loading-or-empty row when the post list is empty
 * and a spinner footer for a null list entry. onCreateViewHolder picks the friend header or the
 * page header from the static fromCall value. onBindViewHolder fills each post row by inflating
 * user-info, content and footer views into one of four sections, chosen by the post's origin and
 * share flag. Click handlers in those views change the shared static post list and the icons in
 * place, then build or start background tasks. Rows carry their list index as a string tag, so
 * handlers read mList at click time, and static position fields let updateCommentCount and
 * updateShareCount bump counts on the post last acted on.
 */
package com.talrelix.socialmedia.adapter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.Bean.PageInfoBean;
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
import com.talrelix.socialmedia.UserMediaFilesActivity;
import com.talrelix.socialmedia.VideoPlayActivity;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.asyncTask.AddProductToCartAsyncTask;
import com.talrelix.socialmedia.asyncTask.BlockUserAsyncTask;
import com.talrelix.socialmedia.asyncTask.FollowPageAsyncTask;
import com.talrelix.socialmedia.asyncTask.LikeOrDislikeSocialPost;
import com.talrelix.socialmedia.asyncTask.PlayWithFriendAsyncTask;
import com.talrelix.socialmedia.asyncTask.RemovePageFromShopListAsyncTask;
import com.talrelix.socialmedia.asyncTask.SavePostAsyncTask;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;
import java.util.List;

public class SocialPostAdapterFriendsProfile extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private static final int TYPE_HEADER = 2;
	/**
	 * Row kinds returned by getItemViewType and switched on in onCreateViewHolder; together with
	 * TYPE_HEADER = 2 the four values must stay distinct, or one kind would be inflated with
	 * another's layout.
	 */
	final private int VIEW_TYPE_ITEM = 0,VIEW_TYPE_LOADING = 1,VIEW_TYPE_FOOTER = 3;
	/**
	 * Static, so it is shared by every instance of this adapter and by the static update methods
	 * below; the constructor replaces it with the caller's list, so the newest adapter's list is
	 * the one those methods edit.
	 */
	public static List<SocialPostBean> mList;
	PartOfImageLoader loader;
	MyCommonSession myCommonSession;
	/**
	 * Read only by LoadingViewHolder when it is constructed: true shows the spinner, false shows
	 * the empty-list text.
	 */
	public static Boolean isLoadingDisplay;
	/**
	 * Compared with "social" in onCreateViewHolder; that value selects the friend header, and any
	 * other value selects the page header.
	 */
	public static String fromCall;
	/**
	 * Only one of these two is expected to be set, matching fromCall; the friend header binding
	 * reads friendsBean and the page header binding reads pageBean without a null check.
	 */
	FriendRequestBean friendsBean;
	PageInfoBean pageBean;
	/**
	 * Default to empty when the matching bean is null, so requests and intents built from them
	 * carry "" rather than null.
	 */
	String friendID = "";
	String PageID = "";
	String falgIs_myProfile;
	FragmentActivity mFragmentActivity;
	MyCommomMethod myCommomMethod;
	public ConnectionDetector cd;
	public Boolean isInternetPresent = false;
	/**
	 * Indexes into mList (not adapter positions) remembered by the comment, option, share and
	 * read-more clicks, so later static updates and dialogs know which post the user last touched.
	 */
	public static int commnet_pos = 0,option_pos = 0,share_pos = 0,details_pos = 0;
	/**
	 * Passed as-is to the comment dialog and to the share screens so they can tell where they were
	 * opened from.
	 */
	String type = "friendProfile";
	String from = "list";
	/**
	 * Guards the scroll listener: once a load-more has fired it stays true until the owner calls
	 * setLoaded, which keeps one scroll from asking for several pages.
	 */
	private boolean isLoading;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * With a threshold of 5, loading starts when the last visible row is within 5 rows of the end
     * of the adapter.
     */
    private int lastVisibleItem, totalItemCount, visibleThreshold = 5;
    /**
     * Static handle on the share-count TextView of the row whose share icon was tapped last, so
     * code outside this adapter can update that view after a share.
     */
    public static TextView txt_ShareCount_update;

	/**
	 * Needs a RecyclerView whose layout manager is a LinearLayoutManager, because the scroll
	 * listener casts it; a different manager type throws a ClassCastException here.
	 */
	public SocialPostAdapterFriendsProfile(FragmentActivity fragmentActivity, List<SocialPostBean> data, RecyclerView mRecyclerView, String mfalgIs_myProfile,boolean misLoadingDisplay ,String mfrom,FriendRequestBean mFriendsBean,PageInfoBean mPageBean)
	{
		mList = data;
		mFragmentActivity = fragmentActivity;
		loader = new PartOfImageLoader(fragmentActivity);
		myCommonSession = new MyCommonSession(fragmentActivity);
		myCommomMethod = new MyCommomMethod(fragmentActivity);
		cd = new ConnectionDetector(fragmentActivity);
		falgIs_myProfile = mfalgIs_myProfile;
		isLoadingDisplay = misLoadingDisplay;
		fromCall = mfrom;
		friendsBean = mFriendsBean;
		pageBean = mPageBean;
		
		// Pull the ids used by the header's requests, intents and dialogs; a missing bean leaves
		// the id empty.
		if(mFriendsBean != null){
			friendID = mFriendsBean.get_friendID();
		}
		if(mPageBean != null){
			PageID = mPageBean.get_pageID();
		}
		
        // The manager is captured once, so the listener keeps using this instance even if the
        // RecyclerView's manager is later replaced.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: 20 adapter rows and the last visible row at 15 gives 20 <= 15 + 5, so a
                // load is requested; with the last visible at 14 nothing happens.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // The flag is set even when no listener is registered, so a listener added
                    // later gets no call until setLoaded clears the flag.
                    isLoading = true;
                }
            }
        });
    }
	
	/**
	 * The listener receives onLoadMore from the scroll listener; it is expected to add rows and
	 * then call setLoaded.
	 */
	public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }
	
	
	@Override
	public int getItemViewType(int position) {
	// Position 0 is always the header. An empty list gives position 1 the loading row. Row N
	// binds list index N - 1, and the null entry appended when a load-more brings nothing is the
	// footer. Example: with 3 posts, getItemCount is 4, so position 0 is the header and 1 to 3
	// are post rows.
	return position == 0 ? TYPE_HEADER : mList.size() == 0 ? VIEW_TYPE_LOADING : mList.get(position - 1) == null ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
	}
	
	
	/**
	 * Takes an index into mList, not an adapter position; the notifications add 1 because the
	 * header occupies adapter position 0.
	 */
	public void delete(int position) {
	    Log.e("Position : ",""+position);
		mList.remove(position);
	    notifyItemRemoved(position + 1);
	    // Rebinds the rows after the removed one so their stored index tags, which were shifted by
	    // the removal, are refreshed.
	    notifyItemRangeChanged(position + 1, mList.size());
	}
	
	

	@Override
	public int getItemCount() {
		// An empty list still yields two rows, the header plus the loading-or-empty row; otherwise
		// one extra row for the header, so 5 posts give 6.
		int size = (mList.size() == 0) ? 2 : mList.size() + 1 ;
		return size;
	}

	 /**
	  * Reopens the load-more trigger; the scroll listener stays silent until this is called.
	  */
	 public void setLoaded() {
        isLoading = false;
    }

	
	// Create new views (invoked by the layout manager)
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Stays null for a view type outside the four handled here.
		RecyclerView.ViewHolder holder = null;
		if (viewType == VIEW_TYPE_ITEM) {
		// Inflate the layout, initialize the View Holder
			View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_post_listing_main, parent, false);
			holder = new ViewHolder(itemLayoutView);
		} else if (viewType == VIEW_TYPE_FOOTER) {
		    View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout, parent, false);
		    holder = new FooterViewHolder(itemLayoutView);
		} else if (viewType == TYPE_HEADER) {
			// The choice rests on the static fromCall, and onBindViewHolder then binds by the
			// holder's class, so the two must agree with whichever bean was passed in.
			if(fromCall.equalsIgnoreCase("social")){
				View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_friends_profile_layout_header, parent, false);
				holder = new HeaderViewHolder(itemLayoutView);
			}else{// page
				View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_friends_profile_layout_header, parent, false);
				holder = new HeaderViewHolderPage(itemLayoutView);
			}
		} else if (viewType == VIEW_TYPE_LOADING) {
		    View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_profile_layout_loading_layout, parent, false);
		    holder = new LoadingViewHolder(itemLayoutView);
		}
	    return holder;
	}
	
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
	{
		// Post rows use one layout holding four sections; binding shows one section and fills its
		// dynamic containers. Any exception in this branch is printed, and the row keeps whatever
		// was set before the failure.
		if (holder instanceof ViewHolder) {
			try {
				ViewHolder viewHolder = (ViewHolder) holder;
				// Adapter position minus the header row gives the index into mList; this index is
				// what the click tags store.
				final int position = pos - 1;
				final SocialPostBean singleBean = mList.get(position);
				// Shop posts use the shop content layout and the shop section; the share and
				// suggested-friends sections are hidden.
				if(singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SHOP)){
					viewHolder.view_social_post.setVisibility(View.GONE);
					viewHolder.view_social_post_share.setVisibility(View.GONE);
					viewHolder.view_social_post_suggestFriends.setVisibility(View.GONE);
					viewHolder.view_social_post_shop.setVisibility(View.VISIBLE);
					// User-info, content and footer views are inflated fresh on every bind rather
					// than kept in the holder, so every bind rebuilds all listeners.
					LayoutInflater vi  = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(mFragmentActivity.LAYOUT_INFLATER_SERVICE);
			        View userInfoView =vi.inflate(R.layout.social_post_listing_display_userinfo, null);
			        LayoutInflater content_vi  = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(mFragmentActivity.LAYOUT_INFLATER_SERVICE);
			        View contentView =content_vi.inflate(R.layout.social_post_listing_display_shop_msgcontent, null);
			        LayoutInflater footer_vi  = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(mFragmentActivity.LAYOUT_INFLATER_SERVICE);
					View footerView =footer_vi.inflate(R.layout.social_post_listing_footer, null);
					
					myCommomMethod.setUserInfo(mFragmentActivity,myCommonSession, userInfoView, singleBean);
					setMessageShopContentInfo(contentView, singleBean,position);
					setFooterView(footerView,singleBean,position);
					 // Add the view layout to the dynamic linearLayout
					if (viewHolder.dynamicview_social_post_user_shop != null) {
						viewHolder.dynamicview_social_post_user_shop.removeAllViews();
						viewHolder.dynamicview_social_post_user_shop.addView(userInfoView);
					}
					if (viewHolder.dynamicview_social_post_content_shop != null) {
						viewHolder.dynamicview_social_post_content_shop.removeAllViews();
						viewHolder.dynamicview_social_post_content_shop.addView(contentView);
					}
					if (viewHolder.dynamicview_social_post_footer_shop != null) {
						viewHolder.dynamicview_social_post_footer_shop.removeAllViews();
						viewHolder.dynamicview_social_post_footer_shop.addView(footerView);
					}
					
					// The index is stored as a string tag so the listener reads the current post
					// from mList when clicked, not the one captured at bind time.
					viewHolder.imgPostSetting_shop.setTag(String.valueOf(position));
					viewHolder.imgPostSetting_shop.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								int position = Integer.parseInt(v.getTag().toString());
								SocialPostBean mSingleBean = mList.get(position);
								// option_pos lets the save handler in the option dialog write the
								// toggled bean back into the same list slot.
								option_pos = position;
								showOptionDialog(mSingleBean,falgIs_myProfile);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					});
				}else if(singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SOCIAL) || singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_PAGE)){
					// Social and page posts share this path; isShare "0" shows the plain section
					// and "1" shows the shared-post section with a sharer line above the original
					// content. Any other value leaves both sections as they were.
					viewHolder.view_social_post_shop.setVisibility(View.GONE);
					viewHolder.view_social_post_suggestFriends.setVisibility(View.GONE);
					if(singleBean.getIsShare().equalsIgnoreCase("0")){
						viewHolder.view_social_post.setVisibility(View.VISIBLE);
						viewHolder.view_social_post_share.setVisibility(View.GONE);
						LayoutInflater vi  = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(mFragmentActivity.LAYOUT_INFLATER_SERVICE);
				        View userInfoView =vi.inflate(R.layout.social_post_listing_display_userinfo, null);
				        LayoutInflater content_vi  = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(mFragmentActivity.LAYOUT_INFLATER_SERVICE);
				        View contentView =content_vi.inflate(R.layout.social_post_listing_display_msgcontent, null);
				        LayoutInflater footer_vi  = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(mFragmentActivity.LAYOUT_INFLATER_SERVICE);
						View footerView =footer_vi.inflate(R.layout.social_post_listing_footer, null);
						
						myCommomMethod.setUserInfo(mFragmentActivity,myCommonSession, userInfoView, singleBean);
						// The same message content and footer builders serve both the plain and
						// the shared layouts; only the target containers differ.
						setMessageContentInfo(contentView, singleBean,position);
						setFooterView(footerView,singleBean,position);
						 // Add the view layout to the dynamic linearLayout
						if (viewHolder.dynamicview_social_post_user != null) {
							viewHolder.dynamicview_social_post_user.removeAllViews();
							viewHolder.dynamicview_social_post_user.addView(userInfoView);
						}
						if (viewHolder.dynamicview_social_post_content != null) {
							viewHolder.dynamicview_social_post_content.removeAllViews();
							viewHolder.dynamicview_social_post_content.addView(contentView);
						}
						if (viewHolder.dynamicview_social_post_footer != null) {
							viewHolder.dynamicview_social_post_footer.removeAllViews();
							viewHolder.dynamicview_social_post_footer.addView(footerView);
						}
						
						viewHolder.imgPostSetting.setTag(String.valueOf(position));
						viewHolder.imgPostSetting.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									int position = Integer.parseInt(v.getTag().toString());
									SocialPostBean mSingleBean = mList.get(position);
									option_pos = position;
									showOptionDialog(mSingleBean,falgIs_myProfile);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						});
					}else if(singleBean.getIsShare().equalsIgnoreCase("1")){
						viewHolder.view_social_post.setVisibility(View.GONE);
						viewHolder.view_social_post_share.setVisibility(View.VISIBLE);
						LayoutInflater vi  = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(mFragmentActivity.LAYOUT_INFLATER_SERVICE);
				        View userInfoView =vi.inflate(R.layout.social_post_listing_display_userinfo, null);
				        LayoutInflater content_vi  = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(mFragmentActivity.LAYOUT_INFLATER_SERVICE);
				        View contentView =content_vi.inflate(R.layout.social_post_listing_display_msgcontent, null);
				        LayoutInflater footer_vi  = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(mFragmentActivity.LAYOUT_INFLATER_SERVICE);
						View footerView =footer_vi.inflate(R.layout.social_post_listing_footer, null);
						
						myCommomMethod.setUserInfo(mFragmentActivity, myCommonSession, userInfoView, singleBean);
						setMessageContentInfo(contentView, singleBean,position);
						setFooterView(footerView,singleBean,position);
						 // Add the view layout to the dynamic linearLayout
						if (viewHolder.dynamicview_social_post_user_share != null) {
							viewHolder.dynamicview_social_post_user_share.removeAllViews();
							viewHolder.dynamicview_social_post_user_share.addView(userInfoView);
						}
						if (viewHolder.dynamicview_social_post_content_share != null) {
							viewHolder.dynamicview_social_post_content_share.removeAllViews();
							viewHolder.dynamicview_social_post_content_share.addView(contentView);
						}
						if (viewHolder.dynamicview_social_post_footer_share != null) {
							viewHolder.dynamicview_social_post_footer_share.removeAllViews();
							viewHolder.dynamicview_social_post_footer_share.addView(footerView);
						}
		
						String share_text = singleBean.getShareText();
						// A null or empty share text hides the view and clears it, so a recycled
						// row never shows the previous post's text.
						if(share_text != null && !share_text.equalsIgnoreCase("")){
							viewHolder.txt_share.setVisibility(View.VISIBLE);
							SpannableString ss = new SpannableString(share_text);  

							// Each tagged user becomes a clickable span over the character range
							// the server gave as start and end strings; positions outside the text
							// make setSpan throw, which the outer catch absorbs.
							for (int k = 0; k < singleBean.getTagShareUserList().size(); k++) {
								ShareUsernameText cs = new ShareUsernameText(mFragmentActivity.getApplicationContext(),mFragmentActivity,singleBean.getTagShareUserList().get(k).getTagUserID(),MyCommonKeyword.FROM_SOCIAL);
								ss.setSpan(cs, Integer.parseInt(singleBean.getTagShareUserList().get(k).getStartPosition()), Integer.parseInt(singleBean.getTagShareUserList().get(k).getEndPosition()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							// Hashtag highlighting is applied to the same spannable after the user
							// spans, before the text is set.
							myCommomMethod.hasTagDisplay(share_text,ss,mFragmentActivity);
							viewHolder.txt_share.setText(ss);  
							viewHolder.txt_share.setMovementMethod(LinkMovementMethod.getInstance());
							viewHolder.txt_share.setHighlightColor(Color.TRANSPARENT);
						}else{
							viewHolder.txt_share.setVisibility(View.GONE);
							viewHolder.txt_share.setText("");
						}
						
						
						viewHolder.txtPostTime_share.setText(singleBean.getShareDate());
						// The last entry in the sharers list is treated as the person who shared;
						// earlier entries are listed after the title. An empty list makes get(-1)
						// throw, and the outer catch ends the bind.
						ArrayList<SocialPostShareUserBean> shareUserList = singleBean.getSharedUserList();
						int total_shared_user = shareUserList.size();
						String profile_image_share = shareUserList.get(total_shared_user-1).getShareProfileImage();
						final String profile_ID_share = shareUserList.get(total_shared_user-1).getShareUserID();
						final String profile_isPage = shareUserList.get(total_shared_user-1).getIsPage();
						// The sharer's id is kept in the tag, and the is-page flag is captured, so
						// the click can open either a page or a user profile.
						viewHolder.userImage_share.setTag(profile_ID_share);
						myCommomMethod.setUserImage(mFragmentActivity, profile_image_share,viewHolder.userImage_share,viewHolder.pgb_share);
						viewHolder.userImage_share.setOnClickListener(new OnClickListener() {
			 				@Override
							public void onClick(View v) {
			 					String userID = v.getTag().toString();
			 					myCommomMethod.reDirectToPageOrUserProfile(userID,profile_isPage,myCommonSession, mFragmentActivity);
							}
						});

						String str_shareByUserName = shareUserList.get(total_shared_user-1).getShareName();  
						String str_postByUserName = singleBean.getName();
						
						String str_shareByUserID = shareUserList.get(total_shared_user-1).getShareUserID();
						String str_postByUserID = singleBean.getUserID();
						
						String str_shareByPostFrom = shareUserList.get(total_shared_user-1).getIsPage();
						String str_postByPostFrom = singleBean.getUserType();
						
						// With more than one sharer the title ends with the other sharers' names,
						// each followed by ", ", and every name gets its own clickable span.
						if(total_shared_user > 1){
							String all_shared_user = "";
							for(int k=0;k<total_shared_user-1;k++){
								all_shared_user = all_shared_user + "" + shareUserList.get(k).getShareName()+", ";
							}
							
							// The title is: sharer name, a space, the shared word, a space, the
							// original author's name, the post-to text, and a space; the span
							// offsets below depend on exactly this layout.
							String tag_msg_shared = mFragmentActivity.getResources().getString(R.string.tag_msg_shared);
							String tag_msg_shared_post_to = mFragmentActivity.getResources().getString(R.string.tag_msg_shared_post_to);
							String share_title = str_shareByUserName+" "+tag_msg_shared+" "+str_postByUserName+tag_msg_shared_post_to+" ";

							String str_Spannable = share_title+""+all_shared_user;
							// Drops the trailing ", " left by the loop after the last listed name.
							str_Spannable= str_Spannable.substring(0, str_Spannable.length()-2);
							SpannableString ss = new SpannableString(str_Spannable); 
							
							//first name
							int start_first = 0;
							// Example: sharer "Ann" (3 chars) and a shared word of 6 chars give
							// the first span 0 to 3, and the author's span starts at 3 + 6 + 2 =
							// 11, the 2 being the two spaces around the word.
							int end_first = start_first + str_shareByUserName.length();
							int start_second = end_first + tag_msg_shared.length()+2;
							int end_second = end_first + tag_msg_shared.length()+2 + str_postByUserName.length();
							ShareUsernameText cs = new ShareUsernameText(mFragmentActivity.getApplicationContext(),mFragmentActivity,str_shareByUserID,str_shareByPostFrom);
							ss.setSpan(cs, start_first, end_first, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							//seccond name
							
							ShareUsernameText cs2 = new ShareUsernameText(mFragmentActivity.getApplicationContext(),mFragmentActivity,str_postByUserID,str_postByPostFrom);
							ss.setSpan(cs2,start_second, end_second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

							//dynamic name
							int start_dynamic = end_second + tag_msg_shared_post_to.length() + 1;
							
							// Names start after the author's span, the post-to text and one space.
							// Example: author span ending at 13 and an 8-char post-to text put the
							// first name at 22, and each following name starts 2 later than the
							// end of the one before, to skip ", ".
							for(int k=0;k<total_shared_user-1;k++){
								String name = shareUserList.get(k).getShareName();
								String userID = shareUserList.get(k).getShareUserID();
								String postFrom = shareUserList.get(k).getIsPage();
								int end_dynamic = start_dynamic+name.length();
								
								ShareUsernameText cs3 = new ShareUsernameText(mFragmentActivity.getApplicationContext(),mFragmentActivity,userID,postFrom);
								ss.setSpan(cs3,start_dynamic, end_dynamic, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								// Skips the ", " separator between consecutive names.
								start_dynamic = end_dynamic+2;
							}
							viewHolder.userName_share.setText(ss);  
							viewHolder.userName_share.setMovementMethod(LinkMovementMethod.getInstance());
							viewHolder.userName_share.setHighlightColor(Color.TRANSPARENT);
						}else{
							// Single sharer: the title ends with the shared-post text and no name
							// list, so only the sharer and author spans are set, using the same
							// offsets as the branch above.
							String tag_msg_shared = mFragmentActivity.getResources().getString(R.string.tag_msg_shared);
							String tag_msg_shared_post = mFragmentActivity.getResources().getString(R.string.tag_msg_shared_post);
							String share_title = str_shareByUserName+" "+tag_msg_shared+" "+str_postByUserName+tag_msg_shared_post;
		
							SpannableString ss = new SpannableString(share_title);  
				
							//first name
							int start_first = 0;
							int end_first = start_first + str_shareByUserName.length();
							int start_second = end_first + tag_msg_shared.length()+2;
							int end_second = end_first + tag_msg_shared.length()+2 + str_postByUserName.length();
							ShareUsernameText cs = new ShareUsernameText(mFragmentActivity.getApplicationContext(),mFragmentActivity,str_shareByUserID,str_shareByPostFrom);
							ss.setSpan(cs, start_first, end_first, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
							//seccond name
							ShareUsernameText cs2 = new ShareUsernameText(mFragmentActivity.getApplicationContext(),mFragmentActivity,str_postByUserID,str_postByPostFrom);
							ss.setSpan(cs2,start_second, end_second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							viewHolder.userName_share.setText(ss);  
							viewHolder.userName_share.setMovementMethod(LinkMovementMethod.getInstance());
							viewHolder.userName_share.setHighlightColor(Color.TRANSPARENT);
						}

						// Same index-tag scheme as the other post sections, so the option dialog
						// acts on the post under this icon.
						viewHolder.imgPostSetting_share.setTag(String.valueOf(position));
						viewHolder.imgPostSetting_share.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									int position = Integer.parseInt(v.getTag().toString());
									SocialPostBean mSingleBean = mList.get(position);
									option_pos = position;
									showOptionDialog(mSingleBean,falgIs_myProfile);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							}
						});
					}
				}else if(singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SUGGESTED_FRIENDS)){
						// Suggested-friends entries show only the horizontal strip of friend
						// cards; the other three sections are hidden.
						viewHolder.view_social_post.setVisibility(View.GONE);
						viewHolder.view_social_post_share.setVisibility(View.GONE);
						viewHolder.view_social_post_suggestFriends.setVisibility(View.VISIBLE);
						viewHolder.view_social_post_shop.setVisibility(View.GONE);
						
						// Clearing first prevents cards from an earlier bind of this holder from
						// piling up.
						viewHolder.dynamic_linear_add_friends.removeAllViews();
				        
				        for(int i=0;i<singleBean.getSuggestedFriendsList().size();i++){
				        	SuggestedFriendsBean mFriendsBean = singleBean.getSuggestedFriendsList().get(i);
				        	View lv = InitializeView(i,position,mFriendsBean);
				        	// Every card after the first gets a 10-pixel left margin, so the cards
				        	// are spaced apart but the first one lines up with the strip's edge.
				        	if(i >0){
				            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				            mParams.setMargins(10, 0, 0, 0);
				            lv.setLayoutParams(mParams);
				        	}
				            viewHolder.dynamic_linear_add_friends.addView(lv);
				        }
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (holder instanceof FooterViewHolder) {
	        ((FooterViewHolder) holder).progressBar.setIndeterminate(true);
	    }else if (holder instanceof LoadingViewHolder) {
			// The loading row has nothing to bind here; its spinner-or-text choice was made when
			// the holder was constructed.
			LoadingViewHolder holder1 = (LoadingViewHolder)holder;
		} else if (holder instanceof HeaderViewHolder) {
			// Friend header: fills the profile fields from friendsBean and wires the menu,
			// friend-request and media buttons. A null friendsBean throws here, since this branch
			// has no catch.
			HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
			
			String profile_image = friendsBean.get_friendProfilePic();
			String cover_image = friendsBean.get_friendBannerPic();
			String profile_name = friendsBean.get_friendName();
			String status = friendsBean.get_friendStatus();
			String noOfFriends = friendsBean.get_noOfFriends();
			String isFollow = friendsBean.get_isfollow();
			String isFriend = friendsBean.get_isfriend();
		
			// Empty name or status hides its view instead of showing blank text.
			if(profile_name != null && !profile_name.equalsIgnoreCase("")){
				headerViewHolder.txtUserName.setText(profile_name);
			}else{
				headerViewHolder.txtUserName.setVisibility(View.GONE);
			}
			
			if(status != null && !status.equalsIgnoreCase("")){
				headerViewHolder.txtStatus.setText(status);
			}else{
				headerViewHolder.txtStatus.setVisibility(View.GONE);
			}
			
			// A missing friend count shows as 0 after the label, so the line never ends with
			// "null".
			if(noOfFriends != null && !noOfFriends.equalsIgnoreCase("")){
				headerViewHolder.txtNoOfFriends.setText(mFragmentActivity.getResources().getString(R.string.friends_Count)+" "+noOfFriends);
			}else{
				headerViewHolder.txtNoOfFriends.setText(mFragmentActivity.getResources().getString(R.string.friends_Count)+" 0");
			}
			myCommomMethod.setUserImage(mFragmentActivity, profile_image,headerViewHolder.imgUserImage,headerViewHolder.pgbUserImage);
			
			// The cover loads through Picasso when a URL is present; otherwise the bundled default
			// banner is shown and its progress bar is hidden.
			if(cover_image != null && !cover_image.equalsIgnoreCase("")){
				Picasso.with(mFragmentActivity).load(cover_image).into(headerViewHolder.imgBannerImage);
			}else{
				headerViewHolder.pgbBannerImage.setVisibility(View.GONE);
				headerViewHolder.imgBannerImage.setImageResource(R.drawable.defult_bannerimg);
			}
			
			// The icon reflects the four relation states; a value matching none of them leaves the
			// icon from the layout.
			if(isFriend.equalsIgnoreCase(MyCommonKeyword.FRIEND_RELATION_TYPE_FRIENDS)){// friends
				headerViewHolder.imgSendFriendRequest.setImageResource(R.drawable.request_accept);
			}else if(isFriend.equalsIgnoreCase(MyCommonKeyword.FRIEND_RELATION_TYPE_UNFRIENDS)){// unfriend
				headerViewHolder.imgSendFriendRequest.setImageResource(R.drawable.home_profileadd_profile);
			}else if(isFriend.equalsIgnoreCase(MyCommonKeyword.FRIEND_RELATION_TYPE_RESPOND_REQUEST)){// respond request
				headerViewHolder.imgSendFriendRequest.setImageResource(R.drawable.respondrequest);
			}else if(isFriend.equalsIgnoreCase(MyCommonKeyword.FRIEND_RELATION_TYPE_CANCEL_REQUEST)){// cancel request
				headerViewHolder.imgSendFriendRequest.setImageResource(R.drawable.canclerequest);
			}
			headerViewHolder.linear_profile_menu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showOptionDialog();
				}
			});
			
			// Reads the relation from friendsBean at click time, not the value captured at bind,
			// so the state changed by earlier clicks or dialogs drives the next action.
			headerViewHolder.imgSendFriendRequest.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String isFriend = friendsBean.get_isfriend();
						if(isFriend.equalsIgnoreCase(MyCommonKeyword.FRIEND_RELATION_TYPE_FRIENDS)){// unfriend
							unFriendDialog();
						}else if(isFriend.equalsIgnoreCase(MyCommonKeyword.FRIEND_RELATION_TYPE_UNFRIENDS)){// send sugesstion request
							// Not yet related: builds a suggest-friend request task, then switches
							// the icon and the stored relation to cancel-request and shows a
							// toast, so the next tap takes the cancel branch.
							PlayWithFriendAsyncTask task = new PlayWithFriendAsyncTask(mFragmentActivity, MyCommonKeyword.REQUEST_TYPE_SEND_SUGGEST_FRIEND_REQUEST, myCommonSession.getLoggedUserID(), friendID,0);
							headerViewHolder.imgSendFriendRequest.setImageResource(R.drawable.canclerequest);
							friendsBean.set_isfriend(MyCommonKeyword.FRIEND_RELATION_TYPE_CANCEL_REQUEST);
							myCommomMethod.mToast(mFragmentActivity.getResources().getString(R.string.friend_request_send));
						}else if(isFriend.equalsIgnoreCase(MyCommonKeyword.FRIEND_RELATION_TYPE_RESPOND_REQUEST)){// respond request
							repondRequestDialog();
						}else if(isFriend.equalsIgnoreCase(MyCommonKeyword.FRIEND_RELATION_TYPE_CANCEL_REQUEST)){// cancel request
							// Pending request sent by the user: builds a cancel-request task and
							// returns the icon and the stored relation to the not-friends state.
							PlayWithFriendAsyncTask task = new PlayWithFriendAsyncTask(mFragmentActivity, MyCommonKeyword.REQUEST_TYPE_CANCEL_FRIEND_REQUEST, myCommonSession.getLoggedUserID(), friendID,0);
							headerViewHolder.imgSendFriendRequest.setImageResource(R.drawable.home_profileadd_profile);
							friendsBean.set_isfriend(MyCommonKeyword.FRIEND_RELATION_TYPE_UNFRIENDS);
							myCommomMethod.mToast(mFragmentActivity.getResources().getString(R.string.friend_request_canceled));
						}
					}catch (Exception e) {
						e.printStackTrace();
					}	
				}
			});
			
			// Opens the media screen for the friend on this profile, passing the friend id and
			// name.
			headerViewHolder.imgFriendMedia.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent in = new Intent(mFragmentActivity,UserMediaFilesActivity.class);
						in.putExtra("userID", friendID);
						in.putExtra("userName", friendsBean.get_friendName());
						mFragmentActivity.startActivity(in);
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			});
			
		}else if(holder instanceof HeaderViewHolderPage){
			// Page header: fills specialization, name, status, follower count and images from
			// pageBean, and wires the follow and menu buttons.
			HeaderViewHolderPage headerViewHolder = (HeaderViewHolderPage) holder;
			String profile_image = pageBean.get_pageProfilePic();
			String cover_image = pageBean.get_pageBannerPic();
			String profile_name = pageBean.get_pageName();
			String status = pageBean.get_pageStatus();
			String isFollow = pageBean.get_isfollow();
			String followersCount = pageBean.get_noOfFOllowers();
			String specialization = pageBean.get_pageSpecialization();
		
			if(specialization != null && !specialization.equalsIgnoreCase("")){
				headerViewHolder.txtSpecialization.setText(specialization);
			}else{
				headerViewHolder.txtSpecialization.setVisibility(View.GONE);
			}
			
			if(profile_name != null && !profile_name.equalsIgnoreCase("")){
				headerViewHolder.txtPageName.setText(profile_name);
			}else{
				headerViewHolder.txtPageName.setVisibility(View.GONE);
			}
			
			if(status != null && !status.equalsIgnoreCase("")){
				headerViewHolder.txtStatus.setText(status);
			}else{
				headerViewHolder.txtStatus.setVisibility(View.GONE);
			}
			
			if(followersCount != null && !followersCount.equalsIgnoreCase("")){
				headerViewHolder.txtFollowersCount.setText(mFragmentActivity.getResources().getString(R.string.followers_Count)+" "+followersCount);
			}else{
				headerViewHolder.txtFollowersCount.setText(mFragmentActivity.getResources().getString(R.string.followers_Count)+" 0");
			}
			
			myCommomMethod.setUserImage(mFragmentActivity, profile_image,headerViewHolder.imgPageImage,headerViewHolder.pgbPageImage);
			if(cover_image != null && !cover_image.equalsIgnoreCase("")){
				Picasso.with(mFragmentActivity).load(cover_image).into(headerViewHolder.imgBannerImage);
			}else{
				headerViewHolder.pgbBannerImage.setVisibility(View.GONE);
				headerViewHolder.imgBannerImage.setImageResource(R.drawable.defult_bannerimg);
			}
			
			// The follow button shows the unfollow image while followed and the plus image while
			// not; other values keep the layout's image.
			if(isFollow.equalsIgnoreCase(MyCommonKeyword.IS_PAGE_FOLLOW)){
				headerViewHolder.imgFollowPage.setImageResource(R.drawable.unfollow);
			}else if(isFollow.equalsIgnoreCase(MyCommonKeyword.IS_PAGE_UNFOLLOW)){
				headerViewHolder.imgFollowPage.setImageResource(R.drawable.home_shop_plusicon);
			}
			
			// Follow toggle updates pageBean, the count text and the icon, then builds a
			// FollowPageAsyncTask with the new state and the page id.
			headerViewHolder.imgFollowPage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String isFollow = pageBean.get_isfollow();
						if(isFollow.equalsIgnoreCase(MyCommonKeyword.IS_PAGE_FOLLOW)){
							// Example: "10" followers while followed becomes 9 after unfollow, and
							// 11 after a later follow. An empty or non-numeric count throws before
							// anything changes, and the catch leaves the header as it was.
							int followers = Integer.parseInt(pageBean.get_noOfFOllowers());
							followers = followers - 1;
							pageBean.set_noOfFOllowers(""+followers);
							headerViewHolder.txtFollowersCount.setText(mFragmentActivity.getResources().getString(R.string.followers_Count)+" "+followers);
							
							pageBean.set_isfollow(MyCommonKeyword.IS_PAGE_UNFOLLOW);
							headerViewHolder.imgFollowPage.setImageResource(R.drawable.home_shop_plusicon);
							
							FollowPageAsyncTask task = new FollowPageAsyncTask(mFragmentActivity, MyCommonKeyword.IS_PAGE_UNFOLLOW, myCommonSession.getLoggedUserID(), PageID);
						}else if(isFollow.equalsIgnoreCase(MyCommonKeyword.IS_PAGE_UNFOLLOW)){
							int followers = Integer.parseInt(pageBean.get_noOfFOllowers());
							followers = followers + 1;
							pageBean.set_noOfFOllowers(""+followers);
							headerViewHolder.txtFollowersCount.setText(mFragmentActivity.getResources().getString(R.string.followers_Count)+" "+followers);
							
							pageBean.set_isfollow(MyCommonKeyword.IS_PAGE_FOLLOW);
							headerViewHolder.imgFollowPage.setImageResource(R.drawable.unfollow);
							
							FollowPageAsyncTask task = new FollowPageAsyncTask(mFragmentActivity, MyCommonKeyword.IS_PAGE_FOLLOW, myCommonSession.getLoggedUserID(), PageID);
						}
					}catch (Exception e) {
						e.printStackTrace();
					}	
				}
			});
			
			// Opens the page options dialog, whose items depend on pageBean's notification and
			// shop-list flags.
			headerViewHolder.linear_profile_menu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showOptionDialogPage();
				}
			});
		}
	}
	
	/**
	 * Builds one suggested-friend card: name, photo, add and cancel buttons, and a click on the
	 * card that opens that person's profile. The suggestion bean is stored as the tag of each
	 * clickable view.
	 */
	private View InitializeView(int subpos,int pos,SuggestedFriendsBean mFriendsBean) {
		LayoutInflater vi  = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(mFragmentActivity.LAYOUT_INFLATER_SERVICE);
		View lv = vi.inflate(R.layout.social_post_listing_display_suggested_friends_display, null);
		TextView friendName = (TextView) lv.findViewById(R.id.nav_suggested_fried_name);
		final TextView txtAddFriend = (TextView) lv.findViewById(R.id.nav_suggested_fried_addFriend);
		final TextView txtCancelRequest = (TextView) lv.findViewById(R.id.nav_suggested_fried_cancelFriend);
		// A card always starts with Add visible and Cancel hidden; the two then swap on each tap.
		txtCancelRequest.setVisibility(View.GONE);
		ProgressBar pgb = (ProgressBar) lv.findViewById(R.id.nav_suggested_fried_profile_progressBar);
		CircleImageView friendImage = (CircleImageView) lv.findViewById(R.id.nav_suggested_fried_profile_pic);
		
		friendName.setText(mFriendsBean.get_suggestFriendName());
		String _image = mFriendsBean.get_suggestFriendImage();
		myCommomMethod.setUserImage(mFragmentActivity, _image, friendImage, pgb);
		
		txtAddFriend.setTag(mFriendsBean);
		txtAddFriend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SuggestedFriendsBean myFriendsBean = (SuggestedFriendsBean) v.getTag();
					// Builds a suggest-friend request task for this card's person and swaps the
					// buttons so the card shows Cancel.
					PlayWithFriendAsyncTask task = new PlayWithFriendAsyncTask(mFragmentActivity, MyCommonKeyword.REQUEST_TYPE_SEND_SUGGEST_FRIEND_REQUEST, myCommonSession.getLoggedUserID(), myFriendsBean.get_suggestFriendId(),0);
					txtCancelRequest.setVisibility(View.VISIBLE);
					txtAddFriend.setVisibility(View.GONE);
				}catch (Exception e) {
					e.printStackTrace();
				}	
			}
		});
		
		txtCancelRequest.setTag(mFriendsBean);
		txtCancelRequest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SuggestedFriendsBean myFriendsBean = (SuggestedFriendsBean) v.getTag();
					// Builds a cancel-request task for the same id and swaps back to Add.
					PlayWithFriendAsyncTask task = new PlayWithFriendAsyncTask(mFragmentActivity, MyCommonKeyword.REQUEST_TYPE_CANCEL_FRIEND_REQUEST, myCommonSession.getLoggedUserID(), myFriendsBean.get_suggestFriendId(),0);
					
					txtCancelRequest.setVisibility(View.GONE);
					txtAddFriend.setVisibility(View.VISIBLE);
				}catch (Exception e) {
					e.printStackTrace();
				}	
			}
		});
		
		// Tapping the card anywhere outside the two buttons opens the friend profile screen with
		// the suggestion's id.
		lv.setTag(mFriendsBean);
		lv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					SuggestedFriendsBean myFriendsBean = (SuggestedFriendsBean) v.getTag();
					Intent resultIntent = new Intent(mFragmentActivity, MyFriendsProfileActivity.class);
					resultIntent.putExtra("friendID", myFriendsBean.get_suggestFriendId());
					mFragmentActivity.startActivity(resultIntent);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}	
			}
		});
		
		return lv;
	}
	
	/**
	 * Fills the like, comment and share counts and the like, dislike and cart icons for one post,
	 * and wires their clicks. Each handler looks the post up in mList by the stored index, updates
	 * the bean and this row's views directly, and starts the matching task.
	 */
	public void setFooterView(View itemLayoutView,SocialPostBean singleBean,int position) {
		try {
			final TextView txtLikeCount = (TextView) itemLayoutView.findViewById(R.id.post_like_count);
			final TextView txtCommentCount = (TextView) itemLayoutView.findViewById(R.id.post_comment_count);
			final TextView txtShareCount = (TextView) itemLayoutView.findViewById(R.id.post_share_count);
			final ImageView img_like = (ImageView) itemLayoutView.findViewById(R.id.post_img_like);
			final ImageView img_dislike = (ImageView) itemLayoutView.findViewById(R.id.post_img_Dislike);
			final ImageView img_share = (ImageView) itemLayoutView.findViewById(R.id.post_img_share);
			final ImageView img_shop = (ImageView) itemLayoutView.findViewById(R.id.post_img_shop);
			RelativeLayout relative_comment_ll = (RelativeLayout) itemLayoutView.findViewById(R.id.post_comment_ll);
			
			// Shop posts swap the share icon and count for the cart icon; social and page posts do
			// the reverse.
			if(singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SHOP)){
				txtShareCount.setVisibility(View.GONE);
				img_share.setVisibility(View.GONE);
				img_shop.setVisibility(View.VISIBLE);
			}else if(singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SOCIAL) || singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_PAGE)){
				txtShareCount.setVisibility(View.VISIBLE);
				img_share.setVisibility(View.VISIBLE);
				img_shop.setVisibility(View.GONE);
			}

			// Each count shows its label followed by ":" and the number, with ":0" when the value
			// is null or empty.
			String comment_count = singleBean.getCommentCount(); 
			if(comment_count != null && !comment_count.equalsIgnoreCase("")){
				txtCommentCount.setText(mFragmentActivity.getResources().getString(R.string.comments_count)+":"+comment_count);
			}else{
				txtCommentCount.setText(mFragmentActivity.getResources().getString(R.string.comments_count)+":0");
			}
			
			String like_count = singleBean.getLikeCount(); 
			if(like_count != null && !like_count.equalsIgnoreCase("")){
				txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count)+":"+like_count);
			}else{
				txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count)+":0");
			}
			
			String share_count = singleBean.getShareCount();
			if(share_count != null && !share_count.equalsIgnoreCase("")){
				txtShareCount.setText(mFragmentActivity.getResources().getString(R.string.share_count)+":"+share_count);
			}else{
				txtShareCount.setText(mFragmentActivity.getResources().getString(R.string.share_count)+":0");
			}

			final String isLike = singleBean.getIsLike();
			String isDisLike = singleBean.getIsDislike();
			String isCartAdded = singleBean.getIsCartAdded();
			
			// Only "1" turns the icon pink; null, empty, "0" or any other value shows the plain
			// cart.
			if(isCartAdded != null && !isCartAdded.equals("") && !isCartAdded.equals("0")){
				if(isCartAdded.equals("1")){
					img_shop.setImageResource(R.drawable.home_shop_carticon_pink);
				}else{
					img_shop.setImageResource(R.drawable.home_shop_carticon);
				}
			 }else{
				img_shop.setImageResource(R.drawable.home_shop_carticon);
			}
			
			
			// The like and dislike icons follow the same rule: only "1" selects the pink image.
			if(isLike != null && !isLike.equals("") && !isLike.equals("0")){
				if(isLike.equals("1")){
					img_like.setImageResource(R.drawable.home_share_pos_pink_like);
				}else{
					img_like.setImageResource(R.drawable.home_share_pos_gray_like);
				}
			 }else{
				img_like.setImageResource(R.drawable.home_share_pos_gray_like);
			}
			
			if(isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")){
				if(isDisLike.equals("1")){
					img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
				}else{
					img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
				}
			 }else{
				img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
			}

			// The index tags feed every footer click handler below, which reads the post from
			// mList at click time.
			txtLikeCount.setTag(String.valueOf(position));
			txtShareCount.setTag(String.valueOf(position));
			// Opens a full-screen dialog listing who liked the post.
			txtLikeCount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						SocialPostBean mSingleBean = mList.get(position);

						Dialog dialog_comment = new Dialog(mFragmentActivity, R.style.popUpTheme);
						dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog_comment.setContentView(R.layout.social_like_dialog);
						new SocialLikeListingDisplay(mFragmentActivity,dialog_comment,mSingleBean.getPostId(),"like");
						dialog_comment.show();
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			});
			
			txtShareCount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			
			img_like.setTag(String.valueOf(position));
			img_dislike.setTag(String.valueOf(position));
			img_share.setTag(String.valueOf(position));
			img_shop.setTag(String.valueOf(position));
			relative_comment_ll.setTag(String.valueOf(position));
			
			// Records share_pos and this row's share count view before opening the share choices,
			// so a finished share can raise the count of the right post.
			img_share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						final SocialPostBean mSingleBean = mList.get(position);
						share_pos = position;
						txt_ShareCount_update = txtShareCount;
						showShareDialog(mSingleBean);
						
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			});
			// Adds a shop item to the cart once: if already added, only a toast is shown;
			// otherwise the bean is marked, the icon is turned pink, and the cart task starts on
			// the thread pool.
			img_shop.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						SocialPostBean mSingleBean = mList.get(position);
						
						// A value other than null, empty, "0" or "1" takes neither action and only
						// plays the animation below.
						if(mSingleBean.getIsCartAdded() != null && !mSingleBean.getIsCartAdded().equals("") && !mSingleBean.getIsCartAdded().equals("0")){
							if(mSingleBean.getIsCartAdded().equals("1")){
								MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_product_already_added),mFragmentActivity);
							}
						}else{
							mSingleBean.setIsCartAdded("1");
							// Removing and re-inserting the same bean at the same index leaves the
							// list unchanged; the bean was already updated in place by the setter
							// above.
							mList.remove(position);
							mList.add(position, mSingleBean);
							SocialPostBean singleBean = mList.get(position);
							String isCartAdded = singleBean.getIsCartAdded();
							
							if(isCartAdded != null && !isCartAdded.equals("") && !isCartAdded.equals("0")){
								if(isCartAdded.equals("1")){
									img_shop.setImageResource(R.drawable.home_shop_carticon_pink);
								}else{
									img_shop.setImageResource(R.drawable.home_shop_carticon);
								}
							 }else{
								img_shop.setImageResource(R.drawable.home_shop_carticon);
							}
							
							AddProductToCartAsyncTask task = new AddProductToCartAsyncTask(mFragmentActivity,myCommonSession.getLoggedUserID(), mSingleBean.getPostId());
							StartAsyncTaskInParallelCategory(task);
							
							// The cart animation runs only on the first add; the like animation
							// below plays on every tap.
							myCommomMethod.addToCartAnimation(v);
						}
						
						v.startAnimation(AnimationUtils.loadAnimation(mFragmentActivity, R.anim.like_animation));
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			});
			
			// commnet_pos must be set before the dialog opens, because updateCommentCount later
			// uses it to find the post to increment.
			relative_comment_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						SocialPostBean mSingleBean = mList.get(position);
						
						commnet_pos = position;
						String comment_count = mSingleBean.getCommentCount();
						commentDialog(mSingleBean.getPostId(), txtCommentCount, comment_count);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}	
				}
			});
			
			// Likes a post not already liked: adds 1 to the like count, sets like to "1" and
			// dislike to "0", repaints both icons from the updated bean, and starts the like task.
			img_like.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						SocialPostBean mSingleBean = mList.get(position);
						
						// Both branches below do the same work; the first covers an isLike value
						// that is not "1", the second covers null, empty or "0".
						if(mSingleBean.getIsLike() != null && !mSingleBean.getIsLike().equals("") && !mSingleBean.getIsLike().equals("0")){
							if(mSingleBean.getIsLike().equals("1")){
								 MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_post_is_already_liked_by_you),mFragmentActivity);
							}else{
								// Example: count "4" becomes "5". A non-numeric count throws
								// before any setter runs, so the bean and the icons stay as they
								// were and the catch prints the error.
								int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
								mSingleBean.setLikeCount(""+(total_like_count+1));
								mSingleBean.setIsLike("1");
								mSingleBean.setIsDislike("0");
								mList.remove(position);
								mList.add(position, mSingleBean);
								
							 	SocialPostBean singleBean = mList.get(position);
							 	
							 	String like_count = singleBean.getLikeCount();
							 	String isLike = singleBean.getIsLike();
							 	
							 	if(like_count != null && !like_count.equalsIgnoreCase("")){
									txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count)+":"+like_count);
								}else{
									txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count)+":0");
								}
								String isDisLike = singleBean.getIsDislike();
								 if(isLike != null && !isLike.equals("") && !isLike.equals("0")){
										if(isLike.equals("1")){
											img_like.setImageResource(R.drawable.home_share_pos_pink_like);
										}else{
											img_like.setImageResource(R.drawable.home_share_pos_gray_like);
										}
									 }else{
										img_like.setImageResource(R.drawable.home_share_pos_gray_like);
									}
									
									if(isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")){
										if(isDisLike.equals("1")){
											img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
										}else{
											img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
										}
									 }else{
										img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
									}
								 
								// The task is given the like action and the post id and runs on
								// the thread pool, after the local state is already shown.
								LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity, MyCommonKeyword.LIKES, mSingleBean.getPostId());
								StartAsyncTaskInParallelCategory(task);
							}
						}else{
							int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
							mSingleBean.setLikeCount(""+(total_like_count+1));
							mSingleBean.setIsLike("1");
							mSingleBean.setIsDislike("0");
							mList.remove(position);
							mList.add(position, mSingleBean);
							
						 	SocialPostBean singleBean = mList.get(position); 
						 	String like_count = singleBean.getLikeCount();
						 	String isLike = singleBean.getIsLike();
						 	
						 	if(like_count != null && !like_count.equalsIgnoreCase("")){
								txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count)+":"+like_count);
							}else{
								txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count)+":0");
							}
							String isDisLike = singleBean.getIsDislike();
							
							if(isLike != null && !isLike.equals("") && !isLike.equals("0")){
								if(isLike.equals("1")){
									img_like.setImageResource(R.drawable.home_share_pos_pink_like);
								}else{
									img_like.setImageResource(R.drawable.home_share_pos_gray_like);
								}
							 }else{
								img_like.setImageResource(R.drawable.home_share_pos_gray_like);
							}
							
							if(isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")){
								if(isDisLike.equals("1")){
									img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
								}else{
									img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
								}
							 }else{
								img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
							}

							LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity, MyCommonKeyword.LIKES, mSingleBean.getPostId());
							StartAsyncTaskInParallelCategory(task);
						}
						// The animation plays after every successful tap, including the
						// already-liked toast path.
						v.startAnimation(AnimationUtils.loadAnimation(mFragmentActivity, R.anim.like_animation));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					catch (NotFoundException e) {
						e.printStackTrace();
					}
				}
			});

			// Dislikes a post not already disliked: if it was liked, the like count drops by 1,
			// then like becomes "0" and dislike "1", the icons and count are repainted, and the
			// dislike task starts.
			img_dislike.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						int position = Integer.parseInt(v.getTag().toString());
						SocialPostBean mSingleBean = mList.get(position);
						
						if(mSingleBean.getIsDislike() != null && !mSingleBean.getIsDislike().equals("") && !mSingleBean.getIsDislike().equals("0")){
							if(mSingleBean.getIsDislike().equals("1")){
								MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_post_is_already_disliked_by_you),mFragmentActivity);
							}else{
								// Example: count "4" with isLike "1" becomes "3"; a post that was
								// not liked keeps its count.
								if(mSingleBean.getIsLike() != null && !mSingleBean.getIsLike().equals("") && !mSingleBean.getIsLike().equals("0")){
									if(mSingleBean.getIsLike().equals("1")){
										int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
										mSingleBean.setLikeCount(""+(total_like_count-1));
									}
								}
								mSingleBean.setIsLike("0");
								mSingleBean.setIsDislike("1");
								mList.remove(position);
								mList.add(position, mSingleBean);
								
							 	SocialPostBean singleBean = mList.get(position);
							 	String like_count = singleBean.getLikeCount();
							 	String isLike = singleBean.getIsLike();
							 	
							 	if(like_count != null && !like_count.equalsIgnoreCase("")){
									txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count)+":"+like_count);
								}else{
									txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count)+":0");
								}
							 	
								String isDisLike = singleBean.getIsDislike();
								
								if(isLike != null && !isLike.equals("") && !isLike.equals("0")){
									if(isLike.equals("1")){
										img_like.setImageResource(R.drawable.home_share_pos_pink_like);
									}else{
										img_like.setImageResource(R.drawable.home_share_pos_gray_like);
									}
								 }else{
									img_like.setImageResource(R.drawable.home_share_pos_gray_like);
								}
								
								if(isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")){
									if(isDisLike.equals("1")){
										img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
									}else{
										img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
									}
								 }else{
									img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
								}
								
								LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity,MyCommonKeyword.DISLIKE, mSingleBean.getPostId());
								StartAsyncTaskInParallelCategory(task);
							}
						}else{
							// Same steps as the branch above, for an isDislike value that is null,
							// empty or "0".
							if(mSingleBean.getIsLike() != null && !mSingleBean.getIsLike().equals("") && !mSingleBean.getIsLike().equals("0")){
								if(mSingleBean.getIsLike().equals("1")){
									int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
									mSingleBean.setLikeCount(""+(total_like_count-1));
								}
							}
							mSingleBean.setIsLike("0");
							mSingleBean.setIsDislike("1");
							mList.remove(position);
							mList.add(position, mSingleBean);
							
						 	SocialPostBean singleBean = mList.get(position);
						 	String like_count = singleBean.getLikeCount();
						 	String isLike = singleBean.getIsLike();
						 	
						 	if(like_count != null && !like_count.equalsIgnoreCase("")){
								txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count)+":"+like_count);
							}else{
								txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count)+":0");
							}
							 	
							String isDisLike = singleBean.getIsDislike(); 
							
							if(isLike != null && !isLike.equals("") && !isLike.equals("0")){
								if(isLike.equals("1")){
									img_like.setImageResource(R.drawable.home_share_pos_pink_like);
								}else{
									img_like.setImageResource(R.drawable.home_share_pos_gray_like);
								}
							 }else{
								img_like.setImageResource(R.drawable.home_share_pos_gray_like);
							}
							
							if(isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")){
								if(isDisLike.equals("1")){
									img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
								}else{
									img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
								}
							 }else{
								img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
							}
							
							LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity,MyCommonKeyword.DISLIKE, mSingleBean.getPostId());
							StartAsyncTaskInParallelCategory(task);
						}
						v.startAnimation(AnimationUtils.loadAnimation(mFragmentActivity, R.anim.like_animation));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					catch (NotFoundException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (NotFoundException e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * Fills a social or page post's body: text trimmed to 200 characters with user and hashtag
	 * spans, and an image or video preview chosen by post type. The read-more link opens the
	 * detail screen for this bean.
	 */
	public void setMessageContentInfo(View itemLayoutView,SocialPostBean singleBean,final int position) {
		try {
			TextView txtDesc = (TextView) itemLayoutView.findViewById(R.id.post_desc);
			final TextView txtDescReadMore = (TextView) itemLayoutView.findViewById(R.id.post_desc_read_more);
			final ProgressBar pgbVideo = (ProgressBar) itemLayoutView.findViewById(R.id.post_video_progressBar);
			ProgressBar pgbImage = (ProgressBar) itemLayoutView.findViewById(R.id.post_image_pgb);
			ImageView imgPostImage = (ImageView) itemLayoutView.findViewById(R.id.post_image);
			// Image and video parts start hidden and are shown below only for post types "2" and
			// "3".
			imgPostImage.setVisibility(View.GONE);
			ImageView imgPostVideo = (ImageView) itemLayoutView.findViewById(R.id.post_video);
			RelativeLayout relative_video_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_video_ll);
			relative_video_url.setVisibility(View.GONE);
			RelativeLayout relative_image_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_image_ll);
			relative_image_url.setVisibility(View.GONE);
			
			//set image dynamic
			if(!singleBean.getSmall_image_height().equalsIgnoreCase("") && !singleBean.getSmall_image_width().equalsIgnoreCase("")){
				// The image box height keeps the small image's proportions at the device width.
				// Example: height 600 and width 800 on a 1080-wide screen give 1080 x 0.75 = 810.
				// A width of "0" makes the ratio infinite or NaN rather than throwing.
				int targetWidth = myCommonSession.getDeviceWidth();
				double aspectRatio = (double)Integer.parseInt(singleBean.getSmall_image_height())/Integer.parseInt(singleBean.getSmall_image_width());
				int targetHeight = (int) (targetWidth * aspectRatio);
				relative_image_url.setLayoutParams(new LinearLayout.LayoutParams(targetWidth, targetHeight));
			}
			
			// details_pos records this post's index before the detail screen opens, and the result
			// comes back to the activity under REQUEST_DETAILS_PAGE.
			txtDescReadMore.setTag(String.valueOf(position));
			txtDescReadMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						details_pos = position;
						Intent in = new Intent(mFragmentActivity,SocialPostDetailActivity.class);
						in.putExtra("bean", singleBean);
						mFragmentActivity.startActivityForResult(in, MyCommonKeyword.REQUEST_DETAILS_PAGE);
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			});
			
			
            String title = singleBean.getTitle();
            if(title != null && !title.equalsIgnoreCase("")){
            	txtDesc.setVisibility(View.VISIBLE);
            	String short_title = "";
        		
            	// Titles over 200 characters show their first 200 followed by "..." plus the
            	// read-more link; shorter ones show in full without it.
            	if(title.length() > 200){
            		txtDescReadMore.setVisibility(View.VISIBLE);
                	short_title = title.substring(0,200)+"...";
                }else{
                	txtDescReadMore.setVisibility(View.GONE);
                	short_title = title;
                }
            	
            	SpannableString ss = new SpannableString(short_title); 
            	// A tag is linked only when both its start and end are below 200, so a tag
            	// crossing the cut, such as 195 to 205, is left unlinked.
            	for (int k = 0; k < singleBean.getTagUserList().size(); k++) {
            	 if(Integer.parseInt(singleBean.getTagUserList().get(k).getStartPosition()) < 200 && Integer.parseInt(singleBean.getTagUserList().get(k).getEndPosition()) < 200){
					ShareUsernameText cs = new ShareUsernameText(mFragmentActivity.getApplicationContext(),mFragmentActivity,singleBean.getTagUserList().get(k).getTagUserID(),MyCommonKeyword.FROM_SOCIAL);
					ss.setSpan(cs, Integer.parseInt(singleBean.getTagUserList().get(k).getStartPosition()), Integer.parseInt(singleBean.getTagUserList().get(k).getEndPosition()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            	 }
				}
				// Hashtags are highlighted over the shortened text, so any tag past character 200
				// is not shown.
				myCommomMethod.hasTagDisplay(short_title,ss,mFragmentActivity);
				
				txtDesc.setText(ss);
	    		txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
	    		txtDesc.setHighlightColor(Color.TRANSPARENT);
             }else{
            	txtDesc.setVisibility(View.GONE);
            	txtDesc.setText("");
             }
			
            
			// Type "2" shows the image, "3" shows the video thumbnail whose click plays the video,
			// and anything else is text only.
			if(singleBean.getPost_type().equalsIgnoreCase("2")){
				imgPostImage.setVisibility(View.VISIBLE);
				relative_image_url.setVisibility(View.VISIBLE);
				relative_video_url.setVisibility(View.GONE);
				// Spaces in the image URLs are encoded as %20 before loading.
				myCommomMethod.setPostImage(loader,singleBean.getSmall_image().replace(" ", "%20"),singleBean.getBig_image().replace(" ", "%20"),imgPostImage, pgbImage);
			}else if(singleBean.getPost_type().equalsIgnoreCase("3")){
				relative_video_url.setVisibility(View.VISIBLE);
				imgPostImage.setVisibility(View.GONE);
				relative_image_url.setVisibility(View.GONE);
				// set video play button using below method
				myCommomMethod.setPostVideoImage(loader,singleBean.getSmall_image().replace(" ", "%20"),imgPostVideo, pgbVideo);
			}else{
				relative_video_url.setVisibility(View.GONE);
				imgPostImage.setVisibility(View.GONE);
				relative_image_url.setVisibility(View.GONE);
			}

			// The image and video clicks reread the post from mList so they open the current big
			// image or video URL.
			imgPostImage.setTag(String.valueOf(position));
			relative_video_url.setTag(String.valueOf(position));
			imgPostImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					SocialPostBean mSingleBean = mList.get(position);
					try {
						Intent in = new Intent(mFragmentActivity,FullScreenImageActivity.class);
						in.putExtra("bigImage", mSingleBean.getBig_image());
						mFragmentActivity.startActivity(in);
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			});
			relative_video_url.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					SocialPostBean mSingleBean = mList.get(position);
					try {
						Intent in = new Intent(mFragmentActivity,VideoPlayActivity.class);
						// The video address is taken from the big image field and passed as
						// "videoUrl".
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
	 * Shop version of the content builder: item name, price, a description trimmed to 200
	 * characters, and the same image or video preview as social posts.
	 */
	public void setMessageShopContentInfo(View itemLayoutView,SocialPostBean singleBean,final int position) {
		try {
			TextView txtItemName = (TextView) itemLayoutView.findViewById(R.id.item_Name);
			TextView txtItemPrice = (TextView) itemLayoutView.findViewById(R.id.item_Price);
			TextView txtItemDetails = (TextView) itemLayoutView.findViewById(R.id.item_desc);
			final TextView txtItemDetailsReadMore = (TextView) itemLayoutView.findViewById(R.id.post_desc_read_more);
			final ProgressBar pgbVideo = (ProgressBar) itemLayoutView.findViewById(R.id.post_video_progressBar);
			ProgressBar pgbImage = (ProgressBar) itemLayoutView.findViewById(R.id.post_image_pgb);
			ImageView imgPostImage = (ImageView) itemLayoutView.findViewById(R.id.post_image);
			imgPostImage.setVisibility(View.GONE);
			ImageView imgPostVideo = (ImageView) itemLayoutView.findViewById(R.id.post_video);
			RelativeLayout relative_video_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_video_ll);
			relative_video_url.setVisibility(View.GONE);
			RelativeLayout relative_image_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_image_ll);
			relative_image_url.setVisibility(View.GONE);
			
			//set image dynamic
			if(!singleBean.getSmall_image_height().equalsIgnoreCase("") && !singleBean.getSmall_image_width().equalsIgnoreCase("")){
				// Same proportion rule as in setMessageContentInfo, but the size is given as
				// RelativeLayout params.
				int targetWidth = myCommonSession.getDeviceWidth();
				double aspectRatio = (double)Integer.parseInt(singleBean.getSmall_image_height())/Integer.parseInt(singleBean.getSmall_image_width());
				int targetHeight = (int) (targetWidth * aspectRatio);
				relative_image_url.setLayoutParams(new RelativeLayout.LayoutParams(targetWidth, targetHeight));
			}
			
			txtItemDetailsReadMore.setTag(String.valueOf(position));
			txtItemDetailsReadMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						details_pos = position;
						Intent in = new Intent(mFragmentActivity,SocialPostDetailActivity.class);
						in.putExtra("bean", singleBean);
						mFragmentActivity.startActivityForResult(in, MyCommonKeyword.REQUEST_DETAILS_PAGE);
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			});
			
			String ItemName = singleBean.getItemName();
			String ItemPrice = singleBean.getItemPrice();
			String ItemDesc = singleBean.getItemDetail();
			
			// Name and price are set directly with no empty check.
			txtItemName.setText(ItemName);
			txtItemPrice.setText(ItemPrice);
         
            if(ItemDesc != null && !ItemDesc.equalsIgnoreCase("")){
            	txtItemDetails.setVisibility(View.VISIBLE);
            	txtItemDetails.setText(ItemDesc);
            	
            	// Over 200 characters the description is cut to 200 plus "..." and read-more
            	// appears; otherwise it is shown whole.
            	if(ItemDesc.length() > 200){
	        		txtItemDetailsReadMore.setVisibility(View.VISIBLE);
	        		String short_title = ItemDesc.substring(0,200)+"...";
	        		txtItemDetails.setText(short_title);
                }else{
                	txtItemDetailsReadMore.setVisibility(View.GONE);
                	txtItemDetails.setText(ItemDesc);
                }
            	// Highlights hashtags in the text already set on the view, after trimming.
            	myCommomMethod.hasTagDisplay(txtItemDetails);
             }else{
            	txtItemDetails.setVisibility(View.GONE);
            	txtItemDetails.setText("");
             }
			
			// Same type rule as social posts: "2" is an image, "3" a video, anything else has no
			// media.
			if(singleBean.getPost_type().equalsIgnoreCase("2")){
				imgPostImage.setVisibility(View.VISIBLE);
				relative_image_url.setVisibility(View.VISIBLE);
				relative_video_url.setVisibility(View.GONE);
				myCommomMethod.setPostImage(loader,singleBean.getSmall_image().replace(" ", "%20"),singleBean.getBig_image().replace(" ", "%20"),imgPostImage, pgbImage);
			}else if(singleBean.getPost_type().equalsIgnoreCase("3")){
				relative_video_url.setVisibility(View.VISIBLE);
				imgPostImage.setVisibility(View.GONE);
				relative_image_url.setVisibility(View.GONE);
				// set video play button using below method
				myCommomMethod.setPostVideoImage(loader,singleBean.getSmall_image().replace(" ", "%20"),imgPostVideo, pgbVideo);
			}else{
				relative_video_url.setVisibility(View.GONE);
				imgPostImage.setVisibility(View.GONE);
				relative_image_url.setVisibility(View.GONE);
			}

			imgPostImage.setTag(String.valueOf(position));
			relative_video_url.setTag(String.valueOf(position));
			imgPostImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					SocialPostBean mSingleBean = mList.get(position);
					try {
						Intent in = new Intent(mFragmentActivity,FullScreenImageActivity.class);
						in.putExtra("bigImage", mSingleBean.getBig_image());
						mFragmentActivity.startActivity(in);
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			});
			relative_video_url.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					SocialPostBean mSingleBean = mList.get(position);
					try {
						Intent in = new Intent(mFragmentActivity,VideoPlayActivity.class);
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
	    * On Honeycomb and later, plain execute() runs tasks one after another; the thread pool
	    * lets several like or dislike calls run at once.
	    */
	   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	   private void StartAsyncTaskInParallelCategory(LikeOrDislikeSocialPost task) {
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	         task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	      else
	         task.execute();
	   }
	
	   /**
	    * Same parallel start for the add-to-cart task.
	    */
	   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	   private void StartAsyncTaskInParallelCategory(AddProductToCartAsyncTask task) {
	      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	         task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	      else
	         task.execute();
	   }
		
		/**
		 * Opens the comments dialog for a post, handing it the row's comment count view and
		 * current count so it can update them, plus the from and type values.
		 */
		public void commentDialog(String postID,TextView txt_comment_count,String comment_count) {
			try {
				Dialog dialog_comment = new Dialog(mFragmentActivity, R.style.popUpTheme);
				dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog_comment.setContentView(R.layout.social_comments_dialog);
				new SocialCommetListingDisplay(mFragmentActivity,dialog_comment,postID,txt_comment_count,comment_count,from,type);
				dialog_comment.show();
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
		
		/**
		 * Adds 1 to the comment count of the post at commnet_pos; it relies on the comment click
		 * having set that index. Only the bean changes, so the visible text updates only if the
		 * view is updated elsewhere or the row rebinds. A non-numeric count or stale index is
		 * printed and ignored.
		 */
		public static void updateCommentCount(){
			try {
				SocialPostBean mSingleBean = mList.get(commnet_pos);
				int comment_count = Integer.parseInt(mSingleBean.getCommentCount());
				comment_count += 1;
				mSingleBean.setCommentCount(""+comment_count);
				mList.remove(commnet_pos);
				mList.add(commnet_pos, mSingleBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Same as updateCommentCount for the share count at share_pos, which the share icon click
		 * sets.
		 */
		public static void updateShareCount(){
			try {
				SocialPostBean mSingleBean = mList.get(share_pos);
				int share_count = Integer.parseInt(mSingleBean.getShareCount());
				share_count += 1;
				mSingleBean.setShareCount(""+share_count);
				mList.remove(share_pos);
				mList.add(share_pos, mSingleBean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	/*------------ option dialog  -----------*/
		
		private void showOptionDialog(SocialPostBean mSingleBean,String from) {
			// Post options for someone else's post: delete, publish and edit are always hidden,
			// leaving save, download and report. The bean passed in is the one the save and
			// download actions change.
			try {
				Dialog dialog = new Dialog(mFragmentActivity, R.style.popUpTheme);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.social_option_menu_dialog);
				
				RelativeLayout dialog_main = (RelativeLayout) dialog.findViewById(R.id.dialog_main);
				dialog_main.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				
				LinearLayout linear_delete = (LinearLayout) dialog.findViewById(R.id.linear_menu_delete);
				LinearLayout linear_publish = (LinearLayout) dialog.findViewById(R.id.linear_menu_publish);
				LinearLayout linear_edit = (LinearLayout) dialog.findViewById(R.id.linear_menu_edit);
				LinearLayout linear_save = (LinearLayout) dialog.findViewById(R.id.linear_menu_save);
				LinearLayout linear_download = (LinearLayout) dialog.findViewById(R.id.linear_menu_download);
				LinearLayout linear_report = (LinearLayout) dialog.findViewById(R.id.linear_menu_report);
				TextView txt_save = (TextView) dialog.findViewById(R.id.txt_menu_save);
				
				linear_delete.setVisibility(View.GONE);
				linear_publish.setVisibility(View.GONE);
				linear_edit.setVisibility(View.GONE);
				linear_save.setVisibility(View.VISIBLE);
				linear_download.setVisibility(View.VISIBLE);
				linear_report.setVisibility(View.VISIBLE);
				
				// Download is shown only for posts whose type is not "1" and only while the
				// download-media setting is not disabled.
				if(!mSingleBean.getPost_type().equalsIgnoreCase("1") && !myCommonSession.getDownLoadMedia().equalsIgnoreCase(MyCommonKeyword.SETTING_DISABLE)){
					linear_download.setVisibility(View.VISIBLE);
				}else{
					linear_download.setVisibility(View.GONE);
				}
				
				// The save label reads unsave when the post is already saved.
				if(mSingleBean.getIsSave().equalsIgnoreCase("1")){
					txt_save.setText(mFragmentActivity.getResources().getString(R.string.social_option_unsave));
				}else{
					txt_save.setText(mFragmentActivity.getResources().getString(R.string.social_option_save));
				}
				
				linear_save.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							// Flips the saved flag on the bean, writes it back at option_pos, and
							// starts the save task with the new value "0" or "1".
							if(mSingleBean.getIsSave().equalsIgnoreCase("1")){
								mSingleBean.setIsSave("0");
								mList.remove(option_pos);
								mList.add(option_pos, mSingleBean);
								
								SavePostAsyncTask task = new SavePostAsyncTask(mFragmentActivity, "0", mSingleBean.getPostId());
								StartAsyncTaskInParallel(task);
							}else{
								mSingleBean.setIsSave("1");
								mList.remove(option_pos);
								mList.add(option_pos, mSingleBean);
								SavePostAsyncTask task = new SavePostAsyncTask(mFragmentActivity, "1", mSingleBean.getPostId());
								StartAsyncTaskInParallel(task);
							}
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				// Downloads the post's big image or video URL, then closes the dialog.
				linear_download.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							new DownloadFileActivity(mFragmentActivity,mSingleBean.getBig_image());
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				// Opens the report screen for this post id, tagged as a post report.
				linear_report.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							dialog.dismiss();
							Intent in = new Intent(mFragmentActivity,ReportPostActivity.class);
							in.putExtra("postID", mSingleBean.getPostId());
							in.putExtra("From", MyCommonKeyword.REPORT_FROM_POST);
							mFragmentActivity.startActivity(in);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				// These items are hidden above; their clicks only close the dialog.
				linear_delete.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				linear_publish.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				linear_edit.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		   /**
		    * Runs the save task on the thread pool on Honeycomb and later so it does not queue
		    * behind other tasks.
		    */
		   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
		   private void StartAsyncTaskInParallel(SavePostAsyncTask task) {
		      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		         task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		      else
		         task.execute();
		   }
		
	 /*-----------share post option -------*/
		
		private void showShareDialog(final SocialPostBean mSingleBean) {
			// Offers two ways to share a post: to the user's own profile through the share screen,
			// or to chosen friends through the friend picker. Both pass the bean and the from and
			// type values.
			try {
				Dialog dialog = new Dialog(mFragmentActivity, R.style.popUpTheme);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.social_share_post_dialog);
				dialog.setCanceledOnTouchOutside(true);
				
				LinearLayout linear_my_profile = (LinearLayout) dialog.findViewById(R.id.linear_share_my_profile);
				LinearLayout linear_my_friends_profile = (LinearLayout) dialog.findViewById(R.id.linear_share_friends_profile);
				RelativeLayout dialog_main = (RelativeLayout) dialog.findViewById(R.id.dialog_main);

				dialog_main.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				
				// The own-profile path also passes the current user id.
				linear_my_profile.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							Intent in = new Intent(mFragmentActivity,SharePostActivity.class);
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
				
				linear_my_friends_profile.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							Intent in = new Intent(mFragmentActivity,SelectFriendsActivity.class);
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
		 * Confirms unfriending; on OK it builds the unfriend task, resets the header icon to
		 * add-friend and stores the not-friends relation. Cancel does nothing.
		 */
		private void unFriendDialog(){
			try {
				AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(mFragmentActivity);
				myAlertDialog.setMessage(mFragmentActivity.getResources().getString(R.string.unfriends_message));
				myAlertDialog.setPositiveButton(mFragmentActivity.getResources().getString(R.string.unfriends_ok),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,int arg1) {
								PlayWithFriendAsyncTask task = new PlayWithFriendAsyncTask(mFragmentActivity, MyCommonKeyword.REQUEST_TYPE_UNFRIEND, myCommonSession.getLoggedUserID(), friendID,0);
								// Uses the static icon set by the newest HeaderViewHolder, since
								// the dialog has no reference to the header holder itself.
								imgSendFriendRequestIcon.setImageResource(R.drawable.home_profileadd_profile);
								friendsBean.set_isfriend(MyCommonKeyword.FRIEND_RELATION_TYPE_UNFRIENDS);
							}
						});
				
				myAlertDialog.setNegativeButton(mFragmentActivity.getResources().getString(R.string.unfriends_cancel),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,int arg1) {
							}
						});
				myAlertDialog.show();
			} catch (NotFoundException e) {
				e.printStackTrace();
			}
		
		}
	
		/**
		 * Answers a received friend request: the positive button accepts and the negative button
		 * rejects, and each updates the stored relation, the header icon and shows a toast.
		 */
		private void repondRequestDialog(){
			try {
				AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(mFragmentActivity);
				myAlertDialog.setMessage(mFragmentActivity.getResources().getString(R.string.respond_request_message));
				myAlertDialog.setPositiveButton(mFragmentActivity.getResources().getString(R.string.respond_request_ok),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,int arg1) {
								// Accepting builds the accept task and marks the two users as
								// friends, so the icon's next tap offers unfriending.
								PlayWithFriendAsyncTask task = new PlayWithFriendAsyncTask(mFragmentActivity, MyCommonKeyword.REQUEST_TYPE_ACCEPT_FRIEND_REQUEST, myCommonSession.getLoggedUserID(), friendID,0);
								imgSendFriendRequestIcon.setImageResource(R.drawable.request_accept);
								friendsBean.set_isfriend(MyCommonKeyword.FRIEND_RELATION_TYPE_FRIENDS);
								myCommomMethod.mToast(mFragmentActivity.getResources().getString(R.string.friend_request_accept));
							}
						});
				
				myAlertDialog.setNegativeButton(mFragmentActivity.getResources().getString(R.string.respond_request_cancel),new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0,int arg1) {
								// Rejecting builds the reject task and returns to the not-friends
								// state, so the next tap sends a new request.
								PlayWithFriendAsyncTask task = new PlayWithFriendAsyncTask(mFragmentActivity, MyCommonKeyword.REQUEST_TYPE_REJECT_FRIEND_REQUEST, myCommonSession.getLoggedUserID(), friendID,0);
								imgSendFriendRequestIcon.setImageResource(R.drawable.home_profileadd_profile);
								friendsBean.set_isfriend(MyCommonKeyword.FRIEND_RELATION_TYPE_UNFRIENDS);
								myCommomMethod.mToast(mFragmentActivity.getResources().getString(R.string.friend_request_reject));
							}
						});
				myAlertDialog.show();
			} catch (NotFoundException e) {
				e.printStackTrace();
			}
		
		}
		
		/**
		 * Friend profile menu: block, unblock and report, with edit and ads hidden; which block
		 * item shows depends on friendsBean's block flag.
		 */
		private void showOptionDialog() {
			try {
				Dialog dialog = new Dialog(mFragmentActivity, R.style.popUpTheme);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.my_profile_menu_option);
				
				RelativeLayout dialog_main = (RelativeLayout) dialog.findViewById(R.id.dialog_main);
				dialog_main.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				LinearLayout linear_option1_block = (LinearLayout) dialog.findViewById(R.id.linear_option1);
				LinearLayout linear_option2_Unblock = (LinearLayout) dialog.findViewById(R.id.linear_option2);
				LinearLayout linear_option3_report = (LinearLayout) dialog.findViewById(R.id.linear_option3);
				LinearLayout linear_option4_edit = (LinearLayout) dialog.findViewById(R.id.linear_option4);
				LinearLayout linear_option5_ads = (LinearLayout) dialog.findViewById(R.id.linear_option5);
				
				linear_option1_block.setVisibility(View.VISIBLE);
				linear_option2_Unblock.setVisibility(View.VISIBLE);
				linear_option3_report.setVisibility(View.VISIBLE);
				linear_option4_edit.setVisibility(View.GONE);
				linear_option5_ads.setVisibility(View.GONE);
				
				// The block flag reuses the page follow constants: the follow value means blocked
				// and shows only unblock, the unfollow value shows only block, and any other value
				// leaves both visible.
				String isBlock = friendsBean.get_isBlock();
				
				if(isBlock.equalsIgnoreCase(MyCommonKeyword.IS_PAGE_FOLLOW)){
					linear_option1_block.setVisibility(View.GONE);
					linear_option2_Unblock.setVisibility(View.VISIBLE);
				}else if(isBlock.equalsIgnoreCase(MyCommonKeyword.IS_PAGE_UNFOLLOW)){
					linear_option1_block.setVisibility(View.VISIBLE);
					linear_option2_Unblock.setVisibility(View.GONE);
				}
				
				linear_option1_block.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							// The bean flag is set before building the block task, so reopening
							// the menu shows unblock.
							friendsBean.set_isBlock(MyCommonKeyword.IS_PAGE_FOLLOW);
							BlockUserAsyncTask task = new BlockUserAsyncTask(mFragmentActivity,MyCommonKeyword.IS_PAGE_FOLLOW, friendID);
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				linear_option2_Unblock.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							friendsBean.set_isBlock(MyCommonKeyword.IS_PAGE_UNFOLLOW);
							BlockUserAsyncTask task = new BlockUserAsyncTask(mFragmentActivity, MyCommonKeyword.IS_PAGE_UNFOLLOW, friendID);
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				// Reports the user: the friend id travels under the "postID" extra with the
				// user-report origin.
				linear_option3_report.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							Intent in = new Intent(mFragmentActivity,ReportPostActivity.class);
							in.putExtra("postID", friendID);
							in.putExtra("From", MyCommonKeyword.REPORT_FROM_USER);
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

		/*------ page option ---*/
		
		private void showOptionDialogPage() {
			// Page profile menu: notification on or off, add to or remove from the shop list, and
			// report; sending the page to friends and editing are hidden.
			try {
				Dialog dialog = new Dialog(mFragmentActivity, R.style.popUpTheme);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.page_profile_menu_option);
				
				RelativeLayout dialog_main = (RelativeLayout) dialog.findViewById(R.id.dialog_main);
				dialog_main.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				LinearLayout linear_option1_enable_notification = (LinearLayout) dialog.findViewById(R.id.linear_page_option1);
				LinearLayout linear_option2_disable_notification = (LinearLayout) dialog.findViewById(R.id.linear_page_option2);
				LinearLayout linear_option3_send_page_to_friends = (LinearLayout) dialog.findViewById(R.id.linear_page_option3);
				LinearLayout linear_option4_removePageFromMyShopList = (LinearLayout) dialog.findViewById(R.id.linear_page_option4);
				LinearLayout linear_option5_report = (LinearLayout) dialog.findViewById(R.id.linear_page_option5);
				LinearLayout linear_option6_editPage = (LinearLayout) dialog.findViewById(R.id.linear_page_option6);
				LinearLayout linear_option7_addPageToMyShopList = (LinearLayout) dialog.findViewById(R.id.linear_page_option7);
				
				linear_option1_enable_notification.setVisibility(View.VISIBLE);
				linear_option2_disable_notification.setVisibility(View.VISIBLE);
				linear_option3_send_page_to_friends.setVisibility(View.GONE);
				linear_option4_removePageFromMyShopList.setVisibility(View.VISIBLE);
				linear_option5_report.setVisibility(View.VISIBLE);
				linear_option6_editPage.setVisibility(View.GONE);
				linear_option7_addPageToMyShopList.setVisibility(View.VISIBLE);
				
				// Both flags are compared with the follow constants; a value matching neither
				// leaves both items of its pair visible.
				String isNotificationStatus = pageBean.get_isDisableNotification();
				String isRemoveFormShopStatus = pageBean.get_isRemoveFormShop();
				
				if(isNotificationStatus.equalsIgnoreCase(MyCommonKeyword.IS_PAGE_FOLLOW)){
					linear_option1_enable_notification.setVisibility(View.GONE);
					linear_option2_disable_notification.setVisibility(View.VISIBLE);
				}else if(isNotificationStatus.equalsIgnoreCase(MyCommonKeyword.IS_PAGE_UNFOLLOW)){
					linear_option1_enable_notification.setVisibility(View.VISIBLE);
					linear_option2_disable_notification.setVisibility(View.GONE);
				}
				
				if(isRemoveFormShopStatus.equalsIgnoreCase(MyCommonKeyword.IS_PAGE_FOLLOW)){
					linear_option4_removePageFromMyShopList.setVisibility(View.VISIBLE);
					linear_option7_addPageToMyShopList.setVisibility(View.GONE);
				}else if(isRemoveFormShopStatus.equalsIgnoreCase(MyCommonKeyword.IS_PAGE_UNFOLLOW)){
					linear_option4_removePageFromMyShopList.setVisibility(View.GONE);
					linear_option7_addPageToMyShopList.setVisibility(View.VISIBLE);
				}
				
				// Each toggle updates pageBean before building a RemovePageFromShopListAsyncTask
				// with the page id and the option kind, notification or shop-list removal, so the
				// menu reflects the change when reopened.
				linear_option1_enable_notification.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							pageBean.set_isDisableNotification(MyCommonKeyword.IS_PAGE_FOLLOW);
							RemovePageFromShopListAsyncTask task = new RemovePageFromShopListAsyncTask(mFragmentActivity, MyCommonKeyword.IS_PAGE_FOLLOW, PageID, MyCommonKeyword.PAGE_OPTION_NOTIFICATION);
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				linear_option2_disable_notification.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							pageBean.set_isDisableNotification(MyCommonKeyword.IS_PAGE_UNFOLLOW);
							RemovePageFromShopListAsyncTask task = new RemovePageFromShopListAsyncTask(mFragmentActivity, MyCommonKeyword.IS_PAGE_UNFOLLOW, PageID, MyCommonKeyword.PAGE_OPTION_NOTIFICATION);
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				// Removing stores the unfollow value as the shop-list flag, so the next open shows
				// add instead.
				linear_option4_removePageFromMyShopList.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							pageBean.set_isRemoveFormShop(MyCommonKeyword.IS_PAGE_UNFOLLOW);
							RemovePageFromShopListAsyncTask task = new RemovePageFromShopListAsyncTask(mFragmentActivity, MyCommonKeyword.IS_PAGE_UNFOLLOW, PageID, MyCommonKeyword.PAGE_OPTION_REMOVEPAGE);
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				linear_option7_addPageToMyShopList.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							pageBean.set_isRemoveFormShop(MyCommonKeyword.IS_PAGE_FOLLOW);
							RemovePageFromShopListAsyncTask task = new RemovePageFromShopListAsyncTask(mFragmentActivity, MyCommonKeyword.IS_PAGE_FOLLOW, PageID, MyCommonKeyword.PAGE_OPTION_REMOVEPAGE);
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				
				// Reports the page: the page id goes under "postID" with the page-report origin.
				linear_option5_report.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						try {
							Intent in = new Intent(mFragmentActivity,ReportPostActivity.class);
							in.putExtra("postID", PageID);
							in.putExtra("From", MyCommonKeyword.REPORT_FROM_PAGE);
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
	 * Holds every section of the post row layout: plain, shared, shop and suggested friends.
	 * Binding shows one and fills its dynamic containers.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder 
	 {
		 	View view_social_post,view_social_post_share,view_social_post_shop,view_social_post_suggestFriends;
		 	LinearLayout dynamic_linear_add_friends;
			LinearLayout dynamicview_social_post_user,dynamicview_social_post_content,dynamicview_social_post_footer;
			ImageView imgPostSetting;
			
			LinearLayout dynamicview_social_post_user_share,dynamicview_social_post_content_share,dynamicview_social_post_footer_share;
			ImageView imgPostSetting_share;
			public TextView txtPostTime_share,userName_share;
			TextView txt_share;
			CircleImageView userImage_share;
			ProgressBar pgb_share;
			
			LinearLayout dynamicview_social_post_user_shop,dynamicview_social_post_content_shop,dynamicview_social_post_footer_shop;
			ImageView imgPostSetting_shop;
			
			/**
			 * A missing view leaves its field null; the bind code checks the dynamic containers
			 * for null but uses the other fields directly.
			 */
			public ViewHolder(View itemLayoutView) 
			{
				super(itemLayoutView);
				try {
					view_social_post = itemLayoutView.findViewById(R.id.social_post_listing_display);
					view_social_post_share = itemLayoutView.findViewById(R.id.social_post_listing_display_share);
					view_social_post_shop = itemLayoutView.findViewById(R.id.social_post_listing_display_shop);
					view_social_post_suggestFriends = itemLayoutView.findViewById(R.id.social_post_listing_display_suggested_friends);
					dynamic_linear_add_friends = (LinearLayout)itemLayoutView.findViewById(R.id.dynamic_add_friends);
					dynamicview_social_post_content = (LinearLayout)itemLayoutView.findViewById(R.id.dynamicview_social_listing_content);
					dynamicview_social_post_footer = (LinearLayout)itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer);
					dynamicview_social_post_user = (LinearLayout)itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo);
					imgPostSetting = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon);
					
					dynamicview_social_post_content_share = (LinearLayout)itemLayoutView.findViewById(R.id.dynamicview_social_listing_content_share);
					dynamicview_social_post_footer_share = (LinearLayout)itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer_share);
					dynamicview_social_post_user_share = (LinearLayout)itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo_share);
					txt_share = (TextView) itemLayoutView.findViewById(R.id.post_desc_share);
					imgPostSetting_share = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon_share);
					userName_share = (TextView) itemLayoutView.findViewById(R.id.post_userName_share);
					txtPostTime_share = (TextView) itemLayoutView.findViewById(R.id.post_time_share);
					pgb_share = (ProgressBar) itemLayoutView.findViewById(R.id.socialpostlisting_progressBar_share);
					userImage_share = (CircleImageView) itemLayoutView.findViewById(R.id.socialpostlisting_profile_pic_share);
					
					dynamicview_social_post_content_shop = (LinearLayout)itemLayoutView.findViewById(R.id.dynamicview_social_listing_content_shop);
					dynamicview_social_post_footer_shop = (LinearLayout)itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer_shop);
					dynamicview_social_post_user_shop = (LinearLayout)itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo_shop);
					imgPostSetting_shop = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon_shop);
					
				} catch (Exception e) {
					e.printStackTrace();
				}			
			}
	    }
	
	/**
	 * Views of the page header: images, name, status, specialization, follower count, follow
	 * button and menu.
	 */
	static class HeaderViewHolderPage extends RecyclerView.ViewHolder {
		ImageView imgBannerImage;
		ProgressBar pgbBannerImage;
		ProgressBar pgbPageImage;
		CircleImageView imgPageImage;
		TextView txtPageName;
		TextView txtStatus;
		TextView txtFollowersCount;
		LinearLayout linear_profile_menu;
		TextView txtSpecialization;
		ImageView imgFollowPage;
		ImageView imgSendFriendMessage;
		
		public HeaderViewHolderPage(View itemView) {
		    super(itemView);
		   try {
			   imgBannerImage = (ImageView) itemView.findViewById(R.id.friendspage_profile_banenr);
			   pgbBannerImage = (ProgressBar) itemView.findViewById(R.id.friendspage_profile_banenr_pgb);
			   pgbPageImage = (ProgressBar) itemView.findViewById(R.id.friendspage_profile_userpic_pgb);
			   imgPageImage = (CircleImageView) itemView.findViewById(R.id.friendspage_profile_userpic);
			   txtPageName = (TextView) itemView.findViewById(R.id.friendspage_profile_pageName);
			   txtStatus = (TextView) itemView.findViewById(R.id.friendspage_profile_status);
			   txtFollowersCount = (TextView) itemView.findViewById(R.id.friendspage_FollowersCount);
			   linear_profile_menu = (LinearLayout) itemView.findViewById(R.id.friendspage_profile_menu_ll);
			   txtSpecialization = (TextView) itemView.findViewById(R.id.friendspage_Specialization);
			   imgFollowPage = (ImageView) itemView.findViewById(R.id.friendspage_profile_followPage);
			   imgSendFriendMessage = (ImageView) itemView.findViewById(R.id.friendspage_profile_message);
			   
		   } catch (Exception e) {
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * Views of the friend header; the constructor also publishes the request icon through the
	 * static field below.
	 */
	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		ImageView imgBannerImage;
		ProgressBar pgbBannerImage;
		ProgressBar pgbUserImage;
		CircleImageView imgUserImage;
		TextView txtUserName;
		TextView txtStatus;
		TextView txtNoOfFriends;
		LinearLayout linear_profile_menu;
		ImageView imgSendFriendRequest;
		ImageView imgSendFriendMessage;
		ImageView imgFriendMedia;
		
		public HeaderViewHolder(View itemView) {
		    super(itemView);
		   try {
			   imgBannerImage = (ImageView) itemView.findViewById(R.id.friends_profile_banenr);
			   pgbBannerImage = (ProgressBar) itemView.findViewById(R.id.friends_profile_banenr_pgb);
			   pgbUserImage = (ProgressBar) itemView.findViewById(R.id.friends_profile_userpic_pgb);
			   imgUserImage = (CircleImageView) itemView.findViewById(R.id.friends_profile_userpic);
			   txtUserName = (TextView) itemView.findViewById(R.id.friends_profile_userName);
			   txtStatus = (TextView) itemView.findViewById(R.id.friends_profile_status);
			   txtNoOfFriends = (TextView) itemView.findViewById(R.id.friends_profile_FriendsCount);
			   linear_profile_menu = (LinearLayout) itemView.findViewById(R.id.friends_profile_menu_ll);
			   imgSendFriendRequest = (ImageView) itemView.findViewById(R.id.friends_profile_add_friends);
			   imgSendFriendMessage = (ImageView) itemView.findViewById(R.id.friends_profile_message);
			   imgFriendMedia = (ImageView) itemView.findViewById(R.id.friends_profile_media);
			   
			   // Makes the request icon reachable from the unfriend and respond dialogs; a later
			   // header overwrites it.
			   imgSendFriendRequestIcon = imgSendFriendRequest;
			   
		   } catch (Exception e) {
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * Holds the request icon of the most recently created friend header, shared by all instances
	 * of this adapter.
	 */
	public static ImageView imgSendFriendRequestIcon;
	
	/**
	 * Spinner row shown for a null entry in mList while more posts load; binding only sets it
	 * indeterminate.
	 */
	static class FooterViewHolder extends RecyclerView.ViewHolder {
	    public ProgressBar progressBar;
	    public FooterViewHolder(View itemView) {
	        super(itemView);
	        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
	    }
	}
	
	/**
	 * Row shown when the post list is empty, either a spinner or a no-posts message.
	 */
	static class LoadingViewHolder extends RecyclerView.ViewHolder {
		TextView txt_socialList_emptyView;
		LinearLayout linear_pgb_socialList;
	    public LoadingViewHolder(View itemView) {
	        super(itemView);
	        
	        txt_socialList_emptyView = (TextView) itemView.findViewById(R.id.txt_no_socialPost_myprofile);
			linear_pgb_socialList = (LinearLayout) itemView.findViewById(R.id.progressBar_socialPost_myprofile);
	        // The choice is fixed when the holder is created, from the static flag as it stands
	        // then; binding does not revisit it.
	        if(isLoadingDisplay){
	        	linear_pgb_socialList.setVisibility(View.VISIBLE);
	        	txt_socialList_emptyView.setVisibility(View.GONE);
	        }else{
	        	linear_pgb_socialList.setVisibility(View.GONE);
	        	txt_socialList_emptyView.setVisibility(View.VISIBLE);
	        }
	    }
	}

}
