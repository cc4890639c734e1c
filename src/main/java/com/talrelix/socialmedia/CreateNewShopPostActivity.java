/*
 * Composes a product post for a shop and sends it. onCreate builds the helpers and then calls
 * setTopLayout, which wires the views: tapping the media area opens the gallery, onActivityResult
 * keeps and previews the chosen bitmap, and the submit row checks that name and price are filled
 * and the device is online before starting NewShopPostAsyncTask. That task encodes the photo if
 * one was chosen, calls MyCommomMethod.newSocialShopPost with the fields captured at click time,
 * and closes the screen on success. Leaving by back or the home arrow goes through the same
 * confirmation dialog as CreateNewPostActivity.
 */
package com.talrelix.socialmedia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrelix.socialmedia.Bean.SocialPostBean;
import com.talrelix.socialmedia.Loader.PartOfImageLoader;
import com.talrelix.socialmedia.util.CircleImageView;
import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

/**
 * New product post of an approved shop page: item name, price, detail and a photo from the
 * gallery. The created post is queued in IntiGramHomeActivity.newData and the screen closes.
 */
public class CreateNewShopPostActivity extends AppCompatActivity {
	
	/**
	 * Set in onCreate and set back to null by the dialog's leave button and by a successful post.
	 */
	public static Activity mActivity;
	
	CircleImageView img_profile;
	TextView txt_userName;
	ProgressBar pgb_profile;
	
	EditText edt_postItemNAme,edt_postItemPrice,edt_postItemDetail;
	
	RelativeLayout relativeLayoutMedia;
	ImageView imgMedia;
	LinearLayout linear_submit;
	
	PartOfImageLoader loader;
	
	MyCommonSession myCommonSession;
	MyCommomMethod myCommomMethod;
	public ConnectionDetector cd;
	/**
	 * Refreshed on each submit click.
	 */
	public Boolean isInternetPresent = false;
	
	FragmentActivity mFragmentActivity;
	private static LayoutInflater inflater = null;
	
	/**
	 * Captured on the main thread at submit and read by the background step, so later edits do not
	 * affect a send already started.
	 */
	String itemPrice = "",itemName= "",itemDetail = "";
	/**
	 * Null until a photo is picked; the post is then sent with a null media value.
	 */
	Bitmap bitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		try {
			mActivity = this;
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
			// setStatusBarColor exists only from Lollipop (API 21), hence the guard.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
			}
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView = inflater.inflate(R.layout.new_shop_post_layout, null);
			setContentView(rowView);
			
			mFragmentActivity = CreateNewShopPostActivity.this;
			loader = new PartOfImageLoader(CreateNewShopPostActivity.this);
			
			myCommonSession = new MyCommonSession(mFragmentActivity);
			myCommomMethod = new MyCommomMethod(mFragmentActivity);
			cd = new ConnectionDetector(mFragmentActivity);
			
