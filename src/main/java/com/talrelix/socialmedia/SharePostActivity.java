/*
 * Shares an existing social post from a compose screen, letting the user add text and @-mention
 * friends picked from an autocomplete dropdown. Setup runs once: onCreate reads the post bean and
 * routing extras, builds helpers, then setTopLayout wires the views, the mention tokenizer and the
 * submit button. On submit, featchMentionUser turns the dropdown picks that still appear in the
 * text into comma-joined ID and name strings, and SharePostAsyncTask sends them with the
 * description in the background. On success the task bumps the share counter on whichever screen
 * opened this one (chosen by the from and type extras), queues the returned post into a static
 * list on the home activity, and closes. Back and the up arrow both go through a confirmation
 * dialog instead of closing directly.
 */
package com.talrelix.socialmedia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talrelix.socialmedia.Bean.FriendRequestBean;
import com.talrelix.socialmedia.Bean.Person;
import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.Bean.SocialPostShareUserBean;
import com.talrelix.socialmedia.HashTag.FilteredArrayAdapter;
import com.talrelix.socialmedia.HashTag.ShareUsernameText;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.adapter.SavedPostAdapter;
import com.talrelix.socialmedia.adapter.SocialPostAdapter;
import com.talrelix.socialmedia.adapter.SocialPostAdapterFriendsProfile;
import com.talrelix.socialmedia.adapter.SocialPostAdapterMyProfile;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

import java.util.ArrayList;
import java.util.List;

