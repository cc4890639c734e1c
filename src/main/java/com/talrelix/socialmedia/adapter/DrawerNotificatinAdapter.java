/*
 * Lists notifications in a RecyclerView with endless scrolling: a null entry in the list becomes a
 * loading row, and every other entry becomes a title, date and picture row. The constructor
 * attaches a scroll listener to the given RecyclerView. That listener calls the registered
 * OnLoadMoreListener when the last visible item nears the end, then blocks further calls until
 * setLoaded is called. Tapping a notification row picks a destination activity from the
 * notification's type and starts it, passing the notification ID as an extra where needed. The
 * activity is kept in a static field so the static ViewHolder's click listener can start
 * activities.
 */
package com.talrelix.socialmedia.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.NotificationBean;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.MyFriendsProfileActivity;
import com.talrelix.socialmedia.MyPageProfileActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.SocialPostDetailActivity;
import com.talrelix.socialmedia.achivements.AchivementDetailsActivity;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.cart.CartTakenItemsListingActivity;
import com.talrelix.socialmedia.cart.OrderDetailsActivity;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import java.util.List;

public class DrawerNotificatinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NotificationBean> mList;
    /**
     * The field is static so the static ViewHolder can reach it. Each new adapter overwrites it,
     * so every holder uses the activity of the most recently constructed adapter.
     */
    static FragmentActivity mFragmentActivity;
    PartOfImageLoader loader;
    /**
     * These view type codes are returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * This flag stays true from the moment onLoadMore fires until the owner calls setLoaded, which
     * keeps continued scrolling from firing onLoadMore repeatedly.
     */
    private boolean isLoading;
    /**
     * The number of items from the end at which the last visible position triggers a request for
     * more.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public DrawerNotificatinAdapter(FragmentActivity mContext, List<NotificationBean> list, RecyclerView mRecyclerView) {

        mList = list;
        mFragmentActivity = mContext;
        loader = new PartOfImageLoader(mFragmentActivity);

        // The RecyclerView's layout manager must be a LinearLayoutManager that is already set
        // before this adapter is built, because any other manager type makes this cast throw.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // For example, with 20 items and last visible position 15, 20 <= 15 + 5 holds and
                // more are requested. At position 14 the sum is 19, so nothing happens.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // The flag is set even when no listener is registered, so triggering stays
                    // blocked until setLoaded is called.
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element in the list is rendered as the loading row instead of a notification.
        return mList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null list is tolerated and reported as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        RecyclerView.ViewHolder holder = null;
        View itemLayoutView = null;
        if (viewType == VIEW_TYPE_ITEM) {

            itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nav_drawer_notification_layout_display, null);
            holder = new ViewHolder(itemLayoutView);

        } else if (viewType == VIEW_TYPE_LOADING) {
            itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_layout, null);
            holder = new LoadingViewHolder(itemLayoutView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, final int position) {

        // The holder's class decides how the row is bound, matching what onCreateViewHolder built
        // for the row's view type.
        if (viewHolder1 instanceof ViewHolder) {
            // - get data from your itemsData at this position
            // - replace the contents of the view with that itemsData
            try {
                ViewHolder viewHolder = (ViewHolder) viewHolder1;

                // The bean is kept on the holder because the click listener reads the type and ID
                // from it, not from the adapter position.
                viewHolder.singleBean = mList.get(position);
                viewHolder.mTitle.setText(viewHolder.singleBean.get_notificationTitle());
                viewHolder.mDate.setText(viewHolder.singleBean.get_notificationDate());

                String _image = viewHolder.singleBean.get_notificationImage();

                // Same image rule as elsewhere: a null or empty URL hides the spinner and shows
                // the default profile drawable.
                if (_image != null && !_image.equalsIgnoreCase("")) {
                    loader.DisplayImage(_image, viewHolder.mImage, viewHolder.pgb);

                } else {
                    viewHolder.pgb.setVisibility(View.GONE);
                    viewHolder.mImage.setImageDrawable(mFragmentActivity.getResources().getDrawable(R.drawable.defult_profileimg));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewHolder1 instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder1;
            // Setting it indeterminate lets the spinner animate without any progress value.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle, mDate;
        CircleImageView mImage;
        ProgressBar pgb;
        public NotificationBean singleBean; // This Bean contains details of a single object.

        public ViewHolder(View v) {
            super(v);

            mTitle = (TextView) v.findViewById(R.id.notification_title);
            mDate = (TextView) v.findViewById(R.id.notification_date);
            pgb = (ProgressBar) v.findViewById(R.id.notification_profile_progressBar);
            mImage = (CircleImageView) v.findViewById(R.id.notification_profile_pic);

            // SET OnCLickListener to each ITEM
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // The type is compared case-insensitively against the MyCommonKeyword
                        // constants in order, and the first match chooses the target. User and
                        // page notifications both open MyFriendsProfileActivity with a "friendID"
                        // extra.
                        String type = singleBean.get_notificationType();
                        String ID = singleBean.get_notificationId();

                        Intent resultIntent = null;

                        if (type.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_USER)) {
                            //user
                            resultIntent = new Intent(mFragmentActivity, MyFriendsProfileActivity.class);
                            resultIntent.putExtra("friendID", ID);
                        } else if (type.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_POST)) {
                            //post
                            resultIntent = new Intent(mFragmentActivity, SocialPostDetailActivity.class);
                            resultIntent.putExtra("postID", ID);
                        } else if (type.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_PAGE)) {
                            //page
                            resultIntent = new Intent(mFragmentActivity, MyFriendsProfileActivity.class);
                            resultIntent.putExtra("friendID", ID);
                        } else if (type.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_SHARE_PRODUCT)) {
                            //share product
                            if (CartTakenItemsListingActivity.mFragmentActivity != null) {
                                CartTakenItemsListingActivity.mFragmentActivity.finish();
                            }
                            resultIntent = new Intent(mFragmentActivity, CartTakenItemsListingActivity.class);
                        } else if (type.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_PURCHASED_ITEM)) {
                            // purchased item
                            resultIntent = new Intent(mFragmentActivity, OrderDetailsActivity.class);
                            // The order screen receives the ID under "id" and an origin flag under
                            // "from", both packed in a Bundle.
                            Bundle mBundle = new Bundle();
                            mBundle.putString("id", ID);
                            mBundle.putInt("from", MyCommonKeyword.ORDER_DETAILS_FROM_PUSH);
                            resultIntent.putExtras(mBundle);
                        } else if (type.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_ACHIEVEMENT)) {
                            //achievement
                            resultIntent = new Intent(mFragmentActivity, AchivementDetailsActivity.class);
                            resultIntent.putExtra("id", ID);
                        } else if (type.equalsIgnoreCase(MyCommonKeyword.NOTIFICATION_TYPE_SHOP_PAGE_APPROVE)) {
                            //own page approve
                            resultIntent = new Intent(mFragmentActivity, MyPageProfileActivity.class);
                        }

                        mFragmentActivity.startActivity(resultIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Holder for the loading row; the spinner is the only view it looks up.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

}
