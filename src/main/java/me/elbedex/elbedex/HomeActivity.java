/*
 * Builds the home screen for one channel. The channel's name, description, thumbnail and YouTube
 * user come from the hosting MainActivity and fill the header. Two DownloadImageChTask instances
 * load the same thumbnail into two image views, and a JSONAsyncTask fetches channel data from the
 * API. onCreateView starts that task and keeps it in the task field, so onDestroyView can cancel
 * it and dismiss its dialog. When the load ends, onPostExecute puts actorsList into the list view
 * and wires the play button to TvChannelsPlayer, while the playlist image opens PlaylistActivity.
 */
package me.elbedex.elbedex;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import me.elbedex.jsonlivebox.ActorAdapter;
import me.elbedex.jsonlivebox.Actors;
import me.elbedex.thapae.R;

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

public class HomeActivity extends Fragment {
	private static final String TAG = "ElbedexPage";
	/**
	 * Filled on the background thread by JSONAsyncTask and read in onPostExecute after the fetch
	 * returns; each run adds at most one entry.
	 */
	ArrayList<Actors> actorsList;
	ArrayList<Resource> resourceList;
	ActorAdapter adapter;
	JSONAsyncTask task;
	private Fragment fragActivity;
	ListView listview;
	ListView listview_ondemand;
	String url;
	
	private String username_id;
	private String channels_id;
	private String channels_name;
	private String channels_url;
	private String channels_description;
	private String channels_thumbnail;
	private String channels_user_youtube;
	
	private String title_playlist;
	
	private LinearLayout.LayoutParams paramsNotFullscreen;
	/**
	 * Event time of the last back press that showed the exit toast; it starts at 0.
	 */
	private long lastPressedTime;
    /**
     * Milliseconds allowed between two back presses for the second one to close the activity.
     */
    private static final int PERIOD = 2000;
	protected PowerManager.WakeLock mWakeLock;
	
