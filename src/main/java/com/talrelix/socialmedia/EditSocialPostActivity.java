/*
 * Lets the user edit the text of an existing post or shared post, including @-mentions of friends,
 * and send the edited text to the server. onCreate reads the post bean and user id from the
 * launching intent, then setTopLayout fills the editor with the post text, writing each mention
 * name back at its stored position and recording each mentioned name and id in two parallel lists.
 * The editor autocompletes @-tokens from the home screen's static friend list, and each chosen
 * friend is added to the same lists. On submit, mentions still present in the text are matched
 * against those lists and joined into comma-separated ids and names. An AsyncTask then sends them
 * with the text and returns the updated bean to the caller on success, while back and home both
 * ask for confirmation before leaving.
 */
package com.talrelix.socialmedia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.Bean.Person;
import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.Bean.TagUserBean;
import com.talrelix.socialmedia.HashTag.FilteredArrayAdapter;
import com.talrelix.socialmedia.HashTag.ShareUsernameText;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;
import java.util.List;

public class EditSocialPostActivity extends AppCompatActivity {
    public ConnectionDetector cd;
    MyCommomMethod myCommomMethod;
    /**
     * Id of the acting user, taken from the "UserID" intent extra and passed to the edit request;
     * stays empty if no extras were supplied.
     */
    String userID = "";
    public Boolean isInternetPresent = false;
    MultiAutoCompleteTextView edt_postdesc;
    /**
     * Post text captured when submit is tapped, then read by EditPostAsyncTask on its background
     * thread.
     */
    String desc = "";
    CircleImageView img_profile;
    TextView txt_userName;
    ProgressBar pgb_profile;

    ImageView imgPostSubmit;
    PartOfImageLoader loader;

    FragmentActivity mFragmentActivity;

    ArrayAdapter<Person> adapter;
    List<Person> mfriendList;

    /**
     * Names of every mention known to this screen, from the loaded post and from dropdown picks;
     * userListID holds the matching id at the same index, so both lists must always be appended
     * together.
     */
    ArrayList<String> userList = new ArrayList<String>();
    ArrayList<String> userListID = new ArrayList<String>();
    /**
     * Rebuilt on every submit to hold only the mentions still found in the text, again as parallel
     * id and name lists.
     */
    ArrayList<String> userListIDFinal = new ArrayList<String>();
    ArrayList<String> userListNameFinal = new ArrayList<String>();
    /**
     * Comma-separated ids and @-prefixed names built on submit and sent by EditPostAsyncTask; both
     * stay empty when nothing is tagged.
     */
    String tag_userID = "";
    String tag_userName = "";

    private static LayoutInflater inflater = null;
    SocialPostBean singleBean;

    MyCommonSession myCommonSession;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every setup step runs inside one try block, so an exception at any step is only printed
        // and leaves the rest of the screen unset.
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            /**
             * Setting Status Bar Coloring as Per Application Theme
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // A custom status bar colour only shows when the window draws system bar
                // backgrounds and the translucent status flag is cleared.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.social_share_layout, null);
            setContentView(rowView);

            // The bean must be present, because setTopLayout dereferences it to choose and fill
            // the post text.
            singleBean = (SocialPostBean) getIntent().getSerializableExtra("bean");

            Bundle bundle = getIntent().getExtras();
            if(bundle != null)
            {
                userID = bundle.getString("UserID");
            }

            // The helpers must exist before setTopLayout runs, since it uses myCommomMethod and
            // loader straight away.
            mFragmentActivity = EditSocialPostActivity.this;
            loader = new PartOfImageLoader(EditSocialPostActivity.this);
            myCommonSession = new MyCommonSession(EditSocialPostActivity.this);
            myCommomMethod = new MyCommomMethod(EditSocialPostActivity.this);
            cd = new ConnectionDetector(this);
            setTopLayout();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Wires the description box for @-mentions: a friend dropdown adapter, a listener that moves
     * the dropdown under the cursor line, a click listener that records picks, and a tokenizer
     * that defines what counts as a mention token. It must run after edt_postdesc has been found.
     */
    public void mentionFriendsInPost()
    {
        // Suggestions start after one typed character of the current token.
        edt_postdesc.setThreshold(1);
        // Friends come from a static list on the home activity; when it is empty no adapter is
        // set, so no suggestions appear, yet the listeners below are still attached.
        if (IntiGramHomeActivity.friendList.size() != 0) {
            mfriendList = new ArrayList<Person>();
            for (int k = 0; k < IntiGramHomeActivity.friendList.size(); k++) {
                FriendRequestBean bean = IntiGramHomeActivity.friendList.get(k);
                mfriendList.add(new Person(bean.get_friendRequestName(), bean.get_friendRequestImage(), bean.get_friendRequestId()));
            }
            adapter = new FilteredArrayAdapter<Person>(EditSocialPostActivity.this, R.layout.tag_friend_layout_display, mfriendList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    // Reuses a recycled row when given one and only inflates a new row otherwise.
                    if (convertView == null) {
                        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = layoutInflater.inflate(R.layout.tag_friend_layout_display, parent, false);
                    }

                    TextView friendName = (TextView) convertView.findViewById(R.id.tagfriend_name);
                    ProgressBar pgb = (ProgressBar) convertView.findViewById(R.id.tagfriend_profile_progressBar);
                    CircleImageView friendImage = (CircleImageView) convertView.findViewById(R.id.tagfriend_profile_pic);

                    Person p = getItem(position);
                    friendName.setText(p.getName());
                    String _image = p.getImage();

                    myCommomMethod.setUserImage(mFragmentActivity,_image,friendImage,pgb);

                    return convertView;
                }

                // Filters friends by a case-insensitive prefix match, so the mask "an" keeps
                // "Anna" but not "Joanne".
                @Override
                protected boolean keepObject(Person obj, String mask) {
                    mask = mask.toLowerCase();
                    return obj.getName().toLowerCase().startsWith(mask);
                }
            };
            edt_postdesc.setAdapter(adapter);
        }

