/*
 * Shows the about screen from its layout, with an action-bar up arrow that closes it. onCreate
 * sets the content view before its try block, so if any later setup step throws, the error is only
 * printed and the layout still appears.
 */
package com.talrelix.socialmedia;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.talrelix.socialmedia.util.ConnectionDetector;
import com.talrelix.socialmedia.util.MyCommomMethod;
import com.talrelix.socialmedia.util.MyCommonSession;

@SuppressWarnings({"deprecation"})
public class AboutUsActivity extends AppCompatActivity {
	
	MyCommonSession myCommonSession;
	MyCommomMethod myCommomMethod;
	public ConnectionDetector cd;
	public Boolean isInternetPresent = false;
	FragmentActivity mFragmentActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about_us_layout);
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
			// Window.setStatusBarColor exists only from Lollipop on, and the colour shows only
			// when the system-bar-background flag is added and the translucent-status flag is
			// cleared.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
			}
			// AppCompatActivity is a FragmentActivity, so the activity itself is the context
			// handed to each helper below.
			mFragmentActivity = AboutUsActivity.this;
			
			myCommonSession = new MyCommonSession(mFragmentActivity);
			myCommomMethod = new MyCommomMethod(mFragmentActivity);
			
			cd = new ConnectionDetector(mFragmentActivity);
			
			setEvent();
			
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	private void setEvent() {
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			// The up arrow enabled in onCreate arrives as android.R.id.home; finishing returns to
			// the launching screen, and returning true marks the item as handled.
			case android.R.id.home:
				finish();
				return true;
			default:
				
				return super.onOptionsItemSelected(item);
		}
		
		
		
	}
}
