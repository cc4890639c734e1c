/*
 * Backs a RecyclerView feed of posts kept in the static mList. Each non-null entry is drawn as one
 * of three things: a shop item, a plain or shared social/page post, or a strip of suggested
 * friends. Each null entry is drawn as a loading spinner. Binding inflates fresh user-info,
 * content and footer views into the containers of one shared row layout, and it toggles which
 * section of that layout is visible. Taps on the like, dislike, cart, comment, share and option
 * icons read the row index back from the view's tag, change the bean in mList, repaint the icons,
 * and start background tasks or dialogs. A scroll listener asks for more data near the end of the
 * list, then stays quiet until setLoaded is called.
 */
package com.talrelix.socialmedia.adapter;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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

/**
 * One adapter serves two view types. Real posts get the full post row, and null placeholders get
 * the loading row. The click handlers wired during binding store row indexes in static fields, and
 * updateCommentCount and updateShareCount read those fields back later.
 */
public class SocialPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Returned by getItemViewType for any non-null bean. onCreateViewHolder inflates the full post
     * row layout and a ViewHolder for it.
     */
    private final int VIEW_TYPE_ITEM = 0;

    /**
     * Returned for a null entry in mList. onCreateViewHolder inflates the loading layout and a
     * LoadingViewHolder for it.
     */
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Static, so every adapter instance and the static update methods share one list, and each
     * constructor call replaces it with that adapter's data. Entries may be null to request a
     * loading row. The click handlers, delete and the static update methods all mutate this list
     * in place rather than copying it.
     */
    public static List<SocialPostBean> mList;

    FragmentActivity mFragmentActivity;

    PartOfImageLoader loader;

    MyCommonSession myCommonSession;

    MyCommomMethod myCommomMethod;

    /**
     * Passed as the from argument of showOptionDialog. The value "0" selects the
     * save/download/report menu, and any other value selects the delete/publish/edit menu.
     */
    String falgIs_myProfile;

    /**
     * Index of the post whose comment area was tapped last. It is set just before the comment
     * dialog opens, and updateCommentCount increments the count of the post at this index.
     */
    public static int commnet_pos = 0;
    /**
     * Index of the post whose options icon was tapped last. The save handler inside
     * showOptionDialog writes the toggled bean back at this index.
     */
    public static int option_pos = 0;
    /**
     * Index of the post whose share icon was tapped last. updateShareCount increments the share
     * count of the post at this index.
     */
    public static int share_pos = 0;
    /**
     * Index of the post whose read-more link was tapped before the detail screen is opened for
     * result with REQUEST_DETAILS_PAGE.
     */
    public static int details_pos = 0;
    /**
     * Both values are sent unchanged to the comment dialog and to the two share screens. Nothing
     * in this class changes either one after construction.
     */
    String type = "home";
    String from = "list";

    /**
     * Holds the share-count label of the footer whose share icon was tapped last, set together
     * with share_pos. Because it is static, it can be reached without an adapter reference.
     */
    public static TextView txt_ShareCount_update;

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    /**
     * Both are refreshed from the layout manager on every scroll event and compared against
     * visibleThreshold to decide whether to request more.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load is requested until setLoaded is called. While it is true,
     * further scrolling triggers nothing.
     */
    private boolean isLoading;
    /**
     * Called at most once per loading cycle, because isLoading blocks repeat calls until
     * setLoaded.
     */
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element stands for the loading row. A caller appends null to show a spinner at
        // the end and removes it once the next page arrives. Any non-null bean uses the full post
        // layout.
        return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Removes the bean and tells the RecyclerView, so the row animates out. The range-change
     * notice then rebinds the rows from position onward, so their String tags hold their new
     * indexes. For example, removing index 3 from 10 items leaves 9, and the rows formerly at 4 to
     * 9 rebind as 3 to 8. An index outside the list makes remove throw IndexOutOfBoundsException.
     */
    public void delete(int position) {
        Log.e("Position : ", "" + position);
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mList.size());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before any data
        // arrives.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Must be called by the owner after each page has loaded. Until then the scroll listener will
     * not ask for another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Stores data in the static mList, creates the image loader and helper objects, and registers
     * the load-more scroll listener on the given RecyclerView. The RecyclerView must already have
     * a LinearLayoutManager attached. Another manager type fails the cast here, and a missing one
     * leaves linearLayoutManager null for the listener.
     */
    public SocialPostAdapter(final FragmentActivity fragmentActivity,
                             List<SocialPostBean> data, RecyclerView mRecyclerView,
                             String mfalgIs_myProfile) {
        mList = data;
        mFragmentActivity = fragmentActivity;
        loader = new PartOfImageLoader(fragmentActivity);
        myCommonSession = new MyCommonSession(fragmentActivity);
        myCommomMethod = new MyCommomMethod(fragmentActivity);
        falgIs_myProfile = mfalgIs_myProfile;
        // Declared final so the anonymous scroll listener below can capture it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                .getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getItemCount on the layout manager counts the rows the RecyclerView knows about,
                // including a trailing null loading row.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // Trigger rule: ask for more once the last visible index plus visibleThreshold
                // reaches the item count. With 20 items and the last visible row at index 15, 20
                // <= 15 + 5 holds, so onLoadMore fires. At index 14 it does not, since 20 <= 19
                // fails.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered. A listener added later is then only
                    // called after setLoaded has reset the flag.
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the two constants. getItemViewType never
        // produces such a value.
        RecyclerView.ViewHolder holder = null;
        View itemLayoutView;

        if (viewType == VIEW_TYPE_ITEM) {
            // Inflated with a null parent, so the root view gets default layout params rather than
            // params declared against the RecyclerView.
            itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.social_post_listing_main, null);
            holder = new ViewHolder(itemLayoutView);
        } else if (viewType == VIEW_TYPE_LOADING) {
            itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.loading_layout, null);
            holder = new LoadingViewHolder(itemLayoutView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        // The holder class mirrors the view type chosen in onCreateViewHolder, so real posts
        // arrive here as ViewHolder and placeholders as LoadingViewHolder.
        if (holder instanceof ViewHolder) {
            // One catch covers the whole bind. Any exception is printed, such as a null post_from,
            // an empty sharer list or a bad span offset, and the parts of the row not yet reached
            // keep whatever the recycled holder showed before.
            try {
                ViewHolder viewHolder = (ViewHolder) holder;
                // post_from picks the section. FROM_SHOP uses the shop section, FROM_SOCIAL or
                // FROM_PAGE use the plain or shared section, and FROM_SUGGESTED_FRIENDS uses the
                // friends strip. The comparison ignores case.
                final SocialPostBean singleBean = mList.get(position);

                // choose the layout according to where the post comes from

                if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SHOP)) {
                    // Shop posts show only the shop section of the shared row layout. The other
                    // three are hidden because a recycled holder may have shown any of them.
                    viewHolder.view_social_post.setVisibility(View.GONE);
                    viewHolder.view_social_post_share.setVisibility(View.GONE);
                    viewHolder.view_social_post_suggestFriends.setVisibility(View.GONE);
                    viewHolder.view_social_post_shop.setVisibility(View.VISIBLE);

                    // Fresh user-info, content and footer views are inflated on every bind and
                    // swapped into the holder's containers below. Each fill method wires its own
                    // click listeners against the given position.
                    LayoutInflater vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View userInfoView = vi.inflate(R.layout.social_post_listing_display_userinfo, null);

                    LayoutInflater content_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View contentView = content_vi.inflate(R.layout.social_post_listing_display_shop_msgcontent, null);

                    LayoutInflater footer_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View footerView = footer_vi.inflate(R.layout.social_post_listing_footer, null);

                    // setUserInfo fills the header from the bean. The two local fill methods take
                    // the position so their handlers can look the post up again in mList at tap
                    // time.
                    myCommomMethod.setUserInfo(mFragmentActivity, myCommonSession, userInfoView, singleBean);
                    setMessageShopContentInfo(contentView, singleBean, position);
                    setFooterView(footerView, singleBean, position);

                    // removeAllViews before addView keeps a recycled row from stacking the
                    // previous post's views on top of the new ones. The null check covers a
                    // container the holder could not find.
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

                    // The position is stored as a String tag and parsed back in the handler, so
                    // the listener reads the bean from mList at tap time instead of holding the
                    // bean bound here.
                    viewHolder.imgPostSetting_shop.setTag(String.valueOf(position));
                    viewHolder.imgPostSetting_shop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                int position = Integer.parseInt(v
                                        .getTag().toString());
                                SocialPostBean mSingleBean = mList.get(position);
                                // Recorded before the dialog opens, so the save handler inside
                                // showOptionDialog can write the toggled bean back at this index.
                                option_pos = position;
                                showOptionDialog(mSingleBean, falgIs_myProfile);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                } else if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SOCIAL)
                        || singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_PAGE)) {
                    // Social and page posts hide the shop and suggested-friend sections. isShare
                    // then picks the plain section for "0" or the shared section for "1". Any
                    // other isShare value leaves both of those sections as a recycled holder had
                    // them.
                    viewHolder.view_social_post_shop.setVisibility(View.GONE);
                    viewHolder.view_social_post_suggestFriends.setVisibility(View.GONE);
                    if (singleBean.getIsShare().equalsIgnoreCase("0")) {
                        viewHolder.view_social_post.setVisibility(View.VISIBLE);
                        viewHolder.view_social_post_share.setVisibility(View.GONE);

                        // The same three-part inflation as the shop branch, except the content
                        // layout is the social message layout, filled by setMessageContentInfo.
                        LayoutInflater vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View userInfoView = vi.inflate(R.layout.social_post_listing_display_userinfo, null);

                        LayoutInflater content_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View contentView = content_vi.inflate(R.layout.social_post_listing_display_msgcontent, null);

                        LayoutInflater footer_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View footerView = footer_vi.inflate(R.layout.social_post_listing_footer, null);

                        myCommomMethod.setUserInfo(mFragmentActivity, myCommonSession, userInfoView, singleBean);
                        setMessageContentInfo(contentView, singleBean, position);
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


                        // The same tag-and-parse pattern as the shop options icon, but on the
                        // plain section's own settings icon.
                        viewHolder.imgPostSetting.setTag(String.valueOf(position));
                        viewHolder.imgPostSetting.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    int position = Integer.parseInt(v
                                            .getTag().toString());
                                    SocialPostBean mSingleBean = mList.get(position);
                                    option_pos = position;
                                    showOptionDialog(mSingleBean, falgIs_myProfile);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if (singleBean.getIsShare().equalsIgnoreCase("1")) {
                        // Shared posts reuse the plain post's content and footer layouts, placed
                        // into the _share containers, and add a sharer header and optional share
                        // text above them.
                        viewHolder.view_social_post.setVisibility(View.GONE);
                        viewHolder.view_social_post_share.setVisibility(View.VISIBLE);

                        LayoutInflater vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View userInfoView = vi.inflate(R.layout.social_post_listing_display_userinfo, null);

                        LayoutInflater content_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View contentView = content_vi.inflate(R.layout.social_post_listing_display_msgcontent, null);

                        LayoutInflater footer_vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View footerView = footer_vi.inflate(R.layout.social_post_listing_footer, null);

                        myCommomMethod.setUserInfo(mFragmentActivity, myCommonSession, userInfoView, singleBean);
                        setMessageContentInfo(contentView, singleBean, position);
                        setFooterView(footerView, singleBean, position);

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


                        //for share text
                        String share_text = singleBean.getShareText();
                        if (share_text != null && !share_text.equalsIgnoreCase("")) {
                            viewHolder.txt_share.setVisibility(View.VISIBLE);
                            SpannableString ss = new SpannableString(share_text);
                            for (int k = 0; k < singleBean.getTagShareUserList().size(); k++) {
                                ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(),
                                        mFragmentActivity, singleBean.getTagShareUserList().get(k).getTagUserID(),
                                        MyCommonKeyword.FROM_SOCIAL),
                                        Integer.parseInt(singleBean.getTagShareUserList().get(k).getStartPosition()),
                                        Integer.parseInt(singleBean.getTagShareUserList().get(k).getEndPosition()),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // hasTagDisplay receives the same SpannableString after the user spans
                            // are in place, so both kinds of markup end up in the one text set
                            // below.
                            myCommomMethod.hasTagDisplay(share_text, ss, mFragmentActivity);
                            viewHolder.txt_share.setText(ss);
                            // LinkMovementMethod lets the clickable spans react to taps. Without
                            // it the spans would only be styled.
                            viewHolder.txt_share.setMovementMethod(LinkMovementMethod.getInstance());
                            //make click transparent in your textview
                            viewHolder.txt_share.setHighlightColor(Color.TRANSPARENT);
                        } else {
                            // The text is cleared as well as hidden, so a recycled holder does not
                            // keep the previous post's share text.
                            viewHolder.txt_share.setVisibility(View.GONE);
                            viewHolder.txt_share.setText("");
                        }

                        //for share date
                        viewHolder.txtPostTime_share.setText(singleBean.getShareDate());

                        //for shared user info
                        ArrayList<SocialPostShareUserBean> shareUserList = singleBean.getSharedUserList();
                        // The last element of the sharer list supplies the header name, avatar and
                        // profile target. Earlier elements appear only by name in the multi-sharer
                        // title. An empty list makes index -1 throw, and the outer catch absorbs
                        // it.
                        int total_shared_user = shareUserList.size();
                        String profile_image_share = shareUserList.get(total_shared_user - 1).getShareProfileImage();
                        final String profile_ID_share = shareUserList.get(total_shared_user - 1).getShareUserID();
                        final String profile_isPage = shareUserList.get(total_shared_user - 1).getIsPage();

                        // The sharer ID rides in the avatar's tag and is read back on tap.
                        // profile_isPage is captured from this bind and decides whether a page or
                        // a user profile opens.
                        viewHolder.userImage_share.setTag(profile_ID_share);
                        myCommomMethod.setUserImage(mFragmentActivity, profile_image_share, viewHolder.userImage_share, viewHolder.pgb_share);

                        viewHolder.userImage_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String userID = v.getTag().toString();
                                myCommomMethod.reDirectToPageOrUserProfile(userID, profile_isPage, myCommonSession, mFragmentActivity);
                            }
                        });
                        // The span targets are the sharer's ID with its getIsPage value, and the
                        // post author's ID with the bean's getUserType. ShareUsernameText receives
                        // that pair for each name.
                        String share_title = "";
                        String str_shareByUserName = shareUserList.get(total_shared_user - 1).getShareName();
                        String str_postByUserName = singleBean.getName();
                        String str_shareByUserID = shareUserList.get(total_shared_user - 1).getShareUserID();
                        String str_postByUserID = singleBean.getUserID();
                        String str_shareByPostFrom = shareUserList.get(total_shared_user - 1).getIsPage();
                        String str_postByPostFrom = singleBean.getUserType();
                        // With several sharers the title is built in this order: the last sharer,
                        // a space, tag_msg_shared, a space, the post author,
                        // tag_msg_shared_post_to, a space, then every other sharer followed by ",
                        // ". The span offsets below are computed from these lengths, so changing
                        // any separator here means changing that arithmetic too.
                        if (total_shared_user > 1) {
                            String all_shared_user = "";
                            // Walks only the first total_shared_user - 1 elements, because the
                            // last one already heads the title.
                            for (int k = 0; k < total_shared_user - 1; k++) {
                                all_shared_user = all_shared_user + "" + shareUserList.get(k).getShareName() + ", ";
                            }
                            String tag_msg_shared = mFragmentActivity.getResources().getString(R.string.tag_msg_shared);
                            String tag_msg_shared_post_to = mFragmentActivity.getResources().getString(R.string.tag_msg_shared_post_to);

                            share_title = str_shareByUserName + " " + tag_msg_shared + " " + str_postByUserName + tag_msg_shared_post_to + " ";
                            String str_Spannable = share_title + "" + all_shared_user;
                            // Drops the final ", " added after the last listed name.
                            // total_shared_user > 1 guarantees at least one such pair is present.
                            str_Spannable = str_Spannable.substring(0, str_Spannable.length() - 2);

                            SpannableString ss = new SpannableString(str_Spannable);
                            int start_first = 0;
                            int end_first = str_shareByUserName.length();
                            // The +2 counts the spaces on both sides of tag_msg_shared. Example: a
                            // sharer name of length 2, tag text of length 6 and author of length 3
                            // give the second span 10 to 13. Indexes 0-1 hold the sharer, 2 a
                            // space, 3-8 the tag, 9 a space and 10-12 the author.
                            int start_secod = end_first + tag_msg_shared.length() + 2;
                            int end_second = end_first + tag_msg_shared.length() + 2 + str_postByUserName.length();
                            ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(),
                                    mFragmentActivity, str_shareByUserID,
                                    str_shareByPostFrom), start_first, end_first,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(),
                                    mFragmentActivity, str_postByUserID,
                                    str_postByPostFrom), start_secod, end_second,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // Continuing that example with tag_msg_shared_post_to of length 4: it
                            // spans 13-16 and a space sits at 17, so the first listed name starts
                            // at 18. Each later name starts 2 past the previous end to step over
                            // ", ".
                            int start_dynamic = end_second + tag_msg_shared_post_to.length() + 1;
                            for (int k = 0; k < total_shared_user - 1; k++) {
                                String name = shareUserList.get(k).getShareName();
                                String userID = shareUserList.get(k).getShareUserID();
                                String postFrom = shareUserList.get(k).getIsPage();
                                int end_dynamic = start_dynamic + name.length();
                                ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(),
                                        mFragmentActivity, userID,
                                        postFrom), start_dynamic, end_dynamic,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                start_dynamic = end_dynamic + 2;
                            }

                            viewHolder.userName_share.setText(ss);
                            viewHolder.userName_share.setMovementMethod(LinkMovementMethod.getInstance());
                            //make click transparent in your textview
                            viewHolder.userName_share.setHighlightColor(Color.TRANSPARENT);
                        } else {
                            String tag_msg_shared = mFragmentActivity.getResources().getString(R.string.tag_msg_shared);
                            String tag_msg_shared_post = mFragmentActivity.getResources().getString(R.string.tag_msg_shared_post);

                            share_title = str_shareByUserName + " " + tag_msg_shared + " " + str_postByUserName + tag_msg_shared_post;

                            SpannableString ss = new SpannableString(share_title);
                            int start_first = 0;
                            int end_first = str_shareByUserName.length();
                            int start_secod = end_first + tag_msg_shared.length() + 2;
                            int end_second = end_first + tag_msg_shared.length() + 2 + str_postByUserName.length();

                            ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(),
                                    mFragmentActivity, str_shareByUserID,
                                    str_shareByPostFrom), start_first, end_first,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(),
                                    mFragmentActivity, str_postByUserID,
                                    str_postByPostFrom), start_secod, end_second,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            viewHolder.userName_share.setText(ss);
                            viewHolder.userName_share.setMovementMethod(LinkMovementMethod.getInstance());
                            //make click transparent in your textview
                            viewHolder.userName_share.setHighlightColor(Color.TRANSPARENT);
                        }

                        // The settings icon of the shared section gets the same position tag and
                        // opens the same option dialog as the other two sections.
                        viewHolder.imgPostSetting_share.setTag(String.valueOf(position));
                        viewHolder.imgPostSetting_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    int position = Integer.parseInt(v
                                            .getTag().toString());
                                    SocialPostBean mSingleBean = mList.get(position);
                                    option_pos = position;
                                    showOptionDialog(mSingleBean, falgIs_myProfile);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SUGGESTED_FRIENDS)) {
                    // Only the suggested-friends strip is shown. Its container is emptied first,
                    // so rebinding does not append a second set of friend cards.
                    viewHolder.view_social_post.setVisibility(View.GONE);
                    viewHolder.view_social_post_share.setVisibility(View.GONE);
                    viewHolder.view_social_post_suggestFriends.setVisibility(View.VISIBLE);
                    viewHolder.view_social_post_shop.setVisibility(View.GONE);

                    viewHolder.dynamic_linear_add_friends.removeAllViews();
                    for (int i = 0; i < singleBean.getSuggestedFriendsList().size(); i++) {
                        SuggestedFriendsBean mFriendsBean = singleBean.getSuggestedFriendsList().get(i);
                        // One card is built per suggested friend in list order. An empty list
                        // leaves the strip with no cards.
                        View lv = InitializeView(i, position, mFriendsBean);
                        // Every card after the first gets a 10 pixel left margin (setMargins takes
                        // pixels, not dp), giving gaps between cards but none before the first
                        // one.
                        if (i > 0) {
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
        } else if (holder instanceof LoadingViewHolder) {
            // Loading rows only need their spinner switched to indeterminate mode.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Builds one suggested-friend card: a name, an avatar, and an add/cancel pair of which only
     * one is visible at a time. The friend bean is stored as the tag of every clickable view and
     * read back on tap, so each listener acts on the friend its card was built for.
     */
    private View InitializeView(int subpos, int pos, SuggestedFriendsBean mFriendsBean) {
        LayoutInflater vi = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View lv = vi.inflate(R.layout.social_post_listing_display_suggested_friends_display, null);

        TextView friendName = (TextView) lv.findViewById(R.id.nav_suggested_fried_name);
        final TextView txtAddFriend = (TextView) lv.findViewById(R.id.nav_suggested_fried_addFriend);
        final TextView txtCancelRequest = (TextView) lv.findViewById(R.id.nav_suggested_fried_cancelFriend);
        // Cancel starts hidden, so every new card offers add first. Cards are rebuilt on every
        // bind, so the add/cancel state picked by a tap lasts only until the row is bound again.
        txtCancelRequest.setVisibility(View.GONE);
        ProgressBar pgb = (ProgressBar) lv.findViewById(R.id.nav_suggested_fried_profile_progressBar);
        CircleImageView friendImage = (CircleImageView) lv.findViewById(R.id.nav_suggested_fried_profile_pic);

        friendName.setText(mFriendsBean.get_suggestFriendName());
        String _image = mFriendsBean.get_suggestFriendImage();

        // The helper loads the avatar and drives the card's progress bar while it loads.
        myCommomMethod.setUserImage(mFragmentActivity, _image, friendImage, pgb);
        txtAddFriend.setTag(mFriendsBean);
        txtAddFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SuggestedFriendsBean myFriendsBean = (SuggestedFriendsBean) v.getTag();
                    // A PlayWithFriendAsyncTask is constructed with the send-request type, the
                    // logged-in user's ID and the friend's ID. The two buttons then swap, so
                    // cancel is offered.
                    PlayWithFriendAsyncTask mPlayFriendAsyncTask = new PlayWithFriendAsyncTask(mFragmentActivity, MyCommonKeyword.REQUEST_TYPE_SEND_SUGGEST_FRIEND_REQUEST, myCommonSession.getLoggedUserID(), myFriendsBean.get_suggestFriendId(), 0);
                    txtCancelRequest.setVisibility(View.VISIBLE);
                    txtAddFriend.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        txtCancelRequest.setTag(mFriendsBean);
        txtCancelRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SuggestedFriendsBean myFriendsBean = (SuggestedFriendsBean) v.getTag();
                    // The same construction with the cancel-request type, after which the buttons
                    // swap back and add is offered again.
                    PlayWithFriendAsyncTask mPlayFriendAsyncTask = new PlayWithFriendAsyncTask(mFragmentActivity, MyCommonKeyword.REQUEST_TYPE_CANCEL_FRIEND_REQUEST, myCommonSession.getLoggedUserID(), myFriendsBean.get_suggestFriendId(), 0);
                    txtCancelRequest.setVisibility(View.GONE);
                    txtAddFriend.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        lv.setTag(mFriendsBean);
        // Tapping the card anywhere outside the two buttons opens the friend's profile, passing
        // the suggested friend's ID as the friendID extra.
        lv.setOnClickListener(new View.OnClickListener() {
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
     * Fills one footer with counts, icon states and click handlers for like, dislike, share, cart,
     * comments and the like list. Every handler parses the row index from its view's tag and reads
     * the bean from mList. The labels and icons it repaints are the ones captured from this
     * footer. Only Resources.NotFoundException is caught at this level, and the handlers have
     * their own catches.
     */
    public void setFooterView(View itemLayoutView, SocialPostBean singleBean, int position) {
        try {
            TextView txtLikeCount = (TextView) itemLayoutView
                    .findViewById(R.id.post_like_count);
            final TextView txtCommentCount = (TextView) itemLayoutView
                    .findViewById(R.id.post_comment_count);
            final TextView txtShareCount = (TextView) itemLayoutView
                    .findViewById(R.id.post_share_count);
            ImageView img_like = (ImageView) itemLayoutView
                    .findViewById(R.id.post_img_like);
            ImageView img_dislike = (ImageView) itemLayoutView
                    .findViewById(R.id.post_img_Dislike);
            ImageView img_share = (ImageView) itemLayoutView
                    .findViewById(R.id.post_img_share);
            ImageView img_shop = (ImageView) itemLayoutView
                    .findViewById(R.id.post_img_shop);
            RelativeLayout relative_comment_ll = (RelativeLayout) itemLayoutView
                    .findViewById(R.id.post_comment_ll);

            // Shop posts swap the share icon and count for the cart icon, and social and page
            // posts do the reverse. Any other post_from leaves the layout's own defaults.
            if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SHOP)) {
                txtShareCount.setVisibility(View.GONE);
                img_share.setVisibility(View.GONE);
                img_shop.setVisibility(View.VISIBLE);
            } else if (singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_SOCIAL)
                    || singleBean.getPost_from().equalsIgnoreCase(MyCommonKeyword.FROM_PAGE)) {
                txtShareCount.setVisibility(View.VISIBLE);
                img_share.setVisibility(View.VISIBLE);
                img_shop.setVisibility(View.GONE);
            }

            // Each count label is the string resource, a colon and the raw count string, with 0
            // used when the count is null or empty. For example, a comment count of "12" shows the
            // comments_count text followed by ":12".
            final String comment_count = singleBean.getCommentCount();
            if (comment_count != null && !comment_count.equalsIgnoreCase("")
                    ) {
                txtCommentCount.setText(mFragmentActivity
                        .getResources()
                        .getString(R.string.comments_count) + ":" + comment_count);
            } else {
                txtCommentCount.setText(mFragmentActivity
                        .getResources()
                        .getString(R.string.comments_count) + ":0");
            }

            final String like_count = singleBean.getLikeCount();
            if (like_count != null && !like_count.equalsIgnoreCase("")
                    ) {
                txtLikeCount.setText(mFragmentActivity.getResources()
                        .getString(R.string.like_count) + ":" + like_count);
            } else {
                txtLikeCount.setText(mFragmentActivity.getResources()
                        .getString(R.string.like_count) + ":0");
            }

            final String share_count = singleBean.getShareCount();
            if (share_count != null && !share_count.equalsIgnoreCase("")
                    ) {
                txtShareCount.setText(mFragmentActivity
                        .getResources()
                        .getString(R.string.share_count) + ":" + share_count);
            } else {
                txtShareCount.setText(mFragmentActivity
                        .getResources()
                        .getString(R.string.share_count) + ":0");
            }

            String isLike = singleBean.getIsLike();
            String isDisLike = singleBean.getIsDislike();
            String isCartAdded = singleBean.getIsCartAdded();

            // The icon rule shared by cart, like and dislike: only the exact value "1" selects the
            // pink icon. Null, empty, "0" and any other value all give the gray one.
            if (isCartAdded != null && !isCartAdded.equals("") && !isCartAdded.equals("0")) {
                if (isCartAdded.equals("1")) {
                    img_shop.setImageResource(R.drawable.home_shop_carticon_pink);
                } else {
                    img_shop.setImageResource(R.drawable.home_shop_carticon);
                }
            } else {
                img_shop.setImageResource(R.drawable.home_shop_carticon);
            }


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

            // The label tags carry the row index for their click handlers, like the icon tags set
            // further down.
            txtLikeCount.setTag(String.valueOf(position));
            txtShareCount.setTag(String.valueOf(position));
            // Opens the like list in a dialog. SocialLikeListingDisplay is given the dialog, the
            // post ID and the "like" mode before the dialog is shown.
            txtLikeCount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        int position = Integer.parseInt(v
                                .getTag().toString());

                        SocialPostBean mSingleBean = mList.get(position);
                        Dialog dialog_comment = new Dialog(mFragmentActivity,
                                R.style.popUpTheme);
                        dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_comment.setContentView(R.layout.social_like_dialog);

                        SocialLikeListingDisplay mPopUpDisplayClass = new SocialLikeListingDisplay(
                                mFragmentActivity, dialog_comment, mSingleBean.getPostId(),
                                "like");
                        dialog_comment.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            txtShareCount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            img_like.setTag(String.valueOf(position));
            img_dislike.setTag(String.valueOf(position));
            img_share.setTag(String.valueOf(position));
            img_shop.setTag(String.valueOf(position));
            relative_comment_ll.setTag(String.valueOf(position));
            // Stores share_pos and this footer's share-count label in the statics before opening
            // the share dialog, so updateShareCount and any holder of txt_ShareCount_update can
            // reach the tapped post and its label.
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = Integer.parseInt(v
                                .getTag().toString());
                        SocialPostBean mSingleBean = mList.get(position);
                        share_pos = position;
                        txt_ShareCount_update = txtShareCount;
                        showShareDialog(mSingleBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Only an unset cart flag (null, empty or "0") adds to the cart. The flag becomes "1",
            // the icon turns pink and AddProductToCartAsyncTask runs on the thread pool. A value
            // of "1" shows the already-added toast. Any other value does nothing but the bounce
            // animation, which runs in every case.
            img_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        int position = Integer.parseInt(v
                                .getTag().toString());

                        SocialPostBean mSingleBean = mList.get(position);

                        if (mSingleBean.getIsCartAdded() != null && !mSingleBean.getIsCartAdded().equals("") && !mSingleBean.getIsCartAdded().equals("0")) {
                            if (mSingleBean.getIsCartAdded().equals("1")) {
                                MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_product_already_added), mFragmentActivity);
                            }
                        } else {
                            mSingleBean.setIsCartAdded("1");

                            // The same bean object goes back at the same index, so the list
                            // contents end as before. The visible change comes from the setter
                            // above and the icon repaint below.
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

                            AddProductToCartAsyncTask task = new AddProductToCartAsyncTask(mFragmentActivity, myCommonSession.getLoggedUserID(), mSingleBean.getPostId());
                            StartAsyncTaskInParallelCategory(task);
                            // The cart animation runs on the tapped view only on this add path.
                            // The like_animation bounce below runs on every path.
                            myCommomMethod.addToCartAnimation(v);
                        }

                        v.startAnimation(AnimationUtils.loadAnimation(
                                mFragmentActivity, R.anim.like_animation));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Sets commnet_pos before opening the dialog, and hands the dialog this footer's
            // comment label together with the bean's current count string.
            relative_comment_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int position = Integer.parseInt(v
                                .getTag().toString());
                        SocialPostBean mSingleBean = mList.get(position);
                        commnet_pos = position;
                        final String comment_count = mSingleBean.getCommentCount();
                        commentDialog(mSingleBean.getPostId(), txtCommentCount, comment_count);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });

            // A post already liked ("1") gets a toast and no request. Otherwise the like count
            // rises by one, isLike becomes "1" and isDislike "0", the label and both icons are
            // repainted, and a LIKES task runs. The inner else and the outer else do the same
            // work, so any isLike value other than "1" counts as not liked. Example: a likeCount
            // of "7" becomes "8".
            img_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        int position = Integer.parseInt(v
                                .getTag().toString());

                        SocialPostBean mSingleBean = mList.get(position);

                        if (mSingleBean.getIsLike() != null && !mSingleBean.getIsLike().equals("") && !mSingleBean.getIsLike().equals("0")) {
                            if (mSingleBean.getIsLike().equals("1")) {
                                MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_post_is_already_liked_by_you), mFragmentActivity);
                            } else {
                                // parseInt throws on an empty or non-numeric count. The catch at
                                // the end prints it, and the bounce animation is skipped for that
                                // tap.
                                int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
                                mSingleBean.setLikeCount(String.valueOf(total_like_count + 1));
                                mSingleBean.setIsLike("1");
                                mSingleBean.setIsDislike("0");

                                // As in the cart handler, this puts the same mutated bean back at
                                // its own index, and the repaint below reads it again.
                                mList.remove(position);
                                mList.add(position, mSingleBean);

                                SocialPostBean singleBean = mList.get(position);
                                String like_count = singleBean.getLikeCount();
                                if (like_count != null && !like_count.equalsIgnoreCase("")
                                        ) {
                                    txtLikeCount
                                            .setText(mFragmentActivity.getResources()
                                                    .getString(R.string.like_count) + ":" + like_count);
                                } else {
                                    txtLikeCount
                                            .setText(mFragmentActivity.getResources()
                                                    .getString(R.string.like_count) + ":0");
                                }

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

                                LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(
                                        mFragmentActivity, MyCommonKeyword.LIKES, mSingleBean.getPostId());
                                StartAsyncTaskInParallelCategory(task);
                            }
                        } else {
                            int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
                            mSingleBean.setLikeCount(String.valueOf(total_like_count + 1));
                            mSingleBean.setIsLike("1");
                            mSingleBean.setIsDislike("0");

                            mList.remove(position);
                            mList.add(position, mSingleBean);

                            SocialPostBean singleBean = mList.get(position);
                            String like_count = singleBean.getLikeCount();
                            if (like_count != null && !like_count.equalsIgnoreCase("")
                                    ) {
                                txtLikeCount
                                        .setText(mFragmentActivity.getResources()
                                                .getString(R.string.like_count) + ":" + like_count);
                            } else {
                                txtLikeCount
                                        .setText(mFragmentActivity.getResources()
                                                .getString(R.string.like_count) + ":0");
                            }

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

                            LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(
                                    mFragmentActivity, MyCommonKeyword.LIKES, mSingleBean.getPostId());
                            StartAsyncTaskInParallelCategory(task);
                        }

                        // The bounce runs after either outcome, including the already-liked toast.
                        v.startAnimation(AnimationUtils.loadAnimation(
                                mFragmentActivity, R.anim.like_animation));

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });

            // A post already disliked ("1") gets a toast. Otherwise, if it was liked ("1"), the
            // like count drops by one, for example "8" to "7". Then isLike becomes "0" and
            // isDislike "1", the label and icons are repainted, and a DISLIKE task runs. No
            // dislike count is kept, so only the like label changes.
            img_dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        int position = Integer.parseInt(v
                                .getTag().toString());

                        SocialPostBean mSingleBean = mList.get(position);

                        if (mSingleBean.getIsDislike() != null && !mSingleBean.getIsDislike().equals("") && !mSingleBean.getIsDislike().equals("0")) {
                            if (mSingleBean.getIsDislike().equals("1")) {
                                MyCommomMethod.customToastMessage(mFragmentActivity.getResources().getString(R.string.this_post_is_already_disliked_by_you), mFragmentActivity);
                            } else {
                                // The like count is only decreased when the like being replaced
                                // was exactly "1", so disliking a post that was never liked leaves
                                // the count alone.
                                if (mSingleBean.getIsLike() != null && !mSingleBean.getIsLike().equals("") && !mSingleBean.getIsLike().equals("0")) {
                                    if (mSingleBean.getIsLike().equals("1")) {
                                        int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
                                        mSingleBean.setLikeCount(String.valueOf(total_like_count - 1));
                                    }
                                }

                                mSingleBean.setIsLike("0");
                                mSingleBean.setIsDislike("1");

                                mList.remove(position);
                                mList.add(position, mSingleBean);

                                SocialPostBean singleBean = mList.get(position);
                                String like_count = singleBean.getLikeCount();
                                if (like_count != null && !like_count.equalsIgnoreCase("")
                                        ) {
                                    txtLikeCount
                                            .setText(mFragmentActivity.getResources()
                                                    .getString(R.string.like_count) + ":" + like_count);
                                } else {
                                    txtLikeCount
                                            .setText(mFragmentActivity.getResources()
                                                    .getString(R.string.like_count) + ":0");
                                }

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

                                LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(
                                        mFragmentActivity, MyCommonKeyword.DISLIKE, mSingleBean.getPostId());
                                StartAsyncTaskInParallelCategory(task);
                            }
                        } else {
                            // Same as the inner branch above. This path handles a null, empty or
                            // "0" dislike flag, while the inner one handles any other value that
                            // is not "1".
                            if (mSingleBean.getIsLike() != null && !mSingleBean.getIsLike().equals("") && !mSingleBean.getIsLike().equals("0")) {
                                if (mSingleBean.getIsLike().equals("1")) {
                                    int total_like_count = Integer.parseInt(mSingleBean.getLikeCount());
                                    mSingleBean.setLikeCount(String.valueOf(total_like_count - 1));
                                }
                            }

                            mSingleBean.setIsLike("0");
                            mSingleBean.setIsDislike("1");

                            mList.remove(position);
                            mList.add(position, mSingleBean);

                            SocialPostBean singleBean = mList.get(position);
                            String like_count = singleBean.getLikeCount();
                            if (like_count != null && !like_count.equalsIgnoreCase("")
                                    ) {
                                txtLikeCount
                                        .setText(mFragmentActivity.getResources()
                                                .getString(R.string.like_count) + ":" + like_count);
                            } else {
                                txtLikeCount
                                        .setText(mFragmentActivity.getResources()
                                                .getString(R.string.like_count) + ":0");
                            }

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

                            LikeOrDislikeSocialPost task = new LikeOrDislikeSocialPost(
                                    mFragmentActivity, MyCommonKeyword.DISLIKE, mSingleBean.getPostId());
                            StartAsyncTaskInParallelCategory(task);
                        }
                        // The bounce runs for every dislike tap that got this far, including the
                        // already-disliked toast.
                        v.startAnimation(AnimationUtils.loadAnimation(
                                mFragmentActivity, R.anim.like_animation));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the content block of a social or page post: the description with tagged-user spans and
     * hashtags, a read-more link, and an image or a video thumbnail chosen by post_type. The image
     * and video boxes start hidden, and only the one matching post_type is shown again.
     */
    public void setMessageContentInfo(View itemLayoutView,
                                      final SocialPostBean singleBean, final int position) {
        try {
            TextView txtDesc = (TextView) itemLayoutView
                    .findViewById(R.id.post_desc);
            TextView txtDescReadMore = (TextView) itemLayoutView
                    .findViewById(R.id.post_desc_read_more);

            ProgressBar pgbVideo = (ProgressBar) itemLayoutView
                    .findViewById(R.id.post_video_progressBar);

            ProgressBar pgbImage = (ProgressBar) itemLayoutView
                    .findViewById(R.id.post_image_pgb);
            ImageView imgPostImage = (ImageView) itemLayoutView
                    .findViewById(R.id.post_image);
            imgPostImage.setVisibility(View.GONE);

            ImageView imgPostVideo = (ImageView) itemLayoutView
                    .findViewById(R.id.post_video);
            RelativeLayout relative_video_url = (RelativeLayout) itemLayoutView
                    .findViewById(R.id.post_video_ll);
            relative_video_url.setVisibility(View.GONE);
            RelativeLayout relative_image_url = (RelativeLayout) itemLayoutView
                    .findViewById(R.id.post_image_ll);
            relative_image_url.setVisibility(View.GONE);

            // The box is resized only when both dimensions are set, so parseInt never sees "".
            if (!singleBean.getSmall_image_height().equalsIgnoreCase("") && !singleBean.getSmall_image_width().equalsIgnoreCase("")) {
                // Scales the image box to the device width while keeping the small image's
                // height-to-width ratio. Example: an 800 by 600 image on a 1080 pixel wide device
                // gives a ratio of 0.75 and a 1080 by 810 box. The int cast drops any fraction. A
                // width of "0" gives an infinite ratio, which the cast turns into
                // Integer.MAX_VALUE.
                int targetWidth = myCommonSession.getDeviceWidth();
                double aspectRatio = (double) Integer.parseInt(singleBean.getSmall_image_height()) / (double) Integer.parseInt(singleBean.getSmall_image_width());
                int targetHeight = (int) (targetWidth * aspectRatio);
                // The params class differs from the shop variant, which uses
                // RelativeLayout.LayoutParams. Each has to suit the parent of post_image_ll in its
                // own content layout.
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(targetWidth, targetHeight);
                relative_image_url.setLayoutParams(mParams);
            }

            txtDescReadMore.setTag(String.valueOf(position));
            // The handler uses the bean and position captured at bind time rather than the tag. It
            // sets details_pos and opens the detail screen for result with the whole bean as an
            // extra, so the bean must be a type Intent.putExtra accepts, such as Serializable or
            // Parcelable.
            txtDescReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        details_pos = position;
                        Intent in = new Intent(mFragmentActivity, SocialPostDetailActivity.class);
                        in.putExtra("bean", singleBean);
                        mFragmentActivity.startActivityForResult(in, MyCommonKeyword.REQUEST_DETAILS_PAGE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            String title = singleBean.getTitle();
            if (title != null && !title.equalsIgnoreCase("")
                    ) {
                txtDesc.setVisibility(View.VISIBLE);
                String short_title = "";
                // Titles over 200 characters show the first 200 plus "..." (203 characters in all)
                // and reveal read-more. Shorter titles are shown whole with read-more hidden.
                if (title.length() > 200) {
                    txtDescReadMore.setVisibility(View.VISIBLE);
                    short_title = title.substring(0, 200);
                    short_title = short_title + "...";
                } else {
                    txtDescReadMore.setVisibility(View.GONE);
                    short_title = title;
                }

                SpannableString ss = new SpannableString(short_title);
                for (int k = 0; k < singleBean.getTagUserList().size(); k++) {
                    // A tag span is applied only when both offsets are below 200, so it also fits
                    // the truncated text. A tag ending exactly at 200 is skipped as well. Offsets
                    // past the end of a shorter title would make setSpan throw, and the outer
                    // catch absorbs it.
                    if (Integer.parseInt(singleBean.getTagUserList().get(k).getStartPosition()) < 200 && Integer.parseInt(singleBean.getTagUserList().get(k).getEndPosition()) < 200) {
                        ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity,
                                singleBean.getTagUserList().get(k).getTagUserID(), MyCommonKeyword.FROM_SOCIAL),
                                Integer.parseInt(singleBean.getTagUserList().get(k).getStartPosition()),
                                Integer.parseInt(singleBean.getTagUserList().get(k).getEndPosition()),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // hashtags are marked on the same SpannableString after the user spans, before it
                // is set on the TextView.
                myCommomMethod.hasTagDisplay(short_title, ss, mFragmentActivity);
                txtDesc.setText(ss);
                txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
                //make click transparent in your textview
                txtDesc.setHighlightColor(Color.TRANSPARENT);
            } else {
                txtDesc.setVisibility(View.GONE);
                txtDesc.setText("");
            }

            // post_type "2" shows the image box, "3" the video thumbnail, and anything else
            // neither. Spaces in the image paths are replaced with %20 before the loader receives
            // them.
            if (singleBean.getPost_type().equalsIgnoreCase("2")) {
                imgPostImage.setVisibility(View.VISIBLE);
                relative_image_url.setVisibility(View.VISIBLE);
                relative_video_url.setVisibility(View.GONE);
                myCommomMethod.setPostImage(loader, singleBean.getSmall_image().replace(" ", "%20"),
                        singleBean.getBig_image().replace(" ", "%20"), imgPostImage, pgbImage);
            } else if (singleBean.getPost_type().equalsIgnoreCase("3")) {
                relative_video_url.setVisibility(View.VISIBLE);
                imgPostImage.setVisibility(View.GONE);
                relative_image_url.setVisibility(View.GONE);
                myCommomMethod.setPostVideoImage(loader, singleBean.getSmall_image().replace(" ", "%20"),
                        imgPostVideo, pgbVideo);
            } else {
                relative_video_url.setVisibility(View.GONE);
                imgPostImage.setVisibility(View.GONE);
                relative_image_url.setVisibility(View.GONE);
            }

            imgPostImage.setTag(String.valueOf(position));
            relative_video_url.setTag(String.valueOf(position));
            // An image tap opens the full-screen viewer with the raw big image path, without the
            // %20 replacement. A video tap passes that same big_image field as the video URL. Both
            // look the bean up through the tag index at tap time.
            imgPostImage.setOnClickListener(new View.OnClickListener() {
                @Override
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
                @Override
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
     * The shop counterpart of setMessageContentInfo. It shows the item name, the price and a
     * description truncated at 200 characters, with the same image/video handling. No tagged-user
     * spans are applied. Hashtag styling goes through the TextView overload of hasTagDisplay after
     * the final text is set.
     */
    public void setMessageShopContentInfo(View itemLayoutView,
                                          final SocialPostBean singleBean, final int position) {
        try {
            TextView txtItemName = (TextView) itemLayoutView
                    .findViewById(R.id.item_Name);
            TextView txtItemPrice = (TextView) itemLayoutView
                    .findViewById(R.id.item_Price);
            TextView txtItemDetails = (TextView) itemLayoutView
                    .findViewById(R.id.item_desc);
            TextView txtItemDetailsReadMore = (TextView) itemLayoutView
                    .findViewById(R.id.post_desc_read_more);

            ProgressBar pgbVideo = (ProgressBar) itemLayoutView
                    .findViewById(R.id.post_video_progressBar);

            ProgressBar pgbImage = (ProgressBar) itemLayoutView
                    .findViewById(R.id.post_image_pgb);
            ImageView imgPostImage = (ImageView) itemLayoutView
                    .findViewById(R.id.post_image);
            imgPostImage.setVisibility(View.GONE);

            ImageView imgPostVideo = (ImageView) itemLayoutView
                    .findViewById(R.id.post_video);
            RelativeLayout relative_video_url = (RelativeLayout) itemLayoutView
                    .findViewById(R.id.post_video_ll);
            relative_video_url.setVisibility(View.GONE);
            RelativeLayout relative_image_url = (RelativeLayout) itemLayoutView
                    .findViewById(R.id.post_image_ll);
            relative_image_url.setVisibility(View.GONE);

            // The same aspect-ratio sizing as the social content, so 800 by 600 on a 1080 pixel
            // device again gives a 1080 by 810 box.
            if (!singleBean.getSmall_image_height().equalsIgnoreCase("") && !singleBean.getSmall_image_width().equalsIgnoreCase("")) {
                int targetWidth = myCommonSession.getDeviceWidth();
                double aspectRatio = (double) Integer.parseInt(singleBean.getSmall_image_height()) / (double) Integer.parseInt(singleBean.getSmall_image_width());
                int targetHeight = (int) (targetWidth * aspectRatio);
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(targetWidth, targetHeight);
                relative_image_url.setLayoutParams(mParams);
            }

            txtItemDetailsReadMore.setTag(String.valueOf(position));
            txtItemDetailsReadMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        details_pos = position;
                        Intent in = new Intent(mFragmentActivity, SocialPostDetailActivity.class);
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

            txtItemName.setText(ItemName);
            txtItemPrice.setText(ItemPrice);
            if (ItemDesc != null && !ItemDesc.equalsIgnoreCase("")
                    ) {
                txtItemDetails.setVisibility(View.VISIBLE);
                // The full description is set first and replaced by the truncated text when it is
                // longer than 200 characters. For example, 250 characters become 200 plus "...".
                txtItemDetails.setText(ItemDesc);
                String short_title = "";
                if (ItemDesc.length() > 200) {
                    txtItemDetailsReadMore.setVisibility(View.VISIBLE);
                    short_title = ItemDesc.substring(0, 200);
                    short_title = short_title + "...";
                    txtItemDetails.setText(short_title);
                } else {
                    txtItemDetailsReadMore.setVisibility(View.GONE);
                    txtItemDetails.setText(ItemDesc);
                }
                myCommomMethod.hasTagDisplay(txtItemDetails);

            } else {
                txtItemDetails.setVisibility(View.GONE);
                txtItemDetails.setText("");
            }

            // The same post_type choice as the social content: "2" for an image, "3" for a video
            // thumbnail, anything else hides both.
            if (singleBean.getPost_type().equalsIgnoreCase("2")) {
                imgPostImage.setVisibility(View.VISIBLE);
                relative_image_url.setVisibility(View.VISIBLE);
                relative_video_url.setVisibility(View.GONE);
                myCommomMethod.setPostImage(loader, singleBean.getSmall_image().replace(" ", "%20"),
                        singleBean.getBig_image().replace(" ", "%20"), imgPostImage, pgbImage);
            } else if (singleBean.getPost_type().equalsIgnoreCase("3")) {
                relative_video_url.setVisibility(View.VISIBLE);
                imgPostImage.setVisibility(View.GONE);
                relative_image_url.setVisibility(View.GONE);
                myCommomMethod.setPostVideoImage(loader, singleBean.getSmall_image().replace(" ", "%20"),
                        imgPostVideo, pgbVideo);
            } else {
                relative_video_url.setVisibility(View.GONE);
                imgPostImage.setVisibility(View.GONE);
                relative_image_url.setVisibility(View.GONE);
            }

            imgPostImage.setTag(String.valueOf(position));
            relative_video_url.setTag(String.valueOf(position));
            imgPostImage.setOnClickListener(new View.OnClickListener() {
                @Override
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
                @Override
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
     * Holds the containers of all four sections of the shared row layout at once, and
     * onBindViewHolder shows one section and hides the rest. The lookups run once per holder. A
     * failure part-way leaves the later fields null, and bind null-checks the dynamicview
     * containers before use.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view_social_post;
        View view_social_post_share;
        View view_social_post_shop;
        View view_social_post_suggestFriends;
        LinearLayout dynamic_linear_add_friends;
        LinearLayout dynamicview_social_post_content;
        LinearLayout dynamicview_social_post_footer;
        LinearLayout dynamicview_social_post_user;
        ImageView imgPostSetting;

        LinearLayout dynamicview_social_post_content_share;
        LinearLayout dynamicview_social_post_footer_share;
        LinearLayout dynamicview_social_post_user_share;
        TextView txt_share;
        ImageView imgPostSetting_share;
        public TextView userName_share;
        public TextView txtPostTime_share;
        ProgressBar pgb_share;
        CircleImageView userImage_share;


        LinearLayout dynamicview_social_post_content_shop;
        LinearLayout dynamicview_social_post_footer_shop;
        LinearLayout dynamicview_social_post_user_shop;
        ImageView imgPostSetting_shop;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            try {
                view_social_post = itemLayoutView
                        .findViewById(R.id.social_post_listing_display);
                view_social_post_share = itemLayoutView
                        .findViewById(R.id.social_post_listing_display_share);
                view_social_post_shop = itemLayoutView
                        .findViewById(R.id.social_post_listing_display_shop);
                view_social_post_suggestFriends = itemLayoutView
                        .findViewById(R.id.social_post_listing_display_suggested_friends);

                dynamic_linear_add_friends = (LinearLayout) itemLayoutView
                        .findViewById(R.id.dynamic_add_friends);
                dynamicview_social_post_content = (LinearLayout) itemLayoutView
                        .findViewById(R.id.dynamicview_social_listing_content);
                dynamicview_social_post_footer = (LinearLayout) itemLayoutView
                        .findViewById(R.id.dynamicview_social_listing_footer);
                dynamicview_social_post_user = (LinearLayout) itemLayoutView
                        .findViewById(R.id.dynamicview_social_listing_userinfo);
                imgPostSetting = (ImageView) itemLayoutView
                        .findViewById(R.id.post_setting_icon);

                dynamicview_social_post_content_share = (LinearLayout) itemLayoutView
                        .findViewById(R.id.dynamicview_social_listing_content_share);
                dynamicview_social_post_footer_share = (LinearLayout) itemLayoutView
                        .findViewById(R.id.dynamicview_social_listing_footer_share);
                dynamicview_social_post_user_share = (LinearLayout) itemLayoutView
                        .findViewById(R.id.dynamicview_social_listing_userinfo_share);
                txt_share = (TextView) itemLayoutView
                        .findViewById(R.id.post_desc_share);
                imgPostSetting_share = (ImageView) itemLayoutView
                        .findViewById(R.id.post_setting_icon_share);
                userName_share = (TextView) itemLayoutView
                        .findViewById(R.id.post_userName_share);
                txtPostTime_share = (TextView) itemLayoutView
                        .findViewById(R.id.post_time_share);
                pgb_share = (ProgressBar) itemLayoutView
                        .findViewById(R.id.socialpostlisting_progressBar_share);
                userImage_share = (CircleImageView) itemLayoutView
                        .findViewById(R.id.socialpostlisting_profile_pic_share);

                dynamicview_social_post_content_shop = (LinearLayout) itemLayoutView
                        .findViewById(R.id.dynamicview_social_listing_content_shop);
                dynamicview_social_post_footer_shop = (LinearLayout) itemLayoutView
                        .findViewById(R.id.dynamicview_social_listing_footer_shop);
                dynamicview_social_post_user_shop = (LinearLayout) itemLayoutView
                        .findViewById(R.id.dynamicview_social_listing_userinfo_shop);
                imgPostSetting_shop = (ImageView) itemLayoutView
                        .findViewById(R.id.post_setting_icon_shop);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * From Honeycomb on, this runs the task on AsyncTask.THREAD_POOL_EXECUTOR, where plain
     * execute() would queue it behind other AsyncTasks on one serial thread. Earlier releases fall
     * back to execute(), which already runs tasks in parallel there.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallelCategory(LikeOrDislikeSocialPost task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * The same executor choice for the add-to-cart task. The overloads differ only in parameter
     * type.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallelCategory(AddProductToCartAsyncTask task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * Opens the comment list for one post in a themed, untitled dialog. SocialCommetListingDisplay
     * gets the dialog, the post ID, the footer label to update, the current count string and this
     * adapter's from/type values before the dialog is shown.
     */
    public void commentDialog(String postID, TextView txt_comment_count, String comment_count) {

        try {
            Dialog dialog_comment = new Dialog(mFragmentActivity,
                    R.style.popUpTheme);
            dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_comment.setContentView(R.layout.social_comments_dialog);

            SocialCommetListingDisplay mPopUpDisplayClass = new SocialCommetListingDisplay(
                    mFragmentActivity, dialog_comment, postID,
                    txt_comment_count, comment_count, from, type);
            dialog_comment.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Increments the comment count of the post at commnet_pos, for example "4" to "5". Being
     * static, it cannot call notify methods, so the row shows the new number only once it is
     * rebound or its label is set elsewhere. An empty count or an index past the list end throws
     * and is printed.
     */
    public static void updateCommentCount() {

        try {
            SocialPostBean mSingleBean = mList.get(commnet_pos);

            int comment_count = Integer.parseInt(mSingleBean.getCommentCount());
            comment_count++;
            mSingleBean.setCommentCount("" + comment_count);

            mList.remove(commnet_pos);
            mList.add(commnet_pos, mSingleBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The share counterpart of updateCommentCount, driven by share_pos. The label for that post is
     * kept in txt_ShareCount_update, and this method does not touch it.
     */
    public static void updateShareCount() {

        try {
            SocialPostBean mSingleBean = mList.get(share_pos);

            int share_count = Integer.parseInt(mSingleBean.getShareCount());
            share_count++;
            mSingleBean.setShareCount("" + share_count);

            mList.remove(share_pos);
            mList.add(share_pos, mSingleBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the option menu dialog for a post.
     */
    private void showOptionDialog(final SocialPostBean mSingleBean, String from) {
        // Builds the options menu for one post. The from value chooses between two menus, download
        // visibility is then decided separately, and the save entry shows save or unsave from the
        // bean's isSave.
        try {
            final Dialog dialog = new Dialog(mFragmentActivity,
                    R.style.popUpTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.social_option_menu_dialog);

            RelativeLayout dialog_main = (RelativeLayout) dialog
                    .findViewById(R.id.dialog_main);
            // Tapping the dialog's background root closes it.
            dialog_main.setOnClickListener(new View.OnClickListener() {
                @Override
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

            // "0" gives the save, download and report entries, and any other value gives delete,
            // publish and edit.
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

            // Runs after the branch above and decides download visibility for both menus. It is
            // hidden for post_type "1" or when the session's download-media setting equals
            // SETTING_DISABLE, and shown otherwise.
            if (mSingleBean.getPost_type().equalsIgnoreCase("1") || myCommonSession.getDownLoadMedia().equalsIgnoreCase(MyCommonKeyword.SETTING_DISABLE)) {
                linear_download.setVisibility(View.GONE);
            } else {
                linear_download.setVisibility(View.VISIBLE);
            }

            if (mSingleBean.getIsSave().equalsIgnoreCase("1"))
                txt_save.setText(mFragmentActivity.getResources().getString(R.string.social_option_unsave));
            else
                txt_save.setText(mFragmentActivity.getResources().getString(R.string.social_option_save));

            // Flips isSave between "1" and "0", writes the bean back at option_pos, and sends the
            // new state with the post ID through SavePostAsyncTask on the thread pool. The dialog
            // closes after either branch.
            linear_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mSingleBean.getIsSave().equalsIgnoreCase("1")) {
                            mSingleBean.setIsSave("0");
                            mList.remove(option_pos);
                            mList.add(option_pos, mSingleBean);
                            SavePostAsyncTask task = new SavePostAsyncTask(mFragmentActivity, "0", mSingleBean.getPostId());
                            StartAsyncTaskInParallel(task);
                        } else {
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

            linear_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A DownloadFileActivity is constructed with the activity and the post's
                        // big image path, then the dialog closes.
                        DownloadFileActivity mDownloadFileActivity = new DownloadFileActivity(mFragmentActivity, mSingleBean.getBig_image());
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Closes the dialog first, then opens the report screen with the post ID and
            // REPORT_FROM_POST as the source.
            linear_report.setOnClickListener(new View.OnClickListener() {
                @Override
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
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            linear_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            linear_edit.setOnClickListener(new View.OnClickListener() {
                @Override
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
     * The same thread-pool choice as StartAsyncTaskInParallelCategory, for the save task.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(SavePostAsyncTask task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * Offers two share targets. "My profile" opens SharePostActivity with the bean, the helper's
     * user ID and this adapter's from/type values. "Friends" opens SelectFriendsActivity with the
     * bean and the same values. Touches outside the dialog and taps on its background both dismiss
     * it.
     */
    private void showShareDialog(final SocialPostBean mSingleBean) {
        try {
            final Dialog dialog = new Dialog(mFragmentActivity,
                    R.style.popUpTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.social_share_post_dialog);
            dialog.setCanceledOnTouchOutside(true);

            LinearLayout linear_my_profile = (LinearLayout) dialog.findViewById(R.id.linear_share_my_profile);
            LinearLayout linear_my_friends_profile = (LinearLayout) dialog.findViewById(R.id.linear_share_friends_profile);

            RelativeLayout dialog_main = (RelativeLayout) dialog
                    .findViewById(R.id.dialog_main);
            dialog_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            linear_my_profile.setOnClickListener(new View.OnClickListener() {
                @Override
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

            linear_my_friends_profile.setOnClickListener(new View.OnClickListener() {
                @Override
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
     * Holder for null entries: just the progressBar1 spinner, which onBindViewHolder sets to
     * indeterminate.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }
}