	@Override
	@SuppressLint("Wakelock")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_activity, container,false);
		
		// Channel data from the hosting activity
		MainActivity activity = (MainActivity) getActivity(); 
        
		// These values are read once per view creation; the click listeners below read
		// channels_user_youtube, channels_name and channels_url from the fields when clicked.
		channels_id = activity.getChannelsId();    
		channels_name = activity.getChannelsName();
		channels_url = activity.getChannelsUrl();
		channels_description = activity.getChannelsDescription();
		channels_thumbnail = activity.getChannelsThumbnail();
		channels_user_youtube = activity.getChannelsYoutube();
		
		// Get Element LB Video Play
		ImageView imgVideo = (ImageView) rootView.findViewById(R.id.button_playlist);

		// Select Channels Selected //
		TextView channels_name_ch = (TextView) rootView.findViewById(R.id.main_title);
		channels_name_ch.setText(channels_name);
		TextView channels_description_ch = (TextView) rootView.findViewById(R.id.main_description);
		channels_description_ch.setText(channels_description);
		// Both calls fetch the same thumbnail URL separately, each on its own background task, and
		// each sets its bitmap when its download ends.
		new DownloadImageChTask((ImageView) rootView.findViewById(R.id.main_thumbnail)).execute(channels_thumbnail);
		new DownloadImageChTask((ImageView) rootView.findViewById(R.id.logo_channels_tv)).execute(channels_thumbnail);
		
		listview = (ListView) rootView.findViewById(R.id.listView_Elbedex);
		actorsList = new ArrayList<Actors>();
		task = new JSONAsyncTask();
		// Kept in task so onDestroyView can reach the running task and its dialog.
		task.execute("http://www.elbedex.me/apiv2/channel.php");
		
		resourceList = new ArrayList<Resource>();
		listview_ondemand = (ListView) rootView.findViewById(R.id.listView_ondemand);
		
		// Play Videos Click
		imgVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The playlist screen gets the YouTube user and the channel name as the "UserID"
				// and "Title_Playlist" extras.
				Intent intent = new Intent(getActivity().getApplicationContext(), PlaylistActivity.class);
				intent.putExtra("UserID", channels_user_youtube);
				intent.putExtra("Title_Playlist", channels_name);
				startActivity(intent);
			}
		});
		
		TextView txt_title = (TextView) rootView.findViewById(R.id.main_title);
        // Each call loads the font from assets again, although both views use the same file.
        Typeface font_title = Typeface.createFromAsset(getActivity().getAssets(), "fonts/silpakorn.ttf");
        txt_title.setTypeface(font_title);
        TextView txt_description = (TextView) rootView.findViewById(R.id.main_description);
        Typeface font_description = Typeface.createFromAsset(getActivity().getAssets(), "fonts/silpakorn.ttf");
        txt_description.setTypeface(font_description);
		
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// A load still running ends with this view; onCreateView starts a new one.
		task.cancel(true);
		// A task cancelled with cancel(true) never reaches onPostExecute, so the dialog has to be
		// dismissed here.
		task.dialog.dismiss();
		super.onDestroyView();
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
	    inflater.inflate(R.menu.main, menu);
	    super.onCreateOptionsMenu(menu, inflater);
	}
	
	// A second back press within PERIOD closes the activity
	public boolean onKeyDown(int Keycode,KeyEvent Event){
		boolean ret = false;
		if(Event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
			switch(Event.getAction())
            {
            	case KeyEvent.ACTION_DOWN:
                	// Example: a press at 5000 ms after one at 3500 ms gives 1500 < 2000 and
                	// finishes the activity; a press at 6000 ms instead gives 2500, shows the
                	// toast and becomes the new reference time.
                	if((Event.getDownTime() - lastPressedTime) < PERIOD){
                		getActivity().finish();
                	}
                	else{
                		Toast.makeText(getActivity().getApplicationContext(), "กรุณากดปุ่ม 'กลับ' อีกครั้งเพื่อยืนยันการออก", Toast.LENGTH_SHORT).show();
                		lastPressedTime =  Event.getEventTime();
                	}
                	// Any back ACTION_DOWN is reported as handled; other keys and actions return
                	// false.
                	ret = true;
                	break;
            	default:
                	break;
            }
        }
		return ret;
	}

	// Start Select logo channels //
	private class DownloadImageChTask extends AsyncTask<String, Void, Bitmap> {
	        ImageView bmImageCh;
	 
	        public DownloadImageChTask(ImageView bmImageCh) {
	            this.bmImageCh = bmImageCh;
	        }
	 
	        @Override
	        protected Bitmap doInBackground(String... urls) {
	            // Only the first URL is used; on any exception the stack trace is printed and null
	            // is returned, and onPostExecute passes that null to setImageBitmap.
	            String urldisplay = urls[0];
	            Bitmap bitmap = null;
	            try {
	                InputStream in = new URL(urldisplay).openStream();
	                bitmap = BitmapFactory.decodeStream(in);
	                in.close();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            return bitmap;
	        }
	 
	        @Override
	        protected void onPostExecute(Bitmap result) {
	            bmImageCh.setImageBitmap(result);
	        }
	}
	// End Select logo channels //

	// Start Select JSON Channel //
	class JSONAsyncTask extends AsyncTask<String, Void, Boolean> {
		/**
		 * Created in onPreExecute on the UI thread; onDestroyView reaches it through the
		 * fragment's task field.
		 */
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			 super.onPreExecute();
		     // The dialog is shown before the network call and cannot be dismissed, so the screen
		     // stays blocked until onPostExecute cancels it or onDestroyView dismisses it.
		     dialog = new ProgressDialog(getActivity());
		     dialog.setMessage("ระบบกำลังทำการดาวน์โหลดข้อมูล...");
		     dialog.setTitle("แจ้งเตือนจากระบบ");
		     dialog.show();
		     dialog.setCancelable(false);
			     
			 Log.d(TAG, "onPreExecute");
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				// A new DefaultHttpClient is made per call; only a 200 status is parsed, and any
				// other status falls through to return false.
				HttpGet httpget = new HttpGet(urls[0]);
				HttpClient httpclient = new DefaultHttpClient();
	
				HttpResponse response = httpclient.execute(httpget);
	
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();
					String data = EntityUtils.toString(entity);
	
					JSONObject jsono = new JSONObject(data);
					// Expects a top-level object with a "result" array; a missing key or an empty
					// array throws JSONException, and because the actor is added only after all
					// four fields are read, actorsList stays unchanged.
					JSONArray jarray = jsono.getJSONArray("result");
	
					// Only the first channel is read
					for (int i = 0; i < 1; i++) {
						JSONObject object = jarray.getJSONObject(i);
						Actors actor = new Actors();
	
						actor.setName(object.getString("channel_name"));
						actor.setDescription(object.getString("channel_description"));
						actor.setImage(object.getString("channel_thumbnail"));
						actor.setUrl(object.getString("streaming_url_android"));
	
						actorsList.add(actor);
	
						Log.d(TAG, "ListCh Elbedex" + i);
					}
					// true means one channel was added; false covers a non-200 status and the
					// caught parse, IO and JSON errors.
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
			// url and title_playlist are set from the first entry only when the fetch added one.
			if (!actorsList.isEmpty()) {
				url = actorsList.get(0).getUrl();
				title_playlist = actorsList.get(0).getName();
			}
			// The adapter is set even after a failure, so the list then shows whatever actorsList
			// holds, possibly nothing.
			dialog.cancel();
			if (!result) {
				Toast.makeText(getActivity().getApplicationContext(), "ระบบไม่สามารถดาวน์โหลดข้อมูลได้", Toast.LENGTH_LONG).show();
			}
			adapter = new ActorAdapter(getActivity().getApplicationContext(),R.layout.custom_channels, actorsList);
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			// Play Channels Elbedex [Channels]
			ImageButton btnPlay = (ImageButton) getActivity().findViewById(R.id.imageButtonPlay);
			btnPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity().getApplicationContext(), TvChannelsPlayer.class);
					// The player receives channels_url taken from MainActivity, not the url read
					// from the JSON.
					intent.putExtra("Url", channels_url);
					intent.putExtra("Title_Playlist", channels_name);
					startActivity(intent);
				}
			});

			Log.d(TAG, "onPostExecute");
		}
	}
	// End Select JSON Channel //
}
