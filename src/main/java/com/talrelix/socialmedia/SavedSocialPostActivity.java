/*
 * Builds a screen whose RecyclerView, layout manager, progress container and empty-state text are
 * passed to SavedPostListingDisplay, together with the current user's ID. onCreate runs init and
 * then findID, and findID ends by calling loadData, so the helpers that init creates exist before
 * the display is built. The views and helpers are kept in static fields, so they point at
 * whichever instance of this activity was created most recently. When a details screen returns
 * with RESULT_OK, the returned post is passed to SavedPostListingDisplay.updateDetailView.
 */
package com.talrelix.socialmedia;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.DisplayView.SavedPostListingDisplay;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

public class SavedSocialPostActivity extends AppCompatActivity {

    public static LinearLayoutManager msocialListLayoutManager;

    public static RecyclerView msocialListRecyclerView;

    public static LinearLayout linear_pgb_socialList;

    public static TextView txt_socialList_emptyView;

    /**
     * Set to this activity in init, and passed by loadData as the context for the listing.
     */
    public static FragmentActivity mFragmentActivity;

    public static MyCommonSession myCommonSession;

    public ConnectionDetector cd;

    public Boolean isInternetPresent = false;

    public static MyCommomMethod myCommomMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_social_post_layout);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The status-bar calls below exist only from Lollipop (API 21) on, so older versions
            // keep the default bar. The system-bar background flag has to be added and translucent
            // status cleared before setStatusBarColor takes effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            // init must run first, because findID calls loadData, which reads the
            // mFragmentActivity and myCommomMethod that init assigns. An exception from either
            // step is only printed, which leaves the screen partly set up.
            init();
            findID();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void init(){
        try {
            mFragmentActivity = SavedSocialPostActivity.this;
            cd = new ConnectionDetector(SavedSocialPostActivity.this);
            myCommonSession = new MyCommonSession(SavedSocialPostActivity.this);
            myCommomMethod = new MyCommomMethod(SavedSocialPostActivity.this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void findID(){

        try {
            txt_socialList_emptyView = (TextView) findViewById(R.id.txt_no_socialPost);
            txt_socialList_emptyView.setVisibility(View.GONE);
            linear_pgb_socialList = (LinearLayout) findViewById(R.id.progressBar_socialPost);
            msocialListRecyclerView = (RecyclerView) findViewById(R.id.socialPost_recycler_view);
            msocialListRecyclerView.setHasFixedSize(true);
            msocialListLayoutManager = new LinearLayoutManager(SavedSocialPostActivity.this);
            msocialListRecyclerView.setLayoutManager(msocialListLayoutManager);
            loadData();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void loadData(){
        try {
            // The instance is not kept, and everything it uses is passed in: the static views, the
            // literal "0" and the user ID from myCommomMethod. If myCommomMethod is still null
            // because init failed, the NullPointerException is caught and printed.
            new SavedPostListingDisplay(mFragmentActivity, msocialListRecyclerView, msocialListLayoutManager, linear_pgb_socialList, txt_socialList_emptyView, "0", myCommomMethod.getUserID());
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_DETAILS_PAGE with RESULT_OK are applied, and any other result
        // leaves the list as it is. data is read without a null check, and its "result" extra must
        // be a SocialPostBean or the cast throws.
        if(requestCode == MyCommonKeyword.REQUEST_DETAILS_PAGE) {
            if (resultCode == Activity.RESULT_OK) {
                SocialPostBean bean = (SocialPostBean) data.getSerializableExtra("result");
                SavedPostListingDisplay.updateDetailView(bean);
            }
        }
    }
}
