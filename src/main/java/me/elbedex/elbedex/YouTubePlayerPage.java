/*
 * Shows one YouTube video by loading the embed page for the intent's id into a WebView with
 * JavaScript turned on; the up button finishes the screen.
 */
package me.elbedex.elbedex;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import me.elbedex.thapae.R;

/**
 * Plays one YouTube video in the embedded player page. The starting intent carries "Id" (the
 * video id).
 */
public class YouTubePlayerPage extends Activity {

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube_player);

		String id = getIntent().getExtras().getString("Id");

		ActionBar actionBar = getActionBar();
		actionBar.setIcon(null);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.ab_actionbar_vdo);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		WebView webView = (WebView) findViewById(R.id.youtube_web);
		// The embed player runs on JavaScript, which WebView leaves off by default; the
		// SuppressLint on onCreate silences the lint warning for this call.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		// The id is appended without encoding, so it must be a bare video id.
		webView.loadUrl("https://www.youtube.com/embed/" + id);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
