/*
 * Shows one achievement post and lets the user like it, dislike it and comment on it; the post is
 * found by the "id" extra of the launching intent. onCreate puts the ids into the shared
 * parameterbean and starts GetAchivementDetails, whose result goes to setupUI on the UI thread.
 * setupUI fills the header views and attaches the like, dislike and comment listeners. The comment
 * dialog loads and adds comments through GetALLComments and AddNewComment, which keep the static
 * AchivementAdapter.achivementCommentbeanArrayList and notify the current CommentbeanAdapter.
 * Because parameterbean is one shared object, each task sends whatever fields were set on it last.
 */
package com.talrelix.socialmedia.achivements;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;
import com.talrelix.socialmedia.util.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;

import me.relex.circleindicator.CircleIndicator;

public class AchivementDetailsActivity extends AppCompatActivity {
    /**
     * Replaced each time the comment dialog opens and again after a successful first comment load.
     * AddNewComment and the load-more path update whichever instance is current.
     */
    CommentbeanAdapter commentbeanAdapter = null;
    /**
     * One request object shared by GetAchivementDetails, GetALLComments and LikeORDislikePost. Its
     * fields persist between requests, so each caller sets the user id, achievement id, comment id
     * or like type just before it executes a task.
     */
    Parameterbean parameterbean = new Parameterbean();
    /**
     * Taken from the "id" extra. It stays null when the intent has no extras, and it is still
     * placed into parameterbean.
     */
    String achivementID = null;
    CircleImageView circleImageView_profile_pic = null;
    ProgressBar progressBar_profile_pic = null;
    ImageView imageview_liked = null;
    ImageView imageview_disliked = null;
    protected ImageView imageView;
    protected ViewPager viewpager;
    protected CircleIndicator indicator;
    protected CustomTextAGA customTextAGA_likes_count;
    protected CustomTextAGA customTextAGA_comments_count;
    protected CustomTextAGA customTextAGA_username;
    protected CustomTextAGA customTextAGA_posted_date;
    protected CustomTextAGA customTextAGA_comments, customTextAGA_achivement_title;
    /**
     * Null until GetAchivementDetails finishes. setupUI and every listener it attaches read this
     * field, so they only work once a successful load has filled it.
     */
    Achivementbean achivementbean = null;
    MyCommomMethod myCommomMethod = null;
    MyCommonSession myCommonSession = null;
    ConnectionDetector connectionDetector = null;
    PartOfImageLoader imageLoader = null;
    /**
     * Static reference that each new instance overwrites with itself in onCreate and clears in
     * onDestroy.
     */
    public static FragmentActivity mFragmentActivity;
    private final int VIEW_TYPE_ITEM = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.achivement_details_screen_main);
            // Set after the layout is inflated so the static reference points at this newest
            // instance; onDestroy clears it only while it still does.
            mFragmentActivity = this;
            imageLoader = new PartOfImageLoader(this);
            myCommonSession = new MyCommonSession(this);
            connectionDetector = new ConnectionDetector(this);
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
            myCommomMethod = new MyCommomMethod(this);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Window.setStatusBarColor exists only from API 21, hence the version guard.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                // draw the system bar background and clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // finally change the color
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
            // With no extras, achivementID stays null and the details request is sent without an
            // id.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
                achivementID = bundle.getString("id");
            // Views must be bound before the details task starts, because its onPostExecute calls
            // setupUI, which uses them.
            findID();
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
            parameterbean.setAchivementId(achivementID);
            // The string argument is ignored by doInBackground; the request data travels in
            // parameterbean.
            new GetAchivementDetails().execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view field in the inflated content view, so it only works after
     * setContentView. Any lookup or cast failure is printed and leaves the remaining fields null.
     */
    public void findID() {
        try {
            imageView = (ImageView) this.findViewById(R.id.thumbnail);
            viewpager = (ViewPager) this.findViewById(R.id.viewpager);
            indicator = (CircleIndicator) this.findViewById(R.id.indicator);
            circleImageView_profile_pic = (CircleImageView) findViewById(R.id.imageview_user_profile);
            customTextAGA_likes_count = (CustomTextAGA) findViewById(R.id.textview_likes_count);
            customTextAGA_comments_count = (CustomTextAGA) findViewById(R.id.textview_comments_count);
            customTextAGA_username = (CustomTextAGA) findViewById(R.id.textview_username);
            customTextAGA_posted_date = (CustomTextAGA) findViewById(R.id.textview_posted_date);
            customTextAGA_comments = (CustomTextAGA) findViewById(R.id.textview_comments_write);
            customTextAGA_achivement_title = (CustomTextAGA) findViewById(R.id.textview_achivement_title);
            progressBar_profile_pic = (ProgressBar) findViewById(R.id.progressBar);
            imageview_disliked = (ImageView) findViewById(R.id.imageview_thumb_down);
            imageview_liked = (ImageView) findViewById(R.id.imageview_thumb_up);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header from achivementbean and attaches the click listeners. It is called from
     * GetAchivementDetails.onPostExecute, on the UI thread, after a successful load.
     */
    public void setupUI() {
        // The pager adapter is only built when the achievement has at least one image, so a null
        // adapter here means there are no images and both the pager and the indicator are hidden.
        if (achivementbean.getSamplePagerAdapter() == null) {
            viewpager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        } else {
            viewpager.setAdapter(achivementbean.getSamplePagerAdapter());
            indicator.setViewPager(viewpager);
            // The gap between pages is 20 pixels, drawn transparent.
            viewpager.setPageMargin(20);
            viewpager.setPageMarginDrawable(android.R.color.transparent);
            viewpager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
        }
        MyCommomMethod.commonSetTextByCheckingEmptyText(achivementbean.getName(), customTextAGA_username);
        MyCommomMethod.commonSetTextByCheckingEmptyText(achivementbean.getPostDate(), customTextAGA_posted_date);
        MyCommomMethod.commonSetTextByCheckingEmptyText(achivementbean.getAchivementTitle(), customTextAGA_achivement_title);
        MyCommomMethod.commonSetTextByCheckingEmptyText(getResources().getString(R.string.likes), achivementbean.getLikeCount(), customTextAGA_likes_count, true);
        MyCommomMethod.commonSetTextByCheckingEmptyText(getResources().getString(R.string.comments), achivementbean.getCommentCount(), customTextAGA_comments_count, true);


        // Only "1" gives the pink like icon. Null, "", "0" or any other value such as "2" gives
        // the gray one. The dislike block below follows the same rule.
        if (achivementbean.getIsLike() != null && !achivementbean.getIsLike().equals("") && !achivementbean.getIsLike().equals("0")) {
            if (achivementbean.getIsLike().equals("1"))
                imageview_liked.setImageResource(R.drawable.home_share_pos_pink_like);
            else
                imageview_liked.setImageResource(R.drawable.home_share_pos_gray_like);
        } else
            imageview_liked.setImageResource(R.drawable.home_share_pos_gray_like);

        if (achivementbean.getIsDislike() != null && !achivementbean.getIsDislike().equals("") && !achivementbean.getIsDislike().equals("0")) {
            if (achivementbean.getIsDislike().equals("1"))
                imageview_disliked.setImageResource(R.drawable.home_share_post_pink_unlike);
            else
                imageview_disliked.setImageResource(R.drawable.home_share_post_gray_unlike);
        } else
            imageview_disliked.setImageResource(R.drawable.home_share_post_gray_unlike);


        // Tapping the comments text opens the comment dialog; each tap builds a new dialog.
        customTextAGA_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    addAchivementDialog();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });


        imageview_liked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    view.startAnimation(AnimationUtils.loadAnimation(AchivementDetailsActivity.this, R.anim.like_animation));

                    // When isLike is already "1" the handler only shows a toast. Every other value
                    // takes the same path in both branches below: an optimistic local update
                    // followed by a request.
                    if (achivementbean.getIsLike() != null && !achivementbean.getIsLike().equals("") && !achivementbean.getIsLike().equals("0")) {
                        if (achivementbean.getIsLike().equals("1"))
                            MyCommomMethod.customToastMessage(getResources().getString(R.string.this_post_is_already_liked_by_you), AchivementDetailsActivity.this);
                        else {
                            // The new count is the stored count plus one, or 1 when the count is
                            // null or empty. For example, "4" becomes "5". A non-numeric count
                            // throws before anything is changed and is caught below, so no request
                            // is sent.
                            int total_like_count = 1;
                            if (achivementbean.getLikeCount() != null && !achivementbean.getLikeCount().equals("") && !achivementbean.getLikeCount().equals(""))
                                total_like_count = Integer.parseInt(achivementbean.getLikeCount()) + 1;
                            // The task is created before the setters run because its field
                            // initializers take a snapshot of the like count and the like and
                            // dislike flags. Creating it after the setters would capture the new
                            // values, and its rollback on failure would change nothing.
                            LikeORDislikePost likeORDislikePost = new LikeORDislikePost(MyCommonKeyword.LIKES);
                            achivementbean.setLikeCount(String.valueOf(total_like_count));
                            achivementbean.setIsLike("1");
                            achivementbean.setIsDislike("0");
                            // Icons and the count label are not redrawn here; LikeORDislikePost
                            // redraws them only when the server reports success.
                            likeORDislikePost.execute("");
                        }
                    } else {
                        int total_like_count = 1;
                        if (achivementbean.getLikeCount() != null && !achivementbean.getLikeCount().equals("") && !achivementbean.getLikeCount().equals(""))
                            total_like_count = Integer.parseInt(achivementbean.getLikeCount()) + 1;
                        LikeORDislikePost likeORDislikePost = new LikeORDislikePost(MyCommonKeyword.LIKES);
                        achivementbean.setLikeCount(String.valueOf(total_like_count));
                        achivementbean.setIsLike("1");
                        achivementbean.setIsDislike("0");
                        likeORDislikePost.execute("");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        imageview_disliked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dislike handler mirrors the like handler. It shows a toast when isDislike is
                // already "1"; otherwise it updates the bean and sends the request.
                view.startAnimation(AnimationUtils.loadAnimation(AchivementDetailsActivity.this, R.anim.like_animation));
                if (achivementbean.getIsDislike() != null && !achivementbean.getIsDislike().equals("") && !achivementbean.getIsDislike().equals("0")) {
                    if (achivementbean.getIsDislike().equals("1"))
                        MyCommomMethod.customToastMessage(getResources().getString(R.string.this_post_is_already_disliked_by_you), AchivementDetailsActivity.this);
                    else {
                        // The like count drops by one and is clamped at zero: "4" becomes 3, and
                        // "0" gives -1, which is reset to 0. When the count is null or empty it
                        // stays 0.
                        int total_like_count = 0;
                        if (achivementbean.getLikeCount() != null && !achivementbean.getLikeCount().equals("") && !achivementbean.getLikeCount().equals(""))
                            if ((total_like_count = Integer.parseInt(achivementbean.getLikeCount()) - 1) == -1)
                                total_like_count = 0;
                        // Created before the bean is changed, for the same snapshot reason as in
                        // the like handler.
                        LikeORDislikePost likeORDislikePost = new LikeORDislikePost(MyCommonKeyword.DISLIKE);
                        // The lowered count is stored only if the user had liked the post, because
                        // a dislike replaces an existing like. Otherwise the count is left as it
                        // was.
                        if ("1".equals(achivementbean.getIsLike()))
                            achivementbean.setLikeCount(String.valueOf(total_like_count));
                        achivementbean.setIsDislike("1");
                        achivementbean.setIsLike("0");
                        likeORDislikePost.execute("");
                    }
                } else {
                    int total_like_count = 0;
                    if (achivementbean.getLikeCount() != null && !achivementbean.getLikeCount().equals("") && !achivementbean.getLikeCount().equals(""))
                        if ((total_like_count = Integer.parseInt(achivementbean.getLikeCount()) - 1) == -1)
                            total_like_count = 0;
                    LikeORDislikePost likeORDislikePost = new LikeORDislikePost(MyCommonKeyword.DISLIKE);
                    if ("1".equals(achivementbean.getIsLike()))
                        achivementbean.setLikeCount(String.valueOf(total_like_count));
                    achivementbean.setIsDislike("1");
                    achivementbean.setIsLike("0");
                    likeORDislikePost.execute("");
                }
            }
        });
        // The avatar is requested only when isImageUrlValid accepts the URL; otherwise the view
        // keeps its layout default.
        if (MyCommomMethod.isImageUrlValid(achivementbean.getProfile_image()))
            imageLoader.DisplayImage(achivementbean.getProfile_image(), circleImageView_profile_pic, progressBar_profile_pic);
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference in its own onCreate. The
        // check keeps this instance from clearing that newer reference.
        if (mFragmentActivity == this)
            mFragmentActivity = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The Up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh comment dialog with its own RecyclerView and a new CommentbeanAdapter, then
     * starts the first-page load with comment id "0" in mode 1.
     */
    public void addAchivementDialog() {
        try {
            Dialog dialog_comment = new Dialog(this, R.style.popUpTheme);
            dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_comment.setContentView(R.layout.achive_comment_dialog_main);
            final EditText editText_write_comment = (EditText) dialog_comment.findViewById(R.id.edittext_achivment_general_description);
            final RecyclerView mRecyclerView = (RecyclerView) dialog_comment.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(AchivementDetailsActivity.this));
            ImageView imageview_post_comment = (ImageView) dialog_comment.findViewById(R.id.imageview_post_comment);
            final ProgressBar progressBar_add_new_comment = (ProgressBar) dialog_comment.findViewById(R.id.progressBar);
            final RelativeLayout relativeLayout_progress = (RelativeLayout) dialog_comment.findViewById(R.id.layout_progressbar);
            final LinearLayout linearLayout_load_more_data = (LinearLayout) dialog_comment.findViewById(R.id.load__more_data);
            progressBar_add_new_comment.setVisibility(View.VISIBLE);
            relativeLayout_progress.setVisibility(View.VISIBLE);
            final CustomTextAGA customTextAGA_no_record_found = (CustomTextAGA) dialog_comment.findViewById(R.id.customtextview_no_record_found);
            customTextAGA_no_record_found.setVisibility(View.GONE);
            // The static comment list is emptied so comments from an earlier dialog or achievement
            // are not shown while the new page loads.
            AchivementAdapter.achivementCommentbeanArrayList.clear();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(AchivementDetailsActivity.this));
            mRecyclerView.addItemDecoration(new PaddingItemDecoration());
            commentbeanAdapter = new CommentbeanAdapter(AchivementDetailsActivity.this);
            mRecyclerView.setAdapter(commentbeanAdapter);
            mRecyclerView.setHasFixedSize(true);
            // A count that is non-empty and not "0" keeps the progress views showing until
            // GetALLComments returns. The inner zero check only catches strings such as "00",
            // which parse to 0 and show the no-record text at once.
            if (achivementbean.getCommentCount() != null && !achivementbean.getCommentCount().equals("") && !achivementbean.getCommentCount().equals("0")) {
                int comment_count = 0;
                if (achivementbean.getCommentCount() != null && !achivementbean.getCommentCount().equals("") && !achivementbean.getCommentCount().equals(""))
                    comment_count = Integer.parseInt(achivementbean.getCommentCount());
                if (comment_count == 0) {
                    customTextAGA_no_record_found.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    progressBar_add_new_comment.setVisibility(View.GONE);
                    relativeLayout_progress.setVisibility(View.GONE);
                    linearLayout_load_more_data.setVisibility(View.GONE);
                }
            } else {
                customTextAGA_no_record_found.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                progressBar_add_new_comment.setVisibility(View.GONE);
                linearLayout_load_more_data.setVisibility(View.GONE);
            }

            imageview_post_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        customTextAGA_no_record_found.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // The task carries its own Parameterbean, so posting a comment does not
                        // change the shared parameterbean that the list loads read.
                        AddNewComment addNewComment = new AddNewComment(mRecyclerView, editText_write_comment);
                        addNewComment.commentParameterbean.setAchivementId(achivementbean.getAchivementId());
                        addNewComment.commentParameterbean.setUserID(myCommonSession.getLoggedUserID());
                        // The text is sent exactly as typed.
                        addNewComment.commentParameterbean.setAchivementCommenttext(editText_write_comment.getText().toString());
                        addNewComment.execute("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            linearLayout_load_more_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        customTextAGA_no_record_found.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        parameterbean.setAchivementId(achivementbean.getAchivementId());
                        parameterbean.setUserID(myCommonSession.getLoggedUserID());
                        // The id of the element at index 0 is sent as the paging cursor. Older
                        // pages are inserted at index 0, so this is the earliest comment loaded so
                        // far. If the list is empty, get(0) throws, the exception is caught below
                        // and no request is made.
                        parameterbean.setCommentID(AchivementAdapter.achivementCommentbeanArrayList.get(0).getCommentID());
                        new GetALLComments(mRecyclerView, progressBar_add_new_comment, relativeLayout_progress, customTextAGA_no_record_found, 2, linearLayout_load_more_data).execute("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The dialog is shown before the request starts so its progress views are visible
            // while the first page loads.
            dialog_comment.show();
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
            parameterbean.setAchivementId(achivementbean.getAchivementId());
            // A comment id of "0" together with mode 1 requests the first page of comments.
            parameterbean.setCommentID("0");
            new GetALLComments(mRecyclerView, progressBar_add_new_comment, relativeLayout_progress, customTextAGA_no_record_found, 1, linearLayout_load_more_data).execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts one comment using the text, achievement id and user id already placed in
     * commentParameterbean. If the call throws, null is returned, onPostExecute fails at the first check
     * inside its catch, and nothing changes.
     */
    public class AddNewComment extends AsyncTask<String, String, AchivementCommentbean> {
        RecyclerView recyclerView;
        EditText editText_write_commnet;
        Parameterbean commentParameterbean = new Parameterbean();

        AddNewComment(RecyclerView mrecyclerView, EditText meditText_write_commnet) {
            recyclerView = mrecyclerView;
            editText_write_commnet = meditText_write_commnet;
        }

        @Override
        protected AchivementCommentbean doInBackground(String... arg) {
            AchivementCommentbean achivementCommentbean = null;
            try {
                achivementCommentbean = myCommomMethod.addSingleComment(commentParameterbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return achivementCommentbean;
        }

        @Override
        protected void onPostExecute(AchivementCommentbean achivementCommentbean) {
            super.onPostExecute(achivementCommentbean);
            try {
                // A null result throws here and is caught, as the class comment describes.
                if (achivementCommentbean.isServiceSuccess()) {
                    // The list is recreated when null so the new comment can be appended at the
                    // end, after the loaded history.
                    if (AchivementAdapter.achivementCommentbeanArrayList == null)
                        AchivementAdapter.achivementCommentbeanArrayList = new ArrayList<AchivementCommentbean>();
                    AchivementAdapter.achivementCommentbeanArrayList.add(achivementCommentbean);
                    // The comment count is incremented as a number, for example "3" becomes "4",
                    // and then written back as a string.
                    int comment_count = Integer.parseInt(achivementbean.getCommentCount());
                    ++comment_count;
                    achivementbean.setCommentCount(String.valueOf(comment_count));
                    achivementbean.setAchivementCommentbeanArrayList(AchivementAdapter.achivementCommentbeanArrayList);
                    commentbeanAdapter.add(AchivementAdapter.achivementCommentbeanArrayList.size());
                    // Scrolls to the last adapter position, where the new comment was appended.
                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, commentbeanAdapter.getItemCount() - 1);
                    // The input field is reset to a single space.
                    editText_write_commnet.setText(" ");
                    // Only the comment label is refreshed here; the like views are left unchanged.
                    MyCommomMethod.commonSetTextByCheckingEmptyText(getResources().getString(R.string.comments), achivementbean.getCommentCount(), customTextAGA_comments_count, true);
                    MyCommomMethod.customToastMessage(getResources().getString(R.string.comment_posted_successfully), AchivementDetailsActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Loads the achievement named in parameterbean while showing a non-cancelable progress dialog,
     * then hands the result to setupUI.
     */
    public class GetAchivementDetails extends AsyncTask<String, String, Achivementbean> {
        ProgressDialog barProgressDialog;

        @Override
        protected Achivementbean doInBackground(String... arg) {
            try {
                // The result is written straight to the activity field from the background thread.
                // On an exception the field keeps its previous value, which is null on the first
                // load.
                achivementbean = myCommomMethod.getAchivementByID(parameterbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return achivementbean;
        }

        @Override
        protected void onPostExecute(Achivementbean mmachivementbean) {
            // The field is used instead of the parameter; both hold the same object, because
            // doInBackground returns the field.
            super.onPostExecute(achivementbean);
            try {
                // The progress dialog is dismissed before anything else, so it does not stay on
                // screen when the code below throws, for example when achivementbean is null.
                if (barProgressDialog != null && barProgressDialog.isShowing())
                    barProgressDialog.dismiss();

                if (achivementbean.isServiceASuccess()) {

                    // The pager adapter starts at position 0 and is built only when the image list
                    // is non-null and non-empty. Otherwise it stays unset, and setupUI hides the
                    // pager.
                    if (achivementbean.getImagescrollbeanArrayList() != null && achivementbean.getImagescrollbeanArrayList().size() != 0)
                        achivementbean.setSamplePagerAdapter(AchivementDetailsActivity.this, achivementbean.getImagescrollbeanArrayList(), 0);
                    setupUI();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                barProgressDialog = new ProgressDialog(AchivementDetailsActivity.this);
                barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
                // The dialog cannot be dismissed by the user, so the screen is blocked until
                // onPostExecute runs.
                barProgressDialog.setCancelable(false);
                barProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches comments for the id and cursor in parameterbean. Mode 1 (firstTimeOrSecondTime)
     * loads the first page and replaces the static list. Mode 2 loads an older page and inserts it
     * at the top of the list.
     */
    public class GetALLComments extends AsyncTask<String, String, ArrayList<AchivementCommentbean>> {
        RecyclerView recyclerView;
        ProgressBar progressBar;
        int firstTimeOrSecondTime;
        CustomTextAGA customTextAGA_no_record_found;
        RelativeLayout relativeLayout_progress;
        LinearLayout linearLayout_load_more_commnet = null;

        GetALLComments(RecyclerView mrecyclerView, ProgressBar mprogressBar, RelativeLayout mrelativeLayout_progress, CustomTextAGA mcustomTextAGA_no_record_found, int mfirstTimeOrSecondTime,
                       LinearLayout mlinearLayout_load_more_commnet) {
            recyclerView = mrecyclerView;
            progressBar = mprogressBar;
            customTextAGA_no_record_found = mcustomTextAGA_no_record_found;
            relativeLayout_progress = mrelativeLayout_progress;
            firstTimeOrSecondTime = mfirstTimeOrSecondTime;
            linearLayout_load_more_commnet = mlinearLayout_load_more_commnet;
        }

        @Override
        protected ArrayList<AchivementCommentbean> doInBackground(String... arg) {
            ArrayList<AchivementCommentbean> localachivementCommentbeanArrayList = null;
            try {
                // parameterbean is read on the background thread, so the request uses the comment
                // id set just before execute: "0" for the first page, or the earliest comment's id
                // for older pages.
                localachivementCommentbeanArrayList = myCommomMethod.getAchevementcommentlisting(parameterbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return localachivementCommentbeanArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<AchivementCommentbean> localachivementCommentbeanArrayList) {
            super.onPostExecute(localachivementCommentbeanArrayList);
            try {
                setupCommentViews(localachivementCommentbeanArrayList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setupCommentViews(ArrayList<AchivementCommentbean> achivementCommentbeanArrayList_local) {
            // The service status travels on the first element. A null or empty result throws here,
            // the exception is caught in onPostExecute, and the views stay as they were.
            AchivementCommentbean achivementCommentbean = achivementCommentbeanArrayList_local.get(0);
            if (achivementCommentbean.isServiceSuccess()) {
                if (firstTimeOrSecondTime == 1) {
                    // The returned list becomes the shared static list, and a new adapter is
                    // attached to show it.
                    AchivementAdapter.achivementCommentbeanArrayList = achivementCommentbeanArrayList_local;
                    progressBar.setVisibility(View.GONE);
                    customTextAGA_no_record_found.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    relativeLayout_progress.setVisibility(View.VISIBLE);
                    commentbeanAdapter = new CommentbeanAdapter(AchivementDetailsActivity.this);
                    recyclerView.setAdapter(commentbeanAdapter);

                } else if (firstTimeOrSecondTime == 2) {
                    // older comments are prepended one by one, so insert them newest first
                    Collections.reverse(achivementCommentbeanArrayList_local);
                    int i = AchivementAdapter.achivementCommentbeanArrayList.size() - 1;
                    // Each element is inserted at index 0 after the list is reversed, so the block
                    // keeps the server's order ahead of the existing items. For example, [c1, c2,
                    // c3] is reversed to [c3, c2, c1], and inserting each at 0 gives [c1, c2, c3,
                    // ...existing].
                    for (AchivementCommentbean obj : achivementCommentbeanArrayList_local) {
                        AchivementAdapter.achivementCommentbeanArrayList.add(0, obj);
                        // The adapter is notified once per insertion at position 0, which keeps
                        // its positions in step with the list.
                        commentbeanAdapter.notifyItemInserted(0);
                    }
                    progressBar.setVisibility(View.GONE);
                    customTextAGA_no_record_found.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    relativeLayout_progress.setVisibility(View.GONE);
                }
            } else {
                // A failed first load shows the no-record text. A failed older-page load is treated
                // as the end of history, so the load-more row is hidden and it cannot be tapped again.
                if (firstTimeOrSecondTime == 1) {
                    progressBar.setVisibility(View.GONE);
                    relativeLayout_progress.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    customTextAGA_no_record_found.setVisibility(View.VISIBLE);
                    linearLayout_load_more_commnet.setVisibility(View.GONE);
                } else if (firstTimeOrSecondTime == 2) {
                    MyCommomMethod.customToastMessage(getResources().getString(R.string.no_more_coment_found), AchivementDetailsActivity.this);
                    linearLayout_load_more_commnet.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Sends a like or dislike for the achievement after the click handler has already updated
     * achivementbean. It restores the captured state on failure and redraws the icons and the like
     * count on success.
     */
    public class LikeORDislikePost extends AsyncTask<String, String, LikeDislikebean> {
        /**
         * Either MyCommonKeyword.LIKES or MyCommonKeyword.DISLIKE; it is sent as the like type
         * string.
         */
        int likeDislikeflag;
        /**
         * These initializers run when the task is constructed, which is before the click handler
         * changes the bean, so they hold the state to restore if the request fails.
         */
        String previousLikeCount = achivementbean.getLikeCount();
        String previousIsLike = achivementbean.getIsLike();
        String previousIsDislike = achivementbean.getIsDislike();

        LikeORDislikePost(int mlikeDislikeFlag) {
            likeDislikeflag = mlikeDislikeFlag;
        }

        @Override
        protected LikeDislikebean doInBackground(String... arg) {
            LikeDislikebean likeDislikebean = null;
            try {
                // Only the user id and like type are set here. The achievement id is whatever was
                // last placed in parameterbean, by onCreate or by the comment dialog.
                parameterbean.setUserID(myCommonSession.getLoggedUserID());
                parameterbean.setLikeType(String.valueOf(likeDislikeflag));
                likeDislikebean = myCommomMethod.likeORDislikeAchivementPost(parameterbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return likeDislikebean;
        }

        @Override
        protected void onPostExecute(LikeDislikebean likeDislikebean) {
            super.onPostExecute(likeDislikebean);
            try {
                // On a null result or a reported failure, the bean is restored to its snapshot.
                // The icons and label were not changed by the click handler, so nothing needs
                // redrawing.
                if (likeDislikebean == null || !likeDislikebean.isServiceSuccess()) {
                    achivementbean.setLikeCount(previousLikeCount);
                    achivementbean.setIsLike(previousIsLike);
                    achivementbean.setIsDislike(previousIsDislike);
                    return;
                }
                if (likeDislikebean.isServiceSuccess()) {
                    // The like icon uses the same rule as setupUI: pink only for "1". The dislike
                    // icon below follows the same rule.
                    if (achivementbean.getIsLike() != null && !achivementbean.getIsLike().equals("") && !achivementbean.getIsLike().equals("0")) {
                        if (achivementbean.getIsLike().equals("1"))
                            imageview_liked.setImageResource(R.drawable.home_share_pos_pink_like);
                        else
                            imageview_liked.setImageResource(R.drawable.home_share_pos_gray_like);
                    } else
                        imageview_liked.setImageResource(R.drawable.home_share_pos_gray_like);

                    if (achivementbean.getIsDislike() != null && !achivementbean.getIsDislike().equals("") && !achivementbean.getIsDislike().equals("0")) {
                        if (achivementbean.getIsDislike().equals("1"))
                            imageview_disliked.setImageResource(R.drawable.home_share_post_pink_unlike);
                        else
                            imageview_disliked.setImageResource(R.drawable.home_share_post_gray_unlike);
                    } else
                        imageview_disliked.setImageResource(R.drawable.home_share_post_gray_unlike);

                    // The likes label is refreshed from the updated bean; for example, a
                    // successful like on "4" now shows the count 5.
                    MyCommomMethod.commonSetTextByCheckingEmptyText(AchivementDetailsActivity.this.getResources().getString(R.string.likes), achivementbean.getLikeCount(), customTextAGA_likes_count, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
