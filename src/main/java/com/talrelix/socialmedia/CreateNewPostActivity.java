/*
 * Composes a social post and sends it. onCreate builds the helpers and then calls setTopLayout,
 * which finds the views, calls mentionFriendsInPost to build the @-mention dropdown from
 * IntiGramHomeActivity.friendList, and wires the buttons. Friends picked from the dropdown are
 * recorded in the parallel userList/userListID lists, and gallery picks land in onActivityResult,
 * which sets postType and either bitmap or videoUri with videoThumb. The submit button rebuilds
 * the tag strings from the text still present and starts NewPostAsyncTask, which calls
 * MyCommomMethod.newSocialPost. The back key, the home arrow and a successful post each leave
 * through code that nulls the static mActivity before finish().
 */
package com.talrelix.socialmedia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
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
import com.talrelix.socialmedia.HashTag.FilteredArrayAdapter;
import com.talrelix.socialmedia.HashTag.ShareUsernameText;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;
import java.util.List;

/**
 * New social post: text with @mentions of friends, and an optional photo or video from the
 * gallery. The created post is queued in IntiGramHomeActivity.newData and the screen closes.
 */
public class CreateNewPostActivity extends AppCompatActivity {
    /**
     * Set in onCreate and set back to null only by the dialog's leave button and by a successful
     * post.
     */
    public static Activity mActivity;
    public ConnectionDetector cd;
    MyCommomMethod myCommomMethod;
    /**
     * Refreshed on every submit click, so it reflects connectivity at that moment.
     */
    public Boolean isInternetPresent = false;
    MultiAutoCompleteTextView edt_postdesc;
    /**
     * Text captured at submit time; the background thread reads this field, not the view.
     */
    String desc = "";
    CircleImageView img_profile;
    TextView txt_userName;
    ProgressBar pgb_profile;

    ImageView imgPostSubmit, imgPhoto, imgVideo, imgMedia;
    PartOfImageLoader loader;

    FragmentActivity mFragmentActivity;

    ArrayAdapter<Person> adapter;
    List<Person> mfriendList;

    /**
     * userList and userListID grow with every dropdown pick and are never cleared, so a friend
     * picked twice appears twice, and indexOf then finds the first copy.
     */
    ArrayList<String> userList = new ArrayList<String>();
    ArrayList<String> userListID = new ArrayList<String>();
    /**
     * Rebuilt on each submit from the mentions still present in the text, so a removed mention
     * drops out.
     */
    ArrayList<String> userListIDFinal = new ArrayList<String>();
    ArrayList<String> userListNameFinal = new ArrayList<String>();
    /**
     * Comma-joined ids and "@"-prefixed names sent with the post, in matching order; both stay
     * empty when nothing was tagged.
     */
    String tag_userID = "";
    String tag_userName = "";

    // post_type "1" text, "2" image (bitmap), "3" video (videoUri, with videoThumb)
    String postType = "1";
    Bitmap bitmap, videoThumb;
    Uri videoUri;

    /**
     * Static, so it is shared by every instance and replaced each time onCreate runs.
     */
    private static LayoutInflater inflater = null;

