/*
 * Fetches one channel's playlists from the YouTube Data API and lists them, opening VideoActivity
 * for the tapped one. onCreate starts JSONAsyncTaskPlaylist and then styles the action bar and
 * headers. The task's background step fills the shared playList field, and its onPostExecute, back
 * on the UI thread, closes the progress dialog, binds that same list to list_video and installs
 * the click handler. onDestroy cancels the task and closes its dialog.
 */
package me.elbedex.elbedex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import me.elbedex.thapae.R;
import me.elbedex.youtubeapi.PlayList;
import me.elbedex.youtubeapi.VideoList;
import me.elbedex.youtubeapi.VideoListAdapter;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the YouTube playlists of one channel and opens VideoActivity for the tapped one. The
 * starting intent carries "UserID" (YouTube channel id, may be null) and "Title_Playlist".
 */
public class PlaylistActivity extends Activity {

	/**
	 * Written only in doInBackground and read only from onPostExecute on, which AsyncTask orders,
	 * so no lock is needed between the threads.
	 */
	ArrayList<VideoList> playList;
	ListView listview;
	VideoListAdapter adapter_playlist;
	String title;
	/**
	 * Kept so onDestroy can cancel it and reach its dialog.
	 */
	JSONAsyncTaskPlaylist task_playlist;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_activity);

		// getExtras() is not checked, so the starting intent must carry extras; a null UserID is
		// sent in the request as the text null.
		String user_id = getIntent().getExtras().getString("UserID");
		title = getIntent().getExtras().getString("Title_Playlist");
		playList = new ArrayList<VideoList>();

		task_playlist = new JSONAsyncTaskPlaylist();
		// execute() runs onPreExecute right here on the UI thread, so the dialog shows before
		// onCreate returns. Only one page of at most 50 playlists is asked for, and no page token
		// is followed.
		task_playlist.execute("https://www.googleapis.com/youtube/v3/playlists?part=snippet&channelId=" + user_id + "&key=YOUR_API_KEY&maxResults=50");

		ActionBar actionBar = getActionBar();
		actionBar.setIcon(null);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.ab_actionbar_vdo);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/silpakorn.ttf");
		((TextView) findViewById(R.id.chNameVdo)).setTypeface(font);
		TextView txt_youtube = (TextView) findViewById(R.id.text_playlist_vdo);
		txt_youtube.setTypeface(font);
		txt_youtube.setText("Playlist of " + title);
		TextView txt_name_channel = (TextView) findViewById(R.id.name_channel);
		txt_name_channel.setTypeface(font);
		txt_name_channel.setText(title);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// A cancelled task gets onCancelled instead of onPostExecute, so without the dismiss below
		// the dialog would outlive the activity; cancel(true) also interrupts a download in
		// progress.
		task_playlist.cancel(true);
		task_playlist.dialog.dismiss();
		super.onDestroy();
	}

	class JSONAsyncTaskPlaylist extends AsyncTask<String, Void, Boolean> {

		/**
		 * Set in onPreExecute, which execute() runs synchronously, so it is never null when
		 * onDestroy reads it.
		 */
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(PlaylistActivity.this);
			dialog.setMessage("ระบบกำลังทำการดาวน์โหลดข้อมูล...");
			dialog.setTitle("แจ้งเตือนจากระบบ");
			dialog.show();
			// Not cancelable, so the back key can't hide it mid-load; only onPostExecute or
			// onDestroy close it.
			dialog.setCancelable(false);
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				// Runs off the UI thread; only urls[0] is used, and a connection failure lands in
				// the IOException catch.
				HttpGet httpget = new HttpGet(urls[0]);
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httpget);
				// Any status but 200 skips the body and falls through to return false.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					JSONObject jObject = new JSONObject(EntityUtils.toString(entity));
					JSONArray jarray = jObject.getJSONArray("items");
					// Each item becomes a PlayList: title, description and the default thumbnail's
					// url from snippet, the id from the item itself. A missing field throws
					// JSONException midway, leaving the items parsed so far in playList.
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject object = jarray.getJSONObject(i);
						JSONObject info = object.getJSONObject("snippet");
						PlayList playlist = new PlayList();
						playlist.setTitle(info.getString("title"));
						playlist.setDescription(info.getString("description"));
						playlist.setId(object.getString("id"));
						playlist.setThumbnail(info.getJSONObject("thumbnails").getJSONObject("default")
								.getString("url"));
						playList.add(playlist);
					}
					return true;
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			dialog.cancel();
			// Failure only adds the toast: the adapter is still set below, so the list shows
			// whatever was parsed, possibly nothing.
			if (!result) {
				Toast.makeText(getApplicationContext(), "ระบบไม่สามารถดาวน์โหลดข้อมูลได้",
						Toast.LENGTH_LONG).show();
			}
			listview = (ListView) findViewById(R.id.list_video);
			// The adapter wraps playList itself, so a click position indexes the same list the row
			// came from.
			adapter_playlist = new VideoListAdapter(getApplicationContext(), R.layout.list_of_video, playList);
			listview.setAdapter(adapter_playlist);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
					Intent intent = new Intent(getApplicationContext(), VideoActivity.class);
					// getIdVDO returns the playlist id that PlayList.setId stored, which
					// VideoActivity reads as Id; Title hands on the channel name.
					intent.putExtra("Id", playList.get(position).getIdVDO());
					intent.putExtra("Title", title);
					startActivity(intent);
				}
			});
		}
	}
}
