/*
 * Shows one product from a Cartbean passed in the intent under "bean": name, description, shop
 * name and price as text, plus a product image and a shop avatar. onCreate sets up the
 * BaseActivity header, drawer and footer around the views found in findID, reads the bean, and
 * calls setupUI. Each image with a URL that passes isImageUrlValid loads through Universal Image
 * Loader, and its own progress bar tracks start, progress, failure and completion. Without a valid
 * URL, the progress bar is hidden and the image view is shown as it is. The static
 * mFragmentActivity holds the running instance until it is destroyed.
 */
package com.talrelix.socialmedia.cart;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ProgressBar;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talrelix.socialmedia.BaseActivity;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import java.util.ArrayList;

public class PostDetailsActivity extends BaseActivity
{


    public static FragmentActivity mFragmentActivity;
    public static ArrayList<Cartbean> cartbeanArrayList_main_new = new ArrayList<>();
    Parameterbean parameterbean = new Parameterbean();

    MyCommomMethod myCommomMethod = null;
    DynamicHeightImageView imageView_product_main = null;
    CircleImageView imageView_product_small_circle = null;
    CustomTextAGA customTextAGA_price = null;
    CustomTextAGA customTextAGA_shopName = null;
    CustomTextAGA customTextAGA_productname = null;
    CustomTextAGA customTextAGA_description = null;
    ProgressBar progressBar_main_product = null;
    ProgressBar progressBar_shop_avtar = null;
    DrawerLayout drawer;
    NavigationView navigationView;

    /**
     * Read from the intent in onCreate; setupUI uses it for every field, so a missing "bean" extra
     * makes setupUI throw into the onCreate catch.
     */
    Cartbean cartbean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.cart_post_details_main_base);
            mFragmentActivity = this;
            init();
            // myCommonSession is not declared in this class, so it comes from BaseActivity; it is
            // read only after init().
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
            myCommomMethod = new MyCommomMethod(PostDetailsActivity.this);

            findID();
            // setHeader and setDrawer receive the drawer found by findID, so findID has to come
            // first.
            setHeader(drawer);
            setDrawer(drawer);
            setFooter(MyCommonKeyword.FOOTER_FROM_CART);

            // getExtras() is dereferenced directly, so an intent with no extras throws here and
            // setupUI never runs.
            cartbean = (Cartbean) getIntent().getExtras().getSerializable("bean");

            setupUI();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("all")
    public void findID() {
        try {
            drawer   = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            imageView_product_main = (DynamicHeightImageView) findViewById(R.id.large_imageview);
            imageView_product_small_circle = (CircleImageView) findViewById(R.id.imageview_shop_avtar);
            customTextAGA_price = (CustomTextAGA) findViewById(R.id.textview_product_price);
            customTextAGA_shopName = (CustomTextAGA) findViewById(R.id.textview_shopName);
            customTextAGA_productname = (CustomTextAGA) findViewById(R.id.textview_product_name);
            customTextAGA_description = (CustomTextAGA) findViewById(R.id.custometextview_product_description);
            progressBar_main_product = (ProgressBar) findViewById(R.id._progressBar_main_product);
            progressBar_shop_avtar = (ProgressBar) findViewById(R.id.progressbar_small_image);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    private void setupUI() {
        // All four text fields go through the shared helper, which receives both the value and the
        // target view.
        MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductDescription(), customTextAGA_description);
        MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductName(), customTextAGA_productname);
        MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getShopName(), customTextAGA_shopName);
        MyCommomMethod.commonSetTextByCheckingEmptyText(cartbean.getProductPrice(), customTextAGA_price);
        // The loader starts only for a URL that passes isImageUrlValid; otherwise the else branch
        // below runs.
        if (MyCommomMethod.isImageUrlValid(cartbean.getProductImageUrl()))
        {
            ImageLoader.getInstance().displayImage(cartbean.getProductImageUrl(), imageView_product_main, IntiGramHomeActivity.displayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view)
                {
                    // Progress is reset to 0 on each start, so a reused bar does not show an old
                    // value.
                    progressBar_main_product.setProgress(0);
                    progressBar_main_product.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progressBar_main_product.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar_main_product.setVisibility(View.GONE);
                    imageView_product_main.setVisibility(View.VISIBLE);
                    // The loaded bitmap is set on the view in this listener, as well as being
                    // shown.
                    imageView_product_main.setImageBitmap(loadedImage);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total)
                {
                    // The float math avoids integer division before scaling; 512 of 2048 gives
                    // round(25.0) = 25.
                    progressBar_main_product.setProgress(Math.round(100.0f * current / total));
                }
            });
        }
        else
        {
            progressBar_main_product.setVisibility(View.GONE);
            imageView_product_main.setVisibility(View.VISIBLE);
        }


        // Same flow as the product image, but with the shop avatar view and its own progress bar.
        if (MyCommomMethod.isImageUrlValid(cartbean.getShopAvtartURL()))
        {
            ImageLoader.getInstance().displayImage(cartbean.getShopAvtartURL(), imageView_product_small_circle, IntiGramHomeActivity.displayImageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view)
                {
                    progressBar_shop_avtar.setProgress(0);
                    progressBar_shop_avtar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    progressBar_shop_avtar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    progressBar_shop_avtar.setVisibility(View.GONE);
                    imageView_product_small_circle.setVisibility(View.VISIBLE);
                    imageView_product_small_circle.setImageBitmap(loadedImage);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total)
                {
                    progressBar_shop_avtar.setProgress(Math.round(100.0f * current / total));
                }
            });
        }
        else
        {
            progressBar_shop_avtar.setVisibility(View.GONE);
            imageView_product_small_circle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points to this instance, so a newer
        // instance that has already replaced it keeps its reference.
        if (mFragmentActivity == this) {
            mFragmentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finish() follows super.onBackPressed() directly.
        super.onBackPressed();
        finish();
    }
}
