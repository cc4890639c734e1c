/*
 * Takes a search term from the user, filters a locally stored history of past searches as the user
 * types, and on submit records the term and starts SearchAsyncTask for it. The history is read
 * from SearchDataSource, reversed, shown through SearchDbAdapter, and read again after each stored
 * search. The data source is opened in onCreate and onResume and closed in onPause, so it is used
 * only while the activity is in the foreground. mList is a public static list that
 * SearchResultActivity reads, and this class declares it but never assigns it.
 */
package com.talrelix.socialmedia;

import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.SearchDB.SearchBean;
import com.talrelix.socialmedia.SearchDB.SearchDataSource;
import com.talrelix.socialmedia.SearchDB.SearchDbAdapter;
import com.talrelix.socialmedia.asyncTask.SearchAsyncTask;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.DividerItemDecoration;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.Collections;
import java.util.List;

public class SearchActivity extends AppCompatActivity{

    EditText edt_search;

    ImageView img_search, img_close;

    /* my globle objects */
    MyCommonSession myCommonSession;

    public static FragmentActivity mFragmentActivity;

    /**
     * Shared with SearchResultActivity, which reads its first element. Nothing in this class fills
     * it.
     */
    public static List<FriendRequestBean> mList;

    public Boolean isInternetPresent = false;

    public ConnectionDetector cd;

    MyCommomMethod myCommomMethod;


    RecyclerView mRecyclerView;

    SearchDbAdapter mAdapter;

    /**
     * Opened in onCreate and onResume and closed in onPause. Every read and write in this class
     * happens between those calls.
     */
    private SearchDataSource datasource;

    TextView txt_no_result;

    /**
     * The history list currently held by mAdapter, which is replaced after each stored search.
     */
    List<SearchBean> values;

    String str_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            mFragmentActivity = SearchActivity.this;
            myCommonSession = new MyCommonSession(mFragmentActivity);
            myCommomMethod = new MyCommomMethod(mFragmentActivity);
            cd = new ConnectionDetector(mFragmentActivity);

            datasource = new SearchDataSource(this);
            // Must be open before setHistoryList runs, because that method reads every stored
            // search text from it.
            datasource.open();

            // Called before the listeners are attached because the TextWatcher calls
            // mAdapter.filter and needs the adapter that this call creates.
            setHistoryList();

            edt_search = (EditText) findViewById(R.id.edt_search);
            img_search = (ImageView) findViewById(R.id.search_icon);
            img_close = (ImageView) findViewById(R.id.close_icon);

            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edt_search.setText("");
                }
            });

            myCommomMethod.forceHide(SearchActivity.this, edt_search);

            // The keyboard's search action and the search icon both lead to searchAction.
            // Returning true only for IME_ACTION_SEARCH lets other editor actions keep their
            // default handling.
            edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        try{
                            searchAction();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }
            });

            edt_search.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                // Every text change re-filters the history list through the current adapter,
                // including the setText("") calls from the close icon and from searchAction.
                public void onTextChanged(CharSequence query, int start, int before,
                                          int count) {
                    try{
                        mAdapter.filter(query.toString());
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }

            });

            img_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        searchAction();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setHistoryList(){
        try {
            mRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.addItemDecoration(new DividerItemDecoration(SearchActivity.this, DividerItemDecoration.VERTICAL));
            txt_no_result = (TextView) findViewById(R.id.search_history_empty);

            // The list is reversed relative to what getAllSearchText returns, so stored entries
            // [a, b, c] appear as c, b, a.
            values = datasource.getAllSearchText();
            Collections.reverse(values);

            // An adapter is set in both branches, so mAdapter is never null for the TextWatcher
            // even when there is no history. Only the visibility of the list and the empty text
            // differs between the branches.
            if(values.size()>0){
                txt_no_result.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mAdapter = new SearchDbAdapter(SearchActivity.this, values, mRecyclerView);
                mRecyclerView.setAdapter(mAdapter);

            }else{
                mAdapter = new SearchDbAdapter(SearchActivity.this, values, mRecyclerView);
                mRecyclerView.setAdapter(mAdapter);
                txt_no_result.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void searchAction(){
        try{
            // The term is copied before the field is cleared below, so the task still receives
            // what the user typed.
            str_search =  edt_search.getText().toString();
            // Empty input does nothing and shows no toast.
            if(str_search != null && !str_search.equalsIgnoreCase("")){
                // The term is stored and searched only when a connection is detected. Otherwise
                // only the no-connection toast appears.
                isInternetPresent = cd.isConnectingToInternet();
                if(isInternetPresent){
                    // Stores the term tagged SEARCH_TYPE_USER, and the history is then read again
                    // so the new term appears in the list.
                    datasource.createSearch(str_search, MyCommonKeyword.SEARCH_TYPE_USER);
                    txt_no_result.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    myCommomMethod.forceHide(SearchActivity.this, edt_search);
                    // Clearing the field fires onTextChanged, which filters the old adapter with
                    // an empty query before that adapter is replaced below.
                    edt_search.setText("");

                    // clear() empties the list object that the old adapter still holds, and values
                    // is then pointed at a freshly read list.
                    values.clear();
                    values = datasource.getAllSearchText();
                    Collections.reverse(values);

                    mAdapter = new SearchDbAdapter(SearchActivity.this, values, mRecyclerView);
                    mRecyclerView.setAdapter(mAdapter);

                    // Started with the copied term and SEARCH_TYPE_USER after the history has been
                    // refreshed.
                    new SearchAsyncTask(mFragmentActivity, str_search, MyCommonKeyword.SEARCH_TYPE_USER).execute();
                }else{
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                }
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
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Reopens the data source that onPause closed. On first start this follows the open
        // already done in onCreate.
        datasource.open();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Paired with the open in onResume, so the data source is closed whenever the activity is
        // not in the foreground.
        datasource.close();
        super.onPause();
    }
}
