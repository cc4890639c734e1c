/*
 * Shows a static help layout with an up arrow in the action bar, and tints the status bar on API
 * 21 and later. Pressing the up arrow finishes the activity, and other menu items get the
 * superclass handling. Setup errors are printed, and the layout set before the try block still
 * shows.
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

public class HelpActivity extends AppCompatActivity {
	MyCommonSession myCommonSession;
	MyCommomMethod myCommomMethod;
	FragmentActivity mFragmentActivity;
	public ConnectionDetector cd;
	public Boolean isInternetPresent = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_page_layout);
		try {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();

				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
			}
			mFragmentActivity = this;
			myCommonSession = new MyCommonSession(this);
			myCommomMethod = new MyCommomMethod(this);
			cd = new ConnectionDetector(this);

			setEvent();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setEvent() {
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up arrow reports the platform home ID; returning true marks the item as
		// handled.
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
