/*
 * Plays the stream url from the starting intent in a VideoView with media controls, in a
 * full-screen window, with the channel name in a blue custom action bar; the up button finishes
 * the screen.
 */
package me.elbedex.elbedex;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import me.elbedex.thapae.R;

/**
 * Plays a channel's live stream full screen. The starting intent carries "Url" (the stream) and
 * "Title_Playlist" (the channel name, shown in the action bar).
 */
public class TvChannelsPlayer extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tv_player);

		// getExtras() must not be null; Url is handed to Uri.parse as given.
		String url = getIntent().getExtras().getString("Url");
		String title = getIntent().getExtras().getString("Title_Playlist");

		ActionBar actionBar = getActionBar();
		actionBar.setIcon(null);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.ab_actionbar);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(26, 118, 175)));

		TextView txt = (TextView) findViewById(R.id.chName);
		txt.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/silpakorn.ttf"));
		txt.setText(title);

		VideoView videoView = (VideoView) findViewById(R.id.video_tv);
		MediaController mediaController = new MediaController(this);
		// Anchored to the video view, so the controls appear over it when it is touched.
		mediaController.setAnchorView(videoView);
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(Uri.parse(url));
		videoView.requestFocus();
		// start() may come before the stream is prepared; VideoView keeps the request and starts
		// playback once preparation finishes.
		videoView.start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Up finishes this screen, returning to the one that started it.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
