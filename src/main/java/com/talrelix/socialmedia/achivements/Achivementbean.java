package com.talrelix.socialmedia.achivements;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.R;

import java.util.ArrayList;

/**
 * One achievement with its images and comments. Counters and flags are strings ("1"/"0"); the
 * first bean of a list carries the service status. The pager adapter is null until
 * setSamplePagerAdapter builds it.
 */
public class Achivementbean {

    private boolean isServiceASuccess;
    private String achivementId;
    private String achivementTitle;
    private String name;
    private String postDate;
    private String profile_image;
    private String likeCount;
    private String commentCount;
    private String isLike;
    private String isDislike;
    private ArrayList<Imagescrollbean> imagescrollbeanArrayList;
    private ArrayList<AchivementCommentbean> achivementCommentbeanArrayList;
    private PagerAdapter samplePagerAdapter;

    public boolean isServiceASuccess() {
        return isServiceASuccess;
    }

    public void setIsServiceASuccess(boolean isServiceASuccess) {
        this.isServiceASuccess = isServiceASuccess;
    }

    public String getAchivementId() {
        return achivementId;
    }

    public void setAchivementId(String achivementId) {
        this.achivementId = achivementId;
    }

    public String getAchivementTitle() {
        return achivementTitle;
    }

    public void setAchivementTitle(String achivementTitle) {
        this.achivementTitle = achivementTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsDislike() {
        return isDislike;
    }

    public void setIsDislike(String isDislike) {
        this.isDislike = isDislike;
    }

    public ArrayList<Imagescrollbean> getImagescrollbeanArrayList() {
        return imagescrollbeanArrayList;
    }

    public void setImagescrollbeanArrayList(ArrayList<Imagescrollbean> imagescrollbeanArrayList) {
        this.imagescrollbeanArrayList = imagescrollbeanArrayList;
    }

    public ArrayList<AchivementCommentbean> getAchivementCommentbeanArrayList() {
        return achivementCommentbeanArrayList;
    }

    public void setAchivementCommentbeanArrayList(ArrayList<AchivementCommentbean> achivementCommentbeanArrayList) {
        this.achivementCommentbeanArrayList = achivementCommentbeanArrayList;
    }

    public PagerAdapter getSamplePagerAdapter() {
        return samplePagerAdapter;
    }

    /**
     * Builds the pager adapter that shows the achievement's images in the given activity. position
     * is the achievement's index in its list (0 on the detail screen); the pages do not use it.
     */
    public void setSamplePagerAdapter(Activity activity, ArrayList<Imagescrollbean> imagescrollbeanArrayList, int position) {
        this.samplePagerAdapter = new ImagePagerAdapter(activity, imagescrollbeanArrayList);
    }

    /**
     * One page per image: the big image URL (the small one when there is no big one) loaded with a
     * spinner, or the no-thumbnail picture without any URL.
     */
    private static class ImagePagerAdapter extends PagerAdapter {
        private Activity activity;
        private ArrayList<Imagescrollbean> images;
        private PartOfImageLoader loader;

        ImagePagerAdapter(Activity activity, ArrayList<Imagescrollbean> images) {
            this.activity = activity;
            this.images = images;
            this.loader = new PartOfImageLoader(activity);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(activity);
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar progressBar = new ProgressBar(activity);
            page.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            Imagescrollbean imagescrollbean = images.get(position);
            String url = imagescrollbean.getBigimageURL();
            if (url == null || url.equals("")) {
                url = imagescrollbean.getSmallimageURL();
            }
            if (url == null || url.equals("")) {
                progressBar.setVisibility(View.GONE);
                imageView.setImageResource(R.drawable.no_thumb_found);
            } else {
                loader.DisplayImage(url, imageView, progressBar);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
