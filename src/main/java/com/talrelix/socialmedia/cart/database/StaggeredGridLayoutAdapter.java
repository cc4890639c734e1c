/*
 * Binds a list of Cartbean items to a RecyclerView laid out as a staggered grid and loads each
 * product image with Picasso. The constructor stores the activity and the list and reads the
 * screen width. onCreateViewHolder inflates the item layout into a Holder. onBindViewHolder then
 * sizes the image to half the screen width, with a height chosen by position, so the grid cells
 * vary in height. The list is kept by reference, so later changes to it are what getItemCount and
 * binding see.
 */
package com.talrelix.socialmedia.cart.database;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.squareup.picasso.Picasso;
import com.talrelix.socialmedia.R;
import com.talrelix.socialmedia.cart.Cartbean;
import com.talrelix.socialmedia.cart.CustomRecyclerViewAdapter;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.CustomTextAGA;

import java.util.ArrayList;

public class StaggeredGridLayoutAdapter extends CustomRecyclerViewAdapter {

	/**
	 * Looks up each child view of one item row once, so binding does not repeat findViewById; a
	 * field stays null if the layout lacks that id.
	 */
	public class Holder extends CustomRecycleViewHolder
	{
		DynamicHeightImageView imageView_product_main=null;
		CircleImageView imageView_product_small_circle=null;
		ImageView imageView_cart_icon=null;
		CustomTextAGA customTextAGA_price=null;
		CustomTextAGA customTextAGA_shopName=null;
		CustomTextAGA customTextAGA_productname=null;
		CustomTextAGA customTextAGA_description=null;
	    ProgressBar progressBar_main_product=null;
	    ProgressBar progressBar_shop_avtar=null;
	    
		public Holder(View rowView) 
		{
			super(rowView);
			imageView_product_main=(DynamicHeightImageView)rowView.findViewById(R.id.large_imageview);
			imageView_product_small_circle=(CircleImageView) rowView.findViewById(R.id.imageview_shop_avtar);
			imageView_cart_icon=(ImageView)rowView.findViewById(R.id.imageview_cart_icon);
			customTextAGA_price=(CustomTextAGA)rowView.findViewById(R.id.textview_product_price);
			customTextAGA_shopName=(CustomTextAGA)rowView.findViewById(R.id.textview_shopName);
			customTextAGA_productname=(CustomTextAGA)rowView.findViewById(R.id.textview_product_name);
			customTextAGA_description=(CustomTextAGA)rowView.findViewById(R.id.custometextview_product_description);
			
			progressBar_main_product=(ProgressBar)rowView.findViewById(R.id._progressBar_main_product);
			progressBar_shop_avtar=(ProgressBar)rowView.findViewById(R.id.progressbar_small_image);
			
			
		}
		
	}
	
	/**
	 * The caller's list itself, not a copy; getItemCount and onBindViewHolder read it directly.
	 */
	private ArrayList<Cartbean> images;
	/**
	 * Width of the default display in pixels, read once in the constructor; a later rotation does
	 * not update it.
	 */
	private int screenWidth;
	private Activity activity;

	public StaggeredGridLayoutAdapter(Activity activity,ArrayList<Cartbean> images) 
	{
		this.activity=activity;
		this.images = images;

	    WindowManager wm = (WindowManager)activity.getSystemService(Activity.WINDOW_SERVICE); 
	    Display display = wm.getDefaultDisplay(); 
	    Point size = new Point(); 
	    display.getSize(size);

	    screenWidth = size.x;
	}

	@Override
	public CustomRecycleViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) 
	{
		// Passing parent with attachToRoot false applies the parent's layout params without adding
		// the view, because RecyclerView attaches it itself.
		View rowView=LayoutInflater.from(activity).inflate(R.layout.cart_dynamical_single_item, parent, false);
		Holder dataObjectHolder = new Holder(rowView);
        return dataObjectHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,int position)
	{
		// The cast holds because onCreateViewHolder only ever creates Holder instances.
		Holder myHolder= (Holder)holder;
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		
		opts.inJustDecodeBounds = false;
		// the second and the last item get a shorter image
		int imageHeight;
		// Example: with 5 items, positions 1 and 4 get 300 and positions 0, 2 and 3 get 350. With
		// a single item, position 0 is also the last and gets 300.
		if (position == 1 || position == images.size() - 1) {
			imageHeight = 300;
		} else {
			imageHeight = 350;
		}
		
		// Picasso shows the launcher icon while loading and on failure. It resizes to
		// screenWidth/2 by imageHeight, for example 540 x 350 on a 1080-pixel-wide screen, and
		// center-crops to fill that box.
		Picasso.with(activity)
		.load(images.get(position).getProductImageUrl())
		.error(R.drawable.ic_launcher)
		.placeholder(R.drawable.ic_launcher)
		.resize(screenWidth/2, imageHeight)
		.centerCrop()
		.into(myHolder.imageView_product_main);
	}

	@Override
	public int getItemCount() {
		return images.size();
	}
}
