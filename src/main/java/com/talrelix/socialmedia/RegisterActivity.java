/*
 * Collects name, email and password, checks that each is filled and that a connection exists, then
 * runs the register call off the main thread and acts on its reply. onCreate sets the status bar
 * colour and builds the connection checker, the static session and the helper. findID and setEvent
 * then bind the views, and registerPush runs last, so the session already exists when a token is
 * saved. The register task reads the str_* fields that the submit click fills, so those must be
 * set before execute. A reply of "Y" opens the home feed and finishes this screen, and any other
 * reply is shown as a toast.
 */
package com.talrelix.socialmedia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.talrelix.socialmedia.pushNotification.CommonUtilities;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

/**
 * Register screen, the start screen while no user id is stored. It opens the login screen above
 * itself; a good login finishes both. A good register stores the user the way login does and
 * opens the home feed.
 */
public class RegisterActivity extends AppCompatActivity {
    EditText edt_name, edt_email, edt_password;
    TextView txtLogin;
    LinearLayout linear_submit_ll;
    MyCommomMethod myCommomMethod;
    ConnectionDetector cd;
    /**
     * Recomputed on each submit click, so a connection that drops after start is still caught.
     */
    Boolean isInternetPresent = false;
    // Static, so saveDeviceTocken can store the token; built on the application context, so it
    // still works after this screen is finished.
    static MyCommonSession myCommonSession;
    String str_name, str_email, str_password;
    /**
     * Set in onCreate so code outside this screen can reach it, and cleared to null just before
     * finish on a good register.
     */
    public static Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        try {
            mActivity = RegisterActivity.this;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            cd = new ConnectionDetector(this);
            // Must be built before registerPush, because a cached token is saved through this
            // field in the same onCreate.
            myCommonSession = new MyCommonSession(getApplicationContext());
            myCommomMethod = new MyCommomMethod(RegisterActivity.this);

            findID();
            setEvent();
            // Runs after the session is built; a failure here is caught inside registerPush, so
            // the form still works without push.
            registerPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by GCMIntentService with the registration token; login and register send the stored
     * token to the server.
     */
    public static void saveDeviceTocken(String device_tocken) {
        // Writes through the static session, so it needs onCreate to have run at least once;
        // otherwise the field is still null.
        myCommonSession.storeDeviceTocken(device_tocken);
    }

    /**
     * Registers for push with the project's sender id. The token arrives later through
     * GCMIntentService.onRegistered, unless one is already known.
     */
    private void registerPush() {
        try {
            // GCMRegistrar.checkDevice throws when the device cannot use GCM; the catch below then
            // skips registration entirely.
            GCMRegistrar.checkDevice(this);
            String regId = GCMRegistrar.getRegistrationId(this);
            // An empty id means no registration is stored, so a new one is requested; the token
            // arrives asynchronously rather than from this call.
            if (regId.equals("")) {
                GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
            } else {
                // A cached id is saved at once, so the session holds a token even when no new
                // registration callback comes.
                saveDeviceTocken(regId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findID() {
        linear_submit_ll = (LinearLayout) findViewById(R.id.register_submit_ll);
        edt_name = (EditText) findViewById(R.id.register_name);
        edt_email = (EditText) findViewById(R.id.register_email);
        edt_password = (EditText) findViewById(R.id.register_password);
        txtLogin = (TextView) findViewById(R.id.login_textview);

        // Underlines the whole link text, from index 0 to its length, with no span flags.
        SpannableString content = new SpannableString(txtLogin.getText().toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtLogin.setText(content);
    }

    private void setEvent() {
        //------ Login text - login screen above this one ------
        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This screen is not finished, so it stays below the login screen in the back
                    // stack.
                    Intent in = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //------ Register RegisterAsyncTask event ------
        linear_submit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Copied into fields at click time, because the background task reads str_*
                    // rather than the views.
                    str_name = edt_name.getText().toString();
                    str_email = edt_email.getText().toString();
                    str_password = edt_password.getText().toString();
                    // Checked in order name, email, password, and only the first empty one is
                    // reported. For example, name "A" with email and password empty shows
                    // register_enter + " " + register_email. A value of only spaces is not empty
                    // and passes.
                    if (str_name.equalsIgnoreCase("")) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.register_name));
                    } else if (str_email.equalsIgnoreCase("")) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.register_email));
                    } else if (str_password.equalsIgnoreCase("")) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.register_password));
                    } else {
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            // Hides the keyboard before the progress dialog appears over the form.
                            MyCommomMethod.forceHide(RegisterActivity.this, edt_name);
                            new RegisterAsyncTask().execute();
                        } else {
                            myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onPreExecute shows the dialog on the main thread, doInBackground calls the server, and
     * onPostExecute closes the dialog and handles the reply.
     */
    public class RegisterAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog barProgressDialog;

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                // Runs on the background thread; if register throws, responce stays null and is
                // handled as no connection.
                responce = myCommomMethod.register(str_name, str_email, str_password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog may be null if onPreExecute failed to build it, so it is checked
                // before dismiss.
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                // Null comes from a thrown call or a null reply, and both show the no-connection
                // toast.
                if (result == null) {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                } else if (result.equalsIgnoreCase("Y")) {
                    Intent in = new Intent(RegisterActivity.this, IntiGramHomeActivity.class);
                    startActivity(in);
                    // Cleared before finish, so the static field stops pointing at a screen that
                    // is closing.
                    mActivity = null;
                    finish();
                } else {
                    // Any other reply is taken as the server's message and shown unchanged.
                    myCommomMethod.mToast(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                barProgressDialog = new ProgressDialog(RegisterActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Not cancelable, so the back key cannot remove the dialog while the request runs.
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