public class SharePostActivity extends AppCompatActivity{
    CircleImageView img_profile;
    MultiAutoCompleteTextView edt_postdesc;
    TextView txt_userName;
    ImageView imgPostSubmit;
    PartOfImageLoader loader;
    ProgressBar pgb_profile;
    FragmentActivity mFragmentActivity;
    /**
     * Routing values from the intent extras; from and type pick which caller screen's share
     * counter is incremented after a successful share, and userID is sent with the request.
     */
    String userID = "";
    String from = "";
    String type = "";
    public ConnectionDetector cd;
    public Boolean isInternetPresent = false;
    MyCommomMethod myCommomMethod;
    /**
     * Description text captured at submit time and read by the background task, so it must be set
     * before the task starts.
     */
    String desc = "";
    /**
     * Post being shared, taken from the "bean" serializable extra; its post ID is what the share
     * request references.
     */
    SocialPostBean singleBean;
    private static LayoutInflater inflater=null;
    ArrayAdapter<Person> adapter;
    MyCommonSession myCommonSession;
    List<Person> mfriendList;
    /**
     * Parallel lists filled on each dropdown pick: index i of userList is the display name and
     * index i of userListID its ID. They are only appended to in this class, so they keep every
     * pick for the screen's lifetime, duplicates included.
     */
    ArrayList<String> userList= new ArrayList<String>();
    ArrayList<String> userListID= new ArrayList<String>();
    /**
     * Rebuilt on every submit from the picks whose names are still found after an '@' in the
     * current text.
     */
    ArrayList<String> userListIDFinal= new ArrayList<String>();
    ArrayList<String> userListNameFinal= new ArrayList<String>();
    String tag_userID = "";
    String tag_userName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // setStatusBarColor exists only from API 21, and it takes effect only with
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added and the translucent status flag cleared.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // finally change the color
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView= inflater.inflate(R.layout.social_share_layout, null);
            setContentView(rowView);
            // A missing or non-serializable extra leaves singleBean null, and the later getPostId
            // call in the background task then fails inside its catch.
            singleBean = (SocialPostBean) getIntent().getSerializableExtra("bean");
            Bundle bundle = getIntent().getExtras();
            // getString returns null for a key absent from the bundle, replacing the "" defaults
            // for that field.
            if (bundle != null) {
                userID = bundle.getString("UserID");
                from = bundle.getString("from");
                type = bundle.getString("type");
            }
            // These helpers must exist before setTopLayout runs, because it and the dropdown rows
            // use loader and myCommomMethod.
            mFragmentActivity=SharePostActivity.this;
            loader = new PartOfImageLoader(this);
            myCommonSession = new MyCommonSession(SharePostActivity.this);
            myCommomMethod = new MyCommomMethod(mFragmentActivity);
            cd = new ConnectionDetector(SharePostActivity.this);
            setTopLayout();
        }catch (Exception e){
            // Any setup failure is only logged, so the activity stays open with whatever was set
            // up before the failing step.
            e.printStackTrace();
        }
    }
    /**
     * Configures the description field as a mention editor: the dropdown source, caret-following
     * popup placement, recording of picks, and '@'-delimited tokens. It must run after
     * edt_postdesc is found.
     */
    public void mentionFriendsInPost() {
        // Suggestions appear once a single character follows the '@'.
        edt_postdesc.setThreshold(1);
        // Copies the home activity's static friend list into Person rows; when that list is empty
        // no adapter is set, so no suggestions show, but the listeners and tokenizer below are
        // still installed.
        if(IntiGramHomeActivity.friendList.size() != 0) {
            mfriendList = new ArrayList<Person>();
            for (int k = 0; k < IntiGramHomeActivity.friendList.size(); k++) {
                FriendRequestBean bean = IntiGramHomeActivity.friendList.get(k);
                mfriendList.add(new Person(bean.get_friendRequestName(), bean.get_friendRequestImage(), bean.get_friendRequestId()));
            }
            // The row view shows the friend's name and avatar, and keepObject decides which
            // friends survive filtering.
            adapter = new FilteredArrayAdapter<Person>(SharePostActivity.this, R.layout.tag_friend_layout_display, mfriendList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Inflates only when the list offers no recycled row, so every field below
                    // must be reset on each call.
                    if (convertView == null) {
                        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = l.inflate(R.layout.tag_friend_layout_display, parent, false);
                    }
                    TextView friendName = (TextView) convertView.findViewById(R.id.tagfriend_name);
                    ProgressBar pgb =  (ProgressBar) convertView.findViewById(R.id.tagfriend_profile_progressBar);
                    CircleImageView friendImage = (CircleImageView) convertView.findViewById(R.id.tagfriend_profile_pic);
                    Person p = getItem(position);
                    friendName.setText(p.getName());
                    String _image = p.getImage();
                    // An empty or null image URL hides the spinner and shows the bundled default
                    // avatar instead of attempting a load.
                    if (_image == null || _image.equalsIgnoreCase("")) {
                        pgb.setVisibility(View.GONE);
                        friendImage.setImageDrawable(getResources().getDrawable(R.drawable.defult_profileimg));
                    } else {
                        loader.DisplayImage(_image, friendImage, pgb);
                    }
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
        // After each edit, the dropdown is moved to sit under the caret's line instead of under
        // the whole multi-line field.
        edt_postdesc.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    Layout layout = edt_postdesc.getLayout();
                    if (layout != null) {
                        int pos = edt_postdesc.getSelectionStart();
                        int line = layout.getLineForOffset(pos);
                        int baseline = layout.getLineBaseline(line);
                        int bottom = edt_postdesc.getHeight();
                        // Offset is the caret line's baseline minus the field height; with
                        // baseline 40 and height 200 the popup is lifted by 160 pixels to just
                        // below the first line.
                        edt_postdesc.setDropDownVerticalOffset(baseline - bottom);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            public void afterTextChanged(Editable s) {
            }
        });
        // Each pick records the friend's name and ID at the same index in the parallel lists that
        // featchMentionUser later matches against.
        edt_postdesc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Person b = (Person) arg0.getItemAtPosition(arg2);
                userList.add(b.getName());
                userListID.add(b.getId());
            }
        });
        edt_postdesc.setTokenizer(new MultiAutoCompleteTextView.Tokenizer() {
            // Walks back from the cursor to the character just after the nearest '@'; for "hi @an"
            // with cursor 6 it returns 4, so "an" is the text being completed.
            public int findTokenStart(CharSequence text, int cursor) {
                int i = cursor;
                while (i > 0 && text.charAt(i - 1) != '@') {
                    i--;
                }
                // With no '@' before the cursor the token is empty (start equals cursor), so
                // nothing is offered.
                if (i < 1 || text.charAt(i - 1) != '@') {
                    return cursor;
                }
                return i;
            }
            // The token runs to the next space or to the end of the text, so a name without spaces
            // is treated as one token.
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
            // Returns the chosen text with one trailing space appended, so typing can continue
            // after the completed mention.
            public CharSequence terminateToken(CharSequence text) {

                int i = text.length();
                while (i > 0 && text.charAt(i - 1) == ' ') {
                    i--;
                }
                if (i > 0 && text.charAt(i - 1) == ' ') {
                    return text;
                } else {
                    if (text instanceof Spanned) {
                        // The span covers only the name characters, not the added space, so text
                        // typed afterwards is not styled as part of the mention.
                        SpannableString sp = new SpannableString(text + " ");
                        sp.setSpan(new ShareUsernameText(getApplicationContext(), SharePostActivity.this,"",""),0,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return sp;
                    } else {
                        SpannableString ssp=new SpannableString(text + " ");
                        ssp.setSpan(new ShareUsernameText(getApplicationContext(), SharePostActivity.this,"",""),0,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return ssp;
                    }
                }
            }
        });
    }
    /**
     * Binds the header views and the description field, installs mention handling, fills the user
     * name and avatar via myCommomMethod, and wires submit.
     */
    private void setTopLayout() {
        try {
            img_profile = (CircleImageView) findViewById(R.id.newPost_profile_pic);
            txt_userName = (TextView) findViewById(R.id.new_post_title);
            pgb_profile = (ProgressBar) findViewById(R.id.newPost_progressBar);
            edt_postdesc = (MultiAutoCompleteTextView) findViewById(R.id.edt_post_Desc);
            // Hides the soft keyboard as the screen opens.
            MyCommomMethod.forceHide(SharePostActivity.this, edt_postdesc);
            imgPostSubmit = (ImageView) findViewById(R.id.newPost_submit);
            // Must follow the findViewById for edt_postdesc, because mentionFriendsInPost uses the
            // field straight away.
            mentionFriendsInPost();
            myCommomMethod.setUserInfoAsPerPageAndAccount(txt_userName, img_profile, pgb_profile, loader);
            imgPostSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Submit reads the text, resolves mentions only when there is text, then
                        // starts the request only if a connection is reported.
                        desc = edt_postdesc.getText().toString();
                        if (desc == null || desc.equalsIgnoreCase("")) {
                            desc = "";
                        } else {
                            // Runs before the task starts because doInBackground reads tag_userID
                            // and tag_userName.
                            featchMentionUser();
                        }
                        isInternetPresent = cd.isConnectingToInternet(); // true or false
                        // Offline, only a toast is shown and the screen stays open for another
                        // try.
                        if (isInternetPresent) {
                            MyCommomMethod.forceHide(SharePostActivity.this, edt_postdesc);
                            SharePostAsyncTask task = new SharePostAsyncTask();
                            task.execute();
                        } else {
                            myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void featchMentionUser() {
        userListIDFinal.clear();
        userListNameFinal.clear();
        tag_userID = "";
        tag_userName = "";
        if(userList.size() >0){
            String commentData = edt_postdesc.getText().toString();
            // Every piece after the first begins right after an '@'. Text with a space after the
            // '@' yields an empty first word and matches nothing.
            String[] data = commentData.split("@");
            String token, tokenSingle;
            for (int k = 0; k < data.length; k++) {
                /*
					 * We have to compare both user first and last name if match
					 * found then split by space
					 */
                String[] split2 = data[k].split(" ");
                // A one-word piece is compared as-is. Longer pieces try the first two words as a
                // full name, then fall back to the first word alone, so names of three or more
                // words never match.
                if (split2.length > 0) {
                    if(split2.length == 1){
                        token = split2[0];
                        if (userList.contains(token)) {
                            // indexOf returns the earliest pick, so a friend chosen twice still
                            // maps to the first recorded ID.
                            int pos = userList.indexOf(token); // get index
                            userListIDFinal.add(userListID.get(pos));
                            userListNameFinal.add(userList.get(pos));
                        }
                    }else {
                        token = split2[0] + " " + split2[1];
                        tokenSingle = split2[0];
                        if (userList.contains(token)) {
                            int pos = userList.indexOf(token); // get index
                            userListIDFinal.add(userListID.get(pos));
                            userListNameFinal.add(userList.get(pos));
                        } else {
                            if (userList.contains(tokenSingle)) {
                                int pos = userList.indexOf(tokenSingle); // get index
                                userListIDFinal.add(userListID.get(pos));
                                userListNameFinal.add(userList.get(pos));
                            }
                        }
                    }
                }
            }
            // Builds each string with a leading comma per item, for example ",12,40", which the
            // step below trims to "12,40".
            for(int k=0; k<userListIDFinal.size();k++){
                tag_userID = tag_userID+","+userListIDFinal.get(k);
                tag_userName = tag_userName+","+"@"+userListNameFinal.get(k);
            }
            // drop the leading comma, if any mention was found
            if (!tag_userID.isEmpty()) {
                tag_userID = tag_userID.substring(1,tag_userID.length());
                tag_userName = tag_userName.substring(1,tag_userName.length());
            }
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                startDialog();
                result=true;
                break;
            default:
                result=super.onOptionsItemSelected(item);
        }
        return result;
    }
    @Override
    public void onBackPressed() {
        startDialog();
    }
    /**
     * Looks up a post row's user, content and footer containers and hides the post settings icon.
     * A missing ID throws inside the try, leaving the fields after it null.
     */
    public static class ViewHolder {
        LinearLayout dynamicview_social_post_content;
        LinearLayout dynamicview_social_post_footer;
        LinearLayout dynamicview_social_post_user;
        ImageView imgPostSetting;

        public ViewHolder(View itemLayoutView) {
            try {
                dynamicview_social_post_content = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_content);
                dynamicview_social_post_footer = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_footer);
                dynamicview_social_post_user = (LinearLayout) itemLayoutView.findViewById(R.id.dynamicview_social_listing_userinfo);
                imgPostSetting = (ImageView) itemLayoutView.findViewById(R.id.post_setting_icon);
                imgPostSetting.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setDATA(View rowView) {
        try {
            ViewHolder viewHolder = new ViewHolder(rowView);

                LayoutInflater mInflater = (LayoutInflater) mFragmentActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View setting = mInflater.inflate(R.layout.social_post_listing_display_userinfo, null);
                View link = mInflater.inflate(R.layout.social_post_listing_display_msgcontent, null);
                setUserInfo(setting, singleBean);
                setMessageContentInfo(link, singleBean);
            if (viewHolder.dynamicview_social_post_user != null) {
                viewHolder.dynamicview_social_post_user.removeAllViews();
                viewHolder.dynamicview_social_post_user.addView(setting);
            }
            if (viewHolder.dynamicview_social_post_content != null) {
                viewHolder.dynamicview_social_post_content.removeAllViews();
                viewHolder.dynamicview_social_post_content.addView(link);
            }
            if (viewHolder.dynamicview_social_post_footer != null) {
                viewHolder.dynamicview_social_post_footer.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fills a post content view from the bean: description text with a 200-character cap, then an
     * image, a video thumbnail or neither depending on post type, and tap handlers for full-screen
     * viewing.
     */
    public void setMessageContentInfo(View itemLayoutView, SocialPostBean singleBean){
        try{
            TextView txtDesc = (TextView) itemLayoutView.findViewById(R.id.post_desc);
            TextView txtDescReadMore = (TextView) itemLayoutView.findViewById(R.id.post_desc_read_more);
            ProgressBar bar = (ProgressBar) itemLayoutView.findViewById(R.id.post_video_progressBar);
            ProgressBar pgbImage = (ProgressBar) itemLayoutView.findViewById(R.id.post_image_pgb);
            ImageView imgPostImage = (ImageView) itemLayoutView.findViewById(R.id.post_image);
            imgPostImage.setVisibility(View.GONE);
            ImageView imgPostVideo = (ImageView) itemLayoutView.findViewById(R.id.post_video);
            RelativeLayout relative_video_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_video_ll);
            relative_video_url.setVisibility(View.GONE);
            RelativeLayout relative_image_url = (RelativeLayout) itemLayoutView.findViewById(R.id.post_image_ll);
            relative_image_url.setVisibility(View.GONE);
            String title = singleBean.getTitle();
            if(title == null || title.equalsIgnoreCase("")){
                txtDesc.setVisibility(View.GONE);
                txtDesc.setText("");
            }else{
                txtDesc.setVisibility(View.VISIBLE);
                txtDesc.setText(title);
                myCommomMethod.hasTagDisplay(txtDesc);
                // A 250-character title is shown as its first 200 characters plus "...", 203
                // characters in all, with the read-more label made visible.
                if(title.length()>200){
                    txtDescReadMore.setVisibility(View.VISIBLE);
                    String short_title = title.substring(0,200)+"...";
                    txtDesc.setText(short_title);
                }else{
                    txtDescReadMore.setVisibility(View.GONE);
                    txtDesc.setText(title);
                }
            }
            // Post type "2" shows the image, "3" shows a video thumbnail, and any other value
            // shows text only. A null type throws here, and the outer catch logs it.
            if (singleBean.getPost_type().equalsIgnoreCase("2")) {
                imgPostImage.setVisibility(View.VISIBLE);
                relative_image_url.setVisibility(View.VISIBLE);
                relative_video_url.setVisibility(View.GONE);
                // Spaces in image URLs are encoded as %20 before loading; the video branch loads
                // its thumbnail URL unchanged.
                myCommomMethod.setPostImage(loader, singleBean.getSmall_image().replace(" ", "%20"), singleBean.getBig_image().replace(" ", "%20"), imgPostImage, pgbImage);
            } else if (singleBean.getPost_type().equalsIgnoreCase("3")) {
                relative_video_url.setVisibility(View.VISIBLE);
                imgPostImage.setVisibility(View.GONE);
                relative_image_url.setVisibility(View.GONE);
                Picasso.with(mFragmentActivity).load(singleBean.getSmall_image()).into(imgPostVideo);
            } else {
                relative_video_url.setVisibility(View.GONE);
                imgPostImage.setVisibility(View.GONE);
                relative_image_url.setVisibility(View.GONE);
            }

            // Listeners are attached whatever the post type, but views set to GONE receive no
            // taps, so only the visible media opens.
            imgPostImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(mFragmentActivity,FullScreenImageActivity.class);
                        in.putExtra("bigImage",singleBean.getBig_image());
                        mFragmentActivity.startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            relative_video_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent in = new Intent(mFragmentActivity, VideoPlayActivity.class);
                        // The video player receives the bean's big_image value as its video URL.
                        in.putExtra("videoUrl", singleBean.getBig_image());
                        mFragmentActivity.startActivity(in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fills the header of a post view. An original post shows its author and post date; a shared
     * post shows the most recent sharer and the share date.
     */
    public void setUserInfo(View itemLayoutView, SocialPostBean singleBean){
        try {
            TextView userName = (TextView) itemLayoutView.findViewById(R.id.post_userName);
            TextView txtPostTime = (TextView) itemLayoutView.findViewById(R.id.post_time);
            ProgressBar pgb = (ProgressBar) itemLayoutView.findViewById(R.id.socialpostlisting_progressBar);
            CircleImageView userImage = (CircleImageView) itemLayoutView.findViewById(R.id.socialpostlisting_profile_pic);
            // isShare "0" marks an original post; any other value is treated as shared.
            if (singleBean.getIsShare().equalsIgnoreCase("0")) {
                String profile_image = singleBean.getProfile_image();
                if(profile_image != null && !profile_image.equalsIgnoreCase("")) {
                    Picasso.with(mFragmentActivity).load(profile_image).into(userImage);
                }else{
                    userImage.setImageResource(R.drawable.defult_profileimg);
                    pgb.setVisibility(View.GONE);
                }
                userName.setText(singleBean.getName());
                txtPostTime.setText(singleBean.getPostDate());
            } else {
                txtPostTime.setText(singleBean.getShareDate());
                ArrayList<SocialPostShareUserBean> shareUserList = singleBean.getSharedUserList();
                int total_shared_user = shareUserList.size();
                // The last entry of the shared-user list is taken as the displayed sharer. An
                // empty list makes get(-1) throw, which the outer catch logs, leaving the header
                // only partly filled.
                String profile_image = shareUserList.get(total_shared_user - 1).getShareProfileImage();
                String str_shareByUserName = shareUserList.get(total_shared_user - 1).getShareName();
                if (profile_image != null && !profile_image.equalsIgnoreCase("")) {
                    Picasso.with(mFragmentActivity).load(profile_image).into(userImage);
                } else {
                    userImage.setImageResource(R.drawable.defult_profileimg);
                    pgb.setVisibility(View.GONE);
                }
                userName.setText(str_shareByUserName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Asks whether to leave the share screen. The positive button has an empty handler, so it only
     * dismisses the dialog and the user stays. The negative button finishes the activity.
     */
    private void startDialog() {
        try {
            AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(SharePostActivity.this);
            myAlertDialog.setTitle(getResources().getString(R.string.share_back_title));
            myAlertDialog.setMessage(getResources().getString(R.string.share_back_message));
            myAlertDialog.setPositiveButton(getResources().getString(R.string.share_back_Allow),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    });
            myAlertDialog.setNegativeButton(getResources().getString(R.string.share_back_do_not_Allow),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }
                    });
            myAlertDialog.show();
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

    }
    /**
     * Sends the share off the main thread, blocking input with a progress dialog, then updates the
     * caller's screens and closes on success.
     */
    public class SharePostAsyncTask extends AsyncTask<String, String, SocialPostBean> {
        ProgressDialog barProgressDialog;

        /**
         * Uses the activity fields set at submit time rather than the varargs. Any exception is
         * logged and turned into a null result.
         */
        protected SocialPostBean doInBackground(String... params) {
            SocialPostBean responce = null;
            try {
                responce = myCommomMethod.sharePost(userID, singleBean.getPostId(), desc, tag_userID, tag_userName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responce;
        }

        /**
         * Dismisses the progress dialog first so that every outcome below, including a failure
         * toast, shows without it.
         */
        protected void onPostExecute(SocialPostBean mBean) {
            super.onPostExecute(mBean);
            try {
                if (barProgressDialog != null && barProgressDialog.isShowing()) {
                    barProgressDialog.dismiss();
                }

                // A null result shows the connection message after the dialog is dismissed, and
                // the screen stays open.
                if (mBean == null) {
                    myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
                } else if (mBean.isServiceASuccess()) {
                    // Closes a friend-selection screen still held in that activity's static field,
                    // then clears the reference so it is not finished twice.
                    if(SelectFriendsActivity.mFragmentActivity != null){
                        SelectFriendsActivity.mFragmentActivity.finish();
                        SelectFriendsActivity.mFragmentActivity = null;
                    }
                    if (from.equalsIgnoreCase("detail")) {
                        // The count is parsed from the bean's string: "4" becomes 5 and the label
                        // reads the share_count string followed by ":5". A non-numeric count
                        // throws and is caught below, skipping newData and finish.
                        int share_count = Integer.parseInt(SocialPostDetailActivity.singleBean.getShareCount());
                        share_count = share_count + 1;
                        SocialPostDetailActivity.txt_ShareCount_update.setText(mFragmentActivity.getResources().getString(R.string.share_count) + ":" + share_count);

                        SocialPostDetailActivity.updateShareCount();

                    } else if (from.equalsIgnoreCase("list")) {
                        // Each list source keeps its own static list and share_pos, so the type
                        // extra must name the adapter that launched this screen. An unmatched type
                        // updates no counter but still finishes.
                        if (type.equalsIgnoreCase("home")) {
                            SocialPostBean mSingleBean;
                            mSingleBean = SocialPostAdapter.mList.get(SocialPostAdapter.share_pos);
                            int share_count = Integer.parseInt(mSingleBean.getShareCount());
                            share_count = share_count + 1;

                            SocialPostAdapter.txt_ShareCount_update.setText(mFragmentActivity.getResources().getString(R.string.share_count) + ":" + share_count);

                            SocialPostAdapter.updateShareCount();

                        } else if (type.equalsIgnoreCase("myProfile")) {
                            SocialPostBean mSingleBean;
                            mSingleBean = SocialPostAdapterMyProfile.mList.get(SocialPostAdapterMyProfile.share_pos);
                            int share_count = Integer.parseInt(mSingleBean.getShareCount());
                            share_count = share_count + 1;

                            SocialPostAdapterMyProfile.txt_ShareCount_update.setText(mFragmentActivity.getResources().getString(R.string.share_count) + ":" + share_count);
                            SocialPostAdapterMyProfile.updateShareCount();

                        } else if (type.equalsIgnoreCase("Saved")) {
                            SocialPostBean mSingleBean;
                            mSingleBean = SavedPostAdapter.mList.get(SavedPostAdapter.share_pos);
                            int share_count = Integer.parseInt(mSingleBean.getShareCount());
                            share_count = share_count + 1;

                            SavedPostAdapter.txt_ShareCount_update.setText(mFragmentActivity.getResources().getString(R.string.share_count) + ":" + share_count);

                            SavedPostAdapter.updateShareCount();

                        } else if (type.equalsIgnoreCase("friendProfile")) {
                            SocialPostBean mSingleBean;
                            mSingleBean = SocialPostAdapterFriendsProfile.mList.get(SocialPostAdapterFriendsProfile.share_pos);
                            int share_count = Integer.parseInt(mSingleBean.getShareCount());
                            share_count = share_count + 1;

                            SocialPostAdapterFriendsProfile.txt_ShareCount_update.setText(mFragmentActivity.getResources().getString(R.string.share_count) + ":" + share_count);
                            SocialPostAdapterFriendsProfile.updateShareCount();
                        }
                    }

                    // Queues the post returned by the server on the home activity's static list,
                    // for that screen to pick up.
                    IntiGramHomeActivity.newData.add(mBean);

                    finish();
                } else {
                    // On a failure reported by the server, its message is shown and the screen
                    // stays open so the user can retry.
                    myCommomMethod.mToast(mBean.getNullmessage());
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * The dialog is made non-cancelable so the user cannot dismiss it while the request runs;
         * only onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                barProgressDialog = new ProgressDialog(SharePostActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
}
