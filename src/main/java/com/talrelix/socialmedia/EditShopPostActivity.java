/*
 * Lets the user edit the name, price and detail of an existing shop post that arrives as the
 * serialized "bean" extra, with the owner's ID in the "UserID" extra. onCreate builds the helpers
 * and then calls setTopLayout, which fills the fields from the bean and wires the submit button.
 * Submit checks the input and connectivity, copies the texts into fields and starts
 * EditPostAsyncTask, which sends the edit in the background and, on success, hands the returned
 * bean to the caller under "result" with RESULT_OK. Back and the up arrow both go through a
 * confirmation dialog instead of closing directly.
 */
package com.talrelix.socialmedia;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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

@SuppressWarnings({ "deprecation", "rawtypes" })
public class EditShopPostActivity extends AppCompatActivity {
	
	CircleImageView img_profile;
	TextView txt_userName;
	ProgressBar pgb_profile;
	
	
	EditText edt_postItemNAme,edt_postItemPrice,edt_postItemDetail;
	
	
	RelativeLayout relativeLayoutMedia;
	LinearLayout linear_submit;
	
	PartOfImageLoader loader;
	
	MyCommonSession myCommonSession;
	MyCommomMethod myCommomMethod;
	public ConnectionDetector cd;
	public Boolean isInternetPresent = false;
	
	// Stays empty only when the intent has no extras at all; extras without the "UserID" key give
	// null here.
	String userID = "";
	
	FragmentActivity mFragmentActivity;
	SocialPostBean singleBean;
	private LayoutInflater inflater = null;
	
	// Written by the submit click on the UI thread just before the task starts and read in
	// doInBackground, so the request carries the texts as they were at click time.
	String itemPrice = "",itemName= "",itemDetail = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		try {
			
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
			}
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated by hand, then set as the content view before setTopLayout looks up any
			// child view.
			View rowView = inflater.inflate(R.layout.edit_shop_post_layout, null);
			setContentView(rowView);
			
			// Null when the caller left out "bean"; setTopLayout then throws at getItemName, and
			// its catch leaves the fields empty and the submit button without a listener.
			singleBean = (SocialPostBean) getIntent().getSerializableExtra("bean");

			Bundle bundle = this.getIntent().getExtras();
			
			if(bundle != null){
				userID = bundle.getString("UserID");
			}
			
			mFragmentActivity = EditShopPostActivity.this;
			loader = new PartOfImageLoader(EditShopPostActivity.this);
			
			myCommonSession = new MyCommonSession(mFragmentActivity);
			myCommomMethod = new MyCommomMethod(mFragmentActivity);
			cd = new ConnectionDetector(mFragmentActivity);
			
