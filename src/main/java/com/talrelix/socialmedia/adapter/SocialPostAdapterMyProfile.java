/*
 * Drives a RecyclerView that shows a profile or page header followed by that account's posts. Row
 * 0 is always the header, and rows 1 onward map to entries of the static mList shifted by one; an
 * empty list shows a single loading-or-empty row, and a null entry shows a spinner footer. Each
 * post bind inflates user-info, content and footer sub-layouts into the holder's containers. Click
 * handlers read the list index back from view tags, mutate the bean in mList, redraw the row's
 * views in place and start AsyncTasks on the thread pool. Static fields hold the list, the last
 * acted-on indexes and two TextViews so the public static helpers can reach them without an
 * adapter reference.
 */
package com.talrelix.socialmedia.adapter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources.NotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.Bean.SocialPostShareUserBean;
import com.talrelix.socialmedia.DisplayView.DownloadFileActivity;
import com.talrelix.socialmedia.DisplayView.InterestedAdsDisplay;
import com.talrelix.socialmedia.DisplayView.SocialCommetListingDisplay;
import com.talrelix.socialmedia.DisplayView.SocialLikeListingDisplay;
import com.talrelix.socialmedia.EditShopPostActivity;
import com.talrelix.socialmedia.EditSocialPostActivity;
import com.talrelix.socialmedia.FullScreenImageActivity;
import com.talrelix.socialmedia.HashTag.ShareUsernameText;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.MyPageProfileActivity;
import com.talrelix.socialmedia.MyProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.ReportPostActivity;
import com.talrelix.socialmedia.SelectFriendsActivity;
import com.talrelix.socialmedia.SharePostActivity;
import com.talrelix.socialmedia.SocialPostDetailActivity;
import com.talrelix.socialmedia.UpdateMyPageProfile;
import com.talrelix.socialmedia.UpdateMyProfileActivity;
import com.talrelix.socialmedia.VideoPlayActivity;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.asyncTask.AddProductToCartAsyncTask;
import com.talrelix.socialmedia.asyncTask.DeletePostAsyncTask;
import com.talrelix.socialmedia.asyncTask.LikeOrDislikeSocialPost;
import com.talrelix.socialmedia.asyncTask.SavePostAsyncTask;
import com.talrelix.socialmedia.asyncTask.UnpublishSocialPostAsyncTask;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the profile feed: row 0 is a HeaderViewHolder, rows 1..n bind mList[0..n-1] into
 * ViewHolder, a null list entry becomes a FooterViewHolder, and an empty list yields one
 * LoadingViewHolder after the header.
 */
