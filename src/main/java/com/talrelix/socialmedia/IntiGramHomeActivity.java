/*
 * Runs the home screen of the social feed. It wires the shared header, drawer and footer, and
 * builds the post list through SocialPostListingDisplay. It also starts background tasks for the
 * friend list, app access, contact upload and cart count. Views, the post list and the activity
 * itself are kept in static fields so that the static loadData can reach them; onDestroy clears
 * them only while they still point at this instance. Location and storage permissions are checked
 * on create, and a contact-upload prompt appears two seconds later while no contact flag is
 * stored.
 */
package com.talrelix.socialmedia;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.DisplayView.SocialPostListingDisplay;
import com.talrelix.socialmedia.asyncTask.AccessAppAsyncTask;
import com.talrelix.socialmedia.asyncTask.GetFriendsListDataAsyncTask;
import com.talrelix.socialmedia.asyncTask.UploadContactAsyncTask;
import com.talrelix.socialmedia.cart.GetCartCounterFromServer;
import com.talrelix.socialmedia.util.MyCommonKeyword;

import java.util.ArrayList;
import java.util.List;

public class IntiGramHomeActivity extends BaseActivity {
    /**
     * Latest home instance. loadData and both permission requests pass it as the activity, so it
     * must be assigned before any of them runs.
     */
    public static FragmentActivity mActivity;
    /**
     * Request codes for location (510) and storage write (511), matched again in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 510;
    private static final int REQUEST_WRITE_STORAGE = 511;
    /**
     * Image loader options built in onCreate: no memory cache, disk cache on, and the target view
     * reset before each load.
     */
    public static DisplayImageOptions displayImageOptions = null;
    public static TextView txt_socialList_emptyView;