			// Must follow the helper setup above, because setTopLayout uses myCommomMethod, loader
			// and cd.
			setTopLayout();
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("static-access")
	private void setTopLayout() {
		try {
			img_profile = (CircleImageView) findViewById(R.id.newPost_profile_pic);
			txt_userName = (TextView) findViewById(R.id.new_post_title);
			pgb_profile = (ProgressBar) findViewById(R.id.newPost_progressBar);
			
			edt_postItemNAme = (EditText) findViewById(R.id.edt_post_itemName);
			edt_postItemPrice = (EditText) findViewById(R.id.edt_post_itemPrice);
			edt_postItemDetail = (EditText) findViewById(R.id.edt_post_itemDesc);
			
			myCommomMethod.forceHide(EditShopPostActivity.this, edt_postItemDetail);
			
			linear_submit = (LinearLayout) findViewById(R.id.post_edit_ll);
			
			relativeLayoutMedia = (RelativeLayout) findViewById(R.id.post_media_ll);
			// The media area is hidden, so only the three text fields can be changed here.
			relativeLayoutMedia.setVisibility(LinearLayout.GONE);
			
			myCommomMethod.setUserInfoAsPerPageAndAccount(txt_userName, img_profile, pgb_profile, loader);
			
			String ItemName = singleBean.getItemName();
			String ItemPrice = singleBean.getItemPrice();
			String ItemDesc = singleBean.getItemDetail();
			
			
			
			
			edt_postItemNAme.setText(ItemName);
			edt_postItemPrice.setText(ItemPrice);
			edt_postItemDetail.setText(ItemDesc);
			
			myCommomMethod.hasTagDisplay(edt_postItemDetail);
			
			
			
			linear_submit.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					try {
						
						itemName = edt_postItemNAme.getText().toString();
						itemPrice = edt_postItemPrice.getText().toString();
						itemDetail = edt_postItemDetail.getText().toString();
						
						// Name and price must be non-empty, detail may be empty; the name is
						// checked first, so with both missing only the name toast shows.
						if(itemName != null && ! itemName.equalsIgnoreCase("")){
							if(itemPrice != null && ! itemPrice.equalsIgnoreCase("")){
								
								
								// get user internet status
								isInternetPresent = cd.isConnectingToInternet();
								
								if (isInternetPresent) {
									
									MyCommomMethod.forceHide(EditShopPostActivity.this, edt_postItemNAme);
									EditPostAsyncTask actasynTask = new EditPostAsyncTask();
									actasynTask.execute();
									
									
								}
								else {
									
									myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
								}
								
							}
							else{
								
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
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow goes through the same confirmation as Back instead of finishing at
				// once.
				startDialog();
				return true;
			default:
				
				return super.onOptionsItemSelected(item);
		}
		
		
		
	}
	
	
	@Override
	public void onBackPressed() {
		startDialog();
		
	}
	
	// The positive button only closes the dialog and keeps the user on the screen with the edits;
	// the negative button finishes without sending anything. Only a missing string resource is
	// caught here.
	private void startDialog() {
		try {
			final AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(EditShopPostActivity.this);
			myAlertDialog.setTitle(getResources().getString(R.string.share_back_title));
			myAlertDialog.setMessage(getResources().getString(R.string.share_back_message));
			myAlertDialog.setPositiveButton(getResources().getString(R.string.share_back_Allow), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					
					// AlertDialog dismisses itself after any button press, so returning is enough
					// to stay on the screen.
					return;
				}
			});
			myAlertDialog.setNegativeButton(getResources().getString(R.string.share_back_do_not_Allow), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					finish();
				}
				
			});
			myAlertDialog.show();
		}
		catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	public class EditPostAsyncTask extends AsyncTask<String, String, SocialPostBean> {
		
		/**
		 * Created and shown in onPreExecute on the UI thread, and dismissed in onPostExecute.
		 */
		ProgressDialog barProgressDialog;
		
		
		@Override
		protected SocialPostBean doInBackground(String... params) {
			
			
			SocialPostBean responce = null;
			try {
				
				// Runs off the UI thread; any exception leaves the result null.
				responce = myCommomMethod.editShopPost(userID, singleBean.getPostId(), itemName, itemPrice, itemDetail);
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
				// The dialog is dismissed before the result is checked, so it closes even when
				// mBean is null.
				if (barProgressDialog != null && barProgressDialog.isShowing()) {
					barProgressDialog.dismiss();
				}
				
				if (mBean == null) {
					// A null result shows the no-connection message whatever made the call fail.
					myCommomMethod.mToast(getResources().getString(R.string.no_internet_connection));
				}
				else if (mBean.isServiceASuccess()) {
				
					// setResult must come before finish for the caller's onActivityResult to
					// receive the updated bean under "result".
					Intent returnIntent = new Intent();
					returnIntent.putExtra("result",mBean);
					setResult(Activity.RESULT_OK,returnIntent);
					finish();
					finish();
					
				}
				else {
					// On a failure reported by the service, the bean's message is shown and the
					// screen stays open so the user can retry.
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
				barProgressDialog = new ProgressDialog(EditShopPostActivity.this);
				barProgressDialog.setMessage(getResources().getString(R.string.please_wait));
				// Not cancelable, so the user cannot dismiss it and send a second edit while this
				// one is in flight.
				barProgressDialog.setCancelable(false);
				barProgressDialog.show();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
		}
		
	}
	
	
}
