/*
 * Shows a paged list of suggested friends in a RecyclerView. The constructor checks connectivity,
 * then GetNotificationData fetches the list for offset limit (initially 0) off the UI thread and,
 * on success, installs a DrawerSuggestedFriendsAdpter with a load-more listener. Each load-more
 * appends a null placeholder and starts FakeNetLoaderAll, which raises limit by 20, fetches that
 * page and replaces the placeholder with the results. mSuggestFriendList, limit and the adapter
 * are shared by the tasks and the listener.
 */
package com.talrelix.socialmedia.DisplayView;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.SuggestedFriendsBean;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.achivements.OnLoadMoreListener;
import com.talrelix.socialmedia.adapter.DrawerSuggestedFriendsAdpter;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.List;

public class SuggestFriendsDisplay {
    ConnectionDetector cd;
    FragmentActivity fragmentActivity;
    Boolean isInternetPresent = false;
    MyCommonSession myCommonSession;
    private RecyclerView mSuggestFriendRecyclerView;
    LinearLayout linear_pgb;
    private LinearLayoutManager mSuggestFriendLayoutManager;
    MyCommomMethod myCommomMethod;
    List<SuggestedFriendsBean> mSuggestFriendList;
    private DrawerSuggestedFriendsAdpter mSuggestFriendAdapter;
    TextView txt_EmptyView;
    /**
     * The offset sent to getSuggestFriendsList: 0 for the first load, then 20, 40 and so on,
     * raised before each load-more fetch.
     */
    public int limit = 0;

