/*
 * Shows one order's details inside a full-window dialog and lets the order's owner cancel it.
 * onCreate shows the empty dialog first and then reads the launch extras. From the order list it
 * takes a serialized Cartbean, and from a push it takes only an order id. Either way it runs
 * GetOrderDetailsFromNotification, whose onPostExecute calls setUIforDialogContent to fill the
 * dialog. The cartbean_globle field holds the shared order state, and CancelOrder reads its order
 * id; both tasks fill the one shared parameterbean before calling the server through
 * MyCommomMethod. The close icon, the back text and a successful cancel each dismiss the dialog
 * and finish the activity.
 */
package com.talrelix.socialmedia.cart;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;

public class OrderDetailsActivity extends AppCompatActivity
{
    /**
     * Request parameters shared by both tasks. The user id set in onCreate is set again in each
     * doInBackground, and each request overwrites the post id, taking it from orderID or from
     * cartbean_globle.
     */
    Parameterbean parameterbean = new Parameterbean();
    MyCommomMethod myCommomMethod = null;
    MyCommonSession myCommonSession = null;
    DrawerLayout drawer;
    /**
     * The order being shown. It is set from the intent on the listing path and from the server
     * reply on the push path. CancelOrder reads its order id.
     */
    Cartbean cartbean_globle = null;
    /**
     * Launch source taken from the "from" extra. GetOrderDetailsFromNotification.onPostExecute
     * reads it again to pick which bean to render. Bundle.getInt gives 0 when the extra is absent.
     */
    int called_from;
    /**
     * Static handle to the running instance. onDestroy clears it only while it still points at
     * that instance.
     */
    public static FragmentActivity mFragmentActivity;
    NavigationView navigationView;
    /**
     * Holds the whole order view. onCreate sets no content view on the activity itself, so this
     * dialog is what the user sees.
     */
    Dialog dialog_order = null;
    /**
     * The same object as this, set in onCreate. The click listeners, onBackPressed and CancelOrder
     * finish the activity through it.
     */
    OrderDetailsActivity orderDetailsActivity = null;
    /**
     * Order id from a push extra. It stays null on the listing path, where the task still sends it
     * as the post id.
     */
    String orderID = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // Window features must be requested before any content is added, so this call comes
            // before completePurchasing shows the dialog.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            orderDetailsActivity = this;
            mFragmentActivity = this;
            myCommonSession = new MyCommonSession(OrderDetailsActivity.this);
            // Ties the request parameters to the signed-in user from the start.
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
            myCommomMethod = new MyCommomMethod(OrderDetailsActivity.this);

            // Status bar colouring needs API 21. The draw-backgrounds flag must be set and
            // translucency cleared, or setStatusBarColor has no visible effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            // The dialog is shown empty here, so its views exist when the task's onPostExecute
            // later calls setUIforDialogContent to fill them.
            completePurchasing();

            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                // When the extra is missing this is 0. A value that matches neither constant
                // starts no task, and the dialog stays unfilled.
                called_from = extras.getInt("from");

