/*
 * A progress dialog that draws a spinner from a custom layout, making it visible on show and
 * hiding it on dismiss.
 */
package com.talrelix.socialmedia.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.talrelix.socialmedia.R;

public class MyProgressDialog extends ProgressDialog {
	ProgressBar pgb;
	public MyProgressDialog(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_progrssbar);
		pgb = (ProgressBar) findViewById(R.id.custom_progreebar);
	}

	@Override
	public void show() {
		// super.show runs onCreate on the first display, so pgb is assigned before it is used
		// here.
		super.show();
		pgb.setVisibility(View.VISIBLE);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		pgb.setVisibility(View.GONE);
	}
	 
    
	}