    public static LinearLayout linear_pgb_socialList;
    public static RecyclerView msocialListRecyclerView;
    public static LinearLayoutManager msocialListLayoutManager;
    /**
     * Posts waiting to be added to the feed. It is created empty in onCreate, and onResume hands
     * it to mlistingDisplay whenever it holds entries.
     */
    public static List<SocialPostBean> newData;
    public static SocialPostListingDisplay mlistingDisplay;
    public static SwipeRefreshLayout swipeRefreshLayout;
    private Context context;
    /**
     * Friend list, created empty in onCreate before the friends task is started.
     */
    public static List<FriendRequestBean> friendList;
    DrawerLayout drawer;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inti_gram_base);
        try {
            // Assigned first because loadData, reached through findID, and the permission requests
            // both read mActivity.
            mActivity = this;
            context = getApplicationContext();
            newData = new ArrayList<>();

            displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisc(true).resetViewBeforeLoading(true).build();
            /*Check shop approved Service*/
            startService(new Intent(getBaseContext(), CheckShopApprovedService.class));
            friendList = new ArrayList<>();
            // findID assigns drawer, so setHeader and setDrawer must come after it or they would
            // receive null.
            init();
            findID();
            //***************Common Header layout ************************/
            setHeader(drawer);
            setDrawer(drawer);
            setFooter(MyCommonKeyword.FOOTER_FROM_HOME);
            // Location is requested only when not yet granted; storage is checked separately and
            // uses its own request code.
            if (!checkPermission()) {
                requestPermission();
            }
            if (!checkStoragePermission()) {
                requestStoragePermission();
            }

            // While no contact flag is stored, the upload prompt is posted to show 2000 ms after
            // create. Choosing not to allow stores "1", so later launches skip the prompt.
            if (myCommonSession.getContactFlag() == null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startDialog();
                    }
                }, 2000);
            }
            // Applies to shop pages only. A page still pending approval starts polling through
            // startGetReplyFromAdmin; any other page type stops the service that was started
            // unconditionally above.
            if (myCommonSession.getIsShop() != null) {
                if (myCommonSession.getIsShop().equalsIgnoreCase(MyCommonKeyword.IS_SHOP_PAGE)) {

                    if (myCommonSession.getPageType().equalsIgnoreCase(MyCommonKeyword.PAGE_STATUS_PENDING)) {
                        CheckShopApprovedService.startGetReplyFromAdmin(this);
                    } else {
                        stopService(new Intent(this, CheckShopApprovedService.class));
                    }
                }
            }

            // Connectivity is read again before each task. When offline, each task is skipped with
            // its own toast, so two toasts can appear.
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                GetFriendsListDataAsyncTask friendsTask = new GetFriendsListDataAsyncTask(IntiGramHomeActivity.this);
                StartAsyncTaskInParallelFriends(friendsTask);
            } else {
                myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
            }

            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                AccessAppAsyncTask task = new AccessAppAsyncTask(IntiGramHomeActivity.this);
                StartAsyncTaskInParallel(task);
            } else {
                myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallelFriends(GetFriendsListDataAsyncTask task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    public void findID() {
        try {
            drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            navigationView = (NavigationView) findViewById(R.id.nav_view);
            /*---------- Swipe to refresh layout ---------------------*/
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.social_swipe_refresh_layout);

            /*---------- No item text view -----------*/
            txt_socialList_emptyView = (TextView) findViewById(R.id.txt_no_socialPost);
            txt_socialList_emptyView.setVisibility(View.GONE);

            /*---- Layout progress bar -----*/
            linear_pgb_socialList = (LinearLayout) findViewById(R.id.progressBar_socialPost);

            /*------ Social list recycler view ----*/
            msocialListRecyclerView = (RecyclerView) findViewById(R.id.socialPost_recycler_view);
            // Tells the RecyclerView that item changes do not change its own size, so it can skip
            // a full relayout.
            msocialListRecyclerView.setHasFixedSize(true);
            msocialListLayoutManager = new LinearLayoutManager(this);
            msocialListRecyclerView.setLayoutManager(msocialListLayoutManager);

            // Needs every view above already assigned, since loadData reads them from the static
            // fields.
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the feed by creating a new SocialPostListingDisplay over the static views and the
     * user ID. If construction throws, the error is printed and mlistingDisplay keeps its previous
     * value.
     */
    public static void loadData() {


        try {        /*----- social list listing display class (SocialPostListingDisplay)----*/
            mlistingDisplay = new SocialPostListingDisplay(mActivity, msocialListRecyclerView, msocialListLayoutManager
                    , linear_pgb_socialList, txt_socialList_emptyView, swipeRefreshLayout, "0", myCommomMethod.getUserID(), myCommomMethod.getUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView img_friends = (ImageView) findViewById(R.id.header_friendRequestIcon);
        ImageView img_notification = (ImageView) findViewById(R.id.header_NotificationIcon);
        ImageView img_profile = (ImageView) findViewById(R.id.header_ProfileIcon);

        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
            img_profile.setImageResource(R.drawable.cart_shop_user_icon);
            img_notification.setImageResource(R.drawable.cart_shop_notification_icon);
            img_friends.setImageResource(R.drawable.cart_shop_addprofile_icon);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Asks whether contacts may be uploaded. Allow starts UploadContactAsyncTask when online, and
     * Do not allow stores contact flag "1". A missing resource is printed and no dialog is shown.
     */
    private void startDialog() {
        try {
            AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
            myAlertDialog.setTitle(getResources().getString(R.string.contact_title));
            myAlertDialog.setMessage(getResources().getString(R.string.contact_message));
            myAlertDialog.setPositiveButton(getResources().getString(R.string.contact_Allow), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        UploadContactAsyncTask task = new UploadContactAsyncTask(IntiGramHomeActivity.this);
                        StartAsyncTaskInParallelCategory(task);
                    } else {
                        myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                    }
                }
            });
            myAlertDialog.setNegativeButton(getResources().getString(R.string.contact_do_not_Allow), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    myCommonSession.storeContactFlag("1");
                }
            });
            myAlertDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallelCategory(UploadContactAsyncTask task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the details page is handled. Its "result" extra carries
        // the updated post, which is applied to the list through the static updateDetailView.
        if (requestCode == MyCommonKeyword.REQUEST_DETAILS_PAGE && resultCode == RESULT_OK) {

            SocialPostBean result = (SocialPostBean) data.getSerializableExtra("result");
            SocialPostListingDisplay.updateDetailView(result);

        }
    }

    @Override
    public void onDestroy() {
        System.out.println("on destroy");
        // Stops the approval-polling service. mActivity holds the latest home instance; only when
        // that is this one is it finished and the static references to it and its views cleared.
        stopService(new Intent(this, CheckShopApprovedService.class));
        if (mActivity == this) {
            mActivity.finish();
            mActivity = null;
            txt_socialList_emptyView = null;
            linear_pgb_socialList = null;
            msocialListRecyclerView = null;
            msocialListLayoutManager = null;
            mlistingDisplay = null;
            swipeRefreshLayout = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pending new posts are pushed into the list each time the screen resumes while newData
        // holds entries.
        if (newData.size() > 0) {

            mlistingDisplay.addNewPostToList(newData);
        }
        try {
            /*-- CART count notification (GetCartCounterFromServer)----*/
            GetCartCounterFromServer task = new GetCartCounterFromServer(mActivity, txt_cartCount, true);
            StartAsyncTaskInParallelCategory(task);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallel(AccessAppAsyncTask task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * True only when fine location has been granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(context,
                "android.permission.ACCESS_FINE_LOCATION");
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;
        }
    }

    /**
     * True only when writing to external storage has been granted.
     */
    private boolean checkStoragePermission() {
        int result = ContextCompat.checkSelfPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (result == PackageManager.PERMISSION_GRANTED) {

            return true;

        } else {

            return false;
        }
    }

    /**
     * Requests storage write with code 511 only when Android does not ask for a rationale. When it
     * does, no request is made.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
        } else {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    REQUEST_WRITE_STORAGE);
        }
    }

    private void requestPermission() {
        // When a rationale is due, only a long toast points the user to app settings. Otherwise
        // location is requested with code 510.
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                "android.permission.ACCESS_FINE_LOCATION")) {
            Toast.makeText(context, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are routed by the two request codes. An empty grantResults fails the length
        // check and falls to the not-granted branch.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                }
                break;
            case REQUEST_WRITE_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                }
        }
    }

}