                if (called_from == MyCommonKeyword.ORDER_DETAILS_FROM_LISTING)
                {
                    // The listing path already has the full order. The task still runs, but its
                    // onPostExecute renders this bean and not the fetched one.
                    cartbean_globle = (Cartbean) extras.getSerializable("bean");
                    new GetOrderDetailsFromNotification().execute();
                }
                else if (called_from == MyCommonKeyword.ORDER_DETAILS_FROM_PUSH)
                {
                    // The push path has only the id. The task fetches the order and, on success,
                    // stores it in cartbean_globle before rendering it.
                    orderID = extras.getString("id");
                    new GetOrderDetailsFromNotification().execute();
                }
            }


        } catch (Exception e)
        {
            // A failure here is only logged. Whatever part of the setup already ran, such as the
            // shown dialog, stays as it is.
            e.printStackTrace();
        }
    }

    public void findID()
    {

    }

    @Override
    protected void onDestroy()
    {
        // The reference is cleared only if a newer instance has not replaced it, so destroying one
        // instance never nulls another's handle.
        if (mFragmentActivity == this)
        {
            mFragmentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // The home (up) button finishes the activity directly.
                OrderDetailsActivity.this.finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void completePurchasing()
    {
        try
        {
            // The dialog uses the activity as its context and is styled with popUpTheme.
            dialog_order = new Dialog(this, R.style.popUpTheme);
            // The feature request must come before setContentView, or the platform throws.
            dialog_order.requestWindowFeature(1);
            dialog_order.setContentView(R.layout.cart_complete_purchase_dialog);
            dialog_order.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // super.onBackPressed is not called. The dialog is dismissed if it is showing, and
            // then the activity is finished directly.
            if (dialog_order != null)
            {
                if (dialog_order.isShowing())
                {
                    dialog_order.dismiss();
                }
            }

            if (orderDetailsActivity != null)
            {
                orderDetailsActivity.finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fills the dialog from one order bean and wires up its buttons.
     * GetOrderDetailsFromNotification.onPostExecute calls it on the UI thread. The parameter
     * shadows the field of the same name, so the body reads the argument, while CancelOrder later
     * reads the field.
     */
    public void setUIforDialogContent(Cartbean cartbean_globle)
    {
        try
        {

            final DynamicHeightImageView imageView_product_main = (DynamicHeightImageView) dialog_order
                    .findViewById(R.id.large_imageview);
            final CircleImageView imageView_for_shop = (CircleImageView) dialog_order
                    .findViewById(R.id.imagevie_for_shop);
            final CircleImageView imageView_for_user = (CircleImageView) dialog_order
                    .findViewById(R.id.imageview_for_user);

            final ProgressBar progressBar_for_shop = (ProgressBar) dialog_order
                    .findViewById(R.id.progressbar_for_shop);

            final ProgressBar progressBar_for_user = (ProgressBar) dialog_order
                    .findViewById(R.id.progressbar_user);
            final ProgressBar progressBar_for_main_product = (ProgressBar) dialog_order
                    .findViewById(R.id._progressBar_main_product);

            CustomTextAGA customTextAGA_productname = (CustomTextAGA) dialog_order.findViewById(R.id.textview_product_name);
            CustomTextAGA customTextAGA_username = (CustomTextAGA) dialog_order.findViewById(R.id.textview_username);
            CustomTextAGA customTextAGA_shop_name = (CustomTextAGA) dialog_order.findViewById(R.id.textview_shop_name);
            CustomTextAGA customTextAGA_price = (CustomTextAGA) dialog_order.findViewById(R.id.textview_product_price);
            CustomTextAGA customTextAGA_description = (CustomTextAGA) dialog_order.findViewById(R.id.custometextview_product_description);

            EditText editText_size = (EditText) dialog_order.findViewById(R.id.edittext_size);
            EditText editText_color = (EditText) dialog_order.findViewById(R.id.edittext_color);
            // Size and colour are display-only in this view.
            editText_size.setEnabled(false);
            editText_color.setEnabled(false);

            Spinner spinner_address_type = (Spinner) dialog_order.findViewById(R.id.spinner_address_type);
            EditText editText_take_address = (EditText) dialog_order.findViewById(R.id.edittext_take_address);
            // The address entry field is hidden, and the read-only address text is shown in its
            // place.
            editText_take_address.setVisibility(View.GONE);
            editText_take_address.setEnabled(false);

            CustomTextAGA customTextAGA_display_address = (CustomTextAGA) dialog_order.findViewById(R.id.textview_display_address);
            customTextAGA_display_address.setVisibility(View.VISIBLE);
            CustomTextAGA customTextAGA_complete_ordering = (CustomTextAGA) dialog_order.findViewById(R.id.textview_complete_purchasing);
            ImageView imageView_open_spinner = (ImageView) dialog_order.findViewById(R.id.img_open_spinner_city);
            ImageView imageView_close_icon = (ImageView) dialog_order.findViewById(R.id.imageview_close_icon);

            // The purchase button is hidden, and the order-listing button row is shown instead.
            customTextAGA_complete_ordering.setVisibility(View.GONE);
            LinearLayout linearLayout_order_listingbutton = (LinearLayout) dialog_order.findViewById(R.id.linerlayout_order_listing);
            linearLayout_order_listingbutton.setVisibility(View.VISIBLE);

            final CustomTextAGA customTextAGA_back = (CustomTextAGA) dialog_order.findViewById(R.id.textview_back);
            CustomTextAGA customTextAGA_cancel_order_button = (CustomTextAGA) dialog_order.findViewById(R.id.textview_cancel_order);

            CustomTextAGA customTextAGA_order_status = (CustomTextAGA) dialog_order.findViewById(R.id.customtextview_order_status);


            if (cartbean_globle != null)
            {
                // Only the user whose id matches the order's user id, ignoring case, can get the
                // cancel button. Example: for the owner, status "pending" shows cancel and hides
                // the label. "Delivered" hides cancel and shows the delivered text, because the
                // comparison ignores case. An empty or null status also leaves cancel visible.
                if (cartbean_globle.getUserID().equalsIgnoreCase(myCommonSession.getLoggedUserID()))
                {
                    if (cartbean_globle.getOrderStatus() != null && !cartbean_globle.getOrderStatus().equals(""))
                    {
                        if (cartbean_globle.getOrderStatus().equalsIgnoreCase("complete"))
                        {
                            customTextAGA_cancel_order_button.setVisibility(View.GONE);
                            customTextAGA_order_status.setText(getResources().getString(R.string.completed));
                        }
                        else if (cartbean_globle.getOrderStatus().equalsIgnoreCase("cancelled"))
                        {
                            customTextAGA_cancel_order_button.setVisibility(View.GONE);
                            customTextAGA_order_status.setText(getResources().getString(R.string.cancelled));

                        }
                        else if (cartbean_globle.getOrderStatus().equalsIgnoreCase("delivered"))
                        {
                            customTextAGA_cancel_order_button.setVisibility(View.GONE);
                            customTextAGA_order_status.setText(getResources().getString(R.string.delivered));
                        }
                        else
                        {
                            customTextAGA_cancel_order_button.setVisibility(View.VISIBLE);
                            customTextAGA_order_status.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        customTextAGA_cancel_order_button.setVisibility(View.VISIBLE);
                        customTextAGA_order_status.setVisibility(View.GONE);

                    }
                }
                else
                {
                    // Users other than the order's owner never see the cancel button.
                    customTextAGA_cancel_order_button.setVisibility(View.GONE);
                }

                // The status label is set again for every viewer, so non-owners see it too; for
                // the owner this repeats the text set above. Any status other than complete,
                // cancelled or delivered, and an empty status, hides the label.
                if (cartbean_globle.getOrderStatus() != null && !cartbean_globle.getOrderStatus().equals(""))
                {
                    if (cartbean_globle.getOrderStatus().equalsIgnoreCase("complete"))
                    {
                        customTextAGA_order_status.setText(getResources().getString(R.string.completed));
                    }
                    else if (cartbean_globle.getOrderStatus().equalsIgnoreCase("cancelled"))
                    {
                        customTextAGA_order_status.setText(getResources().getString(R.string.cancelled));
                    }
                    else if (cartbean_globle.getOrderStatus().equalsIgnoreCase("delivered"))
                    {
                        customTextAGA_order_status.setText(getResources().getString(R.string.delivered));
                    }
                    else
                    {
                        customTextAGA_order_status.setVisibility(View.GONE);
                    }
                }
                else
                {
                    customTextAGA_order_status.setVisibility(View.GONE);
                }

                // These texts go through commonSetTextByCheckingEmptyText. Address, colour and
                // size below fall back to the not_available string when they are null or empty.
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean_globle.getProductDescription(), customTextAGA_description);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean_globle.getProductName(), customTextAGA_productname);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean_globle.getShopName(), customTextAGA_shop_name);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean_globle.getProductPrice(), customTextAGA_price);
                MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean_globle.getLoggedUsername(), customTextAGA_username);

                if (cartbean_globle.getAddress() != null && !cartbean_globle.getAddress().equals(""))
                {
                    customTextAGA_display_address.setText(cartbean_globle.getAddress());
                }
                else
                {
                    customTextAGA_display_address.setText(getResources().getString(R.string.not_available));
                }

                if (cartbean_globle.getProductColor() != null && !cartbean_globle.getProductColor().equals(""))
                {
                    editText_color.setText(cartbean_globle.getProductColor());
                }
                else
                {
                    editText_color.setText(getResources().getString(R.string.not_available));
                }

                if (cartbean_globle.getProductSize() != null && !cartbean_globle.getProductSize().equals(""))
                {
                    editText_size.setText(cartbean_globle.getProductSize());
                }
                else
                {
                    editText_size.setText(getResources().getString(R.string.not_available));
                }

                // The profile picture loads only when isImageUrlValid accepts its URL. Otherwise
                // the bar is hidden and the view is shown with its existing image.
                if(MyCommomMethod.isImageUrlValid(cartbean_globle.getLoggedUserProfilePic()))
                {
                    ImageLoader.getInstance().displayImage(
                            cartbean_globle.getLoggedUserProfilePic(), imageView_for_user,
                            IntiGramHomeActivity.displayImageOptions,
                            new SimpleImageLoadingListener()
                            {
                                @Override
                                public void onLoadingStarted(String imageUri, View view)
                                {
                                    // The bar restarts at 0 and is shown for each load.
                                    progressBar_for_user.setProgress(0);
                                    progressBar_for_user.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason)
                                {
                                    // On failure only the bar is hidden, and the image view keeps
                                    // whatever it already showed.
                                    progressBar_for_user.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage)
                                {
                                    progressBar_for_user.setVisibility(View.GONE);
                                    imageView_for_user.setVisibility(View.VISIBLE);
                                    imageView_for_user.setImageBitmap(loadedImage);
                                }
                            }, new ImageLoadingProgressListener()
                            {
                                @Override
                                public void onProgressUpdate(String imageUri, View view,
                                                             int current, int total)
                                {
                                    // The percent done is computed in float. For example, 512 of
                                    // 2048 gives 100*512/2048 = 25.0, which rounds to 25. Using
                                    // float also keeps 100*current from overflowing int on large
                                    // downloads.
                                    progressBar_for_user.setProgress(Math.round(100.0f * current
                                            / total));
                                }
                            });
                }
                else
                {
                    progressBar_for_user.setVisibility(View.GONE);
                    imageView_for_user.setVisibility(View.VISIBLE);
                }


                // The main product image follows the same load and progress pattern as the profile
                // picture.
                if(MyCommomMethod.isImageUrlValid(cartbean_globle.getProductImageUrl()))
                {

                    ImageLoader.getInstance().displayImage(
                            cartbean_globle.getProductImageUrl(), imageView_product_main,
                            IntiGramHomeActivity.displayImageOptions,
                            new SimpleImageLoadingListener()
                            {
                                @Override
                                public void onLoadingStarted(String imageUri, View view)
                                {
                                    progressBar_for_main_product.setProgress(0);
                                    progressBar_for_main_product.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason)
                                {
                                    progressBar_for_main_product.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage)
                                {
                                    progressBar_for_main_product.setVisibility(View.GONE);
                                    imageView_product_main.setVisibility(View.VISIBLE);
                                    imageView_product_main.setImageBitmap(loadedImage);
                                }
                            }, new ImageLoadingProgressListener()
                            {
                                @Override
                                public void onProgressUpdate(String imageUri, View view,
                                                             int current, int total)
                                {
                                    // Same percentage calculation as for the profile picture,
                                    // applied to the product bar.
                                    progressBar_for_main_product.setProgress(Math.round(100.0f * current
                                            / total));
                                }
                            });
                }
                else
                {
                    // Without a valid product URL, the view is shown at once with no progress bar.
                    progressBar_for_main_product.setVisibility(View.GONE);
                    imageView_product_main.setVisibility(View.VISIBLE);
                }


                // The shop avatar uses the same pattern. Its view is made visible on both the
                // valid and the invalid URL path.
                if(MyCommomMethod.isImageUrlValid(cartbean_globle.getShopAvtartURL()))
                {
                    ImageLoader.getInstance().displayImage(
                            cartbean_globle.getShopAvtartURL(), imageView_for_shop,
                            IntiGramHomeActivity.displayImageOptions,
                            new SimpleImageLoadingListener()
                            {
                                @Override
                                public void onLoadingStarted(String imageUri, View view)
                                {
                                    progressBar_for_shop.setProgress(0);
                                    progressBar_for_shop.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view,
                                                            FailReason failReason)
                                {
                                    progressBar_for_shop.setVisibility(View.GONE);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view,
                                                              Bitmap loadedImage)
                                {
                                    progressBar_for_shop.setVisibility(View.GONE);
                                    imageView_for_shop.setVisibility(View.VISIBLE);
                                    imageView_for_shop.setImageBitmap(loadedImage);
                                }
                            }, new ImageLoadingProgressListener()
                            {
                                @Override
                                public void onProgressUpdate(String imageUri, View view,
                                                             int current, int total) {
                                    // Same rounding to a 0 to 100 value as for the other two bars.
                                    progressBar_for_shop.setProgress(Math.round(100.0f * current
                                            / total));
                                }
                            });
                }
                else
                {
                    imageView_for_shop.setVisibility(View.VISIBLE);
                    progressBar_for_shop.setVisibility(View.GONE);
                }


            }

            // The close icon dismisses the dialog and then ends the activity.
            imageView_close_icon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog_order.dismiss();
                    if (orderDetailsActivity != null)
                    {
                        orderDetailsActivity.finish();
                    }
                }
            });

            // The back text does exactly what the close icon does.
            customTextAGA_back.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog_order.dismiss();
                    if (orderDetailsActivity != null)
                    {
                        orderDetailsActivity.finish();
                    }
                }
            });

            customTextAGA_cancel_order_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {

                    try
                    {
                        // Cancellation runs off the UI thread. CancelOrder takes the order id from
                        // the cartbean_globle field, not from this method's parameter.
                        new CancelOrder().execute();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                }
            });


            // The spinner list holds at most one label, home or shop, found by comparing the
            // address type id with each constant's string form. Any other id leaves the list
            // empty.
            ArrayList<String> stringArrayList = new ArrayList<String>();

            if (cartbean_globle.getAddressTypeID() != null && !cartbean_globle.getAddressTypeID().equals(""))
            {
                if (cartbean_globle.getAddressTypeID().equals(String.valueOf(MyCommonKeyword.ADDRESS_HOME)))
                {
                    stringArrayList.add(getString(R.string.home));
                }
                else if (cartbean_globle.getAddressTypeID().equals(String.valueOf(MyCommonKeyword.ADDRESS_SHOP)))
                {
                    stringArrayList.add(getString(R.string.shop));
                }

                // An adapter is set only when an address type id is present. Otherwise the spinner
                // gets no adapter here.
                ArrayAdapter<String> adapter_city = new ArrayAdapter<String>(OrderDetailsActivity.this,R.layout.spinner_item,stringArrayList);
                spinner_address_type.setAdapter(adapter_city);
            }

            // The spinner is display-only: it is disabled and its open arrow is hidden.
            spinner_address_type.setClickable(false);
            spinner_address_type.setEnabled(false);
            imageView_open_spinner.setVisibility(View.GONE);

            // The home flag is set on the shared parameters whatever the order's address type is.
            parameterbean.setHomeOrOfficeflag(MyCommonKeyword.ADDRESS_HOME);




        }
        catch (Resources.NotFoundException e)
        {
            // Only missing-resource errors are caught here. Any other exception goes to the
            // caller, and the catch in onPostExecute logs it.
            e.printStackTrace();
        }
    }

    /**
     * Fetches one order by id in the background while a wait dialog is shown, then renders it. On
     * the listing path the fetched result is ignored in favour of the bean from the intent.
     */
    public class GetOrderDetailsFromNotification extends AsyncTask<String,String,Cartbean>
    {
        ProgressDialog barProgressDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            try
            {
                barProgressDialog = new ProgressDialog(OrderDetailsActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                // The wait dialog cannot be cancelled, so the user cannot dismiss it before the
                // result arrives.
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        @Override
        protected Cartbean doInBackground(String... params)
        {
            Cartbean parameterbean_cart = null;

            try
            {
                // Runs off the UI thread and writes to the shared parameterbean. On API 11 and
                // later, AsyncTask's default serial executor keeps this task and CancelOrder from
                // running at the same time.
                parameterbean.setUserID(myCommonSession.getLoggedUserID());
                parameterbean.setPostId(orderID);
                // Any exception here leaves the result null, and that null is what onPostExecute
                // receives.
                parameterbean_cart = myCommomMethod.getOrderByOrderID(parameterbean);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return parameterbean_cart;
        }

        @Override

        protected void onPostExecute(Cartbean cartbean_globle)
        {
            super.onPostExecute(cartbean_globle);
            try
            {
                // The wait dialog is closed before rendering, whatever the outcome.
                if (barProgressDialog != null && barProgressDialog.isShowing())
                {
                    barProgressDialog.dismiss();
                }

                // The parameter shadows the field. The listing branch renders the field set in
                // onCreate, while the push branch renders the parameter.
                if (called_from == MyCommonKeyword.ORDER_DETAILS_FROM_LISTING)
                {
                    setUIforDialogContent(OrderDetailsActivity.this.cartbean_globle);
                }
                else if(called_from == MyCommonKeyword.ORDER_DETAILS_FROM_PUSH)
                {
                    // On success the bean is stored in the field, so that a later cancel request
                    // can read its order id.
                    if (cartbean_globle.isServiceSuccess())
                    {
                        OrderDetailsActivity.this.cartbean_globle = cartbean_globle;
                        setUIforDialogContent(cartbean_globle);
                    }
                    else
                    {
                        // On failure the server's message is shown as a toast, or nothing is shown
                        // when the message is null.
                        if (cartbean_globle.getErrorMessage() != null)
                        {
                            MyCommomMethod.customToastMessage(cartbean_globle.getErrorMessage(), OrderDetailsActivity.this);
                        }
                    }
                }

            } catch (Exception e)
            {
                // Errors during rendering are only logged. The wait dialog has already been closed
                // above.
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends a cancel request for the displayed order. On success it closes the dialog and this
     * activity and opens the ordered listing. On failure it shows the server's message and leaves
     * the dialog open.
     */
    public class CancelOrder extends AsyncTask<String,String,Responcebean>
    {
        ProgressDialog barProgressDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            try
            {
                barProgressDialog = new ProgressDialog(OrderDetailsActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                // This wait dialog is also non-cancelable, for as long as the request runs.
                barProgressDialog.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        @Override
        protected Responcebean doInBackground(String... params)
        {
            Responcebean parameterbean_cart = null;

            try
            {
                parameterbean.setUserID(myCommonSession.getLoggedUserID());
                // The order id comes from the cartbean_globle field, which holds the bean rendered
                // in the dialog.
                parameterbean.setPostId(cartbean_globle.getOrderID());
                // A thrown exception leaves the result null, and onPostExecute handles that with
                // the try-again branch.
                parameterbean_cart = myCommomMethod.cancelOrder(parameterbean);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return parameterbean_cart;
        }

        @Override

        protected void onPostExecute(Responcebean responcebean)
        {
            super.onPostExecute(responcebean);
            try
            {
                if (barProgressDialog != null && barProgressDialog.isShowing())
                {
                    barProgressDialog.dismiss();
                }
                // A null response, when the request throws, shows the try-again message.
                if (responcebean == null)
                {
                    MyCommomMethod.customToastMessage(getResources().getString(R.string.try_again), OrderDetailsActivity.this);
                }
                else if(responcebean.isServiceSuccess())
                {
                    // The dialog is dismissed before finishing, so its window is not left attached
                    // to a finished activity.
                    if (dialog_order != null)
                    {
                        if (dialog_order.isShowing())
                        {
                            dialog_order.dismiss();
                        }
                    }

                    // On success, the server's message, when present, is shown as confirmation.
                    if (responcebean.getErrorMessage() != null)
                    {
                        MyCommomMethod.customToastMessage(responcebean.getErrorMessage(),OrderDetailsActivity.this);
                    }
                    // finish only schedules the teardown, so the startActivity call below still
                    // runs and opens the order list in this screen's place.
                    if (orderDetailsActivity != null)
                    {
                        orderDetailsActivity.finish();
                    }

                    Intent intent = new Intent(OrderDetailsActivity.this,OrderedListingActivity.class);
                    startActivity(intent);
                }
                else
                {
                    // On failure the dialog stays open, so the user can try the cancel again or
                    // close it.
                    if (responcebean.getErrorMessage() != null)
                    {
                        MyCommomMethod.customToastMessage(responcebean.getErrorMessage(),OrderDetailsActivity.this);
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }
}
