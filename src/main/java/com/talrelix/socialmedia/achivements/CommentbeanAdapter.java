/*
 * Shows an achievement's comments in a RecyclerView, one row per entry of the static list
 * AchivementAdapter.achivementCommentbeanArrayList. Both getItemCount and onBindViewHolder read
 * that list, so it must be updated before the adapter is notified. onCreateViewHolder inflates a
 * row, and CustomViewHolder looks up its views once. onBindViewHolder fills the texts, starts or
 * cancels the profile picture load through the shared ImageLoader, and sets click handlers that
 * redirect to the commenter's profile or page. After putting an item into the shared list, callers
 * use add to refresh that single row.
 */
package com.talrelix.socialmedia.achivements;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.CustomTextAGA;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

public class CommentbeanAdapter extends RecyclerView.Adapter<CommentbeanAdapter.CustomViewHolder> {
    /**
     * Host activity: it builds the helpers below, opens the preferences, and is passed as the
     * context for redirects on click.
     */
    FragmentActivity activity = null;
    MyCommomMethod myCommomMethod = null;
    MyCommonSession myCommonSession = null;
    private SharedPreferences mPref;
    private SharedPreferences.Editor mEditor;
    Parameterbean parameterbean = new Parameterbean();

    /**
     * The activity must be non-null, because every helper and the "person" preference file are
     * obtained from it at once.
     */
    public CommentbeanAdapter(FragmentActivity mactivity) {
        activity = mactivity;
        myCommomMethod = new MyCommomMethod(activity);
        myCommonSession = new MyCommonSession(activity);
        mPref = activity.getSharedPreferences("person", Context.MODE_PRIVATE);
        mEditor = mPref.edit();
    }

    /**
     * Only signals the insertion. The item must already be at that index in the shared static
     * list, since binding and counting read it; for example, after appending to a list of 4 items,
     * call add(4).
     */
    public void add(int position) {
        notifyItemInserted(position);
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the parent is used only for its context, and the row layout's root
        // layout attributes are not turned into layout params.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.achive_comment_dynamical_raw, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {
        // Reads the shared static list rather than data owned by the adapter. An out-of-range
        // index throws here, and that exception is not caught below, because the catch only
        // handles Resources.NotFoundException.
        final AchivementCommentbean achivementCommentbean = AchivementAdapter.achivementCommentbeanArrayList.get(i);
        try {
            // Raw bean values are passed straight to the helper, so any null or empty handling is
            // left to commonSetTextByCheckingEmptyText.
            MyCommomMethod.commonSetTextByCheckingEmptyText(achivementCommentbean.getCommentContent(), customViewHolder.customTextAGA_comment_text);
            MyCommomMethod.commonSetTextByCheckingEmptyText(achivementCommentbean.getPosted_date(), customViewHolder.commented_posted_date);
            MyCommomMethod.commonSetTextByCheckingEmptyText(achivementCommentbean.getName(), customViewHolder.commented_username);

            String imageUrl = achivementCommentbean.getProfile_pic();

            // A load starts only for URLs that isImageUrlValid accepts. Otherwise any pending load
            // is cancelled, the image view is cleared and the progress bar is hidden.
            if (MyCommomMethod.isImageUrlValid(imageUrl)) {
                // Loads with the display options shared from AchivementMainActivity, and the two
                // listeners drive this row's progress bar through the load.
                ImageLoader.getInstance().
                        displayImage(achivementCommentbean.getProfile_pic(),
                                customViewHolder.commented_CircleImageView, AchivementMainActivity.displayImageOptions,
                                new SimpleImageLoadingListener() {

                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        // Progress is reset to 0 for each load, because a recycled
                                        // row may still show the value from its previous item.
                                        customViewHolder.progressBar.setProgress(0);
                                        customViewHolder.progressBar.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        // A failure hides the bar but sets no image here.
                                        customViewHolder.progressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        customViewHolder.progressBar.setVisibility(View.GONE);
                                        // The image view is shown explicitly before the bitmap is
                                        // set, so a view that was hidden becomes visible once
                                        // loading completes.
                                        customViewHolder.commented_CircleImageView.setVisibility(View.VISIBLE);
                                        customViewHolder.commented_CircleImageView.setImageBitmap(loadedImage);
                                    }
                                }, new ImageLoadingProgressListener() {
                                    @Override
                                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                                        // Computed in float so the division does not truncate; for
                                        // example, 512 of 2048 gives 25.0, which rounds to a
                                        // progress of 25.
                                        customViewHolder.progressBar.setProgress(Math.round(100.0f * current / total));
                                    }
                                });
            } else {
                // Cancelling stops a load started for an earlier item bound to this recycled view
                // from finishing later and replacing the default picture.
                ImageLoader.getInstance().cancelDisplayTask(customViewHolder.commented_CircleImageView);
                customViewHolder.commented_CircleImageView.setImageResource(R.drawable.defult_profileimg);
                customViewHolder.progressBar.setVisibility(View.GONE);
            }
            // Handlers are set on every bind, so a recycled row always redirects with the bean of
            // its current position. The name and the picture both redirect with the same user ID
            // and user type.
            customViewHolder.commented_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String userID = achivementCommentbean.getUserID();
                        // Any exception from the redirect is printed and dropped, so the click
                        // does not propagate it.
                        myCommomMethod.reDirectToPageOrUserProfile(userID, achivementCommentbean.getUserType(), myCommonSession, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            customViewHolder.commented_CircleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String userID = achivementCommentbean.getUserID();
                        myCommomMethod.reDirectToPageOrUserProfile(userID, achivementCommentbean.getUserType(), myCommonSession, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 while the shared list is null, so no rows are shown until the list exists.
        return (null != AchivementAdapter.achivementCommentbeanArrayList ? AchivementAdapter.achivementCommentbeanArrayList.size() : 0);
    }

    /**
     * Holds the row's views, so that findViewById runs once per inflated row instead of on every
     * bind.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected CustomTextAGA customTextAGA_comment_text = null;
        protected CustomTextAGA commented_username = null;
        protected CustomTextAGA commented_posted_date = null;
        protected CircleImageView commented_CircleImageView = null;
        protected ProgressBar progressBar = null;

        public CustomViewHolder(View view) {
            super(view);
            // Each cast assumes these IDs hold these view types in the row layout; a mismatch
            // throws ClassCastException when the holder is created.
            this.customTextAGA_comment_text = (CustomTextAGA) view.findViewById(R.id.textview_comment_text);
            this.commented_username = (CustomTextAGA) view.findViewById(R.id.textview_username);
            this.commented_posted_date = (CustomTextAGA) view.findViewById(R.id.textview_posted_date);
            this.commented_CircleImageView = (CircleImageView) view.findViewById(R.id.imageview_user_profile);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
