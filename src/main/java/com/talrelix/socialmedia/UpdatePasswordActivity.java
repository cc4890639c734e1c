/*
 * Runs a change-password screen that reads the old password, the new one and its confirmation,
 * checks them on the submit tap, and sends the change over the network. The click handler trims
 * the three inputs into fields, which the background task then reads. So the fields must be filled
 * before `execute()` is called. The task shows a blocking progress dialog, calls `updatePassword`
 * off the UI thread, and on the UI thread maps the response to a toast. It closes the screen only
 * when the response is "Y".
 */
package com.talrelix.socialmedia;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

public class UpdatePasswordActivity extends AppCompatActivity{
    EditText edt_old_pass, edt_new_pass, edt_confirm_new_pass;
    LinearLayout linear_submit_ll;
    MyCommomMethod myCommomMethod;
    FragmentActivity mFragmentActivity;
    public ConnectionDetector cd;
    public Boolean isInternetPresent = false;
    MyCommonSession myCommonSession;
    /**
     * These fields are written by the submit handler and read by `LoginAsyncTask.doInBackground`,
     * so each tap overwrites the values the next request sends.
     */
    String str_old_pass, str_new_pass, str_confirm_new_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password_layout);

        try {
            // The up arrow arrives in `onOptionsItemSelected` as `android.R.id.home`, which
            // finishes this activity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // `setStatusBarColor` exists only from API 21, so older devices keep the default
            // status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            // These helpers must exist before `setEvent()`, because its click handler uses
            // `myCommomMethod` and `cd`.
            mFragmentActivity = this;
            myCommonSession = new MyCommonSession(this);
            myCommomMethod = new MyCommomMethod(this);
            cd = new ConnectionDetector(this);

            setEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setEvent() {
        try {
            // The views are looked up here rather than in `onCreate`, so `setEvent()` must follow
            // `setContentView`.
            linear_submit_ll = (LinearLayout) findViewById(R.id.change_pass_submit_ll);
            edt_confirm_new_pass = (EditText) findViewById(R.id.change_pass_confirm_new_password);
            edt_old_pass = (EditText) findViewById(R.id.change_pass_old_password);
            edt_new_pass = (EditText) findViewById(R.id.change_pass_new_password);

            linear_submit_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                    // fails the first check.
                    str_old_pass = edt_old_pass.getText().toString().trim();
                    str_new_pass = edt_new_pass.getText().toString().trim();
                    str_confirm_new_pass = edt_confirm_new_pass.getText().toString().trim();

                    // The checks run in field order and stop at the first failure, so one tap
                    // shows at most one toast.
                    if (str_old_pass == null || str_old_pass.equalsIgnoreCase("")) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.enter_old_password));
                    } else if (str_new_pass == null || str_new_pass.equalsIgnoreCase("")) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.enter_new_password));
                    } else if (str_confirm_new_pass == null || str_confirm_new_pass.equalsIgnoreCase("")) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.enter_new_comfirm_password));
                    } else if (!str_new_pass.equals(str_confirm_new_pass)) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_password_wrong));
                    } else {

                        try {
                            // Connectivity is checked at each tap, so going offline after the
                            // screen opens is still caught before the request.
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                // The keyboard is hidden before the progress dialog appears.
                                MyCommomMethod.forceHide(UpdatePasswordActivity.this, edt_old_pass);
                                // A new task is built on every tap, because an `AsyncTask`
                                // instance can be executed only once.
                                LoginAsyncTask task = new LoginAsyncTask();
                                task.execute();

                            } else {
                                myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is reported as handled; every other item goes to the superclass.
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

    /**
     * Runs the change request in three steps: `onPreExecute` shows the dialog, `doInBackground`
     * does the network call, and `onPostExecute` dismisses the dialog and reports the result.
     */
    public class LoginAsyncTask extends AsyncTask<String, String, String> {

        ProgressDialog barProgressDialog;

        @Override
        protected String doInBackground(String... params) {

            // If `updatePassword` throws, `responce` stays null, and `onPostExecute` shows that as
            // the no-internet toast.
            String responce = null;
            try {
                responce = myCommomMethod.updatePassword(str_old_pass, str_new_pass);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }

                // Success is only the text "Y" in either letter case; any other non-null response
                // is shown to the user as the message itself.
                if (result == null) {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                } else if (result.equalsIgnoreCase("Y")) {
                    myCommomMethod.mToast(getResources().getString(R.string.update_success));
                    // The screen closes only on success; on any other response the form stays
                    // filled so the user can edit and retry.
                    finish();
                } else {
                    myCommomMethod.mToast(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        protected void onPreExecute() {
            super.onPreExecute();
            try {
                barProgressDialog = new ProgressDialog(UpdatePasswordActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Making the dialog non-cancelable keeps Back from closing it while the request
                // runs; only `onPostExecute` dismisses it.
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
