/*
 * Shows the videos of one YouTube playlist whose id and title arrive as intent extras. onCreate
 * starts a JSONAsyncTaskVdo, which fetches the playlist's items from the YouTube Data API on a
 * background thread and fills the shared videoList. Back on the UI thread, the task binds that
 * list to a ListView through VideoListAdapter, and tapping a row opens YouTubePlayerPage with that
 * row's video id. A progress dialog owned by the task covers the screen while loading, and
 * onDestroy cancels the task and dismisses that dialog.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import me.elbedex.thapae.R;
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

public class VideoActivity extends Activity {
	
	private static final String TAG = "MainActivity";
    /**
     * Filled by doInBackground, then read on the UI thread by the adapter and the click handler,
     * so its positions match the ListView rows.
     */
    ArrayList<VideoList> videoList;
    ListView listview ;
    VideoListAdapter adapter_vdo;
    /**
     * Assigned in onCreate and used again by onDestroy to cancel the load and close its dialog.
     */
    JSONAsyncTaskVdo task_vdo;
    

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);
        
        //get extras
        String id = getIntent().getExtras().getString("Id");
        String title = getIntent().getExtras().getString("Title");

        // Must exist before the task starts, because doInBackground appends to it.
        videoList = new ArrayList<VideoList>();
        
		
		task_vdo = new JSONAsyncTaskVdo();
		// execute runs onPreExecute at once on this thread, so the progress dialog appears before
		// the views below are styled; maxResults=50 with no page token means a single page of at
		// most 50 items is read.
		task_vdo.execute("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=" + id + "&key=YOUR_API_KEY&maxResults=50");
		
		
		ActionBar actionBar = getActionBar();
		actionBar.setIcon(null);
		// The setters below override part of these flags: logo and title are switched off again,
		// which leaves the up arrow, home and the custom view from ab_actionbar_vdo.
		actionBar.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME
		    | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
		actionBar.setCustomView(R.layout.ab_actionbar_vdo);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		
		
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		
		
		//Set the font for chNameVdo
		TextView txt = (TextView) findViewById(R.id.chNameVdo);
		// The same asset font is applied to three text views; the second and third also show the
		// playlist title.
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/silpakorn.ttf");
		txt.setTypeface(font);
		
		//Set the font for text_playlist_vdo
		TextView txt_youtube = (TextView) findViewById(R.id.text_playlist_vdo);
		Typeface font_youtube = Typeface.createFromAsset(getAssets(), "fonts/silpakorn.ttf");
		txt_youtube.setTypeface(font_youtube);
		txt_youtube.setText("Video of " + title);
		
		//Set the font for name_channel
		TextView txt_name_channel = (TextView) findViewById(R.id.name_channel);
		Typeface font_name_channel = Typeface.createFromAsset(getAssets(), "fonts/silpakorn.ttf");
		txt_name_channel.setTypeface(font_name_channel);
		txt_name_channel.setText(title);
	
		
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The settings item is consumed without doing anything.
        case R.id.action_settings:
            return true;
        // The up arrow enabled in onCreate closes this screen.
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// A load still running ends with this screen, so its onPostExecute never touches it.
		task_vdo.cancel(true);
		task_vdo.dialog.dismiss();
		super.onDestroy();
	}

	//Async AsyncTask

	class JSONAsyncTaskVdo extends AsyncTask<String, Void, Boolean> {

		/**
		 * Created in onPreExecute and shared with onPostExecute and VideoActivity.onDestroy.
		 */
		ProgressDialog dialog;	

		@Override
	 	protected void onPreExecute() {
	 		super.onPreExecute();
	 		dialog = new ProgressDialog(VideoActivity.this);
	 		dialog.setMessage("ระบบกำลังทำการดาวน์โหลดข้อมูล...");
	 		dialog.setTitle("แจ้งเตือนจากระบบ");
	 		dialog.show();
	 		// The dialog stays up until onPostExecute cancels it or onDestroy dismisses it, so the
	 		// user cannot dismiss it while loading.
	 		dialog.setCancelable(false);
			
		}
		@Override
		protected Boolean doInBackground(String... urls) {
			try {

				// Only urls[0] is fetched, and onCreate passes exactly one URL.
				HttpGet httpget = new HttpGet(urls[0]);
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httpget);

				int status = response.getStatusLine().getStatusCode();

				// Any status other than 200 skips parsing and returns false with videoList
				// untouched.
				if (status == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					String data = EntityUtils.toString(entity);

					JSONObject jsono = new JSONObject(data);
		
					JSONArray jarray = jsono.getJSONArray("items");
                    
					// Each item needs snippet.resourceId.videoId and
					// snippet.thumbnails.medium.url. A missing key throws JSONException, which
					// ends the loop, but items already added stay: if the third item fails, the
					// first two are still listed.
					for (int i = 0; i < jarray.length(); i++) {

						JSONObject item = jarray.getJSONObject(i);
	
						JSONObject snippet = item.getJSONObject("snippet");
						
						JSONObject resourceId = snippet.getJSONObject("resourceId");

						VideoList video = new VideoList();
						video.setTitleVDO(snippet.getString("title"));
						video.setDescriptionVDO(snippet.getString("description"));
						video.setIdVDO(resourceId.getString("videoId"));
                        
						/*get url from the object*/
						video.setThumbnailVDO(snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
						

						videoList.add(video);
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
			// Reached after a non-200 status or any caught exception.
			return false;
		}
		/**
		 * Runs on the UI thread whether or not loading succeeded; on failure a toast says so and the
		 * list shows whatever was parsed, possibly nothing.
		 */
		protected void onPostExecute(Boolean result) {
			
			dialog.cancel();
			if (!result) {
				Toast.makeText(getApplicationContext(), "ระบบไม่สามารถดาวน์โหลดข้อมูลได้", Toast.LENGTH_LONG).show();
			}
			
			// The list is bound only here, after the load, so it stays empty on screen until then.
			listview = (ListView) findViewById(R.id.list_video);
			
	        adapter_vdo = new VideoListAdapter(getApplicationContext(),
	                R.layout.list_of_video, videoList);
	        
	        listview.setAdapter(adapter_vdo);
	        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
	            		            	
	            	// position indexes videoList directly, the same list the adapter shows.
	            	String vdo_id = videoList.get(position).getIdVDO();
	            	// Starting new intent
	            	Intent intent = new Intent(getApplicationContext(),
	            			YouTubePlayerPage.class);

	            	// sending extras
	            	intent.putExtra("Id", vdo_id);

	            	startActivity(intent);
	            }
	        });
		}
	}
	
	
}