    MyCommonSession myCommonSession;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure during setup is only printed, so the screen can stay partly wired.
        try {
            mActivity = this;
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // setStatusBarColor exists only from Lollipop (API 21), hence the guard; the status
            // bar background flag must be added and translucency cleared for the colour to show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.new_post_layout, null);
            setContentView(rowView);

            mFragmentActivity = CreateNewPostActivity.this;
            loader = new PartOfImageLoader(CreateNewPostActivity.this);
            myCommonSession = new MyCommonSession(CreateNewPostActivity.this);
            myCommomMethod = new MyCommomMethod(CreateNewPostActivity.this);
            cd = new ConnectionDetector(this);
            // Must run after the helpers above are built, because setTopLayout uses myCommomMethod
            // and loader.
            setTopLayout();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requires edt_postdesc to be assigned already; setTopLayout calls it right after finding the
     * view.
     */
    public void mentionFriendsInPost()
    {
        // Suggestions filter from the first typed character after '@'.
        edt_postdesc.setThreshold(1);
        // With no friends no adapter is set, so the dropdown never shows, but the listeners below
        // are still attached.
        if (IntiGramHomeActivity.friendList.size() != 0) {
            mfriendList = new ArrayList<Person>();
            for (int k = 0; k < IntiGramHomeActivity.friendList.size(); k++) {
                FriendRequestBean bean = IntiGramHomeActivity.friendList.get(k);
                mfriendList.add(new Person(bean.get_friendRequestName(), bean.get_friendRequestImage(), bean.get_friendRequestId()));
            }
            adapter = new FilteredArrayAdapter<Person>(CreateNewPostActivity.this, R.layout.tag_friend_layout_display, mfriendList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    // Reuses a recycled row when the list supplies one and inflates a new row only
                    // when it does not.
                    if (convertView == null) {
                        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = layoutInflater.inflate(R.layout.tag_friend_layout_display, parent, false);
                    }

                    TextView friendName = (TextView) convertView.findViewById(R.id.tagfriend_name);
                    ProgressBar pgb = (ProgressBar) convertView.findViewById(R.id.tagfriend_profile_progressBar);
                    CircleImageView friendImage = (CircleImageView) convertView.findViewById(R.id.tagfriend_profile_pic);

                    Person p = getItem(position);
                    friendName.setText(p.getName());
                    myCommomMethod.setUserImage(mFragmentActivity, p.getImage(), friendImage, pgb);

                    return convertView;
                }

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
                    // Keeps the dropdown just under the caret's line.
                    Layout layout = edt_postdesc.getLayout();
                    if (layout != null) {
                        int pos = edt_postdesc.getSelectionStart();
                        int line = layout.getLineForOffset(pos);
                        int baseline = layout.getLineBaseline(line);
                        int bottom = edt_postdesc.getHeight();
                        // A negative offset raises the dropdown from the view's bottom to the
                        // caret line: baseline 40 in a 200px view gives -160.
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
                // userList and userListID are parallel lists: a name and its id share an index.
                Person b = (Person) arg0.getItemAtPosition(arg2);
                userList.add(b.getName());
                userListID.add(b.getId());
            }
        });

        edt_postdesc.setTokenizer(new MultiAutoCompleteTextView.Tokenizer() {

            // A token runs from the nearest '@' before the cursor.
            public int findTokenStart(CharSequence text, int cursor) {
                // Spaces do not stop the walk, so a two-word name after '@' remains one token: in
                // "hi @jo" with the cursor at 6 the loop stops at 4 and the token is "jo".
                int i = cursor;

                while (i > 0 && text.charAt(i - 1) != '@') {
                    i--;
                }
                // Reached when no '@' precedes the cursor; returning the cursor makes an empty
                // token, so nothing is suggested.
                if (i < 1 || text.charAt(i - 1) != '@') {
                    return cursor;
                }
                return i;
            }

            // The token ends at the first space at or after the cursor, or at the end of the text.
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

            public CharSequence terminateToken(CharSequence text) {
                int i = text.length();

                while (i > 0 && text.charAt(i - 1) == ' ') {
                    i--;
                }
                if (i > 0 && text.charAt(i - 1) == ' ') {
                    return text;
                } else {
                    // A space is appended so that typing continues past the mention, and the
                    // ShareUsernameText span covers only the name, not that space.
                    SpannableString sp = new SpannableString(text + " ");
                    sp.setSpan(new ShareUsernameText(getApplicationContext(), CreateNewPostActivity.this, "", ""), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return sp;
                }
            }
        });

    }

    /**
     * Defining Layout of Screen
     */
    private void setTopLayout()
    {
        try
        {
            img_profile = (CircleImageView) findViewById(R.id.newPost_profile_pic);
            txt_userName = (TextView) findViewById(R.id.new_post_title);
            pgb_profile = (ProgressBar)findViewById(R.id.newPost_progressBar);
            edt_postdesc = (MultiAutoCompleteTextView)findViewById(R.id.edt_post_Desc);
            myCommomMethod.forceHide(CreateNewPostActivity.this, edt_postdesc);
            imgPostSubmit = (ImageView) findViewById(R.id.newPost_submit);
            imgPhoto = (ImageView) findViewById(R.id.newPost_photo);
            imgVideo = (ImageView) findViewById(R.id.newPost_video);
            imgMedia = (ImageView) findViewById(R.id.newPost_media);

            // Needs edt_postdesc, found above, before it attaches the adapter and listeners.
            mentionFriendsInPost();

            myCommomMethod.setUserInfoAsPerPageAndAccount(txt_userName,img_profile,pgb_profile,loader);

            // Request code 1 picks a photo, 2 a video.
            imgPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request codes 1 and 2 select the branch in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            });
            imgVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 2);
                }
            });

            // Tags are built from the mentions still present in the text, as EditSocialPostActivity
            // does.
            imgPostSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        desc = edt_postdesc.getText().toString();

                        // Reset first, so a second submit after a failed send does not carry tags
                        // over from the first one.
                        userListIDFinal.clear();
                        userListNameFinal.clear();
                        tag_userID = "";
                        tag_userName = "";

                        // When no friend was picked from the dropdown, both tag strings stay
                        // empty.
                        if (userList.size() > 0) {
                            // Each piece after an '@' begins with a mention: "hi @Abc Def yes"
                            // gives "hi " and "Abc Def yes". The text before the first '@' is
                            // tested as well.
                            String[] split = edt_postdesc.getText().toString().split("@");

                            for (int k = 0; k < split.length; k++) {
                                String[] split_tagName = split[k].split(" ");
                                if (split_tagName.length > 0) {
                                    // A one-word piece is matched whole.
                                    if (split_tagName.length == 1) {
                                        String tagName = split_tagName[0];
                                        if (userList.contains(tagName)) {
                                            int pos = userList.indexOf(tagName);
                                            userListIDFinal.add(userListID.get(pos));
                                            userListNameFinal.add(userList.get(pos));
                                        }
                                    } else {
                                        // The two-word form is tried before the one-word form, so
                                        // "Abc Def" wins over "Abc" when both were picked; names
                                        // of three or more words never match.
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

                            // Each entry is prefixed with a comma and the first comma is removed
                            // below: ids "7" and "9" give ",7,9" and then "7,9", and the names
                            // give "@Abc Def,@Xyz".
                            for (int k = 0; k < userListIDFinal.size(); k++) {
                                tag_userID = tag_userID + "," + userListIDFinal.get(k);
                                tag_userName = tag_userName + "," + "@" + userListNameFinal.get(k);
                            }

                            if (tag_userID.length() > 0) {
                                tag_userID = tag_userID.substring(1, tag_userID.length());
                            }
                            if (tag_userName.length() > 0) {
                                tag_userName = tag_userName.substring(1, tag_userName.length());
                            }
                        }

                        // Offline, only a toast is shown and the tag fields keep the values just
                        // built.
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            myCommomMethod.forceHide(CreateNewPostActivity.this,edt_postdesc);
                            // A new instance is created per click because an AsyncTask can be
                            // executed only once.
                            new NewPostAsyncTask().execute();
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
     * The picked photo or video replaces any earlier pick; the preview shows the photo or the
     * video's first frame.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick fails the check below and leaves the earlier pick and postType
        // untouched.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK && data != null) {
                if (requestCode == 1) {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                    // Clearing the other kind leaves exactly one media field set; the background
                    // step checks bitmap first.
                    videoUri = null;
                    postType = "2";
                    imgMedia.setImageBitmap(bitmap);
                } else if (requestCode == 2) {
                    videoUri = data.getData();
                    bitmap = null;
                    postType = "3";
                    // Reset so that a frame from an earlier video cannot survive a failed
                    // retrieval.
                    videoThumb = null;
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(this, videoUri);
                            videoThumb = retriever.getFrameAtTime();
                        } finally {
                            // Released in finally, so the retriever is freed even when
                            // setDataSource throws.
                            retriever.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If no frame could be read, videoThumb is null and the preview is cleared.
                    imgMedia.setImageBitmap(videoThumb);
                }
                imgMedia.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow opens the same dialog as the back key.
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
        // super is not called, so back opens only the dialog and never closes the screen directly.
        startDialog();
    }

    /**
     * Confirmation dialog shown before leaving the screen. The static reference is cleared on
     * leaving, so the footer's post tab opens a new copy next time.
     */
    private void startDialog() {
        try {
            AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(CreateNewPostActivity.this);
            myAlertDialog.setTitle(getResources().getString(R.string.share_back_title));
            myAlertDialog.setMessage(getResources().getString(R.string.share_back_message));
            myAlertDialog.setPositiveButton(getResources().getString(R.string.share_back_Allow),
                    new DialogInterface.OnClickListener() {
                        // Empty handler: the dialog closes and the user stays on the screen.
                        public void onClick(DialogInterface arg0, int arg1) {
                        }});

            myAlertDialog.setNegativeButton(getResources().getString(R.string.share_back_do_not_Allow),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            mActivity = null;
                            finish();
                        }});
            myAlertDialog.show();
        }
        catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new post; the media is encoded here, off the main thread.
     */
    public class NewPostAsyncTask extends AsyncTask<String, String, SocialPostBean> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute.
         */
        ProgressDialog barProgressDialog;

        @Override
        protected SocialPostBean doInBackground(String... params) {

            // Stays null if encoding or sending throws, and onPostExecute then shows the
            // no-internet toast.
            SocialPostBean responce = null;
            try {
                String media = null, thumb = null;
                if (bitmap != null) {
                    media = myCommomMethod.encodeBitmap(bitmap);
                } else if (videoUri != null) {
                    // For a video the thumbnail is sent only if a frame was extracted; otherwise
                    // thumb stays null.
                    media = myCommomMethod.encodeUri(videoUri);
                    if (videoThumb != null) {
                        thumb = myCommomMethod.encodeBitmap(videoThumb);
                    }
                }
                // Reads desc, the tag strings and postType, which the main thread set before
                // execute.
                responce = myCommomMethod.newSocialPost(desc, tag_userID, tag_userName, postType, media, thumb);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        @Override
        protected void onPostExecute(SocialPostBean mBean) {
            super.onPostExecute(mBean);
            try{
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }
                // Null means the background step threw or the call returned nothing.
                if (mBean == null) {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                } else if (mBean.isServiceASuccess()) {
                    // Merged into the feed when the home screen resumes.
                    IntiGramHomeActivity.newData.add(mBean);
                    mActivity = null;
                    finish();
                } else {
                    // The service's failure message; the screen stays open so the user can retry.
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
                barProgressDialog = new ProgressDialog(CreateNewPostActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                // Not cancelable, so back cannot dismiss it while the post is sending.
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
