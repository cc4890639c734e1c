package com.talrelix.socialmedia.Loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads images through the shared Universal Image Loader, cached in memory and on disk. The
 * progress bar passed with each image is shown while it loads and hidden when it is done or fails.
 * Callers handle an empty URL themselves.
 */
public class PartOfImageLoader {

    private DisplayImageOptions displayImageOptions = null;

    public PartOfImageLoader(Context context) {
        // The loader is shared by the whole app, so it is set up only once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        // The view is reset before loading so a recycled row does not show the previous image.
        displayImageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    public void DisplayImage(String url, final ImageView view, final ProgressBar progress) {
        ImageLoader.getInstance().displayImage(url, view, displayImageOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View v) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                progress.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                view.setImageBitmap(loadedImage);
            }
        });
    }
}
