/*
 * Lets a user request a password reset for an email address. onCreate tints the status bar, then
 * builds the helpers, looks up the views and wires the click listeners, in that order, since the
 * listeners use both the views and the connection detector. A submit click checks the typed email
 * and connectivity, then starts LoginAsyncTask. The task shows a blocking progress dialog and
 * calls forgotPassword off the main thread with the email held in str_email. Back on the main
 * thread it shows a toast, and closes the screen when the reply is "Y".
 */
package com.talrelix.socialmedia;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

public class ForgotPassWordActivity extends AppCompatActivity {
    LinearLayout linear_submit_ll, back_ll;
    EditText edt_email;
    String str_email;

    /**
     * Static message text shown in the toast after the request; this class only reads it and never
     * assigns it.
     */
    public static String str_message;

    Boolean isInternetPresent = false;
    // Connection detector class
    ConnectionDetector cd;

    MyCommonSession myCommonSession;
    MyCommomMethod myCommomMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_layout);
        try {
            // The status bar color can only be set from API 21; the translucent flag must be
            // cleared and the draws-background flag set for the color to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            // Order matters: setEvent attaches listeners to views that findID looks up, so calling
            // it first would throw on a null view, leave no listener, and only print the
            // exception.
            init();
            findID();
            setEvent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        try {
            cd = new ConnectionDetector(this);

            myCommonSession = new MyCommonSession(this);

            myCommomMethod = new MyCommomMethod(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEvent() {
        back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linear_submit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    str_email = edt_email.getText().toString();
                    // getText().toString() gives an empty string, not null, for an empty field, so
                    // only a zero-length entry is rejected; a value made of spaces still goes to
                    // the server.
                    if (str_email != null && !str_email.equalsIgnoreCase("")) {

                        try {
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                // Hides the soft keyboard before the progress dialog covers the
                                // screen.
                                MyCommomMethod.forceHide(ForgotPassWordActivity.this, edt_email);
                                // A new task object is needed for each click because an AsyncTask
                                // instance can be executed only once.
                                LoginAsyncTask mLoginAsyncTask = new LoginAsyncTask();
                                mLoginAsyncTask.execute();

                            } else {
                                myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                            }
                        } catch (Resources.NotFoundException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.register_email));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void findID() {
        try {
            linear_submit_ll = (LinearLayout) findViewById(R.id.login_submit_ll);
            edt_email = (EditText) findViewById(R.id.register_email);
            back_ll = (LinearLayout) findViewById(R.id.register_back_ll);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs onPreExecute, doInBackground and onPostExecute in that order; the params are unused,
     * and the email is read from the activity's str_email field.
     */
    public class LoginAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog barProgressDialog;

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                // Any exception leaves responce null, which onPostExecute treats as a connection
                // failure.
                responce = myCommomMethod.forgotPassword(str_email);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if ((barProgressDialog != null) && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                // Only a reply equal to "Y" ignoring case, such as "y", counts as success; the
                // toast then shows and the activity finishes.
                if ("Y".equalsIgnoreCase(result)) {
                    myCommomMethod.mToast(str_message);
                    finish();
                } else {
                    // A null reply, from an exception or no response, shows the no-internet text;
                    // any other reply, such as "N", shows str_message and keeps the screen open.
                    myCommomMethod.mToast(result == null ? getResources().getString(R.string.no_internet_connection) : str_message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                barProgressDialog = new ProgressDialog(ForgotPassWordActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Not cancelable, so back or an outside touch can't dismiss it; onPostExecute
                // dismisses it when the reply arrives.
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
