package com.talrelix.socialmedia;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

/**
 * Plays the video at the URL passed under "videoUrl" (the post's big_image field) full screen,
 * with the standard play/pause/seek controls. Spaces in the URL are encoded here.
 */
public class VideoPlayActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_play_layout);
		try {
			String url = getIntent().getStringExtra("videoUrl").replaceAll(" ", "%20");
			final VideoView videoView = (VideoView) findViewById(R.id.video_play_view);
			final ProgressBar progressBar = (ProgressBar) findViewById(R.id.video_play_pgb);
			MediaController mediaController = new MediaController(this);
			mediaController.setAnchorView(videoView);
			videoView.setMediaController(mediaController);
			// The spinner shows until the stream is ready to play.
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					progressBar.setVisibility(View.GONE);
					videoView.start();
				}
			});
			videoView.setVideoURI(Uri.parse(url));
			getSupportActionBar().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
