/*
 * Binds the rows of a RecyclerView listing ordered items, reading each row's data from the static
 * list OrderedListingActivity.cartbeanArrayList_orders instead of a list held by the adapter.
 * onCreateViewHolder inflates one row layout and wraps it in CustomViewHolder, which looks up the
 * child views once. onBindViewHolder then fills the texts and an order-status label, and loads a
 * product image and a shop avatar through the shared ImageLoader singleton, each with its own
 * progress bar. Because getItemCount also reads the static list, that list has to be filled before
 * the adapter is attached, and the adapter notified after the list changes. Tapping the shop
 * avatar passes the bound item's shop ID to MyCommomMethod for navigation.
 */
package com.talrelix.socialmedia.cart;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.cart.database.DatabaseHandler;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type. getItemViewType returns it for every position, so every row uses
     * the same layout and holder class.
     */
    private final int VIEW_TYPE_ITEM = 0;
    AppCompatActivity activity = null;
    DatabaseHandler databaseHandler = null;
    MyCommomMethod myCommomMethod = null;
    Parameterbean parameterbean = new Parameterbean();
    ConnectionDetector connectionDetector = null;
    MyCommonSession myCommonSession = null;
    /**
     * Keeps the activity for inflating rows, reading string resources and navigating. Builds the
     * helper objects from it once per adapter rather than once per row.
     */
    public OrderAdapter(AppCompatActivity mactivity) {
        activity = mactivity;
        databaseHandler = new DatabaseHandler(mactivity);
        myCommomMethod = new MyCommomMethod(mactivity);
        connectionDetector = new ConnectionDetector(activity);
        myCommonSession = new MyCommonSession(activity);
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's root take its layout params from the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.cart_order_dynamical_item, parent, false);
        return new CustomViewHolder(view);

    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        try {
            // The item is looked up by adapter position in the static list. An index outside the
            // list throws IndexOutOfBoundsException, which the surrounding catch, limited to
            // Resources.NotFoundException, does not handle.
            final Cartbean cartbean = OrderedListingActivity.cartbeanArrayList_orders.get(i);

            final CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            // A null entry skips all binding, so the recycled holder keeps whatever its previous
            // binding put in it.
            if (cartbean != null) {
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductDescription(), customViewHolder.customTextAGA_description);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductName(), customViewHolder.customTextAGA_productname);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getShopName(), customViewHolder.customTextAGA_shopName);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductPrice(), customViewHolder.customTextAGA_price);

                // Status matching ignores case, so "Delivered" and "delivered" both show the
                // delivered string. Any other value, an empty string or null hides the label.
                // Every branch sets visibility explicitly, so a recycled row never keeps a status
                // label from the item it showed before.
                if (cartbean.getOrderStatus() != null && !cartbean.getOrderStatus().equals("")) {
                    if (cartbean.getOrderStatus().equalsIgnoreCase("complete")) {
                        customViewHolder.customTextAGA_order_status.setVisibility(View.VISIBLE);
                        customViewHolder.customTextAGA_order_status.setText(activity.getResources().getString(R.string.completed));
                    } else if (cartbean.getOrderStatus().equalsIgnoreCase("cancelled")) {
                        customViewHolder.customTextAGA_order_status.setVisibility(View.VISIBLE);
                        customViewHolder.customTextAGA_order_status.setText(activity.getResources().getString(R.string.cancelled));
                    } else if (cartbean.getOrderStatus().equalsIgnoreCase("delivered")) {
                        customViewHolder.customTextAGA_order_status.setVisibility(View.VISIBLE);

                        customViewHolder.customTextAGA_order_status.setText(activity.getResources().getString(R.string.delivered));
                    } else {
                        customViewHolder.customTextAGA_order_status.setVisibility(View.GONE);
                    }

                } else {
                    customViewHolder.customTextAGA_order_status.setVisibility(View.GONE);
                }

                // For a URL that passes the check, the loader drives the progress bar through the
                // callbacks below. The bar is hidden on both failure and success, so it does not
                // stay on screen after a failed load.
                if (MyCommomMethod.isImageUrlValid(cartbean.getProductImageUrl())) {
                    ImageLoader.getInstance().displayImage(cartbean.getProductImageUrl(), customViewHolder.imageView_product_main, IntiGramHomeActivity.displayImageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // Resetting to 0 before showing the bar stops a recycled bar from
                            // briefly showing the previous image's percentage.
                            customViewHolder.progressBar_main_product.setProgress(0);
                            customViewHolder.progressBar_main_product.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            customViewHolder.progressBar_main_product.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            customViewHolder.progressBar_main_product.setVisibility(View.GONE);
                            customViewHolder.imageView_product_main.setVisibility(View.VISIBLE);
                            customViewHolder.imageView_product_main.setImageBitmap(loadedImage);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // The percentage is computed in float before rounding, so it is not
                            // truncated by integer division. For example, current 512 of total
                            // 2048 gives 100.0 * 512 / 2048 = 25.
                            customViewHolder.progressBar_main_product.setProgress(Math.round(100.0f * current / total));

                        }
                    });
                } else {
                    // No valid product URL: the bar is hidden and the view is kept visible but
                    // blank.
                    customViewHolder.progressBar_main_product.setVisibility(View.GONE);
                    customViewHolder.imageView_product_main.setVisibility(View.VISIBLE);
                    // Cancelling first stops an earlier load, started for this recycled ImageView,
                    // from finishing later and drawing another item's image over the cleared view.
                    ImageLoader.getInstance().cancelDisplayTask(customViewHolder.imageView_product_main);
                    customViewHolder.imageView_product_main.setImageDrawable(null);
                }



                // The shop avatar follows the same load-and-progress pattern as the product image.
                // Without a valid URL, though, it falls back to the default profile drawable
                // instead of an empty view.
                if (MyCommomMethod.isImageUrlValid(cartbean.getShopAvtartURL())) {
                    ImageLoader.getInstance().displayImage(cartbean.getShopAvtartURL(), customViewHolder.imageView_shop_profile_pic, IntiGramHomeActivity.displayImageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // Reset before showing so the avatar's bar starts from zero on a
                            // recycled row.
                            customViewHolder.progressBar_shop_pic.setProgress(0);
                            customViewHolder.progressBar_shop_pic.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            customViewHolder.progressBar_shop_pic.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            customViewHolder.progressBar_shop_pic.setVisibility(View.GONE);
                            customViewHolder.imageView_shop_profile_pic.setVisibility(View.VISIBLE);
                            customViewHolder.imageView_shop_profile_pic.setImageBitmap(loadedImage);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // Same rounding as the product bar. For example, 300 of 1200 bytes
                            // shows 25.
                            customViewHolder.progressBar_shop_pic.setProgress(Math.round(100.0f * current / total));

                        }
                    });
                } else {
                    customViewHolder.progressBar_shop_pic.setVisibility(View.GONE);
                    customViewHolder.imageView_shop_profile_pic.setVisibility(View.VISIBLE);
                    // Cancelled before setting the default image, so a pending avatar load for a
                    // previous item cannot replace it afterwards.
                    ImageLoader.getInstance().cancelDisplayTask(customViewHolder.imageView_shop_profile_pic);
                    customViewHolder.imageView_shop_profile_pic.setImageResource(R.drawable.defult_profileimg);
                }

                // The bean records its list position and is stored as the avatar's tag. The click
                // listener reads the item from the tag, which each bind overwrites, so a recycled
                // avatar always acts on the item it currently shows.
                cartbean.setItemPosition(i);
                customViewHolder.imageView_shop_profile_pic.setTag(cartbean);
                // Tapping the shop avatar opens the shop's page
                customViewHolder.imageView_shop_profile_pic.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // Reading from the tag rather than the captured bean means the view
                            // itself decides which shop opens.
                            Cartbean cartbean = (Cartbean) v.getTag();
                            try {
                                // Navigation gets the shop ID, the FROM_SHOP keyword, the session
                                // and the activity. Any exception is printed and swallowed, so a
                                // failed redirect leaves the screen in place instead of crashing
                                // the list.
                                myCommomMethod.reDirectToPageOrUserProfile(cartbean.getShopID(), MyCommonKeyword.FROM_SHOP, myCommonSession, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Resources.NotFoundException e) {
            // Only a failed resource lookup, such as a missing status string, is caught here. The
            // rest of the row may then stay partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of throwing
        // before the activity fills the list.
        return (OrderedListingActivity.cartbeanArrayList_orders != null) ? OrderedListingActivity.cartbeanArrayList_orders.size() : 0;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
     * Each cast must match the view class declared in cart_order_dynamical_item, or construction
     * throws ClassCastException.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        DynamicHeightImageView imageView_product_main = null;
        CircleImageView imageView_shop_profile_pic = null;
        ImageView imageView_cart_icon = null;
        CustomTextAGA customTextAGA_price = null;
        CustomTextAGA customTextAGA_shopName = null;
        CustomTextAGA customTextAGA_productname = null;
        CustomTextAGA customTextAGA_description = null;
        ProgressBar progressBar_main_product = null;
        ProgressBar progressBar_shop_pic = null;
        CustomTextAGA customTextAGA_order_status = null;
        RelativeLayout relativeLayout_cart_item = null;
        public CustomViewHolder(View rowView) {
            super(rowView);
            // The product image uses DynamicHeightImageView and the avatar uses CircleImageView.
            // Binding calls setImageBitmap, setImageDrawable and setImageResource on them
            // directly, relying on the ImageView methods these views expose.
            imageView_product_main = (DynamicHeightImageView) rowView.findViewById(R.id.large_imageview);
            imageView_shop_profile_pic = (CircleImageView) rowView.findViewById(R.id.product_shop_profile_pic);
            imageView_cart_icon = (ImageView) rowView.findViewById(R.id.imageview_cart_icon);
            customTextAGA_price = (CustomTextAGA) rowView.findViewById(R.id.textview_product_price);
            customTextAGA_shopName = (CustomTextAGA) rowView.findViewById(R.id.textview_shopName);
            customTextAGA_productname = (CustomTextAGA) rowView.findViewById(R.id.textview_product_name);
            customTextAGA_description = (CustomTextAGA) rowView.findViewById(R.id.custometextview_product_description);
            // Each progress bar is paired with one image. Binding only ever changes the visibility
            // and progress of the bar belonging to the image being loaded.
            progressBar_main_product= (ProgressBar) rowView.findViewById(R.id._progressBar_main_product);
            progressBar_shop_pic= (ProgressBar) rowView.findViewById(R.id.progressbar_shop_profile_pic);

            // The status label starts in whatever visibility the layout gives it. onBindViewHolder
            // sets it on every non-null bind.
            customTextAGA_order_status= (CustomTextAGA) rowView.findViewById(R.id.customtextview_order_status);

            relativeLayout_cart_item=(RelativeLayout)rowView.findViewById(R.id.layout_cart_item);

        }
    }

}
