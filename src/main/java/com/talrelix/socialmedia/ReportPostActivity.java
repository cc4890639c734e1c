/*
 * Lets the logged-in user report a post with a title and a description. onCreate reads "postID"
 * and "From" from the extras, creates the session, helper, connectivity and image-loader objects,
 * and then setEvent binds the views, fills the header from the session's name and image, and
 * attaches the submit handler. A submit needs a non-empty title, then a non-empty description,
 * then a connection, before postID, from, title and desc go to ReportPostAsyncTask; every other
 * case only shows a toast. The Up arrow finishes the activity.
 */
package com.talrelix.socialmedia;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.asyncTask.ReportPostAsyncTask;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

public class ReportPostActivity extends AppCompatActivity {

    FragmentActivity mFragmentActivity;
    MyCommonSession myCommonSession;
    MyCommomMethod myCommomMethod;
    public ConnectionDetector cd;
    PartOfImageLoader mloader;

    EditText edt_postdesc,edt_postTitle;
    CircleImageView img_profile;
    ProgressBar pgb_profile;
    TextView txt_userName;
    LinearLayout linear_title;

    /**
     * Both become null if the extras lack the keys, and they are passed to the task unchanged.
     */
    String postID="",from="";
    ImageView imgPostSubmit;
    public Boolean isInternetPresent = false;
    String desc="",title="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_post_layout);

        try {
            // One try block covers all of onCreate, so an exception here skips the rest, setEvent
            // included.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Colouring the status bar needs API 21; system-bar backgrounds must be drawn and
            // translucency cleared for setStatusBarColor to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                postID = bundle.getString("postID");
                from = bundle.getString("From");
            }

            // These objects must exist before setEvent, which uses myCommomMethod, myCommonSession
            // and mloader.
            mFragmentActivity = ReportPostActivity.this ;
            myCommonSession = new MyCommonSession(this);
            myCommomMethod = new MyCommomMethod(this);
            cd = new ConnectionDetector(this);
            mloader = new PartOfImageLoader(this);

            setEvent();

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void setEvent(){
        try {
            img_profile = (CircleImageView) findViewById(R.id.newPost_profile_pic);
            txt_userName = (TextView) findViewById(R.id.new_post_title);
            pgb_profile = (ProgressBar) findViewById(R.id.newPost_progressBar);
            edt_postdesc = (EditText) findViewById(R.id.edt_post_Desc);
            edt_postTitle = (EditText) findViewById(R.id.edt_post_title);
            // Focus goes to the title field first, and myCommomMethod.forceHide is then called
            // with that field.
            edt_postTitle.requestFocus();
            myCommomMethod.forceHide(this,edt_postTitle);
            imgPostSubmit=(ImageView) findViewById(R.id.newPost_submit);
            linear_title=(LinearLayout)findViewById(R.id.create_post_title_ll);
            linear_title.setVisibility(View.VISIBLE);

            // Limits the description box to ten visible lines.
            edt_postdesc.setMaxLines(10);

            String profile_image = myCommonSession.getLoggedUserImage();
            String profile_name = myCommonSession.getLoggedName();

            // A missing or empty name hides the name view instead of showing it blank.
            if (profile_name != null && !profile_name.equalsIgnoreCase("")) {
                txt_userName.setText(profile_name);
            } else {
                txt_userName.setVisibility(View.GONE);
            }

            // Without an image, the default picture is set and the progress bar is hidden here,
            // because no load will run to hide it.
            if (profile_image != null && !profile_image.equalsIgnoreCase("")) {
                mloader.DisplayImage(profile_image, img_profile, pgb_profile);
            } else {
                img_profile.setImageResource(R.drawable.defult_profileimg);
                pgb_profile.setVisibility(View.GONE);
            }

            imgPostSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                       // getText().toString() returns the typed text as is, so a title of only
                       // spaces counts as non-empty.
                       desc=edt_postdesc.getText().toString();
                       title=edt_postTitle.getText().toString();

                       // The checks run title, then description, then connection, so only the
                       // first failing one shows a toast.
                       if(title!=null&&!title.equalsIgnoreCase("")) {
                           if (desc != null && !desc.equalsIgnoreCase("")) {
                               isInternetPresent = cd.isConnectingToInternet();
                               if (isInternetPresent) {
                                   myCommomMethod.forceHide(ReportPostActivity.this,edt_postdesc);
                                   // Each tap with valid input creates and starts a new task, with
                                   // this activity as its first argument.
                                   new ReportPostAsyncTask(ReportPostActivity.this, postID,from,title,desc).execute();
                               } else {
                                   myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                               }
                           } else {
                               myCommomMethod.mToast(getResources().getString(R.string.new_post_desc));
                           }
                       }else {
                           myCommomMethod.mToast(getResources().getString(R.string.new_post_title));
                       }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The Up arrow simply finishes the screen and sets no result.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