public class SocialPostAdapterMyProfile extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and dispatched on in onCreateViewHolder; all
     * four values must stay distinct or a row would get the wrong holder class.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_FOOTER = 3;
    private static final int TYPE_HEADER = 2;

    MyCommomMethod myCommomMethod;
    FragmentActivity mFragmentActivity;
    PartOfImageLoader loader;
    MyCommonSession myCommonSession;
    /**
     * Static, so every adapter instance and the static update methods share one list; creating a
     * new adapter replaces the list that earlier adapters' click handlers and
     * updateCommentCount/updateShareCount read.
     */
    public static List<SocialPostBean> mList;
    /**
     * Static because LoadingViewHolder is a static nested class and reads it in its constructor:
     * true shows the progress layout, false shows the empty-feed text.
     */
    public static Boolean isLoadingDisplay;
    /**
     * Callback fired from the scroll listener when the user nears the end of the list; may be
     * null, in which case scrolling only sets isLoading.
     */
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Guards against repeated load-more calls: set true when the threshold is reached and cleared
     * only by setLoaded, so the host must call setLoaded after each batch or no further batch is
     * requested.
     */
    private boolean isLoading;
    /**
     * Number of rows from the end at which load-more fires. With 20 rows and the last visible
     * position 15, 20 <= 15 + 5 holds and the callback runs.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * List indexes (not adapter positions) of the post last used by the comment dialog, option
     * dialog, share action and detail screen; kept static so code running after those screens
     * close can find the same post.
     */
    public static int commnet_pos = 0;
    public static int option_pos = 0;
    public static int share_pos = 0;
    public static int details_pos = 0;

    /**
     * Connectivity check used before starting the header count tasks and before opening the banner
     * picker.
     */
    public ConnectionDetector cd;
    public Boolean isInternetPresent = false;
    /**
     * Points at the header's count TextView; HeaderViewHolder assigns it and GetFriendsCount or
     * GetFollowersCount writes the fetched count into it.
     */
    public static TextView txtCountDisplay;
    /**
     * The share count TextView of the row whose share icon was last tapped, held statically for
     * code outside the click handler.
     */
    public static TextView txt_ShareCount_update;
    /**
     * falgIs_myProfile is passed to showOptionDialog, where "0" shows the report item; type and
     * from are passed to the comment dialog and to the share screens as extras.
     */
    String falgIs_myProfile, type = "myProfile", from = "list";
    /**
     * "social" (case-insensitive) selects the logged user's profile data and friend count for the
     * header; any other value selects page data and follower count.
     */
    public static String fromCall;

    /**
     * Registers the load-more callback; it can be set after construction because the scroll
     * listener reads the field on each scroll.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Stores the list and flags, builds the helper objects from the activity, and attaches a
     * scroll listener to the given RecyclerView. The RecyclerView's layout manager must already be
     * a LinearLayoutManager, since the cast below throws otherwise.
     */
    public SocialPostAdapterMyProfile(FragmentActivity fragmentActivity, List<SocialPostBean> data, RecyclerView mRecyclerView, String mfalgIs_myProfile, boolean misLoadingDisplay, String mfrom) {
        mList = data;
        mFragmentActivity = fragmentActivity;
        loader = new PartOfImageLoader(fragmentActivity);
        myCommonSession = new MyCommonSession(fragmentActivity);
        myCommomMethod = new MyCommomMethod(fragmentActivity);
        cd = new ConnectionDetector(fragmentActivity);
        falgIs_myProfile = mfalgIs_myProfile;
        isLoadingDisplay = misLoadingDisplay;
        fromCall = mfrom;
        // Captured once; the scroll listener keeps using this manager even if the RecyclerView's
        // layout manager is later replaced.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Item count includes the header row, so the threshold compares against posts plus
                // one (or 2 when the list is empty).
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires at most once per batch: after the callback, isLoading stays true until
                // setLoaded. isLoading is set even when no listener is registered, so a
                // late-registered listener still waits for setLoaded.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {

        // The header check comes first, so position 0 is always the header.
        if (position == 0)
            return TYPE_HEADER;

        // Row N binds list index N - 1. The null entry that the profile screens append when a
        // load-more brings nothing gets the footer type. With 10 posts and that null entry
        // getItemCount is 12: 0 is the header, 1..10 the posts and 11 the footer.
        if (mList.size() != 0 && mList.get(position - 1) == null)
            return VIEW_TYPE_FOOTER;


        // Reached only for position 1 when the list is empty, because getItemCount is 2 in that
        // case; the size check above keeps mList.get(0) from running on an empty list.
        if (mList.size() == 0) {
            return VIEW_TYPE_LOADING;
        }

        // Any non-null post at position >= 1 uses the post layout; which of its sections shows is
        // decided in onBindViewHolder from post_from.
        return VIEW_TYPE_ITEM;
    }

    /**
     * The RecyclerView creates these ViewHolder objects and the RecyclerView library
     * handles the fetching and recycling of the View objects - also those inside the ViewHolder
     * - automatically for you.
     */

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The four section roots inside social_post_listing_main; each post bind makes exactly one
         * of them visible according to post_from and isShare, which is what lets one holder type
         * serve all post kinds.
         */
        View view_social_post, view_social_post_share, view_social_post_shop, view_social_post_suggestFriends;

        LinearLayout dynamic_linear_add_friends;

        //=======common=========

        LinearLayout dynamicview_social_post_content, dynamicview_social_post_footer, dynamicview_social_post_user;

        /**
         * Settings icon of the plain social section; its click opens the option dialog for the
         * index stored in its tag.
         */
        ImageView imgPostSetting;

        //==========Share===========

        LinearLayout dynamicview_social_post_content_share, dynamicview_social_post_footer_share, dynamicview_social_post_user_share;

        TextView txt_share;

        ImageView imgPostSetting_share;

        public TextView userName_share, txtPostTime_share;

        ProgressBar pgb_share;

        CircleImageView userImage_share;


        //=======shop=========

        LinearLayout dynamicview_social_post_content_shop, dynamicview_social_post_footer_shop, dynamicview_social_post_user_shop;

        ImageView imgPostSetting_shop;


        /**
         * Looks up every section's views in one pass, so one holder can show any post kind without
         * re-querying views on each bind.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);

            // Any exception during lookup is printed and the holder is still created, with the
            // fields not yet assigned left null; the container fields are null-checked in
            // onBindViewHolder before use.
            try {
                view_social_post = itemLayoutView.findViewById(R.id.social_post_listing_display);
                view_social_post_share = itemLayoutView.findViewById(R.id.social_post_listing_display_share);
                view_social_post_shop = itemLayoutView.findViewById(R.id.social_post_listing_display_shop);
                view_social_post_suggestFriends = itemLayoutView.findViewById(R.id.social_post_listing_display_suggested_friends);

                //=======suggested firends=========
                dynamic_linear_add_friends = (LinearLayout) itemLayoutView.findViewById(R.id.dynamic_add_friends);

                //=======common=========
                dynamicview_social_post_content = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_content);
                dynamicview_social_post_footer = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer);
                dynamicview_social_post_user = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo);
                imgPostSetting = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon);


                //==========Share===========
                dynamicview_social_post_content_share = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_content_share);
                dynamicview_social_post_footer_share = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer_share);
                dynamicview_social_post_user_share = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo_share);
                txt_share = (TextView) itemLayoutView.findViewById(R.id.post_desc_share);
                imgPostSetting_share = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon_share);

                userName_share = (TextView) itemLayoutView.findViewById(R.id.post_userName_share);
                txtPostTime_share = (TextView) itemLayoutView.findViewById(R.id.post_time_share);
                pgb_share = (ProgressBar) itemLayoutView.findViewById(R.id.socialpostlisting_progressBar_share);
                userImage_share = (CircleImageView) itemLayoutView.findViewById(R.id.socialpostlisting_profile_pic_share);

                //=======shop=========
                dynamicview_social_post_content_shop = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_content_shop);
                dynamicview_social_post_footer_shop = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer_shop);
                dynamicview_social_post_user_shop = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo_shop);
                imgPostSetting_shop = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon_shop);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Removes the post at list index position (from option_pos). Deleting list index 3 removes
     * adapter row 4, then rows from 4 onward are rebound so their index tags match the shifted
     * list.
     */
    public void delete(int position) {
        Log.e("Position : ", "" + position);

        // Throws IndexOutOfBoundsException if position is not a valid list index; nothing here
        // catches it.
        mList.remove(position);
        notifyItemRemoved(position + 1);
        // Rebinds every row from the removed one onward so their stored index tags are refreshed
        // after the shift. The adapter notifications use position + 1, since row 0 is the header.
        notifyItemRangeChanged(position + 1, mList.size());
    }

    /**
     * Posts plus one header row; an empty list still reports 2 so the header and the
     * loading-or-empty row both show. With 5 posts it returns 6.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if(mList.size() == 0){
            size = 2;
        } else {
           size = mList.size() + 1;
        }
        return size;
    }

    /**
     * Holder for the footer row shown for a null list entry; its progress bar is made
     * indeterminate on every bind.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);

        }
    }

    /**
     * Holder for the single row shown when the list is empty. Its visibility state is chosen once
     * in the constructor; onBindViewHolder does nothing for this type, so the state follows
     * isLoadingDisplay at creation time.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        TextView txt_socialList_emptyView;
        LinearLayout linear_pgb_socialList;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            txt_socialList_emptyView = (TextView) itemView.findViewById(R.id.txt_no_socialPost_myprofile);
            linear_pgb_socialList = (LinearLayout) itemView.findViewById(R.id.progressBar_socialPost_myprofile);

            // Unboxes the static Boolean; it is set from a primitive in the adapter constructor,
            // so it is non-null once any adapter has been built.
            if (isLoadingDisplay) {

                linear_pgb_socialList.setVisibility(View.VISIBLE);
                txt_socialList_emptyView.setVisibility(View.GONE);
            } else {
                linear_pgb_socialList.setVisibility(View.GONE);
                txt_socialList_emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holder for row 0. Besides finding the header views, its constructor publishes the banner
     * ImageView to the matching activity's static field and the count TextView to txtCountDisplay.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView imgBannerImage, changeBannerImage;
        ProgressBar pgbBannerImage, pgbUserImage;
        CircleImageView imgUserImage;
        TextView txtUserName, txtStatus, txtCount;
        LinearLayout linear_profile_menu, linear_profile_pic_edit_ll;

        public HeaderViewHolder(View itemView) {
            super(itemView);


            try {
                imgBannerImage = (ImageView) itemView.findViewById(R.id.my_profile_banenr);
                changeBannerImage = (ImageView) itemView.findViewById(R.id.my_profile_banenr_edit);
                pgbBannerImage = (ProgressBar) itemView.findViewById(R.id.my_profile_banenr_pgb);
                pgbUserImage = (ProgressBar) itemView.findViewById(R.id.my_profile_userpic_pgb);
                imgUserImage = (CircleImageView) itemView.findViewById(R.id.my_profile_userpic);
                txtUserName = (TextView) itemView.findViewById(R.id.profile_userName);
                txtStatus = (TextView) itemView.findViewById(R.id.profile_status);
                txtCount = (TextView) itemView.findViewById(R.id.profile_Count);
                linear_profile_menu = (LinearLayout) itemView.findViewById(R.id.my_profile_menu_ll);
                linear_profile_pic_edit_ll = (LinearLayout) itemView.findViewById(R.id.my_profile_userpic_ll_edit_ll);

                // The profile-picture edit strip is always hidden in this header, whichever
                // profile type is shown.
                linear_profile_pic_edit_ll.setVisibility(View.GONE);

                // Uses the static fromCall set by the most recent adapter constructor, so the
                // banner view goes to MyProfileActivity for "social" and to MyPageProfileActivity
                // otherwise, letting code in that activity update the banner.
                if (fromCall.equalsIgnoreCase("social")) {
                    MyProfileActivity.imgBannerImage = imgBannerImage;
                } else {
                    MyPageProfileActivity.imgBannerImage = imgBannerImage;
                }

                // Must happen before the count tasks finish, which holds because those tasks are
                // started only while binding this header.
                txtCountDisplay = txtCount;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Called by the host once a load-more batch has been added; re-enables the scroll trigger.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Depending on the type of view needed for a position, create and return
     * the correct type of ViewHolder subclass
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for a view type outside the four known codes; getItemViewType only ever
        // returns those four.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {

            // Inflates against the parent without attaching, so RecyclerView can add the view
            // itself and the parent's layout params still apply.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_post_listing_main, parent, false);
            ViewHolder mHolder = new ViewHolder(itemLayoutView);
            holder = mHolder;

        } else if (viewType == VIEW_TYPE_FOOTER) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_layout, parent, false);
            FooterViewHolder mHolder = new FooterViewHolder(itemLayoutView);
            holder = mHolder;
        } else if (viewType == TYPE_HEADER) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_profile_layout_header, parent, false);
            HeaderViewHolder mHolder = new HeaderViewHolder(itemLayoutView);
            holder = mHolder;
        } else if (viewType == VIEW_TYPE_LOADING) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_profile_layout_loading_layout, parent, false);
            LoadingViewHolder mHolder = new LoadingViewHolder(itemLayoutView);
            holder = mHolder;
        }
        return holder;
    }

    /**
     * Dispatches on the holder class rather than the view type. Post rows rebuild their
     * sub-layouts and listeners on every bind; the header bind reloads session data and restarts
     * the count task each time it is bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        // The whole post bind runs inside one try, so any exception (a bad tag offset, an empty
        // share list, a null field) stops the rest of that row's binding and is only printed.
        if (holder instanceof ViewHolder) {
            try {
                ViewHolder viewHolder = (ViewHolder) holder;

                // Position 0 is the header, so list items start one row later
                int position = pos - 1;

                /*
                 * Retrieve the data for that position.
                 */
                final SocialPostBean singleBean = mList.get(position);
                LayoutInflater vi;
                View userInfoView, contentView, footerView;

                /**
                 * Shop Post Layout
                 */

                if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SHOP)) {
                    // Shop posts show only the shop section; the other three section roots are
                    // hidden so a recycled holder does not keep a section from its previous post.
                    viewHolder.view_social_post.setVisibility(View.GONE);
                    viewHolder.view_social_post_share.setVisibility(View.GONE);
                    viewHolder.view_social_post_suggestFriends.setVisibility(View.GONE);
                    viewHolder.view_social_post_shop.setVisibility(View.VISIBLE);

                    // Sub-layouts are inflated fresh on each bind with a null parent, so their
                    // root layout params are dropped; the containers below replace their old
                    // children with these new views.
                    vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    userInfoView = vi.inflate(R.layout.social_post_listing_display_userinfo, null);

                    LayoutInflater content_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    contentView = content_vi.inflate(R.layout.social_post_listing_display_shop_msgcontent, null);

                    LayoutInflater footer_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    footerView = footer_vi.inflate(R.layout.social_post_listing_footer, null);


					/*
                     * Set user Information display
					 */
                    myCommomMethod.setUserInfo(mFragmentActivity, myCommonSession, userInfoView, singleBean);

					/*
                     * Set Message content display
					 */
                    setMessageShopContentInfo(contentView, singleBean, position);

                    /*
                     * Set footer view display
					 */
                    setFooterView(footerView, singleBean, position);

                    // removeAllViews before addView keeps a recycled holder from stacking the
                    // previous post's sub-views under the new ones.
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

                    // The tag holds the list index as text; the click handler parses it back so it
                    // acts on whatever post the holder is bound to at click time, not on a
                    // captured bean.
                    viewHolder.imgPostSetting_shop.setTag(String.valueOf(position));
                    viewHolder.imgPostSetting_shop.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                // Only NumberFormatException is caught here; an index no longer in
                                // the list would throw IndexOutOfBoundsException out of the
                                // handler.
                                int position = Integer.parseInt(v.getTag().toString());

                                final SocialPostBean mSingleBean = mList.get(position);
                                // Recorded before the dialog opens because the dialog's delete,
                                // save and publish handlers work on mList through option_pos.
                                option_pos = position;

                                showOptionDialog(mSingleBean, falgIs_myProfile);

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }

                /**
                 * Social and page post layout, plain or shared
                 */

                else if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SOCIAL) || singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_PAGE)) {
                    // Social and page posts share this branch; shop and suggested-friend sections
                    // are hidden first, and isShare then picks the plain or the shared section.
                    viewHolder.view_social_post_shop.setVisibility(View.GONE);
                    viewHolder.view_social_post_suggestFriends.setVisibility(View.GONE);

                    // isShare "0" shows the plain section and "1" the shared one; any other value
                    // leaves those two sections as the previous bind set them.
                    if (singleBean.getIsShare().equalsIgnoreCase("0")) {

                        viewHolder.view_social_post.setVisibility(View.VISIBLE);
                        viewHolder.view_social_post_share.setVisibility(View.GONE);

                        // The plain section uses the general message-content layout, unlike the
                        // shop layout used in the shop branch.
                        vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        userInfoView = vi.inflate(R.layout.social_post_listing_display_userinfo, null);

                        LayoutInflater content_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        contentView = content_vi.inflate(R.layout.social_post_listing_display_msgcontent, null);

                        LayoutInflater footer_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        footerView = footer_vi.inflate(R.layout.social_post_listing_footer, null);

						/*
                        * Set user Information display
						 */
                        myCommomMethod.setUserInfo(mFragmentActivity, myCommonSession, userInfoView, singleBean);

						/*
                         * Set Message content display
						 */
                        setMessageContentInfo(contentView, singleBean, position);


                        /*
                         * Set footer view display
						 */
                        setFooterView(footerView, singleBean, position);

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

                        // Same tag-then-parse scheme as the shop settings icon, applied to the
                        // plain section's icon.
                        viewHolder.imgPostSetting.setTag(String.valueOf(position));
                        viewHolder.imgPostSetting.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    int position = Integer.parseInt(v.getTag().toString());

                                    final SocialPostBean mSingleBean = mList.get(position);
                                    option_pos = position;

                                    showOptionDialog(mSingleBean, falgIs_myProfile);

                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if (singleBean.getIsShare().equalsIgnoreCase("1")) {
                        // A shared post reuses the same three sub-layouts as a plain one but
                        // places them in the *_share containers, and adds the sharer header and
                        // share text built below.
                        viewHolder.view_social_post.setVisibility(View.GONE);
                        viewHolder.view_social_post_share.setVisibility(View.VISIBLE);

						/*
                         *Post From layout set
						 */
                        vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // The user-info view here shows the original poster from singleBean; the
                        // sharer is shown separately in userName_share and userImage_share.
                        userInfoView = vi.inflate(R.layout.social_post_listing_display_userinfo, null);

                        LayoutInflater content_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        contentView = content_vi.inflate(R.layout.social_post_listing_display_msgcontent, null);

                        LayoutInflater footer_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        footerView = footer_vi.inflate(R.layout.social_post_listing_footer, null);

						/*
                         * Set user Information display
						 */
                        myCommomMethod.setUserInfo(mFragmentActivity, myCommonSession, userInfoView, singleBean);

						/*
                         * Set Message content display
						 */
                        setMessageContentInfo(contentView, singleBean, position);

                        /*
                         * Set footer view display
						 */
                        setFooterView(footerView, singleBean, position);

                        // Same replace-children step as the plain branch, but targeting the shared
                        // section's containers.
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

                        //Share text Post Message With the Name set listing

                        final String share_text = singleBean.getShareText();
                        // A null or empty share text hides the TextView and clears it, so a
                        // recycled holder does not show the previous post's text.
                        if (share_text != null && !share_text.equalsIgnoreCase("")) {

                            viewHolder.txt_share.setVisibility(View.VISIBLE);
                            final SpannableString ss = new SpannableString((share_text));

                            for (int k = 0; k < singleBean.getTagShareUserList().size(); k++) {

                                // Each tagged user becomes a clickable span over its start and end
                                // offsets, parsed from strings; an offset outside share_text makes
                                // setSpan throw, and the outer catch then skips the rest of this
                                // row.
                                ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, singleBean.getTagShareUserList().get(k).getTagUserID(), MyCommonKeyword.FROM_SOCIAL), Integer.parseInt(singleBean.getTagShareUserList().get(k).getStartPosition()), Integer.parseInt(singleBean.getTagShareUserList().get(k).getEndPosition()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            // Hashtag spans are added to the same SpannableString after the
                            // user-tag spans, so both kinds end up in the text set below.
                            myCommomMethod.hasTagDisplay(share_text, ss, mFragmentActivity);
                            viewHolder.txt_share.setText(ss);
                            // LinkMovementMethod is what makes the clickable spans respond to
                            // taps; the transparent highlight stops the tapped span from being
                            // tinted.
                            viewHolder.txt_share.setMovementMethod(LinkMovementMethod.getInstance());
                            viewHolder.txt_share.setHighlightColor(Color.TRANSPARENT);

                        } else {
                            viewHolder.txt_share.setVisibility(View.GONE);
                            viewHolder.txt_share.setText("");
                        }

                        viewHolder.txtPostTime_share.setText(singleBean.getShareDate());

                        // The last entry of the shared-user list is treated as the sharer shown in
                        // the header; an empty list makes get(-1) throw, which the outer catch
                        // absorbs.
                        final ArrayList<SocialPostShareUserBean> shareUserList = singleBean.getSharedUserList();
                        final int total_shared_user = shareUserList.size();


                        // Image, ID and page flag all come from that same last entry, so the
                        // avatar, its click target and the header name refer to one sharer.
                        final String profile_image_share = shareUserList.get(total_shared_user - 1).getShareProfileImage();
                        final String profile_ID_share = shareUserList.get(total_shared_user - 1).getShareUserID();
                        final String profile_isPage = shareUserList.get(total_shared_user - 1).getIsPage();

                        // The user ID is stored in the tag and read back on click, while
                        // profile_isPage is captured from this bind.
                        viewHolder.userImage_share.setTag(profile_ID_share);

                        myCommomMethod.setUserImage(mFragmentActivity, profile_image_share, viewHolder.userImage_share, viewHolder.pgb_share);

                        // Tapping the sharer's avatar opens that user's or page's profile through
                        // reDirectToPageOrUserProfile, with the page flag deciding which.
                        viewHolder.userImage_share.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                String userID = v.getTag().toString();
                                myCommomMethod.reDirectToPageOrUserProfile(userID, profile_isPage, myCommonSession, mFragmentActivity);

                            }
                        });


                        // Names, IDs and type flags for the sharer (last list entry) and the
                        // original poster; each pair becomes one clickable span in the title
                        // below.
                        String str_shareByUserName = shareUserList.get(total_shared_user - 1).getShareName();
                        String str_postByUserName = singleBean.getName();

                        String str_shareByUserID = shareUserList.get(total_shared_user - 1).getShareUserID();
                        String str_postByUserID = singleBean.getUserID();

                        String str_shareByPostFrom = shareUserList.get(total_shared_user - 1).getIsPage();
                        String str_postByPostFrom = singleBean.getUserType();
                        String share_title;

                        // With more than one sharer, the title names the last sharer and the
                        // original poster, then lists the earlier sharers after
                        // tag_msg_shared_post_to; with one sharer the shorter form in the else
                        // branch is used.
                        if (total_shared_user > 1) {

                            // Concatenates entries 0..n-2, each followed by ", ". With three
                            // sharers, entries 0 and 1 are listed here and entry 2 is the one
                            // named first in the title.
                            String all_shared_user = "";
                            for (int k = 0; k < total_shared_user - 1; k++) {
                                all_shared_user = all_shared_user + "" + shareUserList.get(k).getShareName() + ", ";
                            }


                            // Connecting words come from string resources, so span offsets are
                            // computed from their actual lengths rather than fixed numbers.
                            String tag_msg_shared = mFragmentActivity.getResources().getString(R.string.tag_msg_shared);
                            String tag_msg_shared_post_to = mFragmentActivity.getResources().getString(R.string.tag_msg_shared_post_to);

                            // Layout is sharerName, space, tag_msg_shared, space, posterName,
                            // tag_msg_shared_post_to, space; the offset math below depends on
                            // exactly these separators.
                            share_title = str_shareByUserName + " " + tag_msg_shared + " " + str_postByUserName + tag_msg_shared_post_to + " ";
                            String str_Spannable = share_title + "" + all_shared_user;
                            // Drops the trailing ", " left after the last listed name; at least
                            // one name was appended because total_shared_user > 1, so the two
                            // characters are always present.
                            str_Spannable = str_Spannable.substring(0, str_Spannable.length() - 2);

                            final SpannableString ss = new SpannableString(str_Spannable);

                            // With a 5-character sharer name and a 6-character tag_msg_shared: the
                            // first span is 0..5, and the poster name starts at 5 + 6 + 2 = 13,
                            // after the two single spaces.
                            int start_first = 0;
                            int end_first = str_shareByUserName.length();

                            int start_second = end_first + tag_msg_shared.length() + 2;
                            int end_second = end_first + tag_msg_shared.length() + 2 + str_postByUserName.length();

                            // The sharer span uses the sharer's page flag and the poster span uses
                            // the post's user type, so each tap opens the matching kind of
                            // profile.
                            ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, str_shareByUserID, str_shareByPostFrom), start_first, end_first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, str_postByUserID, str_postByPostFrom), start_second, end_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // The first extra name's span starts after tag_msg_shared_post_to plus
                            // the one space appended after it in share_title.
                            int start_dynamic = end_second + tag_msg_shared_post_to.length() + 1;
                            // Walks the same entries in the same order as the loop that built
                            // all_shared_user, so each span lines up with its name in the text.
                            for (int k = 0; k < total_shared_user - 1; k++) {

                                String name = shareUserList.get(k).getShareName();
                                String userID = shareUserList.get(k).getShareUserID();
                                String postFrom = shareUserList.get(k).getIsPage();

                                // Continuing the example with end_second 15 and a 9-character
                                // tag_msg_shared_post_to, the first listed name starts at 25; a
                                // 4-character name spans 25..29.
                                int end_dynamic = start_dynamic + name.length();
                                ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, userID, postFrom), start_dynamic, end_dynamic, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // Skips the ", " separator, so the next name starts at 31 in the
                                // example above.
                                start_dynamic = end_dynamic + 2;

                            }

                            // The title replaces any previous text in the recycled holder;
                            // clickable spans need the movement method set alongside.
                            viewHolder.userName_share.setText(ss);
                            viewHolder.userName_share.setMovementMethod(LinkMovementMethod.getInstance());
                            viewHolder.userName_share.setHighlightColor(Color.TRANSPARENT);

                        } else {
                            // Single-sharer form: tag_msg_shared_post follows the poster name
                            // directly, with no trailing list, so only two spans are needed.
                            String tag_msg_shared = mFragmentActivity.getResources().getString(R.string.tag_msg_shared);
                            String tag_msg_shared_post = mFragmentActivity.getResources().getString(R.string.tag_msg_shared_post);


                            // Same sharer, space, tag, space, poster layout as the multi-sharer
                            // title, so the first two span offsets are computed the same way.
                            share_title = str_shareByUserName + " " + tag_msg_shared + " " + str_postByUserName + tag_msg_shared_post;

                            final SpannableString ss = new SpannableString(share_title);

                            int start_first = 0;
                            int end_first = str_shareByUserName.length();

                            int start_second = end_first + tag_msg_shared.length() + 2;
                            int end_second = end_first + tag_msg_shared.length() + 2 + str_postByUserName.length();

                            ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, str_shareByUserID, str_shareByPostFrom), start_first, end_first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, str_postByUserID, str_postByPostFrom), start_second, end_second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            viewHolder.userName_share.setText(ss);
                            viewHolder.userName_share.setMovementMethod(LinkMovementMethod.getInstance());
                            viewHolder.userName_share.setHighlightColor(Color.TRANSPARENT);
                        }

                        // The shared section has its own settings icon; it opens the same option
                        // dialog for the tagged index.
                        viewHolder.imgPostSetting_share.setTag(String.valueOf(position));
                        viewHolder.imgPostSetting_share.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                try {
                                    int position = Integer.parseInt(v.getTag().toString());

                                    final SocialPostBean mSingleBean = mList.get(position);
                                    option_pos = position;

                                    showOptionDialog(mSingleBean, falgIs_myProfile);

                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }

                /**
                 * Suggested friend Post Layout
                 */

                else if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SUGGESTED_FRIENDS)) {
                    // Suggested-friend posts only switch to their section; no content is bound for
                    // them here. A post_from matching none of the branches changes nothing, so the
                    // holder keeps the previous bind's sections.
                    viewHolder.view_social_post.setVisibility(View.GONE);
                    viewHolder.view_social_post_share.setVisibility(View.GONE);
                    viewHolder.view_social_post_suggestFriends.setVisibility(View.VISIBLE);
                    viewHolder.view_social_post_shop.setVisibility(View.GONE);


                }
            } catch (Exception e1) {
                // Swallows any failure in a post bind, leaving the row partly bound rather than
                // crashing the list.
                e1.printStackTrace();
            }

        } else if (holder instanceof FooterViewHolder) {
            // The footer row only needs its spinner made indeterminate; it has no data.
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.progressBar.setIndeterminate(true);
        } else if (holder instanceof LoadingViewHolder) {
            // Nothing to bind: the loading or empty state was fixed when the holder was created.
            LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
        } else if (holder instanceof HeaderViewHolder) {
            // Fills the header from session values; fromCall chooses between the logged user's
            // data and the page's data.
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            String profile_name, status, profile_image, cover_image;

            // Profile mode starts the friends-count task and page mode the followers-count task;
            // both write into txtCountDisplay when done.
            if (fromCall.equalsIgnoreCase("social")) {

                profile_image = myCommonSession.getLoggedUserImage();
                cover_image = myCommonSession.getLoggedUserCoverImage();
                profile_name = myCommonSession.getLoggedName();
                status = myCommonSession.getLoggedUserStatus();

                // The count task runs only with connectivity; without it the count TextView keeps
                // whatever text it already had.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    GetFriendsCount task = new GetFriendsCount();
                    StartAsyncTaskInParallel(task);
                }
            } else {

                profile_image = myCommonSession.getPageImage();
                cover_image = myCommonSession.getPageCoverImage();
                profile_name = myCommonSession.getPageName();
                status = myCommonSession.getPageStatus();

                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    GetFollowersCount task = new GetFollowersCount();
                    StartAsyncTaskInParallel(task);
                }
            }


            // An empty or null name hides the TextView; nothing in this method makes it visible
            // again on a later bind.
            if (profile_name != null && !profile_name.equalsIgnoreCase("")) {
                viewHolder.txtUserName.setText(profile_name);
            } else {
                viewHolder.txtUserName.setVisibility(View.GONE);
            }

            if (status != null && !status.equalsIgnoreCase("")) {
                viewHolder.txtStatus.setText(status);
            } else {
                viewHolder.txtStatus.setVisibility(View.GONE);
            }

            // setUserImage receives the profile image progress bar alongside the image view.
            myCommomMethod.setUserImage(mFragmentActivity, profile_image, viewHolder.imgUserImage, viewHolder.pgbUserImage);


            // A non-empty cover URL is loaded with Picasso; otherwise the banner progress bar is
            // hidden and the default banner drawable is shown.
            if (cover_image != null && !cover_image.equalsIgnoreCase("")) {
                Picasso.with(mFragmentActivity).load(cover_image).into(viewHolder.imgBannerImage);
            } else {
                viewHolder.pgbBannerImage.setVisibility(View.GONE);
                viewHolder.imgBannerImage.setImageResource(R.drawable.defult_bannerimg);
            }

            // Changing the banner requires connectivity; otherwise only a toast is shown and no
            // picker opens.
            viewHolder.changeBannerImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        startDialog();
                    } else {
                        myCommomMethod.mToast(mFragmentActivity.getResources().getString(R.string.no_internet_connection));
                    }
                }
            });

            // The menu button opens the profile menu for "social" and the page menu for anything
            // else, matching the header mode.
            viewHolder.linear_profile_menu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (fromCall.equalsIgnoreCase("social")) {
                        showOptionDialog();
                    } else {
                        showOptionDialogPage();
                    }

                }
            });

        }
    }

    /**
     * Builds a post's footer: count labels, like/dislike/cart icon states, and their click
     * handlers. The handlers capture this footer's own views, so they refresh the row directly
     * instead of going through adapter notifications.
     */
    public void setFooterView(View itemLayoutView, SocialPostBean singleBean, final int position) {
        try {
            // All views are looked up in the freshly inflated footer passed in, not in the holder.
            final TextView txtLikeCount = (TextView) itemLayoutView.findViewById(R.id.post_like_count);
            final TextView txtCommentCount = (TextView) itemLayoutView.findViewById(R.id.post_comment_count);
            final TextView txtShareCount = (TextView) itemLayoutView.findViewById(R.id.post_share_count);

            final ImageView img_like = (ImageView) itemLayoutView.findViewById(R.id.post_img_like);
            final ImageView img_dislike = (ImageView) itemLayoutView.findViewById(R.id.post_img_Dislike);
            final ImageView img_share = (ImageView) itemLayoutView.findViewById(R.id.post_img_share);
            final ImageView img_shop = (ImageView) itemLayoutView.findViewById(R.id.post_img_shop);

            // The comment area's tag carries the list index for the comment dialog.
            RelativeLayout relative_comment_ll = (RelativeLayout) itemLayoutView.findViewById(R.id.post_comment_ll);


            // Shop posts swap the share icon and count for the cart icon; social and page posts
            // show share and hide cart. Other post_from values keep the layout's defaults.
            if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SHOP)) {

                txtShareCount.setVisibility(View.GONE);
                img_share.setVisibility(View.GONE);
                img_shop.setVisibility(View.VISIBLE);

            } else if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SOCIAL) || singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_PAGE)) {
                txtShareCount.setVisibility(View.VISIBLE);
                img_share.setVisibility(View.VISIBLE);
                img_shop.setVisibility(View.GONE);
            }


            // Each count label is rendered as resource text, a colon, then the count; a null or
            // empty count shows 0.
            String comment_count = singleBean.getCommentCount();

            if (comment_count != null && !comment_count.equalsIgnoreCase(""))
                txtCommentCount.setText(mFragmentActivity.getResources().getString(R.string.comments_count) + ":" + comment_count);
            else
                txtCommentCount.setText(mFragmentActivity.getResources().getString(R.string.comments_count) + ":" + 0);


            String like_count = singleBean.getLikeCount();

            if (like_count != null && !like_count.equalsIgnoreCase(""))
                txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + like_count);
            else
                txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + 0);


            String share_count = singleBean.getShareCount();

            if (share_count != null && !share_count.equalsIgnoreCase(""))
                txtShareCount.setText(mFragmentActivity.getResources().getString(R.string.share_count) + ":" + share_count);
            else
                txtShareCount.setText(mFragmentActivity.getResources().getString(R.string.share_count) + ":" + 0);


            // The three flags are stored as strings: "1" means set, while null, empty or "0" means
            // unset.
            String isLike = singleBean.getIsLike();
            String isDisLike = singleBean.getIsDislike();
            String isCartAdded = singleBean.getIsCartAdded();

            // Only "1" gives the pink cart icon; null, empty, "0" and any other value show the
            // plain cart icon.
            if (isCartAdded != null && !isCartAdded.equals("") && !isCartAdded.equals("0")) {
                if (isCartAdded.equals("1")) {
                    img_shop.setImageResource(R.drawable.home_shop_carticon_pink);
                } else {
                    img_shop.setImageResource(R.drawable.home_shop_carticon);
                }
            } else {
                img_shop.setImageResource(R.drawable.home_shop_carticon);
            }

            // Same three-way check for the like icon: only "1" is pink.
            if (isLike != null && !isLike.equals("") && !isLike.equals("0")) {
                if (isLike.equals("1")) {
                    img_like.setImageResource(R.drawable.home_share_pos_pink_like);
                } else {
                    img_like.setImageResource(R.drawable.home_share_pos_gray_like);
                }
            } else {
                img_like.setImageResource(R.drawable.home_share_pos_gray_like);
            }

            // Same rule for the dislike icon.
            if (isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")) {
                if (isDisLike.equals("1")) {
                    img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
                } else {
                    img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
                }
            } else {
                img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
            }


            // Tags carry the list index so the listeners read the current bean from mList at click
            // time.
            txtLikeCount.setTag(String.valueOf(position));
            txtShareCount.setTag(String.valueOf(position));
            // Tapping the like count opens a full-screen like-list dialog for the tapped post.
            txtLikeCount.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // Any exception while building the dialog is caught below, so a bad tag
                        // only prints a stack trace.
                        int position = Integer.parseInt(v.getTag().toString());

                        final SocialPostBean mSingleBean = mList.get(position);

                        // The dialog is built and its content view set before
                        // SocialLikeListingDisplay receives it with the post ID and the "like"
                        // mode.
                        Dialog dialog_comment = new Dialog(mFragmentActivity, R.style.popUpTheme);
                        dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_comment.setContentView(R.layout.social_like_dialog);

                        new SocialLikeListingDisplay(mFragmentActivity, dialog_comment, mSingleBean.getPostId(),"like");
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


            // Tapping share remembers the index and this row's share-count view, then offers
            // sharing to the user's own profile or to friends.
            img_share.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        int position = Integer.parseInt(v.getTag().toString());

                        final SocialPostBean mSingleBean = mList.get(position);
                        share_pos = position;
                        // Kept statically so the share count view of this row can be reached after
                        // the share screens run.
                        txt_ShareCount_update = txtShareCount;

                        showShareDialog(mSingleBean);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Adds a shop item to the cart once: the first tap marks it added and starts the
            // request, while later taps show a toast.
            img_shop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // Declared final, though no inner class in this handler uses it.
                        final int position = Integer.parseInt(v.getTag().toString());

                        final SocialPostBean mSingleBean = mList.get(position);

                        // Null, empty or "0" counts as not added; the null check comes first, so
                        // the equals calls below never run on null.
                        if (mSingleBean.getIsCartAdded() == null || mSingleBean.getIsCartAdded().equals("") || mSingleBean.getIsCartAdded().equals("0")) {

                            // The flag is set before the request is sent, so the icon turns pink
                            // immediately regardless of the request's outcome.
                            mSingleBean.setIsCartAdded("1");

                            // The same bean goes back at the same index, so list order and size
                            // are unchanged and the re-read below sees the updated flag.
                            mList.remove(position);
                            mList.add(position, mSingleBean);

                            SocialPostBean singleBean = mList.get(position);

                            String isCartAdded = singleBean.getIsCartAdded();
                            if (isCartAdded != null && !isCartAdded.equals("") && !isCartAdded.equals("0")) {
                                if (isCartAdded.equals("1")) {
                                    img_shop.setImageResource(R.drawable.home_shop_carticon_pink);
                                } else {
                                    img_shop.setImageResource(R.drawable.home_shop_carticon);
                                }
                            } else {
                                img_shop.setImageResource(R.drawable.home_shop_carticon);
                            }

                            // Sends the logged-in user ID and the post ID; the task runs on the
                            // thread pool through the overload that takes
                            // AddProductToCartAsyncTask.
                            AddProductToCartAsyncTask task = new AddProductToCartAsyncTask(mFragmentActivity, myCommonSession.getLoggedUserID(), mSingleBean.getPostId());
                            StartAsyncTaskInParallelCategory(task);
                            // Plays the add-to-cart animation on the tapped icon, in addition to
                            // the tap animation applied below to every click.
                            myCommomMethod.addToCartAnimation(v);
                        } else if (mSingleBean.getIsCartAdded().equals("1")) {
                            // Already-added items only show a toast; a value other than "", "0" or
                            // "1" skips both branches.
                            MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_product_already_added), mFragmentActivity);
                        }

                        // The tap animation runs in every case, including when only a toast was
                        // shown.
                        v.startAnimation(AnimationUtils.loadAnimation(mFragmentActivity, R.anim.like_animation));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // Opening comments records the index in commnet_pos so updateCommentCount can
            // increment the right post after a comment is added.
            relative_comment_ll.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        int position = Integer.parseInt(v.getTag().toString());

                        final SocialPostBean mSingleBean = mList
                                .get(position);
                        commnet_pos = position;
                        final String comment_count = mSingleBean.getCommentCount();

                        // Passes this row's comment-count TextView so the comment dialog can
                        // update the visible count.
                        commentDialog(mSingleBean.getPostId(), txtCommentCount, comment_count);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });


            // Likes a post: an unliked post gets its count raised by one, isLike "1" and isDislike
            // "0", the icons redrawn and a LIKES request sent. An already-liked post only shows a
            // toast.
            img_like.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        int position = Integer.parseInt(v.getTag().toString());

                        final SocialPostBean mSingleBean = mList.get(position);

                        // Null, empty and "0" all count as not liked; the other two branches
                        // handle "1" and any remaining value.
                        if (mSingleBean.getIsLike() == null || mSingleBean.getIsLike().equals("") || mSingleBean.getIsLike().equals("0")) {
                            // Parsed before any mutation, so a non-numeric count throws
                            // NumberFormatException, which is caught below, and leaves the bean
                            // unchanged. A count of "7" becomes "8".
                            int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
                            total_like_count = total_like_count + 1;
                            mSingleBean.setLikeCount(String.valueOf(total_like_count));

                            // Liking clears the dislike, so the two flags are never both "1" after
                            // this handler.
                            mSingleBean.setIsLike("1");
                            mSingleBean.setIsDislike("0");

                            // The bean was mutated in place; removing and re-adding it at the same
                            // index keeps the list unchanged.
                            mList.remove(position);
                            mList.add(position, mSingleBean);

                            SocialPostBean singleBean = mList.get(position);

                            String like_count = singleBean.getLikeCount();
                            if (like_count != null && !like_count.equalsIgnoreCase(""))
                                txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + like_count);
                            else
                                txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + 0);

                            String isLike = singleBean.getIsLike();
                            String isDisLike = singleBean.getIsDislike();
                            if (isLike != null && !isLike.equals("") && !isLike.equals("0")) {
                                if (isLike.equals("1")) {
                                    img_like.setImageResource(R.drawable.home_share_pos_pink_like);
                                } else {
                                    img_like.setImageResource(R.drawable.home_share_pos_gray_like);
                                }
                            } else {
                                img_like.setImageResource(R.drawable.home_share_pos_gray_like);
                            }

                            if (isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")) {
                                if (isDisLike.equals("1")) {
                                    img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
                                } else {
                                    img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
                                }
                            } else {
                                img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
                            }

                            // The server request is sent after the local state and icons are
                            // updated, so the UI reflects the like immediately.
                            LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity, MyCommonKeyword.LIKES, mSingleBean.getPostId());
                            StartAsyncTaskInParallelCategory(task);
                        } else if (mSingleBean.getIsLike().equals("1")) {
                            // A second like on a liked post sends no request and does not change
                            // the count.
                            MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_post_is_already_liked_by_you), mFragmentActivity);
                        } else {
                            // A flag value that is non-empty but neither "0" nor "1" is handled
                            // exactly like an unliked post.
                            int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
                            total_like_count = total_like_count + 1;
                            mSingleBean.setLikeCount(String.valueOf(total_like_count));

                            mSingleBean.setIsLike("1");
                            mSingleBean.setIsDislike("0");

                            mList.remove(position);
                            mList.add(position, mSingleBean);

                            SocialPostBean singleBean = mList.get(position);

                            String like_count = singleBean.getLikeCount();
                            if (like_count != null && !like_count.equalsIgnoreCase(""))
                                txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + like_count);
                            else
                                txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + 0);

                            String isLike = singleBean.getIsLike();
                            String isDisLike = singleBean.getIsDislike();
                            if (isLike != null && !isLike.equals("") && !isLike.equals("0")) {
                                if (isLike.equals("1")) {
                                    img_like.setImageResource(R.drawable.home_share_pos_pink_like);
                                } else {
                                    img_like.setImageResource(R.drawable.home_share_pos_gray_like);
                                }
                            } else {
                                img_like.setImageResource(R.drawable.home_share_pos_gray_like);
                            }

                            if (isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")) {
                                if (isDisLike.equals("1")) {
                                    img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
                                } else {
                                    img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
                                }
                            } else {
                                img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
                            }
                            LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity, MyCommonKeyword.LIKES, mSingleBean.getPostId());
                            StartAsyncTaskInParallelCategory(task);
                        }

                        // Plays the tap animation after whichever branch ran, including the
                        // toast-only case.
                        v.startAnimation(AnimationUtils.loadAnimation(mFragmentActivity, R.anim.like_animation));

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });


            // Dislikes a post: if it was liked ("1"), the like count drops by one; the flags
            // become isLike "0" and isDislike "1", the icons are redrawn and a DISLIKE request is
            // sent.
            img_dislike.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        int position = Integer.parseInt(v.getTag().toString());

                        final SocialPostBean mSingleBean = mList.get(position);

                        // Same not-set rule as for likes: null, empty or "0" means not yet
                        // disliked.
                        if (mSingleBean.getIsDislike() == null || mSingleBean.getIsDislike().equals("") || mSingleBean.getIsDislike().equals("0")) {
                            // The like count is lowered only when the post was actually liked, so
                            // disliking an unliked post leaves the count alone. A liked post with
                            // count 8 drops to 7.
                            if (mSingleBean.getIsLike() != null && !mSingleBean.getIsLike().equals("") && !mSingleBean.getIsLike().equals("0")) {
                                if (mSingleBean.getIsLike().equals("1")) {
                                    // Parsing happens only in the liked case; a non-numeric count
                                    // there throws before the flags change.
                                    int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
                                    total_like_count = total_like_count - 1;
                                    mSingleBean.setLikeCount(String.valueOf(total_like_count));
                                }
                            }

                            // The like flag is cleared in every dislike path, whether or not the
                            // count was lowered.
                            mSingleBean.setIsLike("0");
                            mSingleBean.setIsDislike("1");

                            mList.remove(position);
                            mList.add(position, mSingleBean);

                            SocialPostBean singleBean = mList.get(position);

                            String like_count = singleBean.getLikeCount();
                            if (like_count != null && !like_count.equalsIgnoreCase(""))
                                txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + like_count);
                            else
                                txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + 0);

                            String isLike = singleBean.getIsLike();
                            String isDisLike = singleBean.getIsDislike();
                            if (isLike != null && !isLike.equals("") && !isLike.equals("0")) {
                                if (isLike.equals("1")) {
                                    img_like.setImageResource(R.drawable.home_share_pos_pink_like);
                                } else {
                                    img_like.setImageResource(R.drawable.home_share_pos_gray_like);
                                }
                            } else {
                                img_like.setImageResource(R.drawable.home_share_pos_gray_like);
                            }

                            if (isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")) {
                                if (isDisLike.equals("1")) {
                                    img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
                                } else {
                                    img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
                                }
                            } else {
                                img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
                            }

                            // Sends DISLIKE with the post ID after the local update, through the
                            // LikeOrDislikeSocialPost overload.
                            LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity, MyCommonKeyword.DISLIKE, mSingleBean.getPostId());
                            StartAsyncTaskInParallelCategory(task);
                        } else if (mSingleBean.getIsDislike().equals("1")) {
                            // A post already disliked shows a toast and sends nothing.
                            MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_post_is_already_disliked_by_you), mFragmentActivity);
                        } else {
                            // Any other non-empty flag value follows the same steps as the first
                            // branch.
                            if (mSingleBean.getIsLike() != null && !mSingleBean.getIsLike().equals("") && !mSingleBean.getIsLike().equals("0")) {
                                if (mSingleBean.getIsLike().equals("1")) {
                                    int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
                                    total_like_count = total_like_count - 1;
                                    mSingleBean.setLikeCount(String.valueOf(total_like_count));
                                }
                            }

                            mSingleBean.setIsLike("0");
                            mSingleBean.setIsDislike("1");

                            mList.remove(position);
                            mList.add(position, mSingleBean);

                            SocialPostBean singleBean = mList.get(position);

                            String like_count = singleBean.getLikeCount();
                            if (like_count != null && !like_count.equalsIgnoreCase(""))
                                txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + like_count);
                            else
                                txtLikeCount.setText(mFragmentActivity.getResources().getString(R.string.like_count) + ":" + 0);

                            String isLike = singleBean.getIsLike();
                            String isDisLike = singleBean.getIsDislike();
                            if (isLike != null && !isLike.equals("") && !isLike.equals("0")) {
                                if (isLike.equals("1")) {
                                    img_like.setImageResource(R.drawable.home_share_pos_pink_like);
                                } else {
                                    img_like.setImageResource(R.drawable.home_share_pos_gray_like);
                                }
                            } else {
                                img_like.setImageResource(R.drawable.home_share_pos_gray_like);
                            }

                            if (isDisLike != null && !isDisLike.equals("") && !isDisLike.equals("0")) {
                                if (isDisLike.equals("1")) {
                                    img_dislike.setImageResource(R.drawable.home_share_post_pink_unlike);
                                } else {
                                    img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
                                }
                            } else {
                                img_dislike.setImageResource(R.drawable.home_share_post_gray_unlike);
                            }

                            LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(mFragmentActivity, MyCommonKeyword.DISLIKE, mSingleBean.getPostId());
                            StartAsyncTaskInParallelCategory(task);
                        }

                        // The tap animation runs in all three branches.
                        v.startAnimation(AnimationUtils.loadAnimation(mFragmentActivity, R.anim.like_animation));

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (NotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Fills the message-content sub-layout of a social or page post: title text with tag and
     * hashtag spans, an image or video preview sized to the device width, and handlers for
     * read-more, full-screen image and video playback.
     */
    public void setMessageContentInfo(View itemLayoutView, SocialPostBean singleBean, int position) {

        try {
            // The read-more link opens the detail screen for titles longer than 200 characters.
            TextView txtDesc = (TextView) itemLayoutView.findViewById(R.id.post_desc);
            TextView txtDescReadMore = (TextView) itemLayoutView.findViewById(R.id.post_desc_read_more);

            ProgressBar pgbVideo = (ProgressBar) itemLayoutView.findViewById(R.id.post_video_progressBar);
            ProgressBar pgbImage = (ProgressBar) itemLayoutView.findViewById(R.id.post_image_pgb);

            ImageView imgPostImage = (ImageView) itemLayoutView.findViewById(R.id.post_image);
            // Media views start hidden; the post_type check below shows only the one needed.
            imgPostImage.setVisibility(View.GONE);

            ImageView imgPostVideo = (ImageView) itemLayoutView.findViewById(R.id.post_video);

            RelativeLayout relative_video_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_video_ll);
            relative_video_url.setVisibility(View.GONE);


            RelativeLayout relative_image_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_image_ll);
            relative_image_url.setVisibility(View.GONE);


            // Sizes the image box to the device width while keeping the small image's aspect
            // ratio. Width 1080 with a 600 x 800 (height x width) image gives ratio 0.75 and
            // height 810. The box is resized only when both values are non-empty.
            if (!singleBean.getSmall_image_height().equalsIgnoreCase("") && !singleBean.getSmall_image_width().equalsIgnoreCase("")) {
                // Runs only when both dimension strings are non-empty; a null dimension throws
                // here and the outer catch stops the rest of this method.
                int targetWidth = myCommonSession.getDeviceWidth();
                // The numerator is a double, so a zero width with a positive height gives Infinity
                // instead of an ArithmeticException.
                double aspectRatio = (double) Integer.parseInt(singleBean.getSmall_image_height()) / Integer.parseInt(singleBean.getSmall_image_width());
                int targetHeight = (int) (targetWidth * aspectRatio);

                LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(targetWidth, targetHeight);
                relative_image_url.setLayoutParams(p3);
            }

            // The tag is set, but the read-more handler uses the position and bean captured at
            // bind time.
            txtDescReadMore.setTag(String.valueOf(position));

            txtDescReadMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Recorded before starting the detail screen so the result handler can
                        // find the post by index.
                        details_pos = position;

                        Intent in = new Intent(
                                mFragmentActivity,
                                SocialPostDetailActivity.class);
                        // The bean is passed as an extra, which requires SocialPostBean to be
                        // Parcelable or Serializable.
                        in.putExtra("bean", singleBean);
                        mFragmentActivity.startActivityForResult(in, MyCommonKeyword.REQUEST_DETAILS_PAGE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Null or empty titles hide the description and clear its text for recycled views.
            String title = singleBean.getTitle();
            if (title != null && !title.equalsIgnoreCase("")) {
                txtDesc.setVisibility(View.VISIBLE);
                String short_title;
                // Titles over 200 characters are cut to their first 200 plus "...", 203 characters
                // in all, and read-more is shown; shorter titles are shown whole and read-more is
                // hidden.
                if (title.length() > 200) {
                    txtDescReadMore.setVisibility(View.VISIBLE);
                    short_title = title.substring(0, 200) + "...";
                } else {
                    txtDescReadMore.setVisibility(View.GONE);
                    short_title = title;
                }

                // Tag spans are applied to the shortened text, so their offsets must refer to the
                // first 200 characters.
                SpannableString ss = new SpannableString((short_title));

                // A tagged user is linked only when both offsets are below 200; tags ending at or
                // beyond the cut are left unlinked.
                for (int k = 0; k < singleBean.getTagUserList().size(); k++) {
                    if (Integer.parseInt(singleBean.getTagUserList().get(k).getStartPosition()) < 200 && Integer.parseInt(singleBean.getTagUserList().get(k).getEndPosition()) < 200) {
                        ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity, singleBean.getTagUserList().get(k).getTagUserID(), MyCommonKeyword.FROM_SOCIAL), Integer.parseInt(singleBean.getTagUserList().get(k).getStartPosition()), Integer.parseInt(singleBean.getTagUserList().get(k).getEndPosition()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }
                // Hashtags are found in the shortened text and added to the same spannable.
                myCommomMethod.hasTagDisplay(short_title, ss, mFragmentActivity);
                txtDesc.setText(ss);
                txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
                txtDesc.setHighlightColor(Color.TRANSPARENT);
            } else {
                txtDesc.setVisibility(View.GONE);
                txtDesc.setText("");
            }

            // post_type "2" shows an image, "3" a video thumbnail, and any other value shows
            // neither.
            if (singleBean.getPost_type().equalsIgnoreCase("2")) {
                imgPostImage.setVisibility(View.VISIBLE);
                relative_image_url.setVisibility(View.VISIBLE);

                relative_video_url.setVisibility(View.GONE);

                // Spaces in both URLs are replaced with %20 before loading; the small image is
                // what the list displays.
                myCommomMethod.setPostImage(loader, singleBean.getSmall_image().replace(" ", "%20"), singleBean.getBig_image().replace(" ", "%20"), imgPostImage, pgbImage);

            } else if (singleBean.getPost_type().equalsIgnoreCase("3")) {
                // For video posts, the small image URL serves as the thumbnail.
                relative_video_url.setVisibility(View.VISIBLE);
                imgPostImage.setVisibility(View.GONE);
                relative_image_url.setVisibility(View.GONE);
                myCommomMethod.setPostVideoImage(loader, singleBean.getSmall_image().replace(" ", "%20"), imgPostVideo, pgbVideo);

            } else {
                // Text-only posts hide all media containers.
                relative_video_url.setVisibility(View.GONE);
                imgPostImage.setVisibility(View.GONE);
                relative_image_url.setVisibility(View.GONE);
            }

            // Both media views carry the list index so their handlers read the current bean from
            // mList.
            imgPostImage.setTag(String.valueOf(position));
            relative_video_url.setTag(String.valueOf(position));


            // Opens the full-screen viewer with the big image URL, passed without the %20
            // replacement used for loading.
            imgPostImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Parsed outside the try, so a bad tag throws out of the click handler.
                    int position = Integer.parseInt(v.getTag().toString());

                    final SocialPostBean mSingleBean = mList.get(position);
                    try {
                        Intent in = new Intent(
                                mFragmentActivity,
                                FullScreenImageActivity.class);
                        in.putExtra("bigImage", mSingleBean.getBig_image());
                        mFragmentActivity.startActivity(in);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // Opens the video player, using big_image as the video URL.
            relative_video_url.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int position = Integer.parseInt(v.getTag().toString());

                    final SocialPostBean mSingleBean = mList.get(position);
                    try {
                        Intent in = new Intent(mFragmentActivity, VideoPlayActivity.class);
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
     * Shop version of the content binding: item name, price and description instead of a title,
     * with the same media handling. Description hashtags go through the TextView variant of
     * hasTagDisplay, and no user-tag spans are applied.
     */
    public void setMessageShopContentInfo(View itemLayoutView, SocialPostBean singleBean, final int position) {

        try {
            TextView txtItemName = (TextView) itemLayoutView.findViewById(R.id.item_Name);
            TextView txtItemPrice = (TextView) itemLayoutView.findViewById(R.id.item_Price);
            TextView txtItemDetails = (TextView) itemLayoutView.findViewById(R.id.item_desc);
            TextView txtItemDetailsReadMore = (TextView) itemLayoutView.findViewById(R.id.post_desc_read_more);

            ProgressBar pgbVideo = (ProgressBar) itemLayoutView.findViewById(R.id.post_video_progressBar);
            ProgressBar pgbImage = (ProgressBar) itemLayoutView.findViewById(R.id.post_image_pgb);

            ImageView imgPostImage = (ImageView) itemLayoutView.findViewById(R.id.post_image);
            imgPostImage.setVisibility(View.GONE);

            ImageView imgPostVideo = (ImageView) itemLayoutView.findViewById(R.id.post_video);

            RelativeLayout relative_video_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_video_ll);
            relative_video_url.setVisibility(View.GONE);


            RelativeLayout relative_image_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_image_ll);
            relative_image_url.setVisibility(View.GONE);


            // Same aspect-ratio sizing as the social content, but with RelativeLayout params for
            // this layout's parent.
            if (!singleBean.getSmall_image_height().equalsIgnoreCase("") && !singleBean.getSmall_image_width().equalsIgnoreCase("")) {
                int targetWidth = myCommonSession.getDeviceWidth();
                double aspectRatio = (double) Integer.parseInt(singleBean.getSmall_image_height()) / Integer.parseInt(singleBean.getSmall_image_width());
                int targetHeight = (int) (targetWidth * aspectRatio);

                RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(targetWidth, targetHeight);
                relative_image_url.setLayoutParams(p3);
            }

            // As in the social content, the tag is set but the read-more handler uses the captured
            // position and bean.
            txtItemDetailsReadMore.setTag(String.valueOf(position));

            // Opens the detail screen for the shop post and records details_pos first.
            txtItemDetailsReadMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        details_pos = position;

                        Intent in = new Intent(
                                mFragmentActivity,
                                SocialPostDetailActivity.class);
                        in.putExtra("bean", singleBean);

                        mFragmentActivity.startActivityForResult(in, MyCommonKeyword.REQUEST_DETAILS_PAGE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Name and price are shown as given; only the description has the empty check and the
            // 200-character cut.
            String ItemName = singleBean.getItemName();
            String ItemPrice = singleBean.getItemPrice();
            String ItemDesc = singleBean.getItemDetail();

            txtItemName.setText(ItemName);
            txtItemPrice.setText(ItemPrice);

            // Null or empty descriptions hide the field and clear it for recycled views.
            if (ItemDesc != null && !ItemDesc.equalsIgnoreCase("")) {
                txtItemDetails.setVisibility(View.VISIBLE);
                txtItemDetails.setText(ItemDesc);
                // Over 200 characters the text becomes the first 200 plus "..." and read-more is
                // shown; the earlier setText is always replaced by one of these two branches.
                if (ItemDesc.length() > 200) {
                    txtItemDetailsReadMore.setVisibility(View.VISIBLE);
                    String short_title = ItemDesc.substring(0, 200) + "...";
                    txtItemDetails.setText(short_title);
                } else {
                    txtItemDetailsReadMore.setVisibility(View.GONE);
                    txtItemDetails.setText(ItemDesc);
                }
                // Applied after the final text is set, so the hashtag handling works on the
                // shortened text.
                myCommomMethod.hasTagDisplay(txtItemDetails);
            } else {
                txtItemDetails.setVisibility(View.GONE);
                txtItemDetails.setText("");
            }

            // Same media selection as the social content: "2" image, "3" video, anything else
            // none.
            if (singleBean.getPost_type().equalsIgnoreCase("2")) {
                imgPostImage.setVisibility(View.VISIBLE);
                relative_image_url.setVisibility(View.VISIBLE);

                relative_video_url.setVisibility(View.GONE);

                myCommomMethod.setPostImage(loader, singleBean.getSmall_image().replace(" ", "%20"), singleBean.getBig_image().replace(" ", "%20"), imgPostImage, pgbImage);

            } else if (singleBean.getPost_type().equalsIgnoreCase("3")) {
                relative_video_url.setVisibility(View.VISIBLE);
                imgPostImage.setVisibility(View.GONE);
                relative_image_url.setVisibility(View.GONE);
                myCommomMethod.setPostVideoImage(loader, singleBean.getSmall_image().replace(" ", "%20"), imgPostVideo, pgbVideo);

            } else {
                relative_video_url.setVisibility(View.GONE);
                imgPostImage.setVisibility(View.GONE);
                relative_image_url.setVisibility(View.GONE);
            }


            // The media views carry the list index for the click handlers below.
            imgPostImage.setTag(String.valueOf(position));
            relative_video_url.setTag(String.valueOf(position));


            // Full-screen image for the shop post, read from mList by the tag index.
            imgPostImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());

                    final SocialPostBean mSingleBean = mList
                            .get(position);
                    try {
                        Intent in = new Intent(
                                mFragmentActivity,
                                FullScreenImageActivity.class);
                        in.putExtra("bigImage", mSingleBean.getBig_image());
                        mFragmentActivity.startActivity(in);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // Video playback for the shop post, using big_image as the URL.
            relative_video_url.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    int position = Integer.parseInt(v.getTag().toString());

                    final SocialPostBean mSingleBean = mList
                            .get(position);
                    try {
                        Intent in = new Intent(mFragmentActivity, VideoPlayActivity.class);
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
     * From API 11 the task runs on the shared thread-pool executor, so it does not wait behind
     * other AsyncTasks on the default serial executor; older devices use plain execute. One
     * overload exists per task class because the classes are unrelated.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallelCategory(LikeOrDislikeSocialPost task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            task.execute(new String[0]);
    }

    /**
     * Same executor choice for the add-to-cart task.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallelCategory(AddProductToCartAsyncTask task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            task.execute(new String[0]);
    }

    /**
     * Opens the full-screen comments dialog for a post.
     */
    public void commentDialog(String postID, final TextView txt_comment_count, String comment_count) {
        try {
            final Dialog dialog_comment = new Dialog(mFragmentActivity, R.style.popUpTheme);
            dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The content view is set before the dialog is handed to SocialCommetListingDisplay,
            // along with the post ID, the count view, the current count and the from/type strings.
            dialog_comment.setContentView(R.layout.social_comments_dialog);

            new SocialCommetListingDisplay(mFragmentActivity, dialog_comment, postID, txt_comment_count, comment_count, from, type);
            dialog_comment.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Static so code holding no adapter reference can call it; it increments the comment count of
     * the post at commnet_pos in mList but sends no adapter notification, so visible rows change
     * only when rebound. "4" becomes "5".
     */
    public static void updateCommentCount() {
        try {

            SocialPostBean mSingleBean = mList.get(commnet_pos);
            // A null or non-numeric count throws here and is caught, so the bean stays unchanged.
            int comment_count = Integer.parseInt(mSingleBean.getCommentCount());
            comment_count = comment_count + 1;
            mSingleBean.setCommentCount("" + comment_count);
            mList.remove(commnet_pos);
            mList.add(commnet_pos, mSingleBean);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as updateCommentCount but for share_pos and the share count; no notification is sent.
     */
    public static void updateShareCount() {
        try {

            SocialPostBean mSingleBean = mList.get(share_pos);
            // A count of "2" becomes "3"; parse errors are caught and leave the bean as it was.
            int share_count = Integer.parseInt(mSingleBean.getShareCount());
            share_count = share_count + 1;
            mSingleBean.setShareCount("" + share_count);
            mList.remove(share_pos);
            mList.add(share_pos, mSingleBean);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the per-post option menu. The parameter named from shadows the field of the same name
     * and controls the report item; the handlers work on the captured bean and on mList through
     * option_pos.
     */
    private void showOptionDialog(final SocialPostBean mSingleBean, final String from) {
        try {
            final Dialog dialog = new Dialog(mFragmentActivity, R.style.popUpTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.social_option_menu_dialog);


            // Tapping the dialog's backdrop dismisses it.
            RelativeLayout dialog_main = (RelativeLayout) dialog.findViewById(R.id.dialog_main);
            dialog_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //==========Delete==========
            final LinearLayout linear_delete = (LinearLayout) dialog.findViewById(R.id.linear_menu_delete);
            final LinearLayout linear_publish = (LinearLayout) dialog.findViewById(R.id.linear_menu_publish);

            final LinearLayout linear_edit = (LinearLayout) dialog.findViewById(R.id.linear_menu_edit);
            LinearLayout linear_save = (LinearLayout) dialog.findViewById(R.id.linear_menu_save);
            LinearLayout linear_download = (LinearLayout) dialog.findViewById(R.id.linear_menu_download);
            LinearLayout linear_report = (LinearLayout) dialog.findViewById(R.id.linear_menu_report);

            //=========Save===========
            TextView txt_save = (TextView) dialog.findViewById(R.id.txt_menu_save);

            //========Publish===========
            TextView txt_publish = (TextView) dialog.findViewById(R.id.txt_menu_publish);


            // Default state: only save is visible; the checks below then turn items on.
            linear_delete.setVisibility(View.GONE);
            linear_publish.setVisibility(View.GONE);
            linear_edit.setVisibility(View.GONE);
            linear_save.setVisibility(View.VISIBLE);
            linear_download.setVisibility(View.GONE);
            linear_report.setVisibility(View.GONE);

            // Report is offered only when the flag string is "0".
            if (from.equalsIgnoreCase("0")) {
                linear_report.setVisibility(View.VISIBLE);
            } else {
                linear_report.setVisibility(View.GONE);
            }


            // Download is hidden for post_type "1" or when the media-download setting is disabled.
            if (mSingleBean.getPost_type().equalsIgnoreCase("1") || myCommonSession.getDownLoadMedia().equalsIgnoreCase(MyCommonKeyword.SETTING_DISABLE)) {
                linear_download.setVisibility(View.GONE);
            } else {
                linear_download.setVisibility(View.VISIBLE);
            }


            // Edit, delete and publish appear only when the post's owner value equals the current
            // user ID.
            if (mSingleBean.getIsowner().equalsIgnoreCase(myCommomMethod.getUserID())) {
                linear_edit.setVisibility(View.VISIBLE);
                linear_delete.setVisibility(View.VISIBLE);
                linear_publish.setVisibility(View.VISIBLE);

            } else {
                linear_edit.setVisibility(View.GONE);
                linear_delete.setVisibility(View.GONE);
                linear_publish.setVisibility(View.GONE);
            }

            // isPublishDisplay "true" shows the publish item even for a post the user does not
            // own.
            if (mSingleBean.getIsPublishDisplay().equalsIgnoreCase("true")) {
                linear_publish.setVisibility(View.VISIBLE);
            }


            // Labels reflect the current state: a saved post offers unsave, and a published post
            // offers unpublish.
            if (mSingleBean.getIsSave().equalsIgnoreCase("1")) {
                txt_save.setText(mFragmentActivity.getResources().getString(R.string.social_option_unsave));
            } else {
                txt_save.setText(mFragmentActivity.getResources().getString(R.string.social_option_save));
            }


            if (mSingleBean.getIsPublish().equalsIgnoreCase("1")) {
                txt_publish.setText(mFragmentActivity.getResources().getString(R.string.social_option_unpublish));
            } else {
                txt_publish.setText(mFragmentActivity.getResources().getString(R.string.social_option_publish));
            }


            // Toggles the saved flag locally, then sends the new value to the server.
            linear_save.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // "1" switches to "0" (unsave); any other value switches to "1" (save).
                        if (mSingleBean.getIsSave().equalsIgnoreCase("1")) {
                            mSingleBean.setIsSave("0");

                            // The bean is the one captured when the dialog opened, put back at
                            // option_pos.
                            mList.remove(option_pos);
                            mList.add(option_pos, mSingleBean);

                            // Sends "0" or "1", matching the flag just set.
                            SavePostAsyncTask task = new SavePostAsyncTask(mFragmentActivity, "0", mSingleBean.getPostId());
                            StartAsyncTaskInParallel(task);
                        } else {
                            mSingleBean.setIsSave("1");

                            mList.remove(option_pos);
                            mList.add(option_pos, mSingleBean);

                            SavePostAsyncTask task = new SavePostAsyncTask(mFragmentActivity, "1", mSingleBean.getPostId());
                            StartAsyncTaskInParallel(task);
                        }

                        // The dialog closes after either branch; exceptions are only printed.
                        dialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Hands the big image or video URL to DownloadFileActivity, then closes the dialog.
            linear_download.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The URL is passed as stored, without the %20 replacement used for
                        // display.
                        new DownloadFileActivity(mFragmentActivity, mSingleBean.getBig_image());
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Opens the report screen with the post ID and the post-report source key.
            linear_report.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Dismissed before the new screen starts.
                        dialog.dismiss();
                        Intent in = new Intent(mFragmentActivity, ReportPostActivity.class);
                        in.putExtra("postID", mSingleBean.getPostId());
                        in.putExtra("From", MyCommonKeyword.REPORT_FROM_POST);
                        mFragmentActivity.startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });



            // Sends the delete request, then removes the row locally right away without waiting
            // for the server's reply.
            linear_delete.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The delete task takes only the post ID and runs on the thread pool.
                    DeletePostAsyncTask task = new DeletePostAsyncTask(mFragmentActivity, mSingleBean.getPostId());
                    StartAsyncTaskInParallel(task);

                    dialog.dismiss();

                    // Uses option_pos, set when the option icon was tapped; delete shifts the
                    // indexes of later rows.
                    delete(option_pos);
                }
            });


            // Toggles the publish flag locally and sends the new value through
            // UnpublishSocialPostAsyncTask.
            linear_publish.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // "1" switches to "0"; any other value switches to "1".
                        if (mSingleBean.getIsPublish().equalsIgnoreCase("1")) {
                            mSingleBean.setIsPublish("0");

                            mList.remove(option_pos);
                            mList.add(option_pos, mSingleBean);

                            // The task receives "0" or "1", matching the new flag.
                            UnpublishSocialPostAsyncTask task = new UnpublishSocialPostAsyncTask(mFragmentActivity, "0", mSingleBean.getPostId());
                            StartAsyncTaskInParallel(task);
                        } else {
                            mSingleBean.setIsPublish("1");

                            mList.remove(option_pos);
                            mList.add(option_pos, mSingleBean);

                            UnpublishSocialPostAsyncTask task = new UnpublishSocialPostAsyncTask(mFragmentActivity, "1", mSingleBean.getPostId());
                            StartAsyncTaskInParallel(task);
                        }

                        dialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Opens the edit screen for the post for a result, using REQUEST_EDIT_PAGE so the host
            // can tell this result apart.
            linear_edit.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // details_pos is set to the option index so the edit result can be matched to
                    // the row.
                    details_pos = option_pos;
                    // A session that is a page (isPage not "false") and not a non-shop page edits
                    // through the shop editor; every other case uses the social editor.
                    if (myCommonSession.getIsPage() != null && !myCommonSession.getIsPage().equalsIgnoreCase("false") && myCommonSession.getIsShop() != null && !myCommonSession.getIsShop().equalsIgnoreCase(MyCommonKeyword.IS_NON_SHOP_PAGE)) {
                        Intent in = new Intent(mFragmentActivity, EditShopPostActivity.class);
                        in.putExtra("bean", mSingleBean);
                        in.putExtra("UserID", myCommomMethod.getUserID());

                        mFragmentActivity.startActivityForResult(in, MyCommonKeyword.REQUEST_EDIT_PAGE);

                    } else {
                        Intent in = new Intent(mFragmentActivity, EditSocialPostActivity.class);
                        in.putExtra("bean", mSingleBean);
                        in.putExtra("UserID", myCommomMethod.getUserID());

                        mFragmentActivity.startActivityForResult(in, MyCommonKeyword.REQUEST_EDIT_PAGE);
                    }

                    // Dismissed after either editor is started.
                    dialog.dismiss();
                }
            });

            // Shown only after every item's visibility and handler is set.
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thread-pool execution for the publish task, same rule as the other overloads.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(UnpublishSocialPostAsyncTask task) {
        // From API 11 executeOnExecutor runs tasks in parallel; below that, execute is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            task.execute(new String[0]);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(DeletePostAsyncTask task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            task.execute(new String[0]);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(SavePostAsyncTask task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            task.execute(new String[0]);
    }

    /**
     * Offers two share targets for a post: the user's own profile or friends' profiles. Each opens
     * a screen with the bean and the adapter's from and type values.
     */
    private void showShareDialog(final SocialPostBean mSingleBean) {

        try {

            // Full-screen themed dialog without a title bar, like the other menus here.
            final Dialog dialog = new Dialog(mFragmentActivity, R.style.popUpTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.social_share_post_dialog);


            // Both target rows come from the share dialog layout; tapping outside them on
            // dialog_main dismisses.
            LinearLayout linear_my_profile = (LinearLayout) dialog.findViewById(R.id.linear_share_my_profile);
            LinearLayout linear_my_friends_profile = (LinearLayout) dialog.findViewById(R.id.linear_share_friends_profile);

            RelativeLayout dialog_main = (RelativeLayout) dialog

                    .findViewById(R.id.dialog_main);
            // Backdrop tap closes the dialog without sharing.
            dialog_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            // Sharing to the own profile passes the bean, the current user ID and the from/type
            // fields ("list" and "myProfile").
            linear_my_profile.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(mFragmentActivity, SharePostActivity.class);
                        in.putExtra("bean", mSingleBean);
                        in.putExtra("UserID", myCommomMethod.getUserID());
                        // These are the adapter fields from and type, not the parameter of
                        // showOptionDialog.
                        in.putExtra("from", from);
                        in.putExtra("type", type);
                        mFragmentActivity.startActivity(in);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Sharing to friends opens the friend picker with the same bean and from/type extras
            // but no user ID.
            linear_my_friends_profile.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(mFragmentActivity, SelectFriendsActivity.class);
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



            // Shown after both handlers are attached.
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks whether to pick the new banner from the gallery or take a photo; the result is
     * delivered to the hosting activity's onActivityResult.
     */
    private void startDialog() {
        try {
            AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(mFragmentActivity);
            myAlertDialog.setTitle(mFragmentActivity.getResources().getString(R.string.profile_image_select_title));
            myAlertDialog.setMessage(mFragmentActivity.getResources().getString(R.string.profile_image_select_message));
            myAlertDialog.setPositiveButton(mFragmentActivity.getResources().getString(R.string.profile_image_opt1),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Gallery pick uses request code 1.
                            Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            mFragmentActivity.startActivityForResult(pictureActionIntent, 1);
                        }
                    });


            myAlertDialog.setNegativeButton(mFragmentActivity.getResources().getString(R.string.profile_image_opt2),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // The camera writes its output to temp.jpg in the external storage
                            // root, so the result handler must read the photo from that file.
                            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            // Camera capture uses request code 0, distinct from the gallery's 1.
                            mFragmentActivity.startActivityForResult(intent, 0);
                        }
                    });
            myAlertDialog.show();

        } catch (NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Menu for the user's own profile: block, unblock and report are hidden, and only edit-profile
     * and ads are offered.
     */
    private void showOptionDialog() {

        try {

            final Dialog dialog = new Dialog(mFragmentActivity, R.style.popUpTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.my_profile_menu_option);


            RelativeLayout dialog_main = (RelativeLayout) dialog
                    .findViewById(R.id.dialog_main);
            dialog_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            LinearLayout linear_option1_block = (LinearLayout) dialog.findViewById(R.id.linear_option1);
            LinearLayout linear_option2_Unblock = (LinearLayout) dialog.findViewById(R.id.linear_option2);
            LinearLayout linear_option3_report = (LinearLayout) dialog.findViewById(R.id.linear_option3);

            LinearLayout linear_option4_edit = (LinearLayout) dialog.findViewById(R.id.linear_option4);
            LinearLayout linear_option5_ads = (LinearLayout) dialog.findViewById(R.id.linear_option5);

            // These three items are for other users' profiles and are always hidden here.
            linear_option1_block.setVisibility(View.GONE);
            linear_option2_Unblock.setVisibility(View.GONE);
            linear_option3_report.setVisibility(View.GONE);

            linear_option4_edit.setVisibility(View.VISIBLE);
            linear_option5_ads.setVisibility(View.VISIBLE);


            // Opens the profile editor, first finishing any running instance found in its static
            // mActivity so only one stays open.
            linear_option4_edit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // The null check matters: mActivity is null when no editor instance has
                        // been set.
                        if (UpdateMyProfileActivity.mActivity != null)
                            UpdateMyProfileActivity.mActivity.finish();

                        Intent in = new Intent(mFragmentActivity, UpdateMyProfileActivity.class);
                        mFragmentActivity.startActivity(in);

                        dialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Shows the interested-ads display built from the activity, then closes the menu.
            linear_option5_ads.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        new InterestedAdsDisplay(mFragmentActivity);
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
     * Thread-pool execution for the friends-count task.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(GetFriendsCount task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            task.execute(new String[0]);
    }

    /**
     * Fetches the friend count off the main thread and writes the label to txtCountDisplay in
     * onPostExecute; an instance can run only once, so each header bind creates a new one.
     */
    public class GetFriendsCount extends AsyncTask<String, String, String> {
        /**
         * Stays null if getMyFriendsCount throws, and null is then shown as 0.
         */
        String responce;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a background thread; only the result string reaches the UI, through
            // onPostExecute.
            try {
                responce = myCommomMethod.getMyFriendsCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        /**
         * Runs on the main thread, where updating txtCountDisplay is allowed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {


                // Calling equalsIgnoreCase on the literal is null-safe; a result of "N" is shown
                // as 0.
                if ("N".equalsIgnoreCase(result)) {
                    txtCountDisplay.setText(mFragmentActivity.getResources().getString(R.string.friends_Count) + " " + "0");
                } else {
                    // Any other null or empty result also shows 0; otherwise the result text is
                    // shown after the friends label.
                    if (result != null && !result.equalsIgnoreCase("")) {
                        txtCountDisplay.setText(mFragmentActivity.getResources().getString(R.string.friends_Count) + " " + result);
                    } else {
                        txtCountDisplay.setText(mFragmentActivity.getResources().getString(R.string.friends_Count) + " " + "0");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Thread-pool execution for the followers-count task.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(GetFollowersCount task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            task.execute(new String[0]);
    }

    /**
     * Same flow as GetFriendsCount, but fetches the page's follower count and uses the followers
     * label.
     */
    public class GetFollowersCount extends AsyncTask<String, String, String> {
        String responce;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception leaves the response null, which onPostExecute shows as 0.
                responce = myCommomMethod.getMyFollowersCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        /**
         * Main-thread update of the shared header count view.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                // "N", null and empty results all show 0; any other result is shown after the
                // followers label.
                if ("N".equalsIgnoreCase(result)) {
                    txtCountDisplay.setText(mFragmentActivity.getResources().getString(R.string.followers_Count) + " " + "0");
                } else {
                    if (result != null && !result.equalsIgnoreCase("")) {
                        txtCountDisplay.setText(mFragmentActivity.getResources().getString(R.string.followers_Count) + " " + result);
                    } else {
                        txtCountDisplay.setText(mFragmentActivity.getResources().getString(R.string.followers_Count) + " " + "0");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Menu for the user's own page: notification, report and shop-list items are hidden, leaving
     * send-to-friends and edit-page.
     */
    private void showOptionDialogPage() {

        try {

            final Dialog dialog = new Dialog(mFragmentActivity, R.style.popUpTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.page_profile_menu_option);


            RelativeLayout dialog_main = (RelativeLayout) dialog
                    .findViewById(R.id.dialog_main);
            dialog_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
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

            // Items meant for other people's pages stay hidden in this own-page menu.
            linear_option1_enable_notification.setVisibility(View.GONE);
            linear_option2_disable_notification.setVisibility(View.GONE);
            // Send-to-friends is shown; its handler below closes the dialog.
            linear_option3_send_page_to_friends.setVisibility(View.VISIBLE);

            linear_option4_removePageFromMyShopList.setVisibility(View.GONE);
            linear_option5_report.setVisibility(View.GONE);

            // Edit-page is shown for the page owner's menu.
            linear_option6_editPage.setVisibility(View.VISIBLE);
            linear_option7_addPageToMyShopList.setVisibility(View.GONE);


            // Tapping this item dismisses the dialog.
            linear_option3_send_page_to_friends.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Opens the page editor, first finishing any instance found in its static mActivity.
            linear_option6_editPage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // Only a non-null mActivity is finished; otherwise the new editor simply
                        // starts.
                        if (UpdateMyPageProfile.mActivity != null)
                            UpdateMyPageProfile.mActivity.finish();

                        Intent in = new Intent(mFragmentActivity, UpdateMyPageProfile.class);
                        mFragmentActivity.startActivity(in);

                        dialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Shown after all visibility and handlers are set.
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
