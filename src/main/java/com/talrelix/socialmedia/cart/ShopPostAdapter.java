/*
 * RecyclerView adapter that shows one row per ShopPostbean, with the shop name, description, round
 * image and a follow button. onBindViewHolder writes each row's index into its bean and stores the
 * bean as the tag on the image and the follow button. The click listeners read the bean back from
 * the clicked view instead of relying on the bound position. An image click opens the shop's page
 * through reDirectToPageOrUserProfile. A follow click flips isShopFollowed, builds a
 * FollowPageAsyncTask, then removes and re-adds the bean at its stored index with matching
 * notifications so the row is rebound. The list is held by reference, so these in-place changes
 * also happen in the caller's list.
 */
package com.talrelix.socialmedia.cart;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.asyncTask.FollowPageAsyncTask;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;

public class ShopPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private final int VIEW_TYPE_ITEM = 0;
    FragmentActivity activity = null;
    /**
     * Held by reference rather than copied; follow clicks edit it in place.
     */
    ArrayList<ShopPostbean> subCategorybeanArrayList = null;
    ConnectionDetector connectionDetector = null;
    MyCommonSession myCommonSession;
    MyCommomMethod myCommomMethod;

    public ShopPostAdapter(FragmentActivity mactivity, ArrayList<ShopPostbean> SubCategorybeans) {
        this.activity = mactivity;
        this.subCategorybeanArrayList = SubCategorybeans;
        connectionDetector = new ConnectionDetector(mactivity);
        myCommonSession = new MyCommonSession(mactivity);
        myCommomMethod = new MyCommomMethod(mactivity);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
         View view;
         // attachToRoot is false because RecyclerView attaches the row view itself.
         view = LayoutInflater.from(activity).inflate(R.layout.cart_shop_post_dynamical, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        try
        {
            final ShopPostbean shopPostbean = subCategorybeanArrayList.get(i);
            // Stores the adapter index in the bean so the follow listener can find this row again.
            // It stays correct only until the list changes and the row is rebound.
            shopPostbean.setPosition(i);
            final CustomViewHolder customViewHolder = (CustomViewHolder) holder;

            if(shopPostbean != null)
            {
                if(shopPostbean.isShopFollowed())
                {
                    customViewHolder.customTextAGA_follow_unfollow_text.setText(activity.getResources().getString(R.string.my_friends_Unfollow));
                }
                else
                {
                    customViewHolder.customTextAGA_follow_unfollow_text.setText(activity.getResources().getString(R.string.follow));
                }
                MyCommomMethod.commonSetTextByCheckingEmptyText(shopPostbean.getShopName(), customViewHolder.customTextAGA_shop_name);
                MyCommomMethod.commonSetTextByCheckingEmptyText(shopPostbean.getShopDescription(), customViewHolder.customTextAGA_shop_description);

                // When the URL fails the check, any pending load for this recycled image view is
                // cancelled before the default image is set, so an earlier row's image cannot
                // arrive late.
                if (MyCommomMethod.isImageUrlValid(shopPostbean.getShopImageURL()))
                {
                    ImageLoader.getInstance().displayImage(shopPostbean.getShopImageURL(), customViewHolder.circleImageView_shop, IntiGramHomeActivity.displayImageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            customViewHolder.progressBar_shop_post.setProgress(0);
                            customViewHolder.progressBar_shop_post.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            customViewHolder.progressBar_shop_post.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            customViewHolder.progressBar_shop_post.setVisibility(View.GONE);
                            customViewHolder.circleImageView_shop.setVisibility(View.VISIBLE);
                            customViewHolder.circleImageView_shop.setImageBitmap(loadedImage);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // Turns loaded bytes into a percentage; for example, 512 of 2048 gives
                            // round(25.0) = 25.
                            customViewHolder.progressBar_shop_post.setProgress(Math.round(100.0f * current / total));
                        }
                    });
                }
                else
                {
                    customViewHolder.progressBar_shop_post.setVisibility(View.GONE);
                    ImageLoader.getInstance().cancelDisplayTask(customViewHolder.circleImageView_shop);
                    customViewHolder.circleImageView_shop.setImageResource(R.drawable.defult_profileimg);
                    customViewHolder.circleImageView_shop.setVisibility(View.VISIBLE);
                }
                // Tags are reset on every bind, so a recycled holder's listeners always read the
                // bean it currently shows.
                customViewHolder.relativeLayout_shop_post_follow.setTag(shopPostbean);
                customViewHolder.circleImageView_shop.setTag(shopPostbean);

                customViewHolder.circleImageView_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ShopPostbean shopPostbean1 = (ShopPostbean) v.getTag();



                            try {
                                myCommomMethod.reDirectToPageOrUserProfile(shopPostbean1.getPageID(), MyCommonKeyword.FROM_SHOP, myCommonSession, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });

                customViewHolder.relativeLayout_shop_post_follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try
                        {
                            ShopPostbean sharedProductbean = (ShopPostbean) v.getTag();
                            // The label text and the follow or unfollow keyword are chosen from
                            // the current flag, and then the flag is inverted.
                            if(sharedProductbean.isShopFollowed())
                            {
                                customViewHolder.customTextAGA_follow_unfollow_text.setText(activity.getResources().getString(R.string.my_friends_Unfollow));
                                new FollowPageAsyncTask(activity, MyCommonKeyword.IS_PAGE_UNFOLLOW, myCommonSession.getLoggedUserID(), sharedProductbean.getPageID());
                                sharedProductbean.setIsShopFollowed(false);

                                // Removing and re-adding the same bean at its stored index leaves
                                // the list order unchanged. The remove and insert notifications
                                // make RecyclerView rebind that row from the updated bean. For
                                // example, with position 3 the bean is removed from index 3 and
                                // reinserted at 3, then notifyItemRemoved(3) and
                                // notifyItemInserted(3) follow.
                                subCategorybeanArrayList.remove(sharedProductbean.getPosition());
                                subCategorybeanArrayList.add(sharedProductbean.getPosition(), sharedProductbean);
                                notifyItemRemoved(sharedProductbean.getPosition());
                                notifyItemInserted(sharedProductbean.getPosition());
                            }
                            else
                            {
                                customViewHolder.customTextAGA_follow_unfollow_text.setText(activity.getResources().getString(R.string.follow));
                                new FollowPageAsyncTask(activity, MyCommonKeyword.IS_PAGE_FOLLOW, myCommonSession.getLoggedUserID(), sharedProductbean.getPageID());
                                sharedProductbean.setIsShopFollowed(true);

                                subCategorybeanArrayList.remove(sharedProductbean.getPosition());
                                subCategorybeanArrayList.add(sharedProductbean.getPosition(), sharedProductbean);
                                notifyItemRemoved(sharedProductbean.getPosition());
                                notifyItemInserted(sharedProductbean.getPosition());
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }



    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        return (null != subCategorybeanArrayList ? subCategorybeanArrayList.size() : 0);
    }


    @Override
    public int getItemViewType(int position) {
         return VIEW_TYPE_ITEM;
    }

    /**
     * Holds the views of one cart_shop_post_dynamical row, looked up once when the holder is
     * created.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder  {

        CustomTextAGA customTextAGA_shop_name = null, customTextAGA_shop_description = null,
                      customTextAGA_follow_unfollow_text = null;
        RelativeLayout relativeLayout_shop_post_follow = null;
        CircleImageView circleImageView_shop = null;
        ProgressBar progressBar_shop_post = null;

        public CustomViewHolder(View view) {
            super(view);
            customTextAGA_follow_unfollow_text =  (CustomTextAGA) view.findViewById(R.id.textview_follow_unfollow);
            customTextAGA_shop_name =  (CustomTextAGA) view.findViewById(R.id.textview_shopName);
            customTextAGA_shop_description =  (CustomTextAGA) view.findViewById(R.id.textview_shop_description);
            circleImageView_shop = (CircleImageView) view.findViewById(R.id.imageview_shop);
            progressBar_shop_post = (ProgressBar) view.findViewById(R.id.progressBar);
            relativeLayout_shop_post_follow = (RelativeLayout) view.findViewById(R.id.relativelayout_follow_button);

        }
    }
}