        edt_postdesc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                try {
                    // getLayout can be null before the view is first laid out, and that case is
                    // skipped.
                    Layout layout = edt_postdesc.getLayout();
                    if (layout != null) {
                        int pos = edt_postdesc.getSelectionStart();
                        int line = layout.getLineForOffset(pos);
                        int baseline = layout.getLineBaseline(line);
                        int bottom = edt_postdesc.getHeight();
                        // Moves the dropdown up from the bottom of the field to just below the
                        // caret's line; for example, a baseline of 60 px in a 300 px tall field
                        // gives an offset of -240.
                        edt_postdesc.setDropDownVerticalOffset(baseline - (bottom));

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        edt_postdesc.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // Each picked friend is appended to both parallel lists even if the same friend
                // was picked before, so a list can hold duplicates and indexOf later returns the
                // first.
                Person b = (Person) arg0.getItemAtPosition(arg2);


                userList.add(b.getName());
                userListID.add(b.getId());
            }
        });

        edt_postdesc.setTokenizer(new MultiAutoCompleteTextView.Tokenizer() {

            // Walks back from the cursor to the nearest '@' and returns the index just after it;
            // for "hi @jo" with the cursor at 6 it returns 4, so "jo" is the token. With no '@'
            // before the cursor it returns the cursor itself, giving an empty token and no
            // completion.
            public int findTokenStart(CharSequence text, int cursor) {
                int i = cursor;

                while (i > 0 && text.charAt(i - 1) != '@') {
                    i--;
                }
                //check if token really started with @, else we don't have a valid token
                if (i < 1 || text.charAt(i - 1) != '@') {
                    return cursor;
                }
                return i;
            }

            // The token ends at the first space at or after the cursor, or at the end of the text,
            // so a completed name ends where a space follows it.
            public int findTokenEnd(CharSequence text, int cursor) {
                int i = cursor;
                int len = text.length();

                while (i < len) {
                    if (text.charAt(i) == ' ') {
                        return i;
                    } else {
                        i++;
                    }
                }
                return len;
            }

            // The inserted name comes back as a new SpannableString with one trailing space added
            // and a ShareUsernameText span over the name itself, excluding that space.
            public CharSequence terminateToken(CharSequence text) {
                int i = text.length();

                while (i > 0 && text.charAt(i - 1) == ' ') {
                    i--;
                }
                if (i > 0 && text.charAt(i - 1) == ' ') {
                    return text;
                } else {
                    if (text instanceof Spanned) {
                        SpannableString sp = new SpannableString(text + " ");
                        sp.setSpan(new ShareUsernameText(getApplicationContext(),EditSocialPostActivity.this,"",""), 0,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return sp;
                    } else {
                        SpannableString sp = new SpannableString(text + " ");
                        sp.setSpan(new ShareUsernameText(getApplicationContext(),EditSocialPostActivity.this,"",""), 0,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return sp;
                    }
                }
            }
        });

    }

    /**
     * Defining Layout of Screen
     */
    private void setTopLayout()
    {
        // All view lookups happen before mentionFriendsInPost and the text fill, which both use
        // edt_postdesc.
        try
        {
            img_profile = (CircleImageView) findViewById(R.id.newPost_profile_pic);
            txt_userName = (TextView) findViewById(R.id.new_post_title);
            pgb_profile = (ProgressBar)findViewById(R.id.newPost_progressBar);
            edt_postdesc = (MultiAutoCompleteTextView)findViewById(R.id.edt_post_Desc);
            myCommomMethod.forceHide(EditSocialPostActivity.this, edt_postdesc);
            imgPostSubmit = (ImageView) findViewById(R.id.newPost_submit);

            mentionFriendsInPost();

            myCommomMethod.setUserInfoAsPerPageAndAccount(txt_userName,img_profile,pgb_profile,loader);

            // An isShare value of "0" selects the post title and its tag list; any other value
            // selects the share text and the share tag list, filled the same way.
            if (singleBean.getIsShare().equalsIgnoreCase("0")) //This means simple post.
            {
                // Each tag's stored [start, end) range in the text is replaced by the tag's user
                // name, in list order, and the name minus its first character plus the id go into
                // the parallel lists.
                StringBuffer buf = new StringBuffer(singleBean.getTitle());
                int start = 0;
                int end = 0;
                for (int k = 0; k < singleBean.getTagUserList().size(); k++) {
                    start = Integer.parseInt(singleBean.getTagUserList().get(k).getStartPosition());
                    end = Integer.parseInt(singleBean.getTagUserList().get(k).getEndPosition());

                    buf.replace(start, end,singleBean.getTagUserList().get(k).getTagUserName());
                    // The first character of the stored name is dropped here, and the submit
                    // handler adds an '@' back to each name when it builds tag_userName.
                    userList.add(singleBean.getTagUserList().get(k).getTagUserName().substring(1, singleBean.getTagUserList().get(k).getTagUserName().length()));
                    userListID.add(singleBean.getTagUserList().get(k).getTagUserID());

                }
                String title = buf.toString();

                SpannableString ss = new SpannableString(title);

                for (int k = 0; k < singleBean.getTagUserList().size(); k++) {
                    // Spans use the same stored start and end values, applied to the text after
                    // all the replacements above.
                    ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity,"",""),
                            Integer.parseInt(singleBean.getTagUserList().get(k).getStartPosition()),
                            Integer.parseInt(singleBean.getTagUserList().get(k).getEndPosition()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // post description
                edt_postdesc.setText(ss);
                // Lets clickable spans in the text react to taps; the transparent highlight hides
                // the selection colour a tap would otherwise show.
                edt_postdesc.setMovementMethod(LinkMovementMethod
                        .getInstance());
                edt_postdesc.setHighlightColor(Color.TRANSPARENT);
            }

            else   //This means share Post
            {
                // Same fill as the simple-post branch, taking the share text and the share tag
                // list instead.
                StringBuffer buf = new StringBuffer(singleBean.getShareText());
                int start = 0;
                int end = 0;
                for (int k = 0; k < singleBean.getTagShareUserList().size(); k++) {
                    start = Integer.parseInt(singleBean.getTagShareUserList().get(k).getStartPosition());
                    end = Integer.parseInt(singleBean.getTagShareUserList().get(k).getEndPosition());

                    buf.replace(start, end,singleBean.getTagShareUserList().get(k).getTagUserName());
                    userList.add(singleBean.getTagShareUserList().get(k).getTagUserName().substring(1, singleBean.getTagShareUserList().get(k).getTagUserName().length()));
                    userListID.add(singleBean.getTagShareUserList().get(k).getTagUserID());

                }
                String title = buf.toString();

                SpannableString ss = new SpannableString(title);

                for (int k = 0; k < singleBean.getTagShareUserList().size(); k++) {
                    ss.setSpan(new ShareUsernameText(mFragmentActivity.getApplicationContext(), mFragmentActivity,"",""),
                            Integer.parseInt(singleBean.getTagShareUserList().get(k).getStartPosition()),
                            Integer.parseInt(singleBean.getTagShareUserList().get(k).getEndPosition()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // post description
                edt_postdesc.setText(ss);
                edt_postdesc.setMovementMethod(LinkMovementMethod
                        .getInstance());
                edt_postdesc.setHighlightColor(Color.TRANSPARENT);
            }


            imgPostSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // The whole text is sent as the new description, including the mention
                        // names.
                        desc = edt_postdesc.getText().toString();
                        if (desc == null || desc.equalsIgnoreCase(""))
                        {
                            desc = "";
                        }

                        Log.e("name ==>",""+userList);

                        // Final lists and joined strings are reset first, so repeated taps do not
                        // accumulate tags from an earlier attempt.
                        userListIDFinal.clear();
                        userListNameFinal.clear();
                        tag_userID = "";
                        tag_userName = "";

                        if (userList.size() > 0) {
                            // Splitting on '@' puts each mention at the start of a piece, and
                            // every piece, including the text before the first '@', is checked.
                            // For "Hi @Ann Lee ok" the pieces are "Hi " and "Ann Lee ok"; the
                            // second splits into Ann, Lee and ok, so "Ann Lee" is tried before
                            // "Ann".
                            String[] split = edt_postdesc.getText().toString().split("@");

                            for (int k = 0; k < split.length; k++) {
                                String[] split_tagName = split[k].split(" ");
                                if (split_tagName.length > 0) {
                                    // A piece with a single word is looked up as is; longer pieces
                                    // try the first two words, then the first word alone, so
                                    // mentions of at most two words resolve.
                                    if (split_tagName.length == 1) {
                                        String tagName = split_tagName[0];
                                        // Names that are no longer found in the text are left out,
                                        // so removing a mention while editing removes its tag.
                                        if (userList.contains(tagName)) {
                                            int pos = userList.indexOf(tagName);
                                            userListIDFinal.add(userListID.get(pos));
                                            userListNameFinal.add(userList.get(pos));
                                        }
                                    } else {
                                        String tagName = split_tagName[0] + " " + split_tagName[1];
                                        String tagNameSingle = split_tagName[0];
                                        if (userList.contains(tagName)) {
                                            int pos = userList.indexOf(tagName);
                                            userListIDFinal.add(userListID.get(pos));
                                            userListNameFinal.add(userList.get(pos));
                                        } else if (userList.contains(tagNameSingle)) {
                                            int pos = userList.indexOf(tagNameSingle);
                                            userListIDFinal.add(userListID.get(pos));
                                            userListNameFinal.add(userList.get(pos));
                                        }
                                    }
                                }
                            }

                            // Builds strings that start with a comma; for ids 5 and 9 this gives
                            // ",5,9" and ",@Ann,@Bob" before the leading commas are stripped.
                            for (int k = 0; k < userListIDFinal.size(); k++) {
                                tag_userID = tag_userID + "," + userListIDFinal.get(k);
                                tag_userName = tag_userName + "," + "@" + userListNameFinal.get(k);
                            }

                            // strip the leading comma; mentions may all have been removed from the text
                            if (tag_userID.length() > 0) {
                                tag_userID = tag_userID.substring(1, tag_userID.length());
                            }
                            if (tag_userName.length() > 0) {
                                tag_userName = tag_userName.substring(1, tag_userName.length());
                            }
                        }

                        // Connectivity is checked before the task starts; without a connection
                        // only a toast is shown and the screen stays open.
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            // The keyboard is hidden before the progress dialog covers the screen.
                            myCommomMethod.forceHide(EditSocialPostActivity.this,edt_postdesc);
                            new EditPostAsyncTask().execute();
                        } else {
                            myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar up arrow goes through the same confirmation as the back key rather than closing
     * at once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                startDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        startDialog();
    }

    /**
     * Confirmation dialog shown before leaving the screen
     */
    private void startDialog() {
        try {
            AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(EditSocialPostActivity.this);
            myAlertDialog.setTitle(getResources().getString(R.string.share_back_title));
            myAlertDialog.setMessage(getResources().getString(R.string.share_back_message));
            myAlertDialog.setPositiveButton(getResources().getString(R.string.share_back_Allow),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                        }});

            myAlertDialog.setNegativeButton(getResources().getString(R.string.share_back_do_not_Allow),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }});
            myAlertDialog.show();
        }
        catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the edit off the main thread: a non-cancelable progress dialog is shown first, the
     * request runs in the background, and the outcome is handled on the main thread.
     */
    public class EditPostAsyncTask extends AsyncTask<String, String, SocialPostBean> {

        ProgressDialog barProgressDialog;


        @Override
        protected SocialPostBean doInBackground(String... params) {

            SocialPostBean responce = null;
            try {
                // Reads desc, tag_userID and tag_userName, which the submit handler set before
                // calling execute, so they must not be changed while the task runs.
                responce = myCommomMethod.editPost(userID, singleBean.getPostId(), desc, tag_userID, tag_userName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null is returned both when the request throws and when editPost itself gives no
            // bean.
            return responce;
        }

        @Override
        protected void onPostExecute(SocialPostBean mBean) {
            super.onPostExecute(mBean);
            try{
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                // A null result is reported with the no-connection message, and the screen stays
                // open for another try.
                if (mBean == null) {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                    return;
                }
                if (mBean.isServiceASuccess()) {

                    // On success the updated bean goes back to the launching screen under the
                    // "result" key with RESULT_OK.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("result",mBean);
                    setResult(Activity.RESULT_OK,returnIntent);
                    finish();
                    finish();
                } else {
                    // On a failed service call the server's message from the bean is shown, and
                    // the user stays on the screen.
                    myCommomMethod.mToast(mBean.getNullmessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                barProgressDialog = new ProgressDialog(EditSocialPostActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Being non-cancelable keeps the user from leaving or tapping submit again until
                // onPostExecute dismisses it.
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
