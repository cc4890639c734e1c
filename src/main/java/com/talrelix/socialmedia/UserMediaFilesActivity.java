/*
 * Shows one user's media files in a grid, taking the user id and name from the launching intent's
 * extras. `GetUserMediaData` fetches the first page at offset 0 on the thread pool. If that page
 * succeeds, it attaches a scroll listener, and when the last item is on screen the listener starts
 * `FakeNetLoaderAll` with the offset raised by 20. The flags `loadingMore` and `stopLoadingData`
 * gate the paging, `limit` holds the offset, and `userMediaList` holds the latest fetch. The
 * background threads write these and the UI thread reads them. Each fetch counts as a success only
 * when the first returned bean reports `isServiceSuccess()`.
 */
package com.talrelix.socialmedia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.UserMediaBean;
import com.talrelix.socialmedia.adapter.UserMediaGridAdapter;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;

public class UserMediaFilesActivity extends AppCompatActivity {
    MyCommomMethod myCommomMethod;
    FragmentActivity mFragmentActivity;
    public ConnectionDetector cd;
    public Boolean isInternetPresent = false;
    MyCommonSession myCommonSession;
    GridView gridView;
    UserMediaGridAdapter adapter;
    String userName, userID;
    TextView txt_noData;
    /**
     * Each fetch assigns a new list to this field rather than adding to it, and the adapter is
     * rebuilt over whatever list the last fetch returned.
     */
    ArrayList<UserMediaBean> userMediaList = new ArrayList<>();
    /**
     * This starts true so scrolling can't start a page load before the first page succeeds. It
     * goes false only after a successful load.
     */
    Boolean loadingMore=true;
    /**
     * While true, this blocks scroll-triggered loading regardless of `loadingMore`.
     */
    Boolean stopLoadingData = false;
    /**
     * The offset is sent as a string: 0 for the first page, then 20, 40 and so on after each
     * scroll load.
     */
    public int limit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.users_media_file_layout);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            // With no extras, `userID` and `userName` stay null, and null is what goes to
            // `setTitle` and to the fetch.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                userID = bundle.getString("userID");
                userName = bundle.getString("userName");
            }

            setTitle(userName);
            mFragmentActivity = this;
            myCommonSession = new MyCommonSession(this);
            myCommomMethod = new MyCommomMethod(this);
            cd = new ConnectionDetector(this);
            gridView = (GridView) findViewById(R.id.grid);
            txt_noData = (TextView) findViewById(R.id.txt_no_Post);

            // Only the first page is gated here. When offline, a toast is shown and nothing is
            // retried later.
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                GetUserMediaData task = new GetUserMediaData();
                StartAsyncTaskInParallel(task);
            } else {
                myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * From API 11 the task runs on the thread pool instead of the default serial executor, so it
     * isn't queued behind other `AsyncTask`s. Older versions run tasks in parallel on plain
     * `execute()` anyway.
     */
    @TargetApi(11)
    private void StartAsyncTaskInParallel(GetUserMediaData task) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            task.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean valueReturned = true;
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            default:
                valueReturned = super.onOptionsItemSelected(item);
        }
        return valueReturned;
    }

    @SuppressLint("NewApi")
    public class GetUserMediaData extends AsyncTask<String, String, String> {
        ProgressDialog barProgressDialog;

        @SuppressLint("NewApi")
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The paging gate is closed again before the request, in case a scroll event
                // arrives while the first page loads.
                loadingMore = true;
                barProgressDialog = new ProgressDialog(UserMediaFilesActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(String... params) {

            try {

                // With `limit` 0, this requests the user's media from offset "0".
                userMediaList = myCommomMethod.getUserMediaList(userID, "" + limit);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }



                // An empty result gives a null bean, which takes the no-data branch below.
                UserMediaBean mBean = userMediaList.isEmpty() ? null : userMediaList.get(0);

                if (mBean != null && mBean.isServiceSuccess()) {
                    adapter = new UserMediaGridAdapter(UserMediaFilesActivity.this, userMediaList);
                    gridView.setAdapter(adapter);
                    // The paging gate opens only after a successful first page.
                    loadingMore = false;

                    // The scroll listener is attached only on this success path, so a failed first
                    // load never triggers paging.
                    gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        public void onScrollStateChanged(AbsListView view,
                                                         int scrollState) {
                        }

                        public void onScroll(AbsListView view,
                                             int firstVisibleItem, int visibleItemCount,
                                             int totalItemCount) {
                            // For example, with first visible 10, 10 visible and 20 total,
                            // `lastInScreen` is 20. That equals the total, so the grid is at its
                            // end and the next page is requested.
                            int lastInScreen = firstVisibleItem
                                    + visibleItemCount;

                            if ((lastInScreen == totalItemCount)
                                    && !(loadingMore)
                                    && !(stopLoadingData)) {

                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    // The offset advances before the fetch and is not rolled back
                                    // if that fetch fails, so 0 becomes 20, then 40.
                                    limit = limit + 20;
                                    loadingMore = true;
                                    FakeNetLoaderAll fl = new FakeNetLoaderAll();
                                    fl.execute();
                                } else {
                                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                                }
                            }
                        }
                    });
                } else {
                    // For failure or empty data, an empty adapter replaces the grid's contents,
                    // and the no-data text is shown instead of the grid.
                    userMediaList.clear();
                    adapter = new UserMediaGridAdapter(UserMediaFilesActivity.this, userMediaList);
                    gridView.setAdapter(adapter);
                    txt_noData.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    /**
     * Loads one later page for the scroll listener and returns "true" when the first bean of the
     * fetched list reports success.
     */
    private class FakeNetLoaderAll extends AsyncTask<String, String, String> {


        protected String doInBackground(String... param) {
            String responce = null;

            try {

                // The offset advances and the flag is raised on the UI thread, before the
                // task starts.


                userMediaList = myCommomMethod.getUserMediaList(userID, "" + limit);


                // An empty list makes `get(0)` throw. The catch below leaves `responce` null, so
                // that case counts as a failure.
                UserMediaBean mBean = userMediaList.get(0);


                if (mBean.isServiceSuccess()) {
                    responce = "true";
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // On failure, `loadingMore` stays true, so `onScroll` starts no more loads for the
                // rest of this screen.
                if (result == null) {
                    loadingMore = true;
                } else {
                    // A new adapter resets the scroll position. The grid is moved back to the old
                    // first visible item plus one, so 12 becomes 13.
                    int currentPosition = gridView.getFirstVisiblePosition();
                    adapter = new UserMediaGridAdapter(UserMediaFilesActivity.this, userMediaList);
                    gridView.setAdapter(adapter);
                    gridView.setSelection(currentPosition + 1);
                    // Reopening the gate lets the next scroll to the end request the following
                    // page.
                    loadingMore = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
