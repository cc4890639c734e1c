/*
 * Shows the user's cart items in a SuperRecyclerView, loading them once when the screen is
 * created. GetProductsForCart fetches the list into the static cartbeanArrayList_main_new and
 * checks the first entry for the service status. It then attaches a new CartTakenItemsAdapter,
 * setting the empty-cart text first when the status is a failure. Load-more is switched off the
 * first time it is asked for, so the list is never paged. The list and adapter are static, and
 * CartItemAddOrDeleteAsyntask writes to both when a delete fails.
 */
package com.talrelix.socialmedia.cart;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.talrelix.socialmedia.BaseActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.cart.database.DatabaseHandler;
import com.talrelix.socialmedia.customviews.OnMoreListener;
import com.talrelix.socialmedia.customviews.SuperRecyclerView;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.PaddingItemDecoration;

import java.util.ArrayList;

public class CartTakenItemsListingActivity extends BaseActivity implements OnMoreListener
{
    public static SuperRecyclerView mRecyclerView;
    /**
     * Shared with CartItemAddOrDeleteAsyntask, which re-inserts rows here after a failed delete.
     * Each load assigns a new list rather than refilling this one.
     */
    public static ArrayList<Cartbean> cartbeanArrayList_main_new = new ArrayList<>();
    public static CartTakenItemsAdapter cartTakenItemsAdapter = null;
    public static TextView textView_empty_cart=null;
    public static FragmentActivity mFragmentActivity;
    DrawerLayout drawer;
    NavigationView navigationView;
    Parameterbean parameterbean = new Parameterbean();
    DatabaseHandler databaseHandler = null;
    MyCommomMethod myCommomMethod=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.cart_taken_item_main_base);
            mFragmentActivity=this;
            init();
            // The user ID is copied once, and later loads in this instance reuse it.
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
            myCommomMethod=new MyCommomMethod(this);
            // findID must come before setHeader and setDrawer, because it assigns drawer.
            findID();
            setHeader(drawer);
            setDrawer(drawer);
            setFooter(MyCommonKeyword.FOOTER_FROM_FAV);
            databaseHandler = new DatabaseHandler(this);
            new GetProductsForCart().execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * find ID
     **/
    public void findID() {
        try
        {
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            mRecyclerView = (SuperRecyclerView) findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new PaddingItemDecoration());
            textView_empty_cart =(TextView)findViewById(R.id.textView);
            // mProgress is a static member of SuperRecyclerView, so this hides that one shared
            // view.
            SuperRecyclerView.mProgress.setVisibility(View.GONE);
            mRecyclerView.setOnMoreListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Turns load-more off on its first call: it hides the progress view and removes this listener,
     * so nothing pages and later scrolls do not call back.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition)
    {
        try
        {
            mRecyclerView.hideMoreProgress();
            mRecyclerView.getMoreProgressView().setVisibility(View.INVISIBLE);
            mRecyclerView.setOnMoreListener(null);
            mRecyclerView.setLoadingMore(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class GetProductsForCart extends AsyncTask<String, String, ArrayList<Cartbean>> {
        ProgressDialog barProgressDialog;

        @Override
        protected ArrayList<Cartbean> doInBackground(String... params) {
            try
            {
                // Marks the request as coming from the cart screen; CartMainActivity uses
                // FROM_SHOP_POST_LISTING instead.
                parameterbean.setFromWhichScreen(MyCommonKeyword.FROM_CART_SCREEN);
                cartbeanArrayList_main_new= myCommomMethod.getCartProducts(parameterbean);
            } catch (Exception e) {
                e.printStackTrace();
                // On an exception the list becomes empty rather than keeping its old rows.
                cartbeanArrayList_main_new = new ArrayList<>();
            }
            return cartbeanArrayList_main_new;
        }

        @Override
        protected void onPostExecute(ArrayList<Cartbean> cartbeanArrayList) {
            super.onPostExecute(cartbeanArrayList);
            try
            {
                if (barProgressDialog != null && barProgressDialog.isShowing())
                {
                    barProgressDialog.dismiss();
                }

                // The first entry carries the service status for the whole response. An empty or
                // null list throws here, and the catch absorbs it, so no adapter is attached and
                // the empty-cart text is not set.
                Cartbean cartbean_single=cartbeanArrayList.get(0);


                if(cartbean_single.isServiceSuccess()) {
                    cartTakenItemsAdapter = new CartTakenItemsAdapter(CartTakenItemsListingActivity.this, customTextAGA_total_cart_items_new);
                    mRecyclerView.setAdapter(cartTakenItemsAdapter);
                }
                else{
                    // On failure the text is set and the shared list cleared, so no fetched rows
                    // remain in it when the adapter is attached.
                    textView_empty_cart.setText(getResources().getString(R.string.cart_is_empty));
                    cartbeanArrayList_main_new.clear();
                    cartTakenItemsAdapter = new CartTakenItemsAdapter(CartTakenItemsListingActivity.this, customTextAGA_total_cart_items_new);
                    mRecyclerView.setAdapter(cartTakenItemsAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try
            {
                barProgressDialog = new ProgressDialog(CartTakenItemsListingActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
