package com.talrelix.socialmedia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talrelix.socialmedia.Loader.PartOfImageLoader;

/**
 * Shows one image full screen. Callers pass the raw big-image URL under "bigImage", without the
 * %20 replacement they use for thumbnails, so the spaces are encoded here.
 */
public class FullScreenImageActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.full_screen_image_layout);
		try {
			String url = getIntent().getStringExtra("bigImage").replaceAll(" ", "%20");
			ImageView imageView = (ImageView) findViewById(R.id.full_screen_image);
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.full_screen_image_pgb);
			new PartOfImageLoader(this).DisplayImage(url, imageView, progressBar);
			getSupportActionBar().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
