/*
 * Fills a grid with thumbnails of a user's media and marks video posts with an overlay icon.
 * Tapping a cell opens the full-size item, a video player for post type "3" and a full-screen
 * image view otherwise, passing the item's big URL as an extra. Cells are reused through
 * convertView.
 */
package com.talrelix.socialmedia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.talrelix.socialmedia.Bean.UserMediaBean;
import com.talrelix.socialmedia.FullScreenImageActivity;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.VideoPlayActivity;

import java.util.ArrayList;

public class UserMediaGridAdapter extends BaseAdapter {
  private FragmentActivity mContext;
  PartOfImageLoader loader;
  ArrayList<UserMediaBean> userMediaList;

  public UserMediaGridAdapter(FragmentActivity context, ArrayList<UserMediaBean> muserMediaList) {
	 mContext = context;
	 userMediaList = muserMediaList;
	 loader = new PartOfImageLoader(context);
  }

  @Override
  public int getCount() {
	 // The list is the caller's own and must not be null, since its size is read directly.
	 return userMediaList.size();
  }

  @Override
  public Object getItem(int position) {
	 // No item or id is exposed; getView reads userMediaList by position itself.
	 return null;
  }

  @Override
  public long getItemId(int position) {
	 return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
	 LayoutInflater inflater =
	     (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 View grid;
	 // A layout is inflated only when there is no view to reuse.
	 if (convertView == null) {
		grid = new View(mContext);
		grid = inflater.inflate(R.layout.users_media_file_layout_display, null);
	 } else {
		grid = convertView;
	 }
	 // bind the item on every call so recycled cells show their own media
	 RelativeLayout linear_videoView = (RelativeLayout) grid.findViewById(R.id.Video_icon_ll);
	 ImageView imageView = (ImageView) grid.findViewById(R.id.gridview_image);
	 ProgressBar bar = (ProgressBar) grid.findViewById(R.id.progressBar);

	 // If the small URL fails to load, the no-thumbnail drawable is shown in its place.
	 Picasso
	     .with(mContext)
	     .load(userMediaList.get(position).get_smallUrl())
	     .error(mContext.getResources().getDrawable(R.drawable.no_thumb_found))
	     .into(imageView);
	 if (userMediaList.get(position).get_postType().equalsIgnoreCase("3")) {
	   linear_videoView.setVisibility(View.VISIBLE);
	 } else {
	   linear_videoView.setVisibility(View.GONE);
	 }
	 // A new listener replaces the old one on each call, so a reused cell opens the item at its
	 // current position, which is captured through the final parameter.
	 grid.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		  if (userMediaList.get(position).get_postType().equalsIgnoreCase("3")) {
			 Intent in = new Intent(mContext, VideoPlayActivity.class);
			 // The player gets the big URL under the key "videoUrl", while the image screen gets
			 // it under "bigImage".
			 in.putExtra("videoUrl", userMediaList.get(position).get_BigUrl());
			 mContext.startActivity(in);
		  } else {
			 Intent in = new Intent(mContext, FullScreenImageActivity.class);
			 in.putExtra("bigImage", userMediaList.get(position).get_BigUrl());
			 mContext.startActivity(in);
		  }
		}
	 });
	 return grid;
  }

}
