/*
 * Collects a page's name, description, address, specialization, province and shop flag, and sends
 * them to create the page. onCreate binds the views and the submit listener, then, when online,
 * runs GetListAsyncTask, whose results fill both spinners and the two list fields that selectedId
 * reads on submit. The submit listener checks the name and the connection before starting
 * CreatePageAsyncTask, which reads the str_ fields captured in that same click. A "Y" reply closes
 * the screen, after starting the admin-reply polling when the session holds a pending shop page;
 * any other non-null reply is shown as a toast.
 */
package com.talrelix.socialmedia;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.talrelix.socialmedia.Bean.CityBean;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;

/**
 * Creates the user's page, a normal page or a shop page. The new page is stored in the session
 * (by MyCommomMethod.newCreatePage); a shop page starts pending, so the admin reply is polled.
 */
public class CreatePageActivity extends AppCompatActivity {
    EditText edt_name, edt_desc, edt_address;
    Spinner spn_specialization, spn_state;
    CheckBox chk_shop;
    LinearLayout linear_submit_ll;
    MyCommomMethod myCommomMethod;
    MyCommonSession myCommonSession;
    public ConnectionDetector cd;
    public Boolean isInternetPresent = false;
    /**
     * These start empty and are replaced only by a loaded list whose first element reports
     * success, so selectedId returns null until then.
     */
    ArrayList<CityBean> specializationList = new ArrayList<>();
    ArrayList<CityBean> stateList = new ArrayList<>();
    /**
     * A snapshot of the form taken in the submit click; CreatePageAsyncTask reads these fields in
     * the background, so they must be set before it starts.
     */
    String str_name, str_desc, str_address, str_specialization, str_state, str_isShop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_page_layout);
        try {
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

            // Views are looked up before the list task starts, since its onPostExecute fills
            // spn_specialization and spn_state.
            setEvent();

            // Without a connection the lists are never loaded, so both pickers stay empty and a
            // submit sends null for specialization and state.
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                new GetListAsyncTask().execute();
            } else {
                myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEvent() {
        edt_name = (EditText) findViewById(R.id.page_name);
        spn_specialization = (Spinner) findViewById(R.id.page_specialization);
        spn_state = (Spinner) findViewById(R.id.page_state);
        edt_desc = (EditText) findViewById(R.id.page_desc);
        edt_address = (EditText) findViewById(R.id.page_address);
        chk_shop = (CheckBox) findViewById(R.id.page_isShop);
        linear_submit_ll = (LinearLayout) findViewById(R.id.page_submit_ll);

        linear_submit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    str_name = edt_name.getText().toString();
                    str_desc = edt_desc.getText().toString();
                    str_address = edt_address.getText().toString();
                    // Nothing is sent for a picker whose list did not load.
                    str_specialization = selectedId(spn_specialization, specializationList);
                    str_state = selectedId(spn_state, stateList);
                    // The checkbox is turned into one of two keyword values here, so the request
                    // never carries a boolean.
                    str_isShop = chk_shop.isChecked() ? MyCommonKeyword.IS_SHOP_PAGE : MyCommonKeyword.IS_NON_SHOP_PAGE;

                    // Only the name is required; an empty description or address, or an unloaded
                    // picker, still submits.
                    if (str_name.equalsIgnoreCase("")) {
                        myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.page_name));
                    } else {
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            MyCommomMethod.forceHide(CreatePageActivity.this, edt_name);
                            new CreatePageAsyncTask().execute();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fills both pickers with the names; the chosen entry's id is sent.
     */
    static void fillSpinner(AppCompatActivity activity, Spinner spinner, ArrayList<CityBean> list) {
        // Names are added in list order, so spinner position k maps to list.get(k); selectedId
        // relies on this to turn the chosen position back into an id.
        ArrayList<String> names = new ArrayList<>();
        for (int k = 0; k < list.size(); k++) {
            names.add(list.get(k).get_name());
        }
        spinner.setAdapter(new ArrayAdapter<String>(activity, R.layout.spinner_item, names));
    }

    /**
     * The id of the entry chosen in a picker filled by fillSpinner, or null when its list did not
     * load.
     */
    static String selectedId(Spinner spinner, ArrayList<CityBean> list) {
        // For example, with three loaded entries and the second chosen, position 1 gives
        // list.get(1).get_id(); an empty list gives null without asking the spinner.
        return list.size() > 0 ? list.get(spinner.getSelectedItemPosition()).get_id() : null;
    }

    /**
     * Loads the specialization and province lists. A list whose first element carries a failed
     * status is left empty.
     */
    public class GetListAsyncTask extends AsyncTask<String, String, String> {
        /**
         * These are held on the task so doInBackground can load both lists off the main thread and
         * onPostExecute can hand them to the activity on it.
         */
        ArrayList<CityBean> specializations, states;

        @Override
        protected String doInBackground(String... params) {
            try {
                specializations = myCommomMethod.getSpecialization();
                states = myCommomMethod.getCity();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The activity's list fields are swapped only here, on the main thread, and only
                // together with filling the matching spinner, which keeps positions and ids in
                // step.
                if (specializations.get(0).isServiceSuccess()) {
                    specializationList = specializations;
                    fillSpinner(CreatePageActivity.this, spn_specialization, specializationList);
                }
                if (states.get(0).isServiceSuccess()) {
                    stateList = states;
                    fillSpinner(CreatePageActivity.this, spn_state, stateList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class CreatePageAsyncTask extends AsyncTask<String, String, String> {
        ProgressDialog barProgressDialog;

        @Override
        protected String doInBackground(String... params) {
            // This stays null when newCreatePage throws, and onPostExecute reports that case as no
            // connection.
            String responce = null;
            try {
                responce = myCommomMethod.newCreatePage(str_name, str_specialization, str_state, str_desc, str_address, str_isShop);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The dialog shown in onPreExecute is dismissed first, so every outcome below
                // leaves the screen usable.
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                if (result == null) {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                } else if (result.equalsIgnoreCase("Y")) {
                    // A shop page waits for the administrator; the service polls for the reply.
                    if (MyCommonKeyword.IS_SHOP_PAGE.equalsIgnoreCase(myCommonSession.getIsShop())
                            && MyCommonKeyword.PAGE_STATUS_PENDING.equalsIgnoreCase(myCommonSession.getPageType())) {
                        // The session is read after newCreatePage has returned, so it describes
                        // the page just created.
                        CheckShopApprovedService.startGetReplyFromAdmin(CreatePageActivity.this);
                    }
                    finish();
                } else {
                    // Any other reply is taken as the server's message and shown as it is.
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
                barProgressDialog = new ProgressDialog(CreatePageActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Not cancelable, so the dialog stays up and blocks the form until the request
                // ends.
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
