/*
 * Shows the results held in SearchActivity.mList, with the "searchText" extra as the screen title.
 * The first element of that shared list decides the outcome. If its isServiceSuccess is true the
 * whole list is shown through SocialLikeAdapter; otherwise the shared list is cleared and an
 * empty-state message is shown. mList must already be filled and non-empty when this screen is
 * created.
 */
package com.talrelix.socialmedia;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.adapter.SocialLikeAdapter;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.DividerItemDecoration;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

public class SearchResultActivity extends AppCompatActivity{

    /* my globle objects */
    MyCommonSession myCommonSession;

    public static FragmentActivity mFragmentActivity;

    public Boolean isInternetPresent = false;

    public ConnectionDetector cd;

    MyCommomMethod myCommomMethod;

    String str_search;

    RecyclerView mRecyclerView;

    SocialLikeAdapter mAdapter;

    TextView txt_no_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_layout);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            // Without extras, str_search stays null and the title is set to null.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                str_search = extras.getString("searchText");
            }
            setTitle(str_search);

            mFragmentActivity = SearchResultActivity.this;
            myCommonSession = new MyCommonSession(mFragmentActivity);
            myCommomMethod = new MyCommomMethod(mFragmentActivity);
            cd = new ConnectionDetector(mFragmentActivity);

            mRecyclerView = (RecyclerView) findViewById(R.id.search_result_recycleview);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(SearchResultActivity.this, DividerItemDecoration.VERTICAL));

            txt_no_result = (TextView) findViewById(R.id.search_result_empty);

            // If mList is null or empty, get(0) throws, and the exception is caught and printed.
            // No adapter or empty message is then set, so the views keep their layout defaults.
            FriendRequestBean mBean = SearchActivity.mList.get(0);
            // The first bean carries the service status for the whole list, and the other beans
            // are not checked.
            if(mBean.isServiceSuccess()){
                txt_no_result.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter = new SocialLikeAdapter(SearchResultActivity.this, SearchActivity.mList, mRecyclerView);
                mRecyclerView.setAdapter(mAdapter);

            }else{
                // Clearing the static list also empties it for SearchActivity and for any other
                // code that reads it. The adapter still receives the now-empty list, so the
                // RecyclerView has an adapter.
                SearchActivity.mList.clear();
                mAdapter = new SocialLikeAdapter(SearchResultActivity.this, SearchActivity.mList, mRecyclerView);
                mRecyclerView.setAdapter(mAdapter);
                txt_no_result.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up in the action bar simply finishes this activity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
