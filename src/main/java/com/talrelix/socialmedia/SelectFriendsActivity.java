/*
 * Lets the user pick friends, then sends their IDs plus the current user's own ID to
 * SharePostActivity, along with the post bean and the "from" and "type" extras this screen
 * received. The friend list comes from IntiGramHomeActivity.friendList when that list is
 * non-empty; otherwise the GetFriendsListData task loads it off the main thread behind a progress
 * dialog. On both paths every friend's selection flag is cleared first, and the first element's
 * isServiceSuccess decides between showing the list and showing the empty message. The Next button
 * reads the selections back from MyAllFriendsListAdapter, so it does nothing until an adapter has
 * been set.
 */
package com.talrelix.socialmedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.adapter.MyAllFriendsListAdapter;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.List;

public class SelectFriendsActivity extends AppCompatActivity{

    public static FragmentActivity mFragmentActivity;

    PartOfImageLoader mloader;

    MyCommonSession myCommonSession;

    public ConnectionDetector cd;

    public Boolean isInternetPresent = false;

    LinearLayout linear_back;

    MyCommomMethod myCommomMethod;

    TextView txt_header, txt_EmptyView, txt_next;

    SocialPostBean singleBean;

    /**
     * Either the same list object as IntiGramHomeActivity.friendList or the list loaded by
     * GetFriendsListData. It stays null when the device is offline and there is no shared list.
     */
    List<FriendRequestBean> mfriendList;

    private RecyclerView mRecyclerView;

