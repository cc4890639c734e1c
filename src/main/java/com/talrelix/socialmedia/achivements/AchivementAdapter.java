/*
 * Binds the achievement feed rows in AchivementMainActivity's static list to RecyclerView rows and
 * runs the like, dislike and comment actions started from a row. A like or dislike tap updates
 * that row's bean in place, redraws the feed, then sends the change with LikeORDislikePost. The
 * comment link opens a dialog that fills a static comment list through GetALLComments (an initial
 * load, then older pages on request) and posts new comments through AddNewComment, which also
 * raises the row's comment count. All changes to these lists made here run in click handlers or
 * onPostExecute, on the UI thread.
 */
package com.talrelix.socialmedia.achivements;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonKeyword;
import com.talrelix.socialmedia.util.MyCommonSession;
import com.talrelix.socialmedia.util.PaddingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;

import me.relex.circleindicator.CircleIndicator;

public class AchivementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Comments of the dialog currently open. A dialog clears it when it opens, a successful
     * initial load replaces it, load-more prepends to it and AddNewComment appends to it. Because
     * it is static, only one dialog's comments are held at a time.
     */
    public static ArrayList<AchivementCommentbean> achivementCommentbeanArrayList = new ArrayList<>();
    /**
     * Adapter of the open comment dialog. It is replaced each time a dialog opens and again after
     * a successful initial load. GetALLComments and AddNewComment use it to signal inserts.
     */
    public static CommentbeanAdapter commentbeanAdapter = null;
    /**
     * The only view type, so onCreateViewHolder ignores viewType and always inflates the same row
     * layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    FragmentActivity activity = null;
    PartOfImageLoader imageLoader = null;
    MyCommomMethod myCommomMethod = null;
    MyCommonSession myCommonSession = null;
    /**
     * Request values for GetALLComments, shared by the initial load and every load-more.
     * doInBackground reads them off the UI thread, so each caller sets them before calling
     * execute.
     */
    Parameterbean parameterbean = new Parameterbean();

    /**
     * The image loader, helper and session objects are built once per adapter from this activity.
     * The activity is also used to inflate rows, load animations and strings, and own the comment
     * dialogs.
     */
    public AchivementAdapter(FragmentActivity mactivity) {
        activity = mactivity;
        imageLoader = new PartOfImageLoader(activity);
        myCommomMethod = new MyCommomMethod(activity);
        myCommonSession = new MyCommonSession(activity);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.achivement_dynamical_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        try {
            // Rows are read by position from the same static list that getItemCount sizes.
            final Achivementbean achivementbean = AchivementMainActivity.achivementbeanArrayList.get(i);
            CustomViewHolder customViewHolder = (CustomViewHolder) holder;
            // A recycled row may have shown a pager before, so both branches set pager and
            // indicator visibility explicitly. Posts without a pager adapter hide both.
            if (achivementbean.getSamplePagerAdapter() == null) {
                customViewHolder.viewpager.setVisibility(View.GONE);
                customViewHolder.indicator.setVisibility(View.GONE);
            } else {
                customViewHolder.viewpager.setAdapter(achivementbean.getSamplePagerAdapter());
                customViewHolder.indicator.setViewPager(customViewHolder.viewpager);
                customViewHolder.viewpager.setPageMargin(20);
                customViewHolder.viewpager.setPageMarginDrawable(android.R.color.transparent);
                customViewHolder.viewpager.setVisibility(View.VISIBLE);
                customViewHolder.indicator.setVisibility(View.VISIBLE);
            }
            MyCommomMethod.commonSetTextByCheckingEmptyText(achivementbean.getName(), customViewHolder.customTextAGA_username);
            MyCommomMethod.commonSetTextByCheckingEmptyText(achivementbean.getPostDate(), customViewHolder.customTextAGA_posted_date);
            MyCommomMethod.commonSetTextByCheckingEmptyText(achivementbean.getAchivementTitle(), customViewHolder.customTextAGA_achivement_title);
            MyCommomMethod.commonSetTextByCheckingEmptyText(activity.getResources().getString(R.string.likes), achivementbean.getLikeCount(), customViewHolder.customTextAGA_likes_count, true);
            MyCommomMethod.commonSetTextByCheckingEmptyText(activity.getResources().getString(R.string.comments), achivementbean.getCommentCount(), customViewHolder.customTextAGA_comments_count, true);
            // Only "1" shows the pink like icon. Null, "", "0" or any other string shows gray; for
            // example "2" reaches the inner else and is drawn gray.
            if (achivementbean.getIsLike() != null && !achivementbean.getIsLike().equals("") && !achivementbean.getIsLike().equals("0")) {
                if (achivementbean.getIsLike().equals("1")) {
                    customViewHolder.imageview_liked.setImageResource(R.drawable.home_share_pos_pink_like);
                } else {
                    customViewHolder.imageview_liked.setImageResource(R.drawable.home_share_pos_gray_like);
                }
            } else {
                customViewHolder.imageview_liked.setImageResource(R.drawable.home_share_pos_gray_like);
            }
            // Same rule for the dislike icon: only "1" is pink.
            if (achivementbean.getIsDislike() != null && !achivementbean.getIsDislike().equals("") && !achivementbean.getIsDislike().equals("0")) {
                if (achivementbean.getIsDislike().equals("1")) {
                    customViewHolder.imageview_disliked.setImageResource(R.drawable.home_share_post_pink_unlike);
                } else {
                    customViewHolder.imageview_disliked.setImageResource(R.drawable.home_share_post_gray_unlike);
                }
            } else {
                customViewHolder.imageview_disliked.setImageResource(R.drawable.home_share_post_gray_unlike);
            }
            // The row's position is stored as a string tag on each clickable view and parsed back
            // in the listeners, so a click acts on the position from the latest bind.
            // notifyDataSetChanged after each change rebinds the rows and refreshes these tags.
            customViewHolder.imageview_liked.setTag(String.valueOf(i));
            customViewHolder.imageview_disliked.setTag(String.valueOf(i));
            customViewHolder.customTextAGA_comments.setTag(String.valueOf(i));
            customViewHolder.customTextAGA_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tag that does not parse is caught and no dialog opens.
                        int position = Integer.parseInt(v.getTag().toString());
                        addCommmentDIalog(position);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
            customViewHolder.imageview_liked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The animation starts before the state check, so an already-liked tap
                        // still animates and then only shows the toast.
                        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.like_animation));
                        int position = Integer.parseInt(v.getTag().toString());
                        Achivementbean achivementbean_local = AchivementMainActivity.achivementbeanArrayList.get(position);
                        // Only "1" counts as already liked. Any other non-empty, non-"0" value
                        // goes to the inner else, which makes the same update as the outer else.
                        if (achivementbean_local.getIsLike() != null && !achivementbean_local.getIsLike().equals("") && !achivementbean_local.getIsLike().equals("0")) {
                            if (achivementbean_local.getIsLike().equals("1")) {
                                MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.this_post_is_already_liked_by_you), activity);
                            } else {
                                // New like count: a null or empty count gives 1, otherwise the
                                // parsed count plus one, e.g. "5" becomes 6. A non-numeric count
                                // throws before the bean is touched, the catch below takes it, and
                                // no request is sent.
                                int total_like_count = 1;
                                if (achivementbean_local.getLikeCount() != null && !achivementbean_local.getLikeCount().equals("") && !achivementbean_local.getLikeCount().equals("")) {
                                    total_like_count = Integer.parseInt(achivementbean_local.getLikeCount()) + 1;
                                }
                                achivementbean_local.setLikeCount(String.valueOf(total_like_count));
                                // Liking also sets the dislike flag to "0", so after the rebind
                                // only the like icon is pink.
                                achivementbean_local.setIsLike("1");
                                achivementbean_local.setIsDislike("0");
                                // Removing and re-adding at the same index puts the same object
                                // back in place, so list order and size do not change.
                                // notifyDataSetChanged then rebinds every row.
                                AchivementMainActivity.achivementbeanArrayList.remove(position);
                                AchivementMainActivity.achivementbeanArrayList.add(position, achivementbean_local);
                                notifyDataSetChanged();
                                // The request starts after the screen already shows the new state.
                                // It gets the same position and reads that index back in
                                // onPreExecute.
                                new LikeORDislikePost(MyCommonKeyword.LIKES, position).execute("");
                            }
                        } else {
                            int total_like_count = 1;
                            if (achivementbean_local.getLikeCount() != null && !achivementbean_local.getLikeCount().equals("") && !achivementbean_local.getLikeCount().equals("")) {
                                total_like_count = Integer.parseInt(achivementbean_local.getLikeCount()) + 1;
                            }
                            achivementbean_local.setLikeCount(String.valueOf(total_like_count));
                            achivementbean_local.setIsLike("1");
                            achivementbean_local.setIsDislike("0");
                            AchivementMainActivity.achivementbeanArrayList.remove(position);
                            AchivementMainActivity.achivementbeanArrayList.add(position, achivementbean_local);
                            notifyDataSetChanged();
                            new LikeORDislikePost(MyCommonKeyword.LIKES, position).execute("");
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
            customViewHolder.imageview_disliked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.like_animation));
                    Achivementbean achivementbean_local = AchivementMainActivity.achivementbeanArrayList.get(position);
                    if (achivementbean_local.getIsDislike() != null && !achivementbean_local.getIsDislike().equals("") && !achivementbean_local.getIsDislike().equals("0")) {
                        // Only "1" counts as already disliked. Any other non-empty, non-"0" value
                        // takes the same update path as the outer else.
                        if (achivementbean_local.getIsDislike().equals("1")) {
                            MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.this_post_is_already_disliked_by_you), activity);
                        } else {
                            // New like count: this user's like is removed if one was set.
                            // Examples: "5" with isLike "1" gives 4; "5" with isLike "0" stays 5;
                            // "0" with isLike "1" gives -1, which is reset to 0. A null or empty
                            // count stays 0.
                            int total_like_count = 0;
                            if (achivementbean_local.getLikeCount() != null && !achivementbean_local.getLikeCount().equals("") && !achivementbean_local.getLikeCount().equals("")) {
                                // The assignment inside the condition both stores the difference
                                // and tests it; only exactly -1 is reset.
                                if ((total_like_count = Integer.parseInt(achivementbean_local.getLikeCount()) - ("1".equals(achivementbean_local.getIsLike()) ? 1 : 0)) == -1) {
                                    total_like_count = 0;
                                }
                            }
                            achivementbean_local.setLikeCount(String.valueOf(total_like_count));
                            // Disliking clears the like flag, mirroring the like handler.
                            achivementbean_local.setIsDislike("1");
                            achivementbean_local.setIsLike("0");
                            AchivementMainActivity.achivementbeanArrayList.remove(position);
                            AchivementMainActivity.achivementbeanArrayList.add(position, achivementbean_local);
                            notifyDataSetChanged();
                            // As with likes, the row is redrawn before the request is sent.
                            new LikeORDislikePost(MyCommonKeyword.DISLIKE, position).execute("");
                        }
                    } else {
                        int total_like_count = 0;
                        if (achivementbean_local.getLikeCount() != null && !achivementbean_local.getLikeCount().equals("") && !achivementbean_local.getLikeCount().equals("")) {
                            if ((total_like_count = Integer.parseInt(achivementbean_local.getLikeCount()) - ("1".equals(achivementbean_local.getIsLike()) ? 1 : 0)) == -1) {
                                total_like_count = 0;
                            }
                        }
                        achivementbean_local.setLikeCount(String.valueOf(total_like_count));
                        achivementbean_local.setIsDislike("1");
                        achivementbean_local.setIsLike("0");
                        AchivementMainActivity.achivementbeanArrayList.remove(position);
                        AchivementMainActivity.achivementbeanArrayList.add(position, achivementbean_local);
                        notifyDataSetChanged();
                        new LikeORDislikePost(MyCommonKeyword.DISLIKE, position).execute("");
                    }
                }
            });
            // The profile image is requested only for a URL that MyCommomMethod accepts; otherwise
            // any pending load for this row is cancelled and the default picture shown.
            if (MyCommomMethod.isImageUrlValid(achivementbean.getProfile_image())) {
                imageLoader.DisplayImage(achivementbean.getProfile_image(), customViewHolder.circleImageView_profile_pic, customViewHolder.progressBar_profile_pic);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(customViewHolder.circleImageView_profile_pic);
                customViewHolder.circleImageView_profile_pic.setImageResource(R.drawable.defult_profileimg);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A null static list gives 0 rows instead of throwing.
        return AchivementMainActivity.achivementbeanArrayList != null ? AchivementMainActivity.achivementbeanArrayList.size() : 0;
    }

    /**
     * Holds a row's views, looked up once when the row is inflated, so each bind only sets values,
     * tags and listeners.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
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
        protected CustomTextAGA customTextAGA_comments;
        protected CustomTextAGA customTextAGA_achivement_title;

        public CustomViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.thumbnail);
            viewpager = (ViewPager) view.findViewById(R.id.viewpager);
            indicator = (CircleIndicator) view.findViewById(R.id.indicator);
            circleImageView_profile_pic = (CircleImageView) view.findViewById(R.id.imageview_user_profile);
            customTextAGA_likes_count = (CustomTextAGA) view.findViewById(R.id.textview_likes_count);
            customTextAGA_comments_count = (CustomTextAGA) view.findViewById(R.id.textview_comments_count);
            customTextAGA_username = (CustomTextAGA) view.findViewById(R.id.textview_username);
            customTextAGA_posted_date = (CustomTextAGA) view.findViewById(R.id.textview_posted_date);
            customTextAGA_comments = (CustomTextAGA) view.findViewById(R.id.textview_comments_write);
            customTextAGA_achivement_title = (CustomTextAGA) view.findViewById(R.id.textview_achivement_title);
            progressBar_profile_pic = (ProgressBar) view.findViewById(R.id.progressBar);
            imageview_disliked = (ImageView) view.findViewById(R.id.imageview_thumb_down);
            imageview_liked = (ImageView) view.findViewById(R.id.imageview_thumb_up);
        }
    }

    /**
     * Opens the comment dialog for the post at position. It resets the shared comment list and
     * adapter, shows the progress views and picks the no-record state from the post's comment
     * count. It then wires the post and load-more buttons, shows the dialog and starts the initial
     * load. An exception while building the dialog is printed, and the dialog may not appear.
     */
    public void addCommmentDIalog(final int position) {
        try {
            final Dialog dialog_comment = new Dialog(activity, R.style.popUpTheme);
            dialog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_comment.setContentView(R.layout.achive_comment_dialog_main);
            final EditText editText_write_comment = (EditText) dialog_comment.findViewById(R.id.edittext_achivment_general_description);
            final RecyclerView mRecyclerView = (RecyclerView) dialog_comment.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            ImageView imageview_post_comment = (ImageView) dialog_comment.findViewById(R.id.imageview_post_comment);
            final ProgressBar progressBar_add_new_comment = (ProgressBar) dialog_comment.findViewById(R.id.progressBar);
            final RelativeLayout relativeLayout_progress = (RelativeLayout) dialog_comment.findViewById(R.id.layout_progressbar);
            final LinearLayout linearLayout_load_more_data = (LinearLayout) dialog_comment.findViewById(R.id.load__more_data);
            // The progress views start visible; the count check below or the load result hides
            // them.
            progressBar_add_new_comment.setVisibility(View.VISIBLE);
            relativeLayout_progress.setVisibility(View.VISIBLE);
            final CustomTextAGA customTextAGA_no_record_found = (CustomTextAGA) dialog_comment.findViewById(R.id.customtextview_no_record_found);
            customTextAGA_no_record_found.setVisibility(View.GONE);
            // The previous dialog's comments are dropped, so the new adapter starts from an empty
            // list until the load returns.
            achivementCommentbeanArrayList.clear();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mRecyclerView.addItemDecoration(new PaddingItemDecoration());
            commentbeanAdapter = new CommentbeanAdapter(activity);
            mRecyclerView.setAdapter(commentbeanAdapter);
            mRecyclerView.setHasFixedSize(true);
            final Achivementbean achivementbean_comment = AchivementMainActivity.achivementbeanArrayList.get(position);
            // A count of null, "" or "0" shows the no-record text at once and hides the list,
            // progress bar and load-more row. A count that parses to 0, such as "00", gets the
            // same treatment plus hiding the progress layout. A non-numeric count throws here, and
            // the outer catch skips showing the dialog. In the other cases the initial load below
            // still runs, and a successful result shows the list again.
            if (achivementbean_comment.getCommentCount() != null && !achivementbean_comment.getCommentCount().equals("") && !achivementbean_comment.getCommentCount().equals("0")) {
                int comment_count = 0;
                if (achivementbean_comment.getCommentCount() != null && !achivementbean_comment.getCommentCount().equals("") && !achivementbean_comment.getCommentCount().equals("")) {
                    comment_count = Integer.parseInt(achivementbean_comment.getCommentCount());
                }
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
                public void onClick(View v) {
                    try {
                        // Posting first hides the no-record text, so an empty dialog shows the
                        // list the new comment is appended to.
                        customTextAGA_no_record_found.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // Each request has its own values, so a second request started before
                        // the first runs does not change what the first sends.
                        AddNewComment addNewComment = new AddNewComment(mRecyclerView, editText_write_comment, position);
                        // The post id and logged-in user are read at tap time, together with the
                        // text as typed at that moment.
                        addNewComment.commentParameterbean.setAchivementId(achivementbean_comment.getAchivementId());
                        addNewComment.commentParameterbean.setUserID(myCommonSession.getLoggedUserID());
                        addNewComment.commentParameterbean.setAchivementCommenttext(editText_write_comment.getText().toString());
                        addNewComment.execute("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Load-more asks for older comments in mode 2, using the shared parameterbean.
            linearLayout_load_more_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        customTextAGA_no_record_found.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        parameterbean.setAchivementId(achivementbean_comment.getAchivementId());
                        parameterbean.setUserID(myCommonSession.getLoggedUserID());
                        // Older comments are requested relative to the first one currently shown
                        parameterbean.setCommentID(achivementCommentbeanArrayList.get(0).getCommentID());
                        // Reached only when get(0) succeeded. With an empty list the
                        // IndexOutOfBoundsException above is caught and no request starts.
                        new GetALLComments(mRecyclerView, progressBar_add_new_comment, relativeLayout_progress, customTextAGA_no_record_found, 2, linearLayout_load_more_data).execute("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The dialog is shown before the request, so its progress views are visible while
            // comments load. The initial load sends commentID "0", where load-more sends the id of
            // the first shown comment.
            dialog_comment.show();
            parameterbean.setUserID(myCommonSession.getLoggedUserID());
            parameterbean.setAchivementId(achivementbean_comment.getAchivementId());
            parameterbean.setCommentID("0");
            new GetALLComments(mRecyclerView, progressBar_add_new_comment, relativeLayout_progress, customTextAGA_no_record_found, 1, linearLayout_load_more_data).execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches comments for the current parameterbean off the UI thread and applies them in
     * onPostExecute. Mode 1 replaces the shared list; mode 2 prepends to it. The views it changes
     * belong to the dialog that started it.
     */
    public class GetALLComments extends AsyncTask<String, String, ArrayList<AchivementCommentbean>> {
        LinearLayout linearLayout_load_more_commnet = null;
        RecyclerView recyclerView;
        ProgressBar progressBar;
        CustomTextAGA customTextAGA_no_record_found;
        RelativeLayout relativeLayout_progress;
        // 1 = initial load, 2 = loading older comments
        int firstTimeOrSecondTime;

        /**
         * Keeps references to the starting dialog's views so onPostExecute can update them.
         */
        GetALLComments(RecyclerView mrecyclerView, ProgressBar mprogressBar, RelativeLayout mrelativeLayout_progress, CustomTextAGA mcustomTextAGA_no_record_found, int mfirstTimeOrSecondTime, LinearLayout mlinearLayout_load_more_commnet) {
            recyclerView = mrecyclerView;
            progressBar = mprogressBar;
            customTextAGA_no_record_found = mcustomTextAGA_no_record_found;
            relativeLayout_progress = mrelativeLayout_progress;
            firstTimeOrSecondTime = mfirstTimeOrSecondTime;
            linearLayout_load_more_commnet = mlinearLayout_load_more_commnet;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Exceptions from the fetch are printed and become a null result.
         */
        @Override
        protected ArrayList<AchivementCommentbean> doInBackground(String... params) {
            ArrayList<AchivementCommentbean> localachivementCommentbeanArrayList = null;
            try {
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
                // A null or empty result makes setupCommentViews throw on get(0). The catch here
                // leaves the dialog's views unchanged.
                setupCommentViews(localachivementCommentbeanArrayList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setupCommentViews(ArrayList<AchivementCommentbean> achivementCommentbeanArrayList_local) {
            // Success of the whole response is read from its first element only.
            AchivementCommentbean achivementCommentbean = achivementCommentbeanArrayList_local.get(0);
            if (achivementCommentbean.isServiceSuccess()) {
                if (firstTimeOrSecondTime == 1) {
                    // The list object itself is replaced, and a new CommentbeanAdapter is created
                    // and attached after the replacement.
                    achivementCommentbeanArrayList = achivementCommentbeanArrayList_local;
                    progressBar.setVisibility(View.GONE);
                    customTextAGA_no_record_found.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    relativeLayout_progress.setVisibility(View.VISIBLE);
                    commentbeanAdapter = new CommentbeanAdapter(activity);
                    recyclerView.setAdapter(commentbeanAdapter);
                } else if (firstTimeOrSecondTime == 2) {
                    // Reversing, then inserting each item at index 0, keeps the fetched order at
                    // the top. Fetched [A,B,C] becomes [C,B,A]; inserting C, then B, then A at 0
                    // gives [A,B,C, ...existing]. Each insert is signalled separately with
                    // notifyItemInserted(0).
                    Collections.reverse(achivementCommentbeanArrayList_local);
                    int i = achivementCommentbeanArrayList.size() - 1;
                    for (AchivementCommentbean obj : achivementCommentbeanArrayList_local) {
                        achivementCommentbeanArrayList.add(0, obj);
                        commentbeanAdapter.notifyItemInserted(0);
                    }
                    progressBar.setVisibility(View.GONE);
                    customTextAGA_no_record_found.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    relativeLayout_progress.setVisibility(View.GONE);
                }
            } else if (firstTimeOrSecondTime == 2) {
                MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.no_more_coment_found), activity);
                linearLayout_load_more_commnet.setVisibility(View.GONE);
            } else if (firstTimeOrSecondTime == 1) {
                progressBar.setVisibility(View.GONE);
                relativeLayout_progress.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                customTextAGA_no_record_found.setVisibility(View.VISIBLE);
                linearLayout_load_more_commnet.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Posts the comment held in commentParameterbean. On success it appends the comment to the dialog and
     * increments the post's comment count.
     */
    public class AddNewComment extends AsyncTask<String, String, AchivementCommentbean> {
        RecyclerView recyclerView;
        EditText editText_write_commnet;
        int position;
        Parameterbean commentParameterbean = new Parameterbean();

        /**
         * Keeps the dialog's list, input box and feed position so onPostExecute can show the new
         * comment and update that row.
         */
        AddNewComment(RecyclerView mrecyclerView, EditText meditText_write_commnet, int mposition) {
            recyclerView = mrecyclerView;
            editText_write_commnet = meditText_write_commnet;
            position = mposition;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Exceptions are printed and give null, which the catch in onPostExecute absorbs.
         */
        @Override
        protected AchivementCommentbean doInBackground(String... params) {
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
                // A failed post changes nothing and leaves the typed text in the box.
                if (achivementCommentbean.isServiceSuccess()) {
                    if (achivementCommentbeanArrayList == null) {
                        achivementCommentbeanArrayList = new ArrayList<>();
                    }
                    achivementCommentbeanArrayList.add(achivementCommentbean);
                    final Achivementbean achivementbean = AchivementMainActivity.achivementbeanArrayList.get(position);
                    // A non-empty getCommentCount() must be a numeric string at this point, or
                    // parseInt throws into the catch before the post is removed.
                    int comment_count = 0;
                    if (achivementbean.getCommentCount() != null && !achivementbean.getCommentCount().equals("")) {
                        comment_count = Integer.parseInt(achivementbean.getCommentCount());
                    }
                    // The same remove-and-reinsert as the like handlers, with the count raised on
                    // the same object: "3" becomes "4", and null or "" becomes "1".
                    AchivementMainActivity.achivementbeanArrayList.remove(position);
                    achivementbean.setCommentCount(String.valueOf(comment_count + 1));
                    // The post's bean is given the shared comment list.
                    achivementbean.setAchivementCommentbeanArrayList(achivementCommentbeanArrayList);
                    AchivementMainActivity.achivementbeanArrayList.add(position, achivementbean);
                    // The feed is redrawn through the static adapter held by
                    // AchivementMainActivity.
                    AchivementMainActivity.achivementAdapter.notifyDataSetChanged();
                    commentbeanAdapter.add(achivementCommentbeanArrayList.size());
                    // Scrolls to the last item of the comment adapter, where the new comment was
                    // appended.
                    recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, commentbeanAdapter.getItemCount() - 1);
                    editText_write_commnet.setText(" ");
                    MyCommomMethod.customToastMessage(activity.getResources().getString(R.string.comment_posted_successfully), activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a like or dislike for the post at selectedPosition after the tap has already updated
     * that row. onPreExecute builds the request on the UI thread, doInBackground sends it, and
     * onPostExecute only reads the success flag.
     */
    public class LikeORDislikePost extends AsyncTask<String, String, LikeDislikebean> {
        // 1 = like, 0 = dislike
        int likeDislikeflag;
        int selectedPosition;
        Parameterbean likeParameterbean = new Parameterbean();

        LikeORDislikePost(int mlikeDislikeFlag, int mselectedPosition) {
            likeDislikeflag = mlikeDislikeFlag;
            selectedPosition = mselectedPosition;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            likeParameterbean.setUserID(myCommonSession.getLoggedUserID());
            // The position is resolved against the shared list on the UI thread when the task
            // starts, straight after the tap updated that list.
            likeParameterbean.setAchivementId(AchivementMainActivity.achivementbeanArrayList.get(selectedPosition).getAchivementId());
            // The flag is sent as its decimal string, e.g. 1 becomes "1".
            likeParameterbean.setLikeType(String.valueOf(likeDislikeflag));
        }

        @Override
        protected LikeDislikebean doInBackground(String... params) {
            LikeDislikebean likeDislikebean = null;
            try {
                // Exceptions from the request are printed and give a null result.
                likeDislikebean = myCommomMethod.likeORDislikeAchivementPost(likeParameterbean);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return likeDislikebean;
        }

        @Override
        protected void onPostExecute(LikeDislikebean likeDislikebean) {
            super.onPostExecute(likeDislikebean);
            try {
                // Only the success flag is read. The row keeps the state set by the tap whatever
                // the service returns, and a null result is caught.
                likeDislikebean.isServiceSuccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