			// Must run after the helpers above exist, because setTopLayout uses myCommomMethod and
			// loader.
			setTopLayout();
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setTopLayout() {
		try {
			img_profile = (CircleImageView) findViewById(R.id.newPost_profile_pic);
			txt_userName = (TextView) findViewById(R.id.new_post_title);
			pgb_profile = (ProgressBar) findViewById(R.id.newPost_progressBar);
			
			edt_postItemNAme = (EditText) findViewById(R.id.edt_post_itemName);
			edt_postItemPrice = (EditText) findViewById(R.id.edt_post_itemPrice);
			edt_postItemDetail = (EditText) findViewById(R.id.edt_post_itemDesc);
			
			MyCommomMethod.forceHide(CreateNewShopPostActivity.this, edt_postItemDetail);
			
			linear_submit = (LinearLayout) findViewById(R.id.post_edit_ll);
			relativeLayoutMedia = (RelativeLayout) findViewById(R.id.post_media_ll);
			imgMedia = (ImageView) findViewById(R.id.newPost_media);
			
			myCommomMethod.setUserInfoAsPerPageAndAccount(txt_userName, img_profile, pgb_profile, loader);
			
			// The media section picks the product photo from the gallery.
			relativeLayoutMedia.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					// Request code 1 is the only one onActivityResult handles.
					startActivityForResult(intent, 1);
				}
			});
			
			linear_submit.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					try {
						// getText().toString() does not return null, so only the emptiness tests
						// below can fail; text is not trimmed, so a price of a single space counts
						// as filled.
						itemName = edt_postItemNAme.getText().toString();
						itemPrice = edt_postItemPrice.getText().toString();
						itemDetail = edt_postItemDetail.getText().toString();
						
						// Name and price are required and detail may be empty.
						if(itemName != null && ! itemName.equalsIgnoreCase("")){
							if(itemPrice != null && ! itemPrice.equalsIgnoreCase("")){
								
								// Checked only after both fields pass, so an offline device still
								// gets the missing-field toasts first.
								isInternetPresent = cd.isConnectingToInternet();
								
								if (isInternetPresent) {
									MyCommomMethod.forceHide(CreateNewShopPostActivity.this, edt_postItemNAme);
									// A new instance is created per click because an AsyncTask can
									// be executed only once.
									new NewShopPostAsyncTask().execute();
								}
								else {
									myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
								}
							}
							else{
								// The message joins two resource strings with a space, e.g. the
								// "enter" prompt followed by the price label.
								myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.new_post_itemPrice));
							}
						}
						else{
							myCommomMethod.mToast(getResources().getString(R.string.register_enter) + " " + getResources().getString(R.string.new_post_itemName));
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// A cancelled pick keeps the earlier bitmap, and each new pick replaces it.
			if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
				imgMedia.setImageBitmap(bitmap);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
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
		// super is not called, so back opens only the dialog.
		startDialog();
	}
	
	/**
	 * Confirmation dialog shown before leaving the screen. The static reference is cleared on
	 * leaving, so the footer's post tab opens a new copy next time.
	 */
	private void startDialog() {
		try {
			final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(CreateNewShopPostActivity.this);
			myAlertDialog.setTitle(getResources().getString(R.string.share_back_title));
			myAlertDialog.setMessage(getResources().getString(R.string.share_back_message));
			myAlertDialog.setPositiveButton(getResources().getString(R.string.share_back_Allow), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					// Does nothing beyond closing the dialog, so the user stays on the screen.
					return;
				}
			});
			myAlertDialog.setNegativeButton(getResources().getString(R.string.share_back_do_not_Allow), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					mActivity = null;
					finish();
				}
			});
			myAlertDialog.show();
		}
		catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public class NewShopPostAsyncTask extends AsyncTask<String, String, SocialPostBean> {
		
		ProgressDialog barProgressDialog;
		
		@Override
		protected SocialPostBean doInBackground(String... params) {
			SocialPostBean responce = null;
			try {
				// Stays null when no photo was picked.
				String media = null;
				if (bitmap != null) {
					media = myCommomMethod.encodeBitmap(bitmap);
				}
				// Sends the values captured at click time, not the current text of the views.
				responce = myCommomMethod.newSocialShopPost(itemName, itemPrice, itemDetail, media);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return responce;
		}
		
		@Override
		protected void onPostExecute(SocialPostBean mBean) {
			super.onPostExecute(mBean);
			try {
				if (barProgressDialog != null && barProgressDialog.isShowing()) {
					barProgressDialog.dismiss();
				}
				
				// Null means the background step threw or the call returned nothing.
				if (mBean == null) {
					myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
				}
				else if (mBean.isServiceASuccess()) {
					// Merged into the feed when the home screen resumes.
					IntiGramHomeActivity.newData.add(mBean);
					mActivity = null;
					finish();
				}
				else {
					// The service's failure message; the screen stays open so the user can retry.
					myCommomMethod.mToast(mBean.getNullmessage());
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				barProgressDialog = new ProgressDialog(CreateNewShopPostActivity.this);
				barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
				// Not cancelable, so back cannot dismiss it while the post is sending.
				barProgressDialog.setCancelable(false);
				barProgressDialog.show();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
