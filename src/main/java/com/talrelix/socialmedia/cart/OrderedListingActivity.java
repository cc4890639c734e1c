/*
 * Shows the logged-in user's orders in a list that pages at the bottom and refreshes on pull.
 * onCreate starts the first fetch (index 1) with postId "0" and refresh_flag 0. onMoreAsked asks
 * for more after the last order (index 2), and a pull asks for newer ones before the first (index
 * 3). GetProductsForCart fills the shared parameterbean, fetches through getCartProducts off the
 * UI thread, and passes the result with its index to setUpOrderUI. setUpOrderUI replaces, appends
 * to or prepends to the static order list and updates the count label. Tapping a row opens
 * OrderDetailsActivity with that row's Cartbean.
 */
package com.talrelix.socialmedia.cart;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.cart.database.DatabaseHandler;
import com.talrelix.socialmedia.customviews.OnMoreListener;
import com.talrelix.socialmedia.customviews.SuperRecyclerView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;
import com.talrelix.socialmedia.util.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;

public class OrderedListingActivity extends AppCompatActivity implements OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Points to the running instance and is set in onCreate; it stays static after the activity is
     * gone.
     */
    public static FragmentActivity mFragmentActivity;
    public static SuperRecyclerView mRecyclerView;


    /**
     * Static list behind the rows; onItemClick reads it by adapter position, so its order must
     * match what is on screen.
     */
    public static ArrayList<Cartbean> cartbeanArrayList_orders = new ArrayList<>();
    /**
     * Request parameters shared by every fetch; postId and refresh_flag are set on the UI thread
     * right before each execute and read in doInBackground.
     */
    Parameterbean parameterbean = new Parameterbean();
    public static OrderAdapter orderAdapter = null;
    public static TextView textView_empty_cart = null;
    DatabaseHandler databaseHandler = null;
    MyCommomMethod myCommomMethod = null;
    /**
     * True from the time refreshContent starts a pull fetch until setUpOrderUI or its catch
     * handles it; while true, onMoreAsked starts no request, and setUpOrderUI prepends instead of
     * appending.
     */
    boolean isCalledFromRefreshLayout = false;
    DrawerLayout drawer;
    NavigationView navigationView;
    CustomTextAGA customTextAGA_order_quntity = null;
    MyCommonSession myCommonSession = null;
    ConnectionDetector connectionDetector=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.cart_order_main);

            mFragmentActivity = this;
            myCommonSession = new MyCommonSession(OrderedListingActivity.this);
            connectionDetector=new ConnectionDetector(OrderedListingActivity.this);
            // doInBackground sets the user ID again before each request, so this first value only
            // matters until then.
            parameterbean.setUserID(myCommonSession.getLoggedUserID());

            myCommomMethod = new MyCommomMethod(OrderedListingActivity.this);

            // Shows the up arrow; its tap reaches onOptionsItemSelected as android.R.id.home,
            // which finishes the activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // setStatusBarColor exists only from Lollipop on; the translucent flag is cleared so
            // the solid color is visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            // findID must run before any fetch, because setUpOrderUI uses the recycler view, the
            // empty text and the count label it looks up.
            findID();

            databaseHandler = new DatabaseHandler(OrderedListingActivity.this);

            // postId "0" with flag 0 asks for the first page; index 1 is the only index that shows
            // the blocking dialog and builds the adapter.
            parameterbean.setPostId("0");
            parameterbean.setRefresh_flag(0);
            new GetProductsForCart(1).execute("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("all")
    public void findID() {
        try {
            drawer   = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            mRecyclerView = (SuperRecyclerView) findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(OrderedListingActivity.this));
            mRecyclerView.addItemDecoration(new PaddingItemDecoration());
            textView_empty_cart = (TextView) findViewById(R.id.textView);
            // The first load uses a ProgressDialog, so the recycler view's own progress view is
            // hidden.
            mRecyclerView.mProgress.setVisibility(View.GONE);
            mRecyclerView.setOnMoreListener(this);
            mRecyclerView.setRefreshListener(this);
            mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(OrderedListingActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {

                        // The position comes from the touch listener and indexes the static list
                        // directly, so the list and the adapter rows must stay in step.
                        Cartbean cartbean = cartbeanArrayList_orders.get(position);

                        Intent intent = new Intent(OrderedListingActivity.this, OrderDetailsActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bean", cartbean);
                        // Tells OrderDetailsActivity that it was opened from this list.
                        bundle.putInt("from",MyCommonKeyword.ORDER_DETAILS_FROM_LISTING);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
            customTextAGA_order_quntity = (CustomTextAGA)findViewById(R.id.textview_order_quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onMoreAsked(final int overallItemsCount, final int itemsBeforeMore, final int maxLastVisiblePosition) {

        // The more-progress view is hidden at once, even when no request follows, as when offline
        // or during a pull refresh.
        mRecyclerView.hideMoreProgress();


        if (connectionDetector.isConnectingToInternet()) {
            // A pending pull refresh blocks load-more, so the two results never mix in
            // setUpOrderUI.
            if (isCalledFromRefreshLayout == false) {
                // With an empty list, postId keeps its last value ("0" after onCreate), so the
                // request repeats the first page; with a last order of id "57", postId becomes
                // "57".
                if (cartbeanArrayList_orders.size() != 0) {
                    Cartbean cartbean = cartbeanArrayList_orders.get(cartbeanArrayList_orders.size() - 1);
                    parameterbean.setPostId(cartbean.getOrderID());
                }
                // Reset because a pull refresh leaves the flag at 1.
                parameterbean.setRefresh_flag(0);
                new GetProductsForCart(2).execute("");

            }
        } else {
            MyCommomMethod.customToastMessage(getResources().getString(R.string.no_internet_connection), OrderedListingActivity.this);
        }
    }

    /**
     * Asks for orders newer than the first (top) one by sending its id with refresh_flag 1. If the
     * list is empty, get(0) throws, the catch stops the refresh indicator, and no request goes out.
     */
    private void refreshContent() {

        try {
            if (connectionDetector.isConnectingToInternet()) {
                parameterbean.setRefresh_flag(1);
                parameterbean.setPostId(cartbeanArrayList_orders.get(0).getOrderID());
                // Set before execute so that setUpOrderUI takes the prepend branch and onMoreAsked
                // stays blocked until the result arrives.
                isCalledFromRefreshLayout = true;
                new GetProductsForCart(3).execute("");
            } else {
                MyCommomMethod.customToastMessage(getResources().getString(R.string.no_internet_connection), OrderedListingActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        try {
            refreshContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The first element of the result carries the service success flag for the whole call. A null
     * or empty result makes get(0) throw; the catch below then resets the refresh state.
     */
    public void setUpOrderUI(int index, ArrayList<Cartbean> cartbeanArrayList_orders_local) {

        try {
            Cartbean cartbean_main = cartbeanArrayList_orders_local.get(0);
            // Index 1 replaces the whole list and builds a new adapter, so later
            // notifyItemInserted calls need this branch to have run; if orderAdapter is still
            // null, they throw into the catch below.
            if (index == 1) {

                if (cartbean_main.isServiceSuccess()) {
                    cartbeanArrayList_orders = cartbeanArrayList_orders_local;

                    orderAdapter = new OrderAdapter(OrderedListingActivity.this);
                    mRecyclerView.setAdapter(orderAdapter);
                } else {
                    // On a failed first load, the result list is taken and then cleared, so the
                    // screen shows the "no orders" text and an empty adapter.
                    cartbeanArrayList_orders = cartbeanArrayList_orders_local;
                    customTextAGA_order_quntity.setVisibility(View.GONE);
                    textView_empty_cart.setText(getResources().getString(R.string.no_orders_found));
                    cartbeanArrayList_orders.clear();
                    orderAdapter = new OrderAdapter(OrderedListingActivity.this);
                    mRecyclerView.setAdapter(orderAdapter);
                }
            } else if (index == 2 || index == 3) {

                if (index == 2) {

                    mRecyclerView.getMoreProgressView().setVisibility(View.GONE);
                    // Every load-more response re-attaches the more listener, so scrolling to
                    // the end keeps calling onMoreAsked.
                    mRecyclerView.setOnMoreListener(OrderedListingActivity.this);
                    mRecyclerView.setLoadingMore(false);

                } else if (index == 3) {
                    // Stops the pull spinner whether or not the refresh found anything.
                    mRecyclerView.setRefreshing(false);
                }


                if (cartbean_main.isServiceSuccess()) {
                    if (isCalledFromRefreshLayout == true) {

                        isCalledFromRefreshLayout = false;
                        // For a result [A, B, C], reversing gives [C, B, A], and inserting each at
                        // 0 leaves [A, B, C, old…], so the response keeps its order at the top.
                        Collections.reverse(cartbeanArrayList_orders_local);
                        for (Cartbean obj : cartbeanArrayList_orders_local) {
                            cartbeanArrayList_orders.add(0, obj);
                            orderAdapter.notifyItemInserted(0);
                        }
                    } else {
                        // Starts at the last index; with 10 orders, size is 9, and appending 3
                        // notifies positions 10, 11 and 12.
                        int size = cartbeanArrayList_orders.size() - 1;
                        for (Cartbean obj : cartbeanArrayList_orders_local) {
                            cartbeanArrayList_orders.add(obj);
                            size = size + 1;
                            orderAdapter.notifyItemInserted(size);
                        }
                    }
                } else {

                    if (isCalledFromRefreshLayout == true) {
                        isCalledFromRefreshLayout = false;
                        MyCommomMethod.customToastMessage(getResources().getString(R.string.no_update_orders_found), OrderedListingActivity.this);
                    } else {
                        MyCommomMethod.customToastMessage(getResources().getString(R.string.no_more_order_found), OrderedListingActivity.this);
                    }
                }
            }

            // With 12 orders, the label shows the localized prefix followed by " := 12"; once the
            // label is hidden, nothing in this class shows it again.
            if (cartbeanArrayList_orders.size() != 0) {
                customTextAGA_order_quntity.setText(getResources().getString(R.string.total_ordered_quantites)
                        + " := " + cartbeanArrayList_orders.size());
            } else {
                customTextAGA_order_quntity.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure here, including an empty or null result, clears the refresh mode and
            // stops every loading indicator, so the list can accept new requests.
            e.printStackTrace();
            isCalledFromRefreshLayout = false;
            mRecyclerView.setRefreshing(false);
            mRecyclerView.hideMoreProgress();
            mRecyclerView.setLoadingMore(false);
        }
    }



    @SuppressWarnings("all")
    public class GetProductsForCart extends AsyncTask<String, String, ArrayList<Cartbean>> {

        int index_calling = 0;
        /**
         * Created and shown only for index 1 in onPreExecute, and dismissed in onPostExecute.
         */
        ProgressDialog barProgressDialog;

        public GetProductsForCart(int mindex_calling) {
            this.index_calling = mindex_calling;
        }

        @Override
        protected ArrayList<Cartbean> doInBackground(String... params) {

            // This stays null if the fetch throws. The null then reaches setUpOrderUI, whose
            // get(0) fails inside its own catch.
            ArrayList<Cartbean> cartbeanArrayList = null;

            try {
                // The screen marker and user ID are written on every request before the fetch,
                // next to the postId and refresh_flag set by the caller.
                parameterbean.setFromWhichScreen(MyCommonKeyword.FROM_ORDERLISTING);
                parameterbean.setUserID(myCommonSession.getLoggedUserID());
                cartbeanArrayList = myCommomMethod.getCartProducts(parameterbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cartbeanArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<Cartbean> cartbeanArrayList) {
            super.onPostExecute(cartbeanArrayList);

            try {

                // The dialog exists only for index 1, and it is dismissed before the list is
                // updated.
                if (index_calling == 1) {
                    if (barProgressDialog != null && barProgressDialog.isShowing()) {
                        barProgressDialog.dismiss();
                    }
                }

                setUpOrderUI(index_calling, cartbeanArrayList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                if (index_calling == 1) {
                    barProgressDialog = new ProgressDialog(OrderedListingActivity.this);
                    barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                    // Not cancelable, so the user cannot dismiss it before the first result
                    // arrives.
                    barProgressDialog.setCancelable(false);
                    barProgressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