    public SuggestFriendsDisplay(FragmentActivity mfragmentActivity, RecyclerView mySuggestFriendRecyclerView, LinearLayoutManager mySuggestFriendLayoutManager, LinearLayout mlinear_pgb,
                                 TextView txt_emptyView) {
        try {
            this.fragmentActivity = mfragmentActivity;
            init(mfragmentActivity);
            this.linear_pgb = mlinear_pgb;
            this.mSuggestFriendRecyclerView = mySuggestFriendRecyclerView;
            this.mSuggestFriendLayoutManager = mySuggestFriendLayoutManager;
            this.txt_EmptyView = txt_emptyView;
            // cd was created by init just above, which must come first.
            this.isInternetPresent = this.cd.isConnectingToInternet();
            if (this.isInternetPresent) {
                StartAsyncTaskInParallelCategory(new GetNotificationData());
                return;
            }
            // Offline, the progress bar is left visible, the list is hidden and no task starts.
            this.linear_pgb.setVisibility(View.VISIBLE);
            this.mSuggestFriendRecyclerView.setVisibility(View.GONE);
            this.myCommomMethod.mToast(mfragmentActivity.getResources().getString(R.string.no_internet_connection));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(FragmentActivity mfragmentActivity) {
        try {
            this.cd = new ConnectionDetector(mfragmentActivity);
            this.myCommonSession = new MyCommonSession(mfragmentActivity);
            this.myCommomMethod = new MyCommomMethod(mfragmentActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallelCategory(GetNotificationData task) {
        // The thread pool lets this load run alongside other AsyncTasks on API 11 and later; the
        // empty array passes no parameters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            task.execute(new String[0]);
        }
    }

    @SuppressLint({"NewApi"})
    public class GetNotificationData extends AsyncTask<String, String, String> {
        @SuppressLint({"NewApi"})
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                SuggestFriendsDisplay.this.linear_pgb.setVisibility(View.VISIBLE);
                SuggestFriendsDisplay.this.mSuggestFriendRecyclerView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        protected String doInBackground(String... arg0) {
            try {
                // "" + limit turns the int into the string argument, e.g. "0"; if this throws, the
                // list keeps its previous value, null on the first run.
                SuggestFriendsDisplay.this.mSuggestFriendList = SuggestFriendsDisplay.this.myCommomMethod.getSuggestFriendsList("" + SuggestFriendsDisplay.this.limit);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String mObject) {
            super.onPostExecute(mObject);
            try {
                SuggestFriendsDisplay.this.linear_pgb.setVisibility(View.GONE);
                SuggestFriendsDisplay.this.mSuggestFriendRecyclerView.setVisibility(View.VISIBLE);
                // Success needs a non-null list whose first bean reports service success; an empty
                // list makes get(0) throw, and the catch below then skips both the adapter setup
                // and the empty view.
                if (SuggestFriendsDisplay.this.mSuggestFriendList != null && SuggestFriendsDisplay.this.mSuggestFriendList.get(0).isServiceSuccess()) {
                    // The adapter is given txt_EmptyView in addition to the list and RecyclerView.
                    SuggestFriendsDisplay.this.mSuggestFriendAdapter = new DrawerSuggestedFriendsAdpter(SuggestFriendsDisplay.this.fragmentActivity, SuggestFriendsDisplay.this.mSuggestFriendList, SuggestFriendsDisplay.this.mSuggestFriendRecyclerView, SuggestFriendsDisplay.this.txt_EmptyView);
                    SuggestFriendsDisplay.this.mSuggestFriendRecyclerView.setAdapter(SuggestFriendsDisplay.this.mSuggestFriendAdapter);

                    SuggestFriendsDisplay.this.mSuggestFriendAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                        public void onLoadMore() {
                            Log.e("haint", "Load More");
                            // The placeholder row is announced before the fetch starts so it shows
                            // at once.
                            SuggestFriendsDisplay.this.mSuggestFriendList.add(null);
                            SuggestFriendsDisplay.this.mSuggestFriendAdapter.notifyItemInserted(SuggestFriendsDisplay.this.mSuggestFriendList.size() - 1);
                            try {
                                SuggestFriendsDisplay.this.isInternetPresent = SuggestFriendsDisplay.this.cd.isConnectingToInternet();
                                if (SuggestFriendsDisplay.this.isInternetPresent) {
                                    FakeNetLoaderAll fl = new FakeNetLoaderAll();
                                    fl.execute(new String[0]);
                                    return;
                                }
                                // Offline, the placeholder is taken back out; the size after
                                // removal equals its old index, so notifyItemRemoved(size) targets
                                // it.
                                SuggestFriendsDisplay.this.mSuggestFriendList.remove(SuggestFriendsDisplay.this.mSuggestFriendList.size() - 1);
                                SuggestFriendsDisplay.this.mSuggestFriendAdapter.notifyItemRemoved(SuggestFriendsDisplay.this.mSuggestFriendList.size());
                                SuggestFriendsDisplay.this.myCommomMethod.mToast(SuggestFriendsDisplay.this.fragmentActivity.getResources().getString(R.string.no_internet_connection));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Skips the empty-view lines that handle the failure case.
                    return;
                }
                SuggestFriendsDisplay.this.txt_EmptyView.setVisibility(View.VISIBLE);
                SuggestFriendsDisplay.this.mSuggestFriendRecyclerView.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class FakeNetLoaderAll extends AsyncTask<String, String, String> {
        List<SuggestedFriendsBean> moreData;

        protected String doInBackground(String... params) {
            String responce = null;
            try {
                // The offset is raised before the request and not lowered on failure, so after a
                // failed request at 20 the next attempt asks for 40.
                SuggestFriendsDisplay.this.limit = SuggestFriendsDisplay.this.limit + 20;
                this.moreData = SuggestFriendsDisplay.this.myCommomMethod.getSuggestFriendsList("" + SuggestFriendsDisplay.this.limit);
                // A null or empty response throws here and is caught, leaving responce null.
                if (this.moreData.get(0).isServiceSuccess()) {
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
                if (result == null) {
                    // On failure only the placeholder is removed and the list is otherwise
                    // unchanged.
                    SuggestFriendsDisplay.this.mSuggestFriendList.remove(SuggestFriendsDisplay.this.mSuggestFriendList.size() - 1);
                    SuggestFriendsDisplay.this.mSuggestFriendAdapter.notifyItemRemoved(SuggestFriendsDisplay.this.mSuggestFriendList.size());
                    return;
                }
                // 20 friends plus null (size 21) become size 20, notifyItemRemoved(20) drops the
                // row, and the new page is appended after it.
                SuggestFriendsDisplay.this.mSuggestFriendList.remove(SuggestFriendsDisplay.this.mSuggestFriendList.size() - 1);
                SuggestFriendsDisplay.this.mSuggestFriendAdapter.notifyItemRemoved(SuggestFriendsDisplay.this.mSuggestFriendList.size());

                for (int i = 0; i < this.moreData.size(); i++) {
                    SuggestFriendsDisplay.this.mSuggestFriendList.add(this.moreData.get(i));
                }
                SuggestFriendsDisplay.this.mSuggestFriendAdapter.notifyDataSetChanged();
                // Reached only after a successful append.
                SuggestFriendsDisplay.this.mSuggestFriendAdapter.setLoaded();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
