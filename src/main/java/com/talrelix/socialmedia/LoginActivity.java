/*
 * Signs a user in. The submit button checks that email and password are non-empty and that a
 * connection exists, then LoginAsyncTask calls the login method off the main thread behind a modal
 * progress dialog. A result of "Y" closes any open registration screen, opens the home screen and
 * closes this one. Any other text is shown as a toast, and a null result shows the no-connection
 * message. The shop approval service is started on create and stopped on destroy.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.Locale;

public class LoginActivity extends AppCompatActivity {
    EditText edt_email, edt_password;
    TextView txt_forgotPassword, txtRegister;
    MyCommomMethod myCommomMethod;
    LinearLayout linear_submit_ll, linear_back_ll;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    MyCommonSession myCommonSession;
    /**
     * Read by LoginAsyncTask.doInBackground; the submit handler fills them from the fields just
     * before starting the task.
     */
    String str_email, str_password;
    public static Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        try {
            mActivity = LoginActivity.this;
            /*Check shop approved Service*/
            startService(new Intent(getBaseContext(), CheckShopApprovedService.class));
            // Status bar colouring needs Lollipop. Drawing system bar backgrounds must be on and
            // translucent status off for setStatusBarColor to take effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            // findID must run before setEvent, which attaches listeners to the views it finds.
            // init supplies the connection detector and helpers that the submit handler uses.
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
            myCommonSession = new MyCommonSession(LoginActivity.this);
            myCommomMethod = new MyCommomMethod(LoginActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setEvent() {

        //------ Back button press event-------
        linear_back_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //------ Forgot password - ForgotPassword activity ------
        txt_forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent in = new Intent(LoginActivity.this, ForgotPassWordActivity.class);
                    startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //------ Register text - close login screen ------
        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //------ Login LoginAsyncTask event ------
        linear_submit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    str_email = edt_email.getText().toString();
                    str_password = edt_password.getText().toString();
                    // Email is checked before password, so only the first missing field is
                    // reported. Each toast joins the "enter" prompt with that field's name.
                    if (str_email == null || str_email.equalsIgnoreCase("")) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.login_email));
                    } else if (str_password == null || str_password.equalsIgnoreCase("")) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.register_password));
                    } else {
                        try {
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                // The keyboard is hidden before the progress dialog appears.
                                MyCommomMethod.forceHide(LoginActivity.this, edt_email);
                                // A fresh task is created on each click, since an AsyncTask
                                // instance may execute only once.
                                new LoginAsyncTask().execute();
                            } else {
                                myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                            }
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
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
            edt_password = (EditText) findViewById(R.id.register_password);
            linear_back_ll = (LinearLayout) findViewById(R.id.register_back_ll);
            txt_forgotPassword = (TextView) findViewById(R.id.login_forgot_password);
            txtRegister = (TextView) findViewById(R.id.register_textview);

            // For the Arabic locale the password text is aligned to the end; otherwise it is
            // aligned left.
            if (Locale.getDefault().getLanguage().equals("ar")) {
                edt_password.setGravity(Gravity.END);
            } else {
                edt_password.setGravity(Gravity.LEFT);
            }

            SpannableString content = new SpannableString(txtRegister.getText()
                    .toString());
            // Underlines the whole register text, from index 0 to its length.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            txtRegister.setText(content);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class LoginAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog barProgressDialog;

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                responce = myCommomMethod.login(str_email, str_password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                // A null result means the login call failed, so a connection message is shown.
                if (result == null) {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                } else if (result.equalsIgnoreCase("Y")) {
                    // Any registration screen still open is finished and its static reference
                    // cleared, so it is not left behind the home screen.
                    if (RegisterActivity.mActivity != null) {
                        RegisterActivity.mActivity.finish();
                        RegisterActivity.mActivity = null;
                    }
                    Intent in = new Intent(LoginActivity.this, IntiGramHomeActivity.class);
                    startActivity(in);
                    // Finishing removes the login screen from the back stack.
                    finish();
                } else {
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
                barProgressDialog = new ProgressDialog(LoginActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        System.out.println("on destroy");
        stopService(new Intent(this, CheckShopApprovedService.class));
        super.onDestroy();
    }

}