    /**
     * data is rebuilt on each Next tap as a comma-separated string of IDs.
     */
    String from, type, data="";

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friendslist_layout);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            // The post, passed on unchanged to SharePostActivity as the "bean" extra.
            singleBean = (SocialPostBean) getIntent().getSerializableExtra("bean");

            Bundle extras = getIntent().getExtras();
            if(extras != null){
                from = extras.getString("from");
                type = extras.getString("type");
            }

            mFragmentActivity = SelectFriendsActivity.this;
            mloader = new PartOfImageLoader(mFragmentActivity);
            myCommonSession = new MyCommonSession(mFragmentActivity);
            myCommomMethod = new MyCommomMethod(mFragmentActivity);
            cd = new ConnectionDetector(mFragmentActivity);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setContentInsetsAbsolute(0, 0);
            linear_back = (LinearLayout) findViewById(R.id.back_ll);
            txt_header = (TextView) findViewById(R.id.txt_title);
            txt_header.setText(getResources().getString(R.string.select_friends_title));
            txt_next = (TextView) findViewById(R.id.txt_next);

            txt_EmptyView = (TextView) findViewById(R.id.txt_no_my_friends);
            mRecyclerView = (RecyclerView) findViewById(R.id.my_friends_recycler_view);
            mRecyclerView.setHasFixedSize(true);

            // use a linear layout manager
            mLayoutManager = new LinearLayoutManager(mFragmentActivity);
            mRecyclerView.setLayoutManager(mLayoutManager);

            // An empty shared list means the friends are fetched when a connection is present.
            // When offline, only a toast is shown, and Next stays inert because mfriendList
            // remains null.
            if(IntiGramHomeActivity.friendList.size() == 0){
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent){
                    GetFriendsListData friendsTask = new GetFriendsListData(mFragmentActivity);
                    StartAsyncTaskInParallelFriends(friendsTask);
                }else{
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                }
            }else{
                // This aliases the shared list, so the selection resets below also change it for
                // IntiGramHomeActivity. Clearing the flags keeps picks from an earlier visit from
                // showing as already selected.
                mfriendList = IntiGramHomeActivity.friendList;

                for(int i=0; i<mfriendList.size(); i++){
                    mfriendList.get(i).setIsSelected(false);
                }

                // The first bean carries the service status for the whole list. On failure no
                // adapter is set, so Next does nothing.
                FriendRequestBean mBean = mfriendList.get(0);
                if(mBean.isServiceSuccess()){
                    txt_EmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter = new MyAllFriendsListAdapter(SelectFriendsActivity.this, mfriendList);
                    mRecyclerView.setAdapter(mAdapter);

                } else {
                    txt_EmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }

            linear_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try{
                        finish();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            txt_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three guards are needed, because an offline or failed load leaves
                    // mfriendList or mAdapter null.
                    if(mfriendList != null && mfriendList.size() > 0 && mAdapter != null) {
                        // Reset on each tap so that repeated taps don't append the same IDs again.
                        data = "";
                        List<FriendRequestBean> stList = ((MyAllFriendsListAdapter) mAdapter).getList();

                        for (int i = 0; i < stList.size(); i++) {
                            // This loop variable shadows the singleBean field only inside the
                            // loop. The "bean" extra below still refers to the field received from
                            // the intent.
                            FriendRequestBean singleBean = stList.get(i);
                            if (singleBean.isSelected() == true) {
                                // Each selected ID is prefixed with a comma, so selecting 12 and
                                // 30 builds ",12,30".
                                data = data + "," + singleBean.get_friendRequestId().toString();
                            }
                        }

                        // Drops the leading comma, so ",12,30" becomes "12,30". With nothing
                        // selected, data stays empty.
                        data = data.startsWith(",") ? data.substring(1) : data;
                        Log.d("data ==>>>", data);
                        if (data != null && !data.equalsIgnoreCase("")) {
                            // The user's own ID goes last, so with ID 7 the example becomes
                            // "12,30,7". An empty selection shows the select_friends_message toast
                            // instead.
                            data = data + "," + myCommomMethod.getUserID();
                            Intent in = new Intent(mFragmentActivity, SharePostActivity.class);
                            in.putExtra("bean", singleBean);
                            in.putExtra("UserID", data);
                            in.putExtra("from", from);
                            in.putExtra("type", type);
                            mFragmentActivity.startActivity(in);
                        } else {
                            myCommomMethod.mToast(getResources().getString(R.string.select_friends_message));
                        }
                    }
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * From Honeycomb on, execute() runs tasks one at a time on a shared serial executor, whereas
     * THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks. Older versions fall back
     * to execute().
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallelFriends(GetFriendsListData task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    /**
     * Loads the friend list in the background and then writes straight into the activity's
     * mfriendList, mAdapter and views.
     */
    public class GetFriendsListData extends AsyncTask<String, String, String> {

        /**
         * This field and myCommomMethod shadow the activity's fields of the same names, and
         * doInBackground uses this task's own myCommomMethod.
         */
        FragmentActivity mFragmentActivity;

        MyCommomMethod myCommomMethod;

        ProgressDialog barProgressDialog;

        public GetFriendsListData(FragmentActivity myFragmentActivity) {
            this.mFragmentActivity = myFragmentActivity;
            this.myCommomMethod = new MyCommomMethod(myFragmentActivity);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Not cancelable, so the user waits until onPostExecute dismisses it.
                barProgressDialog = new ProgressDialog(SelectFriendsActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(String... params) {

            try {
                // Runs off the main thread and assigns the activity's mfriendList. On an exception
                // the list stays null on this path, and onPostExecute then shows the empty
                // message.
                mfriendList = myCommomMethod.getMyAllFriendsList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismissed before anything else, so the dialog is closed even when the result is
                // empty or the code below throws.
                if (barProgressDialog != null
                        && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }

                // The list is shown only when it is non-null and non-empty and its first bean
                // reports success. Every other case shows the empty message.
                if (mfriendList != null && mfriendList.size() > 0 && mfriendList.get(0).isServiceSuccess()) {
                    for(int i=0; i<mfriendList.size(); i++){
                        mfriendList.get(i).setIsSelected(false);
                    }
                    txt_EmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mAdapter = new MyAllFriendsListAdapter(SelectFriendsActivity.this, mfriendList);
                    mRecyclerView.setAdapter(mAdapter);

                } else {
                    txt_EmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
