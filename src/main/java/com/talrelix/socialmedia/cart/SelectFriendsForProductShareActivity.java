/*
 * Lets the user pick friends and share a cart product with them. onCreate reads a serialized
 * Cartbean from the intent extras. It then either reuses the friends list cached in
 * IntiGramHomeActivity.friendList or, when that is null or empty and a connection is present,
 * fetches the list with GetFriendsListData. Both paths clear each friend's selection flag and bind
 * the list to a MyAllFriendsListAdapter, whose list the share button later scans. Tapping share
 * joins the selected friend-request ids with commas into parameterbean and runs
 * ShareProductToFreinds, which closes the screen on success. Both inner tasks read and write the
 * activity's mfriendList, mAdapter, parameterbean and views.
 */
package com.talrelix.socialmedia.cart;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.IntiGramHomeActivity;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.Parameterbean;
import com.talrelix.socialmedia.achivements.Responcebean;
import com.talrelix.socialmedia.adapter.MyAllFriendsListAdapter;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.List;

public class SelectFriendsForProductShareActivity extends AppCompatActivity {



    /**
     * Static reference to the live instance of this screen; set in onCreate and cleared in
     * onDestroy only while it still points at this instance.
     */
    public static FragmentActivity mFragmentActivity;
    MyCommonSession myCommonSession;
    MyCommomMethod myCommomMethod;
    public ConnectionDetector cd;
    /**
     * Defaults to false and is overwritten only on the two branches that need to fetch the list
     * from the server.
     */
    public Boolean isInternetPresent = false;
    TextView txt_header, txt_EmptyView, txt_share;
    LinearLayout linear_back;
    /**
     * Either the very list object cached in IntiGramHomeActivity.friendList or the list fetched by
     * GetFriendsListData. In the first case, changing selection flags here also changes the beans
     * in the cache.
     */
    List<FriendRequestBean> mfriendList;
    /**
     * Comma-separated ids of the selected friends, reset to empty and rebuilt on every share tap.
     */
    String data = "";
    /**
     * One request holder reused across taps; the share click fills it before ShareProductToFreinds
     * reads it on the background thread.
     */
    Parameterbean parameterbean = new Parameterbean();
    /**
     * Product passed under the extra key "bean"; stays null when the intent carries no extras.
     */
    Cartbean cartbean = null;


    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friendslist_layout);
        try {

            // Colouring the status bar needs window APIs added in Lollipop, so older versions keep
            // the default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            Bundle b = getIntent().getExtras();
            if (b != null) {
                cartbean = (Cartbean) b.getSerializable("bean");
            }

            mFragmentActivity = SelectFriendsForProductShareActivity.this;
            myCommonSession = new MyCommonSession(this);
            myCommomMethod = new MyCommomMethod(this);
            cd = new ConnectionDetector(this);

            Toolbar mToolBar = (Toolbar) findViewById(R.id.toolbar);
            mToolBar.setContentInsetsAbsolute(0, 0);

            linear_back 	= 	(LinearLayout)findViewById(R.id.back_ll);
            txt_header 		= 	(TextView)findViewById(R.id.txt_title);
            txt_header.setText(getResources().getString(R.string.select_friends_title));

            txt_share = (TextView) findViewById(R.id.txt_next);

            txt_EmptyView = (TextView) findViewById(R.id.txt_no_my_friends);

            mRecyclerView = (RecyclerView) findViewById(R.id.my_friends_recycler_view);
            mRecyclerView.setHasFixedSize(true);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            // A null cache and an empty cache take the same fetch path; only a non-empty cached
            // list is shown without a network call.
            if(IntiGramHomeActivity.friendList == null)
            {
                //load my friends list from the server
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent)
                {
                    GetFriendsListData friendsTask = new GetFriendsListData(SelectFriendsForProductShareActivity.this);
                    StartAsyncTaskInParallelFriends(friendsTask);
                }
                else
                {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                }
            }
            else if(IntiGramHomeActivity.friendList.size() == 0)
            {
                //load my friends list from the server
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent)
                {
                    GetFriendsListData friendsTask = new GetFriendsListData(SelectFriendsForProductShareActivity.this);
                    StartAsyncTaskInParallelFriends(friendsTask);
                }
                else
                {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                }
            }
            else
            {
                mfriendList = IntiGramHomeActivity.friendList;
                // Clears selections left on the shared beans from an earlier use, so no friend
                // starts out ticked.
                for(int i =0;i<mfriendList.size();i++)
                {
                    FriendRequestBean mBean = mfriendList.get(i);
                    mBean.setIsSelected(false);
                }


                // The list is known to be non-empty here. Only the first bean's isServiceSuccess
                // flag decides whether the whole list is shown or the empty view appears instead.
                FriendRequestBean mBean = mfriendList.get(0);
                if(mBean.isServiceSuccess())
                {
                    txt_EmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter = new MyAllFriendsListAdapter(SelectFriendsForProductShareActivity.this,mfriendList);
                    mRecyclerView.setAdapter(mAdapter);
                }
                else
                {
                    txt_EmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            linear_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        finish();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            txt_share.setText(getResources().getString(R.string.share));
            txt_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // Does nothing while no list or adapter exists yet, for example when the
                        // fetch is still running or has failed.
                        if(mfriendList != null && mfriendList.size() > 0 && mAdapter != null)
                        {
                            data = "";
                            // Reads the adapter's own list, so the selections made through the
                            // adapter rows are what gets shared.
                            List<FriendRequestBean> stList = ((MyAllFriendsListAdapter) mAdapter).getList();
                            for (int i = 0; i < stList.size(); i++)
                            {
                                FriendRequestBean singleBean = stList.get(i);
                                if (singleBean.isSelected())
                                {
                                    // Each selected id is prefixed with a comma. For example, if
                                    // ids 12 and 40 are selected, this builds ",12,40", and the
                                    // next step trims it to "12,40".
                                    data = data + "," + singleBean.get_friendRequestId().toString();
                                }
                            }

                            data = data.startsWith(",") ? data.substring(1) : data;
                            Log.d("data ==>>>", data);

                            // An empty string means no friend was selected, so a toast is shown
                            // and no request is sent.
                            if(data != null && !data.equalsIgnoreCase(""))
                            {
                                // Share this product to the selected friends

                                parameterbean.setSharedProductFriendIDs(data);
                                parameterbean.setUserID(myCommonSession.getLoggedUserID());
                                parameterbean.setPostId(cartbean.getProductID());
                                new ShareProductToFreinds().execute();

                            }
                            else
                            {
                                //Please select atleast one friends
                                myCommomMethod.mToast(getResources().getString(R.string.select_friends_message));
                            }
                        }
                    }
                    catch (Exception e)
                    {

                        e.printStackTrace();
                    }
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // The static field is cleared only while it still refers to this instance, so a newer
        // instance created before this one is destroyed keeps its reference.
        if (mFragmentActivity == this) {
            mFragmentActivity = null;
        }
        super.onDestroy();
    }

    /**
     * From Honeycomb on, the fetch runs on the shared thread pool so it can run beside other
     * tasks; older versions fall back to plain execute.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallelFriends(GetFriendsListData task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
        else
        {
            task.execute(new String[0]);
        }
    }

    /**
     * Loads the friends list off the UI thread into the activity's mfriendList, then binds it to a
     * new adapter in onPostExecute.
     */
    public  class GetFriendsListData extends AsyncTask<String, String, String> {

        ProgressDialog					barProgressDialog;
        MyCommomMethod					myCommomMethod;


        /**
         * Hides the activity's static field of the same name inside this task; it holds the
         * activity passed to the constructor.
         */
        FragmentActivity mFragmentActivity;

        public GetFriendsListData(FragmentActivity myFragmentActivity) {
            this.mFragmentActivity			=	myFragmentActivity;
            myCommomMethod					=	new MyCommomMethod(myFragmentActivity);
        }


        @SuppressLint("NewApi") @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try
            {
                //Show Progress
                barProgressDialog = new ProgressDialog(SelectFriendsForProductShareActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                // The dialog cannot be cancelled, so it blocks the screen until onPostExecute
                // dismisses it.
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        @Override
        protected String doInBackground(String... params) {
            try
            {
                // Any exception is printed and swallowed, which leaves mfriendList as it was. The
                // null return value is unused, because onPostExecute judges the result by
                // mfriendList alone.
                mfriendList = myCommomMethod.getMyAllFriendsList();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try
            {
                if (barProgressDialog != null && barProgressDialog.isShowing())
                {
                    barProgressDialog.dismiss();
                }


                // The list is shown only when the fetch returned at least one bean and the first
                // bean reports success. The size check runs first, so get(0) is reached only on a
                // non-empty list.
                if(mfriendList != null && mfriendList.size() > 0 && mfriendList.get(0).isServiceSuccess())
                {
                    for(int i =0;i<mfriendList.size();i++)
                    {
                        FriendRequestBean mBean1 = mfriendList.get(i);
                        mBean1.setIsSelected(false);
                    }
                    txt_EmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter = new MyAllFriendsListAdapter(SelectFriendsForProductShareActivity.this,mfriendList);
                    mRecyclerView.setAdapter(mAdapter);
                }
                else
                {
                    txt_EmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends parameterbean to the server on a background thread, then either closes the screen or
     * reports the failure with a toast.
     */
    public class ShareProductToFreinds extends AsyncTask<String, String, Responcebean> {

        ProgressDialog barProgressDialog;



        @SuppressLint("NewApi") @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try
            {
                //Show Progress
                barProgressDialog = new ProgressDialog(SelectFriendsForProductShareActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }


        @Override
        protected Responcebean doInBackground(String... params) {
            Responcebean responcebean = null;
            try
            {
                // This task has no MyCommomMethod of its own, so the call uses the activity's
                // field together with the parameterbean filled by the share click.
                responcebean = myCommomMethod.shareProductToFriends(parameterbean);

            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // Stays null when the call throws; onPostExecute treats a null response the same as a
            // failed one.
            return responcebean;
        }


        @Override
        protected void onPostExecute(Responcebean responcebean) {
            super.onPostExecute(responcebean);
            try
            {
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }

                if(responcebean != null && responcebean.isServiceSuccess())
                {
                    // The screen is finished first; the success toast is then raised with this
                    // activity as its context.
                    finish();
                    MyCommomMethod.customToastMessage(getResources().getString(R.string.product_is_share),SelectFriendsForProductShareActivity.this);
                }
                else
                {
                    MyCommomMethod.customToastMessage(getResources().getString(R.string.product_is_share_failed),SelectFriendsForProductShareActivity.this);
                }

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
