/*
 * Shows the cart items held in the static list
 * CartTakenItemsListingActivity.cartbeanArrayList_main_new as RecyclerView rows, and runs each
 * row's delete, share, complete-purchase and shared-product accept/reject actions.
 * onBindViewHolder fills a CustomViewHolder from one Cartbean, loads its pictures through the
 * shared ImageLoader, and tags every action view with that bean, so click handlers act on the
 * row's current item. Delete asks for confirmation, removes the item from the list and starts
 * CartItemAddOrDeleteAsyntask. Complete-purchase opens an order dialog that collects size, colour
 * and address, then sends them with CompleteOrderWithServer. Accept/reject runs
 * AcceptORRejectSharedProduct. All three flows write into one shared parameterbean, so fields set
 * by one flow stay set for the next.
 */
package com.talrelix.socialmedia.cart;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.achivements.Responcebean;
import com.talrelix.socialmedia.cart.database.DatabaseHandler;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;

/**
 * Reads and changes the activity's static list, adapter and RecyclerView fields directly.
 * getItemCount copes with a null list, but onBindViewHolder and the action handlers expect the
 * list to exist while rows are shown.
 */
public class CartTakenItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type: getItemViewType always returns it, and onCreateViewHolder ignores the
     * viewType it is given.
     */
    private final int VIEW_TYPE_ITEM = 0;

    AppCompatActivity activity = null;
    DatabaseHandler databaseHandler = null;
    MyCommomMethod myCommomMethod = null;
    /**
     * One request bean per adapter, reused by every flow. The order dialog writes the address
     * flag, address, address type, colour and size into it. The tasks then add the user id, post
     * id or accept/reject flag just before calling the server, and nothing resets the other fields
     * between calls.
     */
    Parameterbean parameterbean = new Parameterbean();
    ConnectionDetector connectionDetector = null;
    MyCommonSession myCommonSession = null;
    /**
     * The cart counter text view. It is passed on to the delete task and to
     * GetCartCounterFromServer, and into every replacement adapter this class creates, so the
     * counter keeps being updated after the adapter is swapped.
     */
    CustomTextAGA customTextAGA_cart = null;

    /**
     * Builds the helpers (database, common methods, connectivity check, session) once from the
     * activity. Every dialog and toast later uses that activity as its context.
     */
    public CartTakenItemsAdapter(AppCompatActivity mactivity, CustomTextAGA mcustomTextAGA_cart) {
        activity = mactivity;
        databaseHandler = new DatabaseHandler(mactivity);
        myCommomMethod = new MyCommomMethod(mactivity);
        connectionDetector = new ConnectionDetector(mactivity);
        myCommonSession = new MyCommonSession(mactivity);
        customTextAGA_cart = mcustomTextAGA_cart;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself while the layout
        // params still come from the parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.cart_taken_item_listing_dynamical, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            // Reads the row's item straight from the static list by adapter index. getItemCount
            // reads the same list, so any change to that list has to be followed by a matching
            // notify call, or i can pass the end of the list.
            Cartbean cartbean = CartTakenItemsListingActivity.cartbeanArrayList_main_new.get(i);
            final CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            if (cartbean != null) {
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductDescription(), customViewHolder.customTextAGA_description);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductName(), customViewHolder.customTextAGA_productname);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getShopName(), customViewHolder.customTextAGA_shopName);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductPrice(), customViewHolder.customTextAGA_price);

                // The main picture loads only when the URL passes isImageUrlValid. While it loads,
                // the progress bar is reset to 0 and shown, and it is hidden again on failure or
                // completion.
                if (MyCommomMethod.isImageUrlValid(cartbean.getProductImageUrl())) {
                    // displayImage is given the shared display options from IntiGramHomeActivity
                    // plus a loading listener and a progress listener, both of which update this
                    // holder's views.
                    ImageLoader.getInstance().displayImage(cartbean.getProductImageUrl(), customViewHolder.imageView_product_main, IntiGramHomeActivity.displayImageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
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
                            // Turns the bytes received into a 0–100 percentage in float, so small
                            // ratios do not truncate to 0. For example, 512 of 2048 gives 100 ×
                            // 512 / 2048 = 25. A current of 0 with a total of 0 gives NaN, which
                            // Math.round turns into 0.
                            customViewHolder.progressBar_main_product.setProgress(Math.round(100.0f * current / total));
                        }
                    });
                } else {
                    // With no usable URL the spinner is hidden, the picture is cleared and the view
                    // stays visible. Otherwise a recycled row could keep the spinner or picture from
                    // its previous item.
                    customViewHolder.progressBar_main_product.setVisibility(View.GONE);
                    // Cancels any load still pending for this ImageView from a previous bind, so a
                    // late bitmap cannot replace the cleared picture.
                    ImageLoader.getInstance().cancelDisplayTask(customViewHolder.imageView_product_main);
                    customViewHolder.imageView_product_main.setImageDrawable(null);
                    customViewHolder.imageView_product_main.setVisibility(View.VISIBLE);
                }
                // The shop avatar uses the same load pattern. Without a valid URL it falls back to
                // the default profile drawable instead of an empty view.
                if (MyCommomMethod.isImageUrlValid(cartbean.getShopAvtartURL())) {
                    ImageLoader.getInstance().displayImage(cartbean.getShopAvtartURL(), customViewHolder.imageView_shop_profile_pic, IntiGramHomeActivity.displayImageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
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
                            customViewHolder.progressBar_shop_pic.setProgress(Math.round(100.0f * current / total));
                        }
                    });
                } else {
                    customViewHolder.progressBar_shop_pic.setVisibility(View.GONE);
                    ImageLoader.getInstance().cancelDisplayTask(customViewHolder.imageView_shop_profile_pic);
                    customViewHolder.imageView_shop_profile_pic.setImageResource(R.drawable.defult_profileimg);
                    customViewHolder.imageView_shop_profile_pic.setVisibility(View.VISIBLE);
                }
                // The bound adapter position is stored on the bean. Delete, complete-order and
                // accept/reject later use it for notifyItemRemoved and for re-inserting the item,
                // after setting it to the item's current index: a removal does not rebind the rows below.
                cartbean.setItemPosition(i);
                // Each action view carries the bean as its tag, reset on every bind. At click time
                // the listener reads the tag, so a recycled row always acts on the item it
                // currently shows.
                customViewHolder.customTextAGA_delete.setTag(cartbean);
                customViewHolder.customTextAGA_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The tag is always a Cartbean here, because the bind sets it just
                            // before the listener. A ClassCastException would be caught and
                            // printed.
                            Cartbean cartbean_clicked = (Cartbean) v.getTag();
                            deleteDialog(cartbean_clicked);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Share hands the tagged bean to SelectFriendsForProductShareActivity as a
                // Serializable extra under the key "bean". putSerializable only accepts Cartbean
                // if it implements Serializable.
                customViewHolder.customTextAGA_sahre.setTag(cartbean);
                customViewHolder.customTextAGA_sahre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Cartbean cartbean_clicked = (Cartbean) v.getTag();
                            Intent intent = new Intent(activity, SelectFriendsForProductShareActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("bean", cartbean_clicked);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Complete-purchase opens the order dialog for the tagged bean. The request itself
                // is sent later, from the dialog's complete button.
                customViewHolder.customTextAGA_complete_purchasing.setTag(cartbean);
                customViewHolder.customTextAGA_complete_purchasing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Cartbean cartbean_clicked = (Cartbean) v.getTag();
                            completePurchasing(cartbean_clicked);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // A null, empty or "0" shared flag means a normal row: full alpha and the
                // accept/reject overlay hidden. The value "1" dims the row to 0.1 alpha and shows
                // the overlay with its accept and reject buttons.
                if (cartbean.getSharedProductFlag() != null && !cartbean.getSharedProductFlag().equals("") && !cartbean.getSharedProductFlag().equals("0")) {
                    if (cartbean.getSharedProductFlag().equals("1")) {
                        customViewHolder.relativeLayout_cart_item.setAlpha((float) 0.1);
                        customViewHolder.relativeLayout_share_product_dialog.setVisibility(View.VISIBLE);
                        customViewHolder.customTextAGA_dialog_accept.setTag(cartbean);
                        customViewHolder.customTextAGA_dialog_accept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Cartbean cartbean_clicked = (Cartbean) v.getTag();
                                    // Starts the accept request with the ACCEPTED_SHARED_PRODUCT
                                    // flag. The "" argument to execute is not read by
                                    // doInBackground.
                                    new AcceptORRejectSharedProduct(cartbean_clicked, MyCommonKeyword.ACCEPTED_SHARED_PRODUCT).execute("");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        customViewHolder.customTextAGA_dialog_reject.setTag(cartbean);
                        customViewHolder.customTextAGA_dialog_reject.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Cartbean cartbean_clicked = (Cartbean) v.getTag();
                                    // Same task as accept, but with the REJECTED_SHARED_PRODUCT
                                    // flag. That flag decides in onPostExecute whether the item
                                    // comes back into the list.
                                    new AcceptORRejectSharedProduct(cartbean_clicked, MyCommonKeyword.REJECTED_SHARED_PRODUCT).execute("");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The status line reads "shared by" followed by the sharer's name. It is
                        // only set when a name is present.
                        if (cartbean.getShareProductUserName() != null)
                            customViewHolder.customTextAGA_dialog_status_content.setText(activity.getString(R.string.this_product_shared_by) + " " + cartbean.getShareProductUserName());
                        // The sharer's picture loads into the overlay with the same
                        // start/fail/complete handling as the row images. Without a valid URL the
                        // view is made visible and its spinner is hidden.
                        if (MyCommomMethod.isImageUrlValid(cartbean.getShareProductUserProfilePic())) {
                            ImageLoader.getInstance().displayImage(cartbean.getShareProductUserProfilePic(), customViewHolder.imageView_dialog_profile, IntiGramHomeActivity.displayImageOptions, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    customViewHolder.progressBar_dialog_profile.setProgress(0);
                                    customViewHolder.progressBar_dialog_profile.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    customViewHolder.progressBar_dialog_profile.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    customViewHolder.progressBar_dialog_profile.setVisibility(View.GONE);
                                    customViewHolder.imageView_dialog_profile.setVisibility(View.VISIBLE);
                                    customViewHolder.imageView_dialog_profile.setImageBitmap(loadedImage);
                                }
                            }, new ImageLoadingProgressListener() {
                                @Override
                                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                    customViewHolder.progressBar_dialog_profile.setProgress(Math.round(100.0f * current / total));
                                }
                            });
                        } else {
                            customViewHolder.progressBar_dialog_profile.setVisibility(View.GONE);
                            customViewHolder.imageView_dialog_profile.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Resets alpha and overlay for unshared items, because a recycled row may have
                    // been dimmed for a shared item before.
                    customViewHolder.relativeLayout_cart_item.setAlpha((float) 1.0);
                    customViewHolder.relativeLayout_share_product_dialog.setVisibility(View.GONE);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can be attached before the list is
        // loaded.
        return CartTakenItemsListingActivity.cartbeanArrayList_main_new != null ? CartTakenItemsListingActivity.cartbeanArrayList_main_new.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * Holds every view of one row, each looked up once when the row is created, so binding does no
     * findViewById calls.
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
        CustomTextAGA customTextAGA_sahre = null;
        CustomTextAGA customTextAGA_delete = null;
        CustomTextAGA customTextAGA_complete_purchasing = null;
        RelativeLayout relativeLayout_cart_item = null;
        RelativeLayout relativeLayout_share_product_dialog = null;
        ProgressBar progressBar_dialog_profile = null;
        CircleImageView imageView_dialog_profile = null;
        CustomTextAGA customTextAGA_dialog_accept = null;
        CustomTextAGA customTextAGA_dialog_reject = null;
        CustomTextAGA customTextAGA_dialog_status_content = null;

        /**
         * Each view is cast to the type the layout is expected to declare for its id. A mismatch
         * throws ClassCastException when the row is created.
         */
        public CustomViewHolder(View rowView) {
            super(rowView);
            imageView_product_main = (DynamicHeightImageView) rowView.findViewById(R.id.large_imageview);
            imageView_shop_profile_pic = (CircleImageView) rowView.findViewById(R.id.product_shop_profile_pic);
            imageView_cart_icon = (ImageView) rowView.findViewById(R.id.imageview_cart_icon);
            customTextAGA_price = (CustomTextAGA) rowView.findViewById(R.id.textview_product_price);
            customTextAGA_shopName = (CustomTextAGA) rowView.findViewById(R.id.textview_shopName);
            customTextAGA_productname = (CustomTextAGA) rowView.findViewById(R.id.textview_product_name);
            customTextAGA_description = (CustomTextAGA) rowView.findViewById(R.id.custometextview_product_description);
            progressBar_main_product = (ProgressBar) rowView.findViewById(R.id._progressBar_main_product);
            progressBar_shop_pic = (ProgressBar) rowView.findViewById(R.id.progressbar_shop_profile_pic);
            customTextAGA_delete = (CustomTextAGA) rowView.findViewById(R.id.customtextview_delete);
            customTextAGA_complete_purchasing = (CustomTextAGA) rowView.findViewById(R.id.customtextview_complete_purchase);
            customTextAGA_sahre = (CustomTextAGA) rowView.findViewById(R.id.customtextview_share);
            relativeLayout_cart_item = (RelativeLayout) rowView.findViewById(R.id.layout_cart_item);
            relativeLayout_share_product_dialog = (RelativeLayout) rowView.findViewById(R.id.layout_accept_reject_dialog);
            progressBar_dialog_profile = (ProgressBar) rowView.findViewById(R.id.progressbar_dialog_user_profile);
            imageView_dialog_profile = (CircleImageView) rowView.findViewById(R.id.imageview_dialog_user_profile);
            customTextAGA_dialog_accept = (CustomTextAGA) rowView.findViewById(R.id.textview_accept);
            customTextAGA_dialog_reject = (CustomTextAGA) rowView.findViewById(R.id.textview_reject);
            customTextAGA_dialog_status_content = (CustomTextAGA) rowView.findViewById(R.id.custometextview_accept_status_content);
        }
    }

    /**
     * Shows a non-cancelable yes/no dialog. Only "yes" with a working connection changes anything;
     * offline, a toast is shown and the list stays as it was.
     */
    public void deleteDialog(final Cartbean cartbean) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getResources().getString(R.string.are_you_sure_delete_item))
                    .setCancelable(false)
                    .setPositiveButton(activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            try {
                                // The confirmation is closed first, so the toast or list change
                                // happens with it gone.
                                dialog.cancel();
                                if (connectionDetector.isConnectingToInternet()) {
                                    // The index is looked up again at click time, because the
                                    // position stored during binding can be stale. For example,
                                    // with A, B and C bound at 0, 1 and 2, removing A moves B to
                                    // index 0 without a rebind, so B still holds 1 while indexOf
                                    // returns 0.
                                    cartbean.setItemPosition(CartTakenItemsListingActivity.cartbeanArrayList_main_new.indexOf(cartbean));
                                    CartTakenItemsListingActivity.cartbeanArrayList_main_new.remove(cartbean);
                                    // The item is removed from the screen before the server is
                                    // asked. The notify goes through the activity's static adapter
                                    // reference, which is the adapter currently attached.
                                    CartTakenItemsListingActivity.cartTakenItemsAdapter.notifyItemRemoved(cartbean.getItemPosition());
                                    // Once the last item is gone, a new empty adapter is created,
                                    // stored in the static field and attached, giving the
                                    // RecyclerView a fresh adapter with zero rows.
                                    if (CartTakenItemsListingActivity.cartbeanArrayList_main_new.size() == 0) {
                                        CartTakenItemsListingActivity.cartTakenItemsAdapter = new CartTakenItemsAdapter(activity, customTextAGA_cart);
                                        CartTakenItemsListingActivity.mRecyclerView.setAdapter(CartTakenItemsListingActivity.cartTakenItemsAdapter);
                                    }
                                    // The delete request sends the logged user's id and the item's
                                    // order id, passed as the post id.
                                    parameterbean.setUserID(myCommonSession.getLoggedUserID());
                                    parameterbean.setPostId(cartbean.getOrderID());
                                    // The removed bean, the shared parameter bean and the
                                    // DELETE_CART_ITEM action go to CartItemAddOrDeleteAsyntask,
                                    // which also receives the cart counter view.
                                    new CartItemAddOrDeleteAsyntask(activity, cartbean, parameterbean, MyCommonKeyword.DELETE_CART_ITEM, customTextAGA_cart).execute();
                                } else {
                                    MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.no_internet_connection), activity);
                                }
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(activity.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            // "No" only closes the dialog; the list and server are left alone.
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a title-less order dialog for one cart item, fills it from the bean, and wires close,
     * address-type and complete controls. Errors while building it are caught and printed, and no
     * dialog is shown.
     */
    public void completePurchasing(final Cartbean cartbean) {
        try {
            final Dialog dialog_order = new Dialog(activity, R.style.popUpTheme);
            dialog_order.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_order.setContentView(R.layout.cart_complete_purchase_dialog);

            final DynamicHeightImageView imageView_product_main = (DynamicHeightImageView) dialog_order.findViewById(R.id.large_imageview);
            final CircleImageView imageView_for_shop = (CircleImageView) dialog_order.findViewById(R.id.imagevie_for_shop);
            final CircleImageView imageView_for_user = (CircleImageView) dialog_order.findViewById(R.id.imageview_for_user);
            final ProgressBar progressBar_for_shop = (ProgressBar) dialog_order.findViewById(R.id.progressbar_for_shop);
            final ProgressBar progressBar_for_user = (ProgressBar) dialog_order.findViewById(R.id.progressbar_user);
            final ProgressBar progressBar_for_main_product = (ProgressBar) dialog_order.findViewById(R.id._progressBar_main_product);

            final CustomTextAGA customTextAGA_productname = (CustomTextAGA) dialog_order.findViewById(R.id.textview_product_name);
            final CustomTextAGA customTextAGA_username = (CustomTextAGA) dialog_order.findViewById(R.id.textview_username);
            final CustomTextAGA customTextAGA_shop_name = (CustomTextAGA) dialog_order.findViewById(R.id.textview_shop_name);
            final CustomTextAGA customTextAGA_price = (CustomTextAGA) dialog_order.findViewById(R.id.textview_product_price);
            final CustomTextAGA customTextAGA_description = (CustomTextAGA) dialog_order.findViewById(R.id.custometextview_product_description);
            final EditText editText_size = (EditText) dialog_order.findViewById(R.id.edittext_size);
            final EditText editText_color = (EditText) dialog_order.findViewById(R.id.edittext_color);
            final Spinner spinner_address_type = (Spinner) dialog_order.findViewById(R.id.spinner_address_type);
            final EditText editText_take_address = (EditText) dialog_order.findViewById(R.id.edittext_take_address);
            final CustomTextAGA customTextAGA_display_address = (CustomTextAGA) dialog_order.findViewById(R.id.textview_display_address);
            // Starts with the free-text address hidden and the displayed address shown. After the
            // dialog is shown, the address setup switches both views back, so the Home field is
            // what the user first sees.
            editText_take_address.setVisibility(View.GONE);
            customTextAGA_display_address.setVisibility(View.VISIBLE);
            final CustomTextAGA customTextAGA_complete_ordering = (CustomTextAGA) dialog_order.findViewById(R.id.textview_complete_purchasing);
            final LinearLayout linearLayout_order_listingbutton = (LinearLayout) dialog_order.findViewById(R.id.linerlayout_order_listing);
            // In this dialog the order-listing buttons stay hidden and only the complete-ordering
            // button is available.
            linearLayout_order_listingbutton.setVisibility(View.GONE);
            customTextAGA_complete_ordering.setVisibility(View.VISIBLE);

            final ImageView imageView_open_spinner = (ImageView) dialog_order.findViewById(R.id.img_open_spinner_city);
            final ImageView imageView_close_icon = (ImageView) dialog_order.findViewById(R.id.imageview_close_icon);

            if (cartbean != null) {
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductDescription(), customTextAGA_description);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductName(), customTextAGA_productname);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getShopName(), customTextAGA_shop_name);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductPrice(), customTextAGA_price);
                // Besides the product fields, the dialog shows the buyer's name and picture, which
                // come from the bean's logged-user fields.
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getLoggedUsername(), customTextAGA_username);

                // The three pictures (buyer, product, shop) load with the same pattern as the
                // rows. When a URL is invalid, the view is just made visible and its spinner
                // hidden, without clearing or a default image.
                if (MyCommomMethod.isImageUrlValid(cartbean.getLoggedUserProfilePic())) {
                    ImageLoader.getInstance().displayImage(cartbean.getLoggedUserProfilePic(), imageView_for_user, IntiGramHomeActivity.displayImageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progressBar_for_user.setProgress(0);
                            progressBar_for_user.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            progressBar_for_user.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progressBar_for_user.setVisibility(View.GONE);
                            imageView_for_user.setVisibility(View.VISIBLE);
                            imageView_for_user.setImageBitmap(loadedImage);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            progressBar_for_user.setProgress(Math.round(100.0f * current / total));
                        }
                    });
                } else {
                    progressBar_for_user.setVisibility(View.GONE);
                    imageView_for_user.setVisibility(View.VISIBLE);
                }
                if (MyCommomMethod.isImageUrlValid(cartbean.getProductImageUrl())) {
                    ImageLoader.getInstance().displayImage(cartbean.getProductImageUrl(), imageView_product_main, IntiGramHomeActivity.displayImageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progressBar_for_main_product.setProgress(0);
                            progressBar_for_main_product.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            progressBar_for_main_product.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progressBar_for_main_product.setVisibility(View.GONE);
                            imageView_product_main.setVisibility(View.VISIBLE);
                            imageView_product_main.setImageBitmap(loadedImage);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            progressBar_for_main_product.setProgress(Math.round(100.0f * current / total));
                        }
                    });
                } else {
                    progressBar_for_main_product.setVisibility(View.GONE);
                    imageView_product_main.setVisibility(View.VISIBLE);
                }
                if (MyCommomMethod.isImageUrlValid(cartbean.getShopAvtartURL())) {
                    ImageLoader.getInstance().displayImage(cartbean.getShopAvtartURL(), imageView_for_shop, IntiGramHomeActivity.displayImageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progressBar_for_shop.setProgress(0);
                            progressBar_for_shop.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            progressBar_for_shop.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            progressBar_for_shop.setVisibility(View.GONE);
                            imageView_for_shop.setVisibility(View.VISIBLE);
                            imageView_for_shop.setImageBitmap(loadedImage);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            progressBar_for_shop.setProgress(Math.round(100.0f * current / total));
                        }
                    });
                } else {
                    imageView_for_shop.setVisibility(View.VISIBLE);
                    progressBar_for_shop.setVisibility(View.GONE);
                }
            }
            // Closing the dialog sends nothing. Values typed so far are not copied into
            // parameterbean until complete is pressed.
            imageView_close_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_order.dismiss();
                }
            });
            // Checks the address against the current address type before sending. Home needs
            // non-empty free text, and Shop takes the displayed session address as is. Any other
            // flag value leaves isFilledAddress false. For example, with Home selected and an
            // empty field, only the please-fill-address toast appears and no request starts.
            customTextAGA_complete_ordering.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        boolean isFilledAddress = false;
                        if (parameterbean.getHomeOrOfficeflag() == MyCommonKeyword.ADDRESS_HOME) {
                            if (editText_take_address.getText().toString().isEmpty()) {
                                isFilledAddress = false;
                            } else {
                                parameterbean.setOfficeAddress(editText_take_address.getText().toString());
                                // The Home address is stored through the office-address setters,
                                // with the address type set to the string form of ADDRESS_HOME.
                                parameterbean.setOfficeAddressType(String.valueOf(MyCommonKeyword.ADDRESS_HOME));
                                isFilledAddress = true;
                            }
                        } else if (parameterbean.getHomeOrOfficeflag() == MyCommonKeyword.ADDRESS_SHOP) {
                            isFilledAddress = true;
                            parameterbean.setOfficeAddressType(String.valueOf(MyCommonKeyword.ADDRESS_SHOP));
                            parameterbean.setOfficeAddress(customTextAGA_display_address.getText().toString());
                        }
                        if (!isFilledAddress) {
                            MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.please_fill_address), activity);
                        } else {
                            // Colour and size are copied as typed, and may be empty strings. They
                            // are set only after the address check passes.
                            parameterbean.setProductColor(editText_color.getText().toString());
                            parameterbean.setProductSize(editText_size.getText().toString());
                            // The dialog goes to the task so that it is dismissed only once the
                            // server confirms the order. On failure it stays open and the user can
                            // retry.
                            new CompleteOrderWithServer(cartbean, dialog_order).execute();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog_order.show();
            ArrayList<String> stringArrayList = new ArrayList<>();
            // The order of the entries matters: position 0 is Home and position 1 is Shop, which
            // onItemSelected maps to ADDRESS_HOME and ADDRESS_SHOP.
            stringArrayList.add(activity.getString(R.string.home));
            stringArrayList.add(activity.getString(R.string.shop));
            ArrayAdapter<String> adapter_city = new ArrayAdapter<>(activity, R.layout.spinner_item, stringArrayList);
            spinner_address_type.setAdapter(adapter_city);
            imageView_open_spinner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The arrow icon opens the spinner's drop-down by simulating a click on it.
                    spinner_address_type.performClick();
                }
            });
            // Home is the default address type, matching spinner position 0, so the complete
            // button validates the free-text field until Shop is chosen.
            parameterbean.setHomeOrOfficeflag(MyCommonKeyword.ADDRESS_HOME);
            // The session's page address is placed in the displayed-address view, which Shop later
            // submits. Both branches show the free-text field, because Home is the default.
            if (myCommonSession.getPageAddress() != null) {
                customTextAGA_display_address.setText(myCommonSession.getPageAddress());
                editText_take_address.setVisibility(View.VISIBLE);
                customTextAGA_display_address.setVisibility(View.GONE);
            }else {
                editText_take_address.setVisibility(View.VISIBLE);
                customTextAGA_display_address.setVisibility(View.GONE);
            }

            spinner_address_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 switches to the editable Home field, and any other position
                    // switches to the displayed Shop address. The flag is updated each time, so
                    // validation follows the latest choice.
                    if (position == 0) {
                        editText_take_address.setVisibility(View.VISIBLE);
                        customTextAGA_display_address.setVisibility(View.GONE);
                        parameterbean.setHomeOrOfficeflag(MyCommonKeyword.ADDRESS_HOME);
                    } else {
                        editText_take_address.setVisibility(View.GONE);
                        customTextAGA_display_address.setVisibility(View.VISIBLE);
                        parameterbean.setHomeOrOfficeflag(MyCommonKeyword.ADDRESS_SHOP);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the filled order to the server. onPreExecute shows a blocking wait dialog,
     * doInBackground calls placeOrderToServer, and onPostExecute removes the ordered item and
     * refreshes the cart counter.
     */
    public class CompleteOrderWithServer extends AsyncTask<String, String, Responcebean> {
        ProgressDialog barProgressDialog;
        Cartbean cartbean = null;
        Dialog dialog = null;

        CompleteOrderWithServer(Cartbean mcartbean, Dialog mdialog) {
            cartbean = mcartbean;
            dialog = mdialog;
        }

        @Override
        protected Responcebean doInBackground(String... params) {
            // Null is returned when the request throws. onPostExecute reports that case as a
            // failed order.
            Responcebean responcebean = null;
            try {
                // The post id is set on the shared parameterbean at send time, next to the
                // address, colour and size written by the complete button.
                parameterbean.setPostId(cartbean.getOrderID());
                responcebean = myCommomMethod.placeOrderToServer(parameterbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responcebean;
        }

        @Override
        protected void onPostExecute(Responcebean responcebean) {
            super.onPostExecute(responcebean);
            try {
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                // A null response, from an exception in doInBackground, is reported as a failed
                // order. The progress dialog is dismissed first, so it
                // never stays on screen. On success, the item leaves the list and the order dialog
                // closes.
                if (responcebean == null) {
                    MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.failed_order_place), activity);
                    return;
                }
                if (responcebean.isServiceSuccess()) {
                    // Finds the item's index again and removes it from this adapter's rows. Unlike
                    // delete, no empty adapter is attached when the list becomes empty.
                    cartbean.setItemPosition(CartTakenItemsListingActivity.cartbeanArrayList_main_new.indexOf(cartbean));
                    CartTakenItemsListingActivity.cartbeanArrayList_main_new.remove(cartbean);
                    notifyItemRemoved(cartbean.getItemPosition());
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // The success toast is a fixed string and appears only when the response
                    // carries a non-null error message; the message text itself is not shown.
                    if (responcebean.getErrorMessage() != null) {
                        MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.complete_order_place), activity);
                    }
                    // Asks the server for the new cart count, and GetCartCounterFromServer updates
                    // the counter view.
                    GetCartCounterFromServer getCartCounterFromServer=new GetCartCounterFromServer(activity, customTextAGA_cart,true);
                    getCartCounterFromServer.execute("");

                } else {
                    // On failure the list and dialog stay as they were. The fixed failure toast
                    // appears only when the response has an error message.
                    if (responcebean.getErrorMessage() != null) {
                        MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.failed_order_place), activity);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Runs on the UI thread before the request, and the dialog cannot be cancelled.
                // onPostExecute dismisses it whether the request succeeded or failed.
                barProgressDialog = new ProgressDialog(activity);
                barProgressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the user's accept or reject of a shared product. On success the item is taken out of
     * the list; an accepted item then comes back as a normal row, while a rejected one stays
     * removed.
     */
    public class AcceptORRejectSharedProduct extends AsyncTask<String, String, Responcebean> {
        ProgressDialog barProgressDialog;

        Cartbean cartbean = null;
        int flagForAcceptReject = 0;

        public AcceptORRejectSharedProduct(Cartbean mcartbean, int mflagForAcceptReject) {
            cartbean = mcartbean;
            flagForAcceptReject = mflagForAcceptReject;
        }

        @Override
        protected Responcebean doInBackground(String... params) {
            Responcebean responcebean = null;
            try {
                // Post id, logged user id and the accept/reject flag are written to the shared
                // parameterbean in the background thread, just before the call.
                parameterbean.setPostId(cartbean.getOrderID());
                parameterbean.setUserID(myCommonSession.getLoggedUserID());
                parameterbean.setAcceptOrRejectflagForProduct(flagForAcceptReject);
                responcebean = myCommomMethod.acceptOrRejectSharedProduct(parameterbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responcebean;
        }

        @Override
        protected void onPostExecute(Responcebean responcebean) {
            super.onPostExecute(responcebean);
            try {
                // The wait dialog is dismissed before the response is read. A null response then
                // shows the try-again message.
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                if (responcebean == null) {
                    MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.try_again), activity);
                    return;
                }
                if(responcebean.isServiceSuccess()){
                    // With items present, the shared item is removed at its current index. With an
                    // empty list, the list is cleared and a new empty adapter is attached to the
                    // RecyclerView.
                    if (CartTakenItemsListingActivity.cartbeanArrayList_main_new.size() != 0) {
                        cartbean.setItemPosition(CartTakenItemsListingActivity.cartbeanArrayList_main_new.indexOf(cartbean));
                        CartTakenItemsListingActivity.cartbeanArrayList_main_new.remove(cartbean);
                        notifyItemRemoved(cartbean.getItemPosition());
                    } else {
                        CartTakenItemsListingActivity.cartbeanArrayList_main_new.clear();
                        CartTakenItemsAdapter mcartTakenItemsAdapter = new CartTakenItemsAdapter(activity, customTextAGA_cart);
                        CartTakenItemsListingActivity.mRecyclerView.setAdapter(mcartTakenItemsAdapter);
                    }
                    // For accept, the same bean is put back at the index it was removed from. For
                    // example, removing C from A, B, C, D leaves A, B, D, and adding it back at
                    // index 2 restores A, B, C, D. The rebind then draws C as a normal row.
                    if (flagForAcceptReject == MyCommonKeyword.ACCEPTED_SHARED_PRODUCT) {
                        if (responcebean.getErrorMessage() != null) {
                            MyCommomMethod.customToastMessage(responcebean.getErrorMessage(), activity);
                        }
                        // A null flag sends the next bind into the normal-row path: full alpha and
                        // the overlay hidden.
                        cartbean.setSharedProductFlag(null);

                        CartTakenItemsListingActivity.cartbeanArrayList_main_new.add(cartbean.getItemPosition(),cartbean);
                        notifyItemInserted(cartbean.getItemPosition());

                        //set counter
                        GetCartCounterFromServer getCartCounterFromServer = new GetCartCounterFromServer(activity, customTextAGA_cart, true);
                        // Accepting adds the product to the cart, so the counter is fetched again.
                        // Rejecting does not refresh it.
                        getCartCounterFromServer.execute("");

                    } else if (flagForAcceptReject == MyCommonKeyword.REJECTED_SHARED_PRODUCT) {
                        if (responcebean.getErrorMessage() != null) {
                            MyCommomMethod.customToastMessage(responcebean.getErrorMessage(), activity);
                        }
                    }
                }else{
                    // On failure the list is not changed. For both accept and reject, the server's
                    // own error message is shown when present.
                    if (flagForAcceptReject == MyCommonKeyword.ACCEPTED_SHARED_PRODUCT) {
                        if (responcebean.getErrorMessage() != null) {
                            MyCommomMethod.customToastMessage(responcebean.getErrorMessage(), activity);
                        }
                    } else if (flagForAcceptReject == MyCommonKeyword.REJECTED_SHARED_PRODUCT) {
                        if (responcebean.getErrorMessage() != null) {
                            MyCommomMethod.customToastMessage(responcebean.getErrorMessage(), activity);
                        }
                    }
                }



            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Same blocking wait dialog as the order task; onPostExecute dismisses it before
                // reading the response.
                barProgressDialog = new ProgressDialog(activity);
                barProgressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
