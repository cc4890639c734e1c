/*
 * Fills the form from the session, then loads the specialization and province lists in the
 * background to fill both spinners and preselect the page's values. Tapping the picture opens the
 * gallery; the chosen image replaces the one shown and stays in bitmap until submit. Submit needs
 * only a name. It reads every field into the str_* fields, and the update task sends them with the
 * picture encoded, or null when none was picked. A "Y" reply shows a success toast and closes the
 * screen; any other reply is shown as text.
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
import android.widget.Spinner;

import com.talrelix.socialmedia.Bean.CityBean;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;

/**
 * Edits the current page, starting from the values in the session: name, specialization,
 * description, address, province and picture. MyCommomMethod.editCreatePage stores the saved
 * page back in the session.
 */
public class UpdateMyPageProfile extends AppCompatActivity {
    public static Activity mActivity;
    EditText edt_name, edt_desc, edt_address;
    Spinner spn_specialization, spn_state;
    CircleImageView img_page;
    ProgressBar pgb_page;
    LinearLayout linear_submit_ll;
    MyCommomMethod myCommomMethod;
    MyCommonSession myCommonSession;
    public ConnectionDetector cd;
    public Boolean isInternetPresent = false;
    /**
     * Both lists start empty and are replaced only by a successful load, so submit reads an empty
     * list when loading failed.
     */
    ArrayList<CityBean> specializationList = new ArrayList<>();
    ArrayList<CityBean> stateList = new ArrayList<>();
    String str_name, str_desc, str_address, str_specialization, str_state;
    /**
     * Null until a gallery pick succeeds; only then is a picture sent.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_page_layout);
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

            // Binds the views and fills them from the session before the list task starts, because
            // that task's onPostExecute writes into the spinners.
            setEvent();

            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                // Runs only when connected; otherwise both spinners stay empty and their lists
                // stay empty.
                new GetListAsyncTask().execute();
            } else {
                myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEvent() {
        img_page = (CircleImageView) findViewById(R.id.page_image);
        pgb_page = (ProgressBar) findViewById(R.id.page_image_progressBar);
        edt_name = (EditText) findViewById(R.id.page_name);
        spn_specialization = (Spinner) findViewById(R.id.page_specialization);
        spn_state = (Spinner) findViewById(R.id.page_state);
        edt_desc = (EditText) findViewById(R.id.page_desc);
        edt_address = (EditText) findViewById(R.id.page_address);
        linear_submit_ll = (LinearLayout) findViewById(R.id.page_submit_ll);

        edt_name.setText(myCommonSession.getPageName());
        edt_desc.setText(myCommonSession.getPageDesc());
        edt_address.setText(myCommonSession.getPageAddress());
        // Shows the stored page picture, passing the progress bar to the helper along with the
        // image view.
        myCommomMethod.setUserImage(this, myCommonSession.getPageImage(), img_page, pgb_page);

        img_page.setOnClickListener(new View.OnClickListener() {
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
                    str_desc = edt_desc.getText().toString();
                    str_address = edt_address.getText().toString();
                    // Nothing is sent for a picker whose list did not load, so the page keeps its
                    // value.
                    str_specialization = CreatePageActivity.selectedId(spn_specialization, specializationList);
                    str_state = CreatePageActivity.selectedId(spn_state, stateList);

                    // Only the name is required; description and address may be sent empty.
                    if (str_name.equalsIgnoreCase("")) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.page_name));
                    } else {
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            MyCommomMethod.forceHide(UpdateMyPageProfile.this, edt_name);
                            new UpdatePageAsyncTask().execute();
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
            // All three must hold, so a cancelled pick leaves both bitmap and the shown image
            // unchanged.
            if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
                // Decodes the full-size image from the returned content URI; if that throws, the
                // catch keeps the earlier choice.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                img_page.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen without saving.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads both pickers and selects the page's current values: the session keeps the
     * specialization by name and the province by id.
     */
    public class GetListAsyncTask extends AsyncTask<String, String, String> {
        /**
         * Set by doInBackground and read by onPostExecute, which runs after it on the main thread.
         */
        ArrayList<CityBean> specializations, states;

        @Override
        protected String doInBackground(String... params) {
            try {
                // Both calls run in sequence in one task, so an exception from the first skips the
                // second.
                specializations = myCommomMethod.getSpecialization();
                states = myCommomMethod.getCity();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is unused; the lists reach onPostExecute through the fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The first element carries the success flag for the whole list.
                if (specializations.get(0).isServiceSuccess()) {
                    // The field is replaced only on success, so submit's selectedId reads the list
                    // that fills the spinner.
                    specializationList = specializations;
                    CreatePageActivity.fillSpinner(UpdateMyPageProfile.this, spn_specialization, specializationList);
                    // The specialization is matched by name, ignoring case. The loop does not
                    // break, so if two names match, the last one is selected.
                    for (int k = 0; k < specializationList.size(); k++) {
                        if (specializationList.get(k).get_name().equalsIgnoreCase(myCommonSession.getPageSpecialization())) {
                            spn_specialization.setSelection(k);
                        }
                    }
                }
                // The province list has its own success flag, so it can fill even when the
                // specialization list did not.
                if (states.get(0).isServiceSuccess()) {
                    stateList = states;
                    CreatePageActivity.fillSpinner(UpdateMyPageProfile.this, spn_state, stateList);
                    for (int k = 0; k < stateList.size(); k++) {
                        // The province is matched by id rather than by name, because the session
                        // keeps it that way.
                        if (stateList.get(k).get_id().equalsIgnoreCase(myCommonSession.getPageState())) {
                            spn_state.setSelection(k);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class UpdatePageAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog barProgressDialog;

        @Override
        protected String doInBackground(String... params) {
            String responce = null;
            try {
                // Stays null unless a picture was picked, so the call then sends no image.
                String image = null;
                if (bitmap != null) {
                    image = myCommomMethod.encodeBitmap(bitmap);
                }
                responce = myCommomMethod.editCreatePage(str_name, str_specialization, str_state, str_desc, str_address, image);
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
                if (result == null) {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                } else if (result.equalsIgnoreCase("Y")) {
                    myCommomMethod.mToast(getResources().getString(R.string.profile_update_success));
                    finish();
                } else {
                    // Any other reply is shown unchanged as the server's message.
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
                barProgressDialog = new ProgressDialog(UpdateMyPageProfile.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
