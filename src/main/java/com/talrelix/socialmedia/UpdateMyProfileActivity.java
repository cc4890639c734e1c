/*
 * When connected, fetches the profile in the background on start and fills name, status and
 * picture from the reply; if the fetch returns nothing, the screen closes. Picking a gallery image
 * keeps it in bitmap and shows it in place. Submit needs a name, then sends name, status and the
 * encoded picture, or null when none was picked. Each of the two tasks shows a non-cancelable
 * progress dialog from onPreExecute until its onPostExecute. On a successful update, the reply's
 * values are written to the session before the screen closes.
 */
package com.talrelix.socialmedia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talrelix.socialmedia.Bean.ProfileUserBean;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

/**
 * Edits the logged user's name, status and picture. The profile is loaded from the server, and
 * the saved values are stored in the session.
 */
public class UpdateMyProfileActivity extends AppCompatActivity {
    public static Activity mActivity;
    EditText edt_name, edt_status;
    CircleImageView img_profile;
    ProgressBar pgb_profile;
    LinearLayout linear_submit_ll;
    MyCommomMethod myCommomMethod;
    MyCommonSession myCommonSession;
    public ConnectionDetector cd;
    public Boolean isInternetPresent = false;
    String str_name, str_status;
    /**
     * Null until a gallery pick succeeds; the update sends a picture only when this is set.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_profile_layout);
        try {
            mActivity = this;
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            myCommonSession = new MyCommonSession(this);
            myCommomMethod = new MyCommomMethod(this);
            cd = new ConnectionDetector(this);

            // Binds the views before the fetch task starts, because its onPostExecute writes into
            // them.
            setEvent();

            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                // Runs only when connected; otherwise the form stays empty and the screen stays
                // open.
                new GetProfileAsyncTask().execute();
            } else {
                myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEvent() {
        img_profile = (CircleImageView) findViewById(R.id.update_profile_pic);
        pgb_profile = (ProgressBar) findViewById(R.id.update_profile_progressBar);
        edt_name = (EditText) findViewById(R.id.update_profile_name);
        edt_status = (EditText) findViewById(R.id.update_profile_status);
        linear_submit_ll = (LinearLayout) findViewById(R.id.update_profile_submit_ll);

        img_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is the value that onActivityResult checks.
                startActivityForResult(intent, 1);
            }
        });

        linear_submit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    str_name = edt_name.getText().toString();
                    str_status = edt_status.getText().toString();
                    // Only the name is required; the status may be sent empty.
                    if (str_name.equalsIgnoreCase("")) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.register_name));
                    } else {
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            // Hides the keyboard before the progress dialog covers the form.
                            MyCommomMethod.forceHide(UpdateMyProfileActivity.this, edt_name);
                            new UpdateProfileAsyncTask().execute();
                        } else {
                            myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // All three must hold, so a cancelled pick leaves bitmap and the shown picture
            // unchanged.
            if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
                // Decodes the full-size image from the returned content URI; if that throws, the
                // earlier choice is kept.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                img_profile.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen without saving.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class GetProfileAsyncTask extends AsyncTask<String, String, ProfileUserBean> {
        ProgressDialog barProgressDialog;

        @Override
        protected ProfileUserBean doInBackground(String... params) {
            ProfileUserBean responce = null;
            try {
                // Runs on the background thread; an exception leaves responce null.
                responce = myCommomMethod.getUserProfile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(ProfileUserBean mBean) {
            super.onPostExecute(mBean);
            try {
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                // A null bean means the call threw or returned nothing, so there is nothing to
                // edit and the screen closes.
                if (mBean == null) {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                    finish();
                } else if (mBean.isServiceSuccess()) {
                    edt_name.setText(mBean.get_UserName());
                    edt_status.setText(mBean.get_UserStatus());
                    // Loads the current picture into the image view, passing the progress bar to
                    // the helper.
                    myCommomMethod.setUserImage(UpdateMyProfileActivity.this, mBean.get_UserImage(), img_profile, pgb_profile);
                } else {
                    myCommomMethod.mToast(mBean.get_ErrorMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                barProgressDialog = new ProgressDialog(UpdateMyProfileActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class UpdateProfileAsyncTask extends AsyncTask<String, String, ProfileUserBean> {
        ProgressDialog barProgressDialog;

        @Override
        protected ProfileUserBean doInBackground(String... params) {
            ProfileUserBean responce = null;
            try {
                String image = null;
                if (bitmap != null) {
                    // Encoded only when a picture was picked, so image stays null otherwise.
                    image = myCommomMethod.encodeBitmap(bitmap);
                }
                // Sends the str_* fields that the submit click set just before execute.
                responce = myCommomMethod.updateProfile(str_name, str_status, image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(ProfileUserBean mBean) {
            super.onPostExecute(mBean);
            try {
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                // Null means the call threw or returned nothing; the screen stays open so the user
                // can retry.
                if (mBean == null) {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                } else if (mBean.isServiceSuccess()) {
                    // The drawer and the profile screens read these keys.
                    myCommonSession.storeLoggedName(mBean.get_UserName());
                    // The values come from the reply rather than the form, so the session holds
                    // what the server returned.
                    myCommonSession.storeLoggedUserstatus(mBean.get_UserStatus());
                    myCommonSession.storeLoggedUserImage(mBean.get_UserImage());
                    myCommomMethod.mToast(getResources().getString(R.string.profile_update_success));
                    // Closes only after the session is updated, so the screen shown next can read
                    // the new values.
                    finish();
                } else {
                    // On a failed flag the screen stays open and shows the reply's error text.
                    myCommomMethod.mToast(mBean.get_ErrorMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                barProgressDialog = new ProgressDialog(UpdateMyProfileActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Not cancelable, so the back key cannot remove the dialog while the update runs.
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
