/*
 * Shows the settings screen and keeps three on/off preferences (notifications, media download,
 * account privacy) in sync between switches and MyCommonSession. onCreate sets up the status bar
 * and helper objects, then setEvent restores each switch from the session before wiring the
 * listeners. Notification and privacy changes also start a server task. Media changes are only
 * stored locally. Text rows open the password screen, a confirmation dialog that wipes the local
 * search history, and a dialog that uploads contacts, but only while a connection exists.
 */
package com.talrelix.socialmedia;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talrelix.socialmedia.SearchDB.SearchDataSource;
import com.talrelix.socialmedia.asyncTask.EnableNotificationAsyncTask;
import com.talrelix.socialmedia.asyncTask.PrivacyAccountAsyncTask;
import com.talrelix.socialmedia.asyncTask.UploadContactAsyncTask;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

public class SettingActivity extends AppCompatActivity {

    TextView txt_find_friends_phone_number, txt_changePassword, txt_clearSearchHistory;
    FragmentActivity mFragmentActivity;
    MyCommonSession myCommonSession;
    MyCommomMethod myCommomMethod;
    /**
     * Built in onCreate and used only by the contact dialog's Allow button, which refreshes
     * isInternetPresent from it on every press.
     */
    public ConnectionDetector cd;
    public Boolean isInternetPresent = false;
    /**
     * Each switch mirrors one session string; any stored value other than SETTING_DISABLE, apart
     * from null, shows as on.
     */
    private SwitchCompat swt_notification, swt_media, swt_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        // Any failure in setup, including a null action bar, is printed and swallowed, so the
        // screen may open with no listeners attached.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
            }
            // The session, toast helper and connection detector must exist before setEvent,
            // because its listeners call all three.
            mFragmentActivity = this;
            myCommonSession = new MyCommonSession(this);
            myCommomMethod = new MyCommomMethod(this);
            cd = new ConnectionDetector(this);
            setEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views, restores each switch from the session, then attaches listeners; this order
     * matters because calling setChecked after a listener is set would fire it and start a server
     * request for a value that did not change.
     */
    private void setEvent() {
        try {
            txt_find_friends_phone_number = (TextView) findViewById(R.id.setting_find_friends_mobileNumber);
            txt_changePassword = (TextView) findViewById(R.id.setting_change_password);
            txt_clearSearchHistory = (TextView) findViewById(R.id.setting_clear_search_history);
            swt_notification = (SwitchCompat) findViewById(R.id.setting_enable_notification_Switch);
            swt_media = (SwitchCompat) findViewById(R.id.setting_download_media_Switch);
            swt_privacy = (SwitchCompat) findViewById(R.id.setting_privacy_Switch);

            // A null value, as on a first run, and SETTING_DISABLE in any letter case both leave
            // the switch off; SETTING_ENABLE or any other stored string turns it on.
            if (myCommonSession.getDownLoadMedia() == null || myCommonSession.getDownLoadMedia().equalsIgnoreCase(MyCommonKeyword.SETTING_DISABLE)) {
                swt_media.setChecked(false);
            } else {
                swt_media.setChecked(true);
            }

            if (myCommonSession.getEnableNotification() == null || myCommonSession.getEnableNotification().equalsIgnoreCase(MyCommonKeyword.SETTING_DISABLE)) {
                swt_notification.setChecked(false);
            } else {
                swt_notification.setChecked(true);
            }

            if (myCommonSession.getPrivacy() == null || myCommonSession.getPrivacy().equalsIgnoreCase(MyCommonKeyword.SETTING_DISABLE)) {
                swt_privacy.setChecked(false);
            } else {
                swt_privacy.setChecked(true);
            }

            swt_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        // The async task is started and the new value is stored at once, without
                        // waiting for the task's result, so the local setting reflects the switch
                        // even if the request fails.
                        if (!isChecked) {
                            // stop notification
                            new EnableNotificationAsyncTask(SettingActivity.this, MyCommonKeyword.SETTING_DISABLE).execute();
                            myCommonSession.storeEnableNotification(MyCommonKeyword.SETTING_DISABLE);

                        } else {
                            // start notification
                            new EnableNotificationAsyncTask(SettingActivity.this, MyCommonKeyword.SETTING_ENABLE).execute();
                            myCommonSession.storeEnableNotification(MyCommonKeyword.SETTING_ENABLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Media download has no server call; only the session value changes.
            swt_media.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (!isChecked) {
                            myCommonSession.storeDownLoadMedia(MyCommonKeyword.SETTING_DISABLE);
                        } else {
                            myCommonSession.storeDownLoadMedia(MyCommonKeyword.SETTING_ENABLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Mirrors the notification switch: the choice goes to PrivacyAccountAsyncTask and is
            // saved locally in the same handler.
            swt_privacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (!isChecked) {
                            new PrivacyAccountAsyncTask(SettingActivity.this, MyCommonKeyword.SETTING_DISABLE).execute();
                            myCommonSession.storePrivacy(MyCommonKeyword.SETTING_DISABLE);
                        } else {
                            new PrivacyAccountAsyncTask(SettingActivity.this, MyCommonKeyword.SETTING_ENABLE).execute();
                            myCommonSession.storePrivacy(MyCommonKeyword.SETTING_ENABLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Opens the contact-upload permission dialog built in startDialog.
            txt_find_friends_phone_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDialog();
                }
            });

            txt_changePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(SettingActivity.this, UpdatePasswordActivity.class);
                        startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Clearing history asks for confirmation first; the Cancel button does nothing and
            // simply lets the dialog close.
            txt_clearSearchHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(SettingActivity.this);
                        // Setting Dialog Message
                        myAlertDialog.setMessage(getResources().getString(R.string.search_clear_message));
                        // On pressing OK button the search history is cleared
                        myAlertDialog.setPositiveButton(getResources().getString(R.string.search_clear_message_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    SearchDataSource datasource;
                                    datasource = new SearchDataSource(SettingActivity.this);
                                    // The data source is opened before the delete and closed after
                                    // it; the success toast is shown only if neither step throws
                                    // SQLException.
                                    datasource.open();
                                    datasource.deleteHistory();
                                    datasource.close();
                                    myCommomMethod.mToast(getResources().getString(R.string.success));
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        myAlertDialog.setNegativeButton(getResources().getString(R.string.logout_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // Showing Alert Message
                        myAlertDialog.show();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    /**
     * Asks whether contacts may be uploaded. Allow starts the upload only if a connection is
     * present at that moment, otherwise it shows a no-connection toast. Do not Allow stores "1" as
     * the contact flag and uploads nothing.
     */
    private void startDialog() {
        try {
            AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
            // Setting Dialog Title
            myAlertDialog.setTitle(getResources().getString(R.string.contact_title));

            // Setting Dialog Message
            myAlertDialog.setMessage(getResources().getString(R.string.contact_message));

            // Setting Positive "Yes" btn
            myAlertDialog.setPositiveButton(getResources().getString(R.string.contact_Allow),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The connection is checked at click time, not when the dialog was
                            // built, so a connection lost while the dialog was open is still
                            // detected.
                            isInternetPresent = cd.isConnectingToInternet();
                            if (isInternetPresent) {
                                UploadContactAsyncTask task = new UploadContactAsyncTask(SettingActivity.this);
                                StartAsyncTaskInParallelCategory(task);
                            } else {
                                myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                            }
                        }
                    });
            // Setting Negative "NO" btn
            myAlertDialog.setNegativeButton(getResources().getString(R.string.contact_do_not_Allow),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            myCommonSession.storeContactFlag("1");
                        }
                    });
            // Showing Alert Message
            myAlertDialog.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the upload on the shared thread pool on Honeycomb and later, so it runs in parallel
     * instead of waiting behind other tasks on the serial executor that execute() uses there.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void StartAsyncTaskInParallelCategory(UploadContactAsyncTask mTask) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            mTask.execute();
    }


}
