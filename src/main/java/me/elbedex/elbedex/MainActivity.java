/*
 * Hosts the main screen: on creation it downloads a channel list as JSON in a background task,
 * fills the side drawer's list with it, and shows the chosen channel in a fragment placed in
 * android.R.id.tabcontent. The current channel's id, name, description, stream URL, thumbnail and
 * mapped username id live in activity fields, which the public getters return. Those fields are
 * written either by the download task once it finishes or by a tap on a drawer row. Both paths
 * fill the fields before calling selectFragment, which reads channels_name for the title. A second
 * task class parses a differently shaped JSON response behind its own progress dialog, and the
 * back key must be pressed twice within two seconds to leave.
 */
package me.elbedex.elbedex;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import me.elbedex.jsonlivebox.ActorAdapter;
import me.elbedex.jsonlivebox.Actors;
import me.elbedex.jsonlivebox.Channels;
import me.elbedex.jsonlivebox.ChannelsAdapter;
import me.elbedex.thapae.R;
import me.elbedex.youtubeapi.PlayList;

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
 * Implements ActionBar.OnNavigationListener but consumes no navigation events; the drawer list and
 * the options menu drive selection.
 */
@SuppressLint("CutPasteId")
public class MainActivity extends Activity implements
		ActionBar.OnNavigationListener {

	private DrawerLayout mDrawerLayout;
	private static final String TAG = "MainActivity";

	private CharSequence mTitle;
	private CharSequence mDrawerTitle;
	ActorAdapter adapterCh;
	ArrayList<Actors> actorsListCh;
	private ListView listview_channels;
	private ListView listview_channels_icon;
	ChannelsAdapter adapter_channels;
	/**
	 * Backing list of the drawer adapter; it grows only on the main thread in onPostExecute, and
	 * the click listener indexes it by drawer position.
	 */
	ArrayList<Channels> channelsList;
	JSONAsyncTaskChannels task_channels;
	/**
	 * Loop index for the channels task's background loop; because it is a field rather than a
	 * local, it is written from the worker thread.
	 */
	private int i;
	/**
	 * The channels_* fields hold the currently selected channel and are what the getters return;
	 * channels_view is filled but has no getter.
	 */
	private String channels_id;
	private String channels_name;
	private String channels_description;
	private String channels_url;
	private String channels_thumbnail;
	private String channels_view;
	/**
	 * Receives the username id mapped from the numeric channel id, or null when the id has no
	 * mapping.
	 */
	private String channels_user_youtube;
	// Toast Utils
	private long lastPressedTime;
	/**
	 * Window in milliseconds within which a second back press finishes the activity.
	 */
	private static final int PERIOD = 2000;

	// Place holder fragment
	Fragment fragment = null;

	/**
	 * Index in channelsList of the channel opened after loading; it stays 0 unless an entry with
	 * channel_id "12" is found, so the first entry is the default.
	 */
	int int_state;
	ImageButton btnHome;
	ImageButton btnVideo;
	/**
	 * channels_id parsed as an int for the username lookup.
	 */
	int converted_id;
	int converted_view;
	int counter_view;
	int positionUrl;
	private ActionBarDrawerToggle mDrawerToggle;

	// Youtube
	private String username_elbedex_id = "UChUmokFhDnEQn00_CyezJ6A";
	private String username_wetv_id = "UCbv3yYZVrrXx-OaWhMi-DoA";
	private String username_nimman_id = "UCvwPkPXn-3ny_Bu64E_6zUQ";
	private String username_nbt_id = "UCRlb6mSO6gGdaxLN2Xw9_NQ";
	private String username_teeneechiangmai_id = "UChHMQWxq3v5QjBN6vO38Kkw";
	/**
	 * Chosen by converted_id from the username_*_id fields above; null for any other id.
	 */
	private String username_id;

	/**
	 * Starts the download before the drawer adapter exists; this order works because onPostExecute
	 * runs on the main thread and so cannot run until onCreate has returned and adapter_channels
	 * is set.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_main);
		channelsList = new ArrayList<Channels>();
		task_channels = new JSONAsyncTaskChannels();
		task_channels.execute("http://channels.example/apiv2/channel.php");

		// The adapter wraps channelsList itself, so entries added later appear after
		// notifyDataSetChanged.
		listview_channels = (ListView) findViewById(R.id.drawer);
		adapter_channels = new ChannelsAdapter(getApplicationContext(),
				R.layout.custom_list_ch, channelsList);

		mTitle = mDrawerTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		listview_channels.setAdapter(adapter_channels);
		listview_channels.setOnItemClickListener(new SlideMenuClickListener());

		// Actionbar
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, false,
				R.drawable.ic_drawer_open, R.string.app_name, R.string.app_name);

		// The drawer indicator and up arrow are turned off, so the toggle draws no home icon; the
		// bar shows the ab_actionbar custom view on a fixed blue background instead.
		mDrawerToggle.setDrawerIndicatorEnabled(false);
		mDrawerToggle.setHomeAsUpIndicator(null);
		ActionBar actionBar = getActionBar();
		actionBar.setIcon(null);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
				| ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_USE_LOGO);
		actionBar.setCustomView(R.layout.ab_actionbar);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.rgb(26, 118, 175)));

		// Change Custom Font
		TextView txt = (TextView) findViewById(R.id.chName);
		// Loads the font from assets each time the activity is created and applies it to the title
		// view that selectFragment later fills.
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/silpakorn.ttf");
		txt.setTypeface(font);
	}
	
    /*
     * Channels
     */

	// getters
	public String getChannelsId() {
		// Each getter returns the last value written by onPostExecute or the drawer click
		// listener; all are null until the first selection completes.
		return this.channels_id;
	}

	public String getChannelsName() {
		return this.channels_name;
	}

	public String getChannelsDescription() {
		return this.channels_description;
	}

	public String getChannelsUrl() {
		return this.channels_url;
	}

	public String getChannelsThumbnail() {
		return this.channels_thumbnail;
	}

	public String getChannelsYoutube() {
		return this.channels_user_youtube;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options_menu, menu);
		return true;
	}

	/**
	 * The drawer toggle gets the first chance to consume the item; only if it declines does the
	 * info item open InfoActivity, and any other item falls through to the framework.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean response;
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			response = true;
		} else {
			switch (item.getItemId()) {
			case R.id.info:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setClass(getApplicationContext(), InfoActivity.class);
				startActivity(intent);
				response = true;
				break;

			default:
				response = super.onOptionsItemSelected(item);
				break;
			}
		}

		return response;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/*
	 * Select Fragment bottom channels
	 */
	private void selectFragment(int position) {
		// The title comes from channels_name, not from position, so callers must fill the channel
		// fields first.
		TextView titleName = (TextView) findViewById(R.id.chName);
		if (titleName != null) {
			titleName.setText(channels_name);
		}
		
		// A new fragment instance is created on every selection, and replace drops whatever was in
		// tabcontent before.
		Fragment fragment = new HomeActivity();

		// Insert the fragment by replacing android.R.id.tabcontent
		if (fragment != null) {
			FragmentManager fragmentManager = getFragmentManager();
			fragmentManager.beginTransaction()
					.replace(android.R.id.tabcontent, fragment).commit();

			// Keeps the drawer's highlighted row in step with the channel shown, then closes the
			// drawer.
			listview_channels.setItemChecked(position, true);
			listview_channels.setSelection(position);
			mDrawerLayout.closeDrawer(listview_channels);

		} else {
			Log.e(TAG, "Error in creating fragment");
		}

	}

	/**
	 * Only records the title in mTitle; super is not called, so the window title stays as it was.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
	}

	/**
	 * When using the ActionBarDrawerToggle, it has to be synced during
	 * onPostCreate().
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	protected void onDestroy() {
		// A load still running ends with this screen, so its onPostExecute never touches it.
		task_channels.cancel(true);
		// The dialog was created in onPreExecute, which ran inside execute() during onCreate, so
		// it is set by now.
		task_channels.dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * On the first back press this shows a toast and stores the event time; a second press whose
	 * down time is less than PERIOD later finishes the activity. For example, a press at 10000 ms
	 * followed by one at 11500 ms exits, since 1500 < 2000, while a second press at 12500 ms only
	 * shows the toast again and resets the time. Back key-down events return true; other keys
	 * return false and get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rc = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				if (event.getDownTime() - lastPressedTime < PERIOD) {
					finish();
				} else {
					Toast.makeText(getApplicationContext(), "กรุณากดปุ่ม 'กลับ' อีกครั้งเพื่อยืนยันการออก", Toast.LENGTH_SHORT)
							.show();
					lastPressedTime = event.getEventTime();
				}
				rc = true;
				break;
			}
		}
		return rc;
	}

	/**
	 * Returns false, leaving action bar navigation events unhandled.
	 */
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		return false;
	}

	// The jsonparser
	/*
	 * Show Result on Main Activity
	 */
	class JSONAsyncTaskChannels extends AsyncTask<String, Void, Boolean> {

		ProgressDialog dialog;
		// Filled on the background thread and handed to the drawer's list in onPostExecute.
		ArrayList<Channels> loaded = new ArrayList<Channels>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(MainActivity.this);
			dialog.setMessage("ระบบกำลังทำการดาวน์โหลดข้อมูล...");
			dialog.setTitle("แจ้งเตือนจากระบบ");
			dialog.show();
			// The dialog cannot be dismissed by the user; only onPostExecute or onDestroy closes it.
			dialog.setCancelable(false);
		}

		/**
		 * Fetches urls[0] and returns true only when the status is 200 and every element of the
		 * result array parses. A non-200 status or any parse or I/O exception returns false.
		 * Entries go into loaded as they are read, so an exception midway leaves the earlier ones
		 * in place.
		 */
		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				HttpGet httpget = new HttpGet(urls[0]);
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httpget);
				int cResponse = response.getStatusLine().getStatusCode();
				if (cResponse == HttpStatus.SC_OK) {

					HttpEntity entity = response.getEntity();
					String data = EntityUtils.toString(entity);
					JSONObject jObject = new JSONObject(data);
					JSONArray jarray = jObject.getJSONArray("result");
					for (i = 0; i < jarray.length(); i++) {

						// The last entry whose channel_id equals "12", ignoring case, sets
						// int_state; for example, a match at index 3 makes channel 3 the one
						// opened after loading.
						if (jarray.getJSONObject(i).getString("channel_id")
								.equalsIgnoreCase("12")) {
							int_state = i;
							Log.i("Check loop", "Check arr loop int_state = "
									+ int_state);
						}

						// Every key read below must be present; getString throws JSONException on
						// a missing key, which ends the loop and makes the task return false.
						JSONObject object = jarray.getJSONObject(i);
						Channels channel = new Channels();
						channel.setChName(object.getString("channel_name"));
						channel.setChCounter(object.getString("views"));
						channel.setChUrl(object
								.getString("streaming_url_android"));
						channel.setChDescription(object
								.getString("channel_description"));
						channel.setChId(object.getString("channel_id"));
						channel.setChThumbnailCircle(object
								.getString("channel_thumbnail_circle"));
						channel.setChImage(object.getString("channel_thumbnail"));
						loaded.add(channel); // Add
															// to
															// array
															// list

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

		/**
		 * Runs on the main thread, so this is the only place channelsList grows. Even when result
		 * is false, whatever loaded holds is added and a channel is opened before the failure
		 * toast. For example, if the fourth element fails to parse, three channels are shown,
		 * channel 0 opens unless one of them matched "12", and the toast follows.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			channelsList.addAll(loaded);

			// Nothing was loaded for the selected channel
			if (int_state >= channelsList.size()) {
				// With an empty list, int_state is 0 and the size is 0, so this branch closes the
				// dialog and leaves the drawer empty without selecting anything.
				dialog.cancel();
				Toast.makeText(getApplicationContext(),
						"ระบบไม่สามารถดาวน์โหลดข้อมูลได้",
						Toast.LENGTH_LONG).show();
				return;
			}

			channels_id = channelsList.get(int_state).getChId();
			channels_name = channelsList.get(int_state).getChName();
			channels_description = channelsList.get(int_state)
					.getChDescription();
			channels_url = channelsList.get(int_state).getChUrl();
			channels_thumbnail = channelsList.get(int_state).getChImage();
			channels_view = channelsList.get(int_state).getChCounter();

			// channel_id must be numeric; otherwise Integer.parseInt throws NumberFormatException.
			converted_id = Integer.parseInt(channels_id);

			//check username on youtube channel
			Log.d("MainActivity", "Converted : " + converted_id);
			// Maps the five known numeric ids to their username fields; for example, 7 picks
			// username_wetv_id and 3 gives null.
			if (converted_id == 1) {
				username_id = username_elbedex_id;
			} else if (converted_id == 7) {
				username_id = username_wetv_id;
			} else if (converted_id == 5) {
				username_id = username_nimman_id;
			} else if (converted_id == 10) {
				username_id = username_nbt_id;
			} else if (converted_id == 492) {
				username_id = username_teeneechiangmai_id;
			} else {
				username_id = null;
			}

			channels_user_youtube = username_id;

			selectFragment(int_state);
			dialog.cancel();
			// Tells the drawer that its list has grown; this comes after selectFragment has
			// already marked the row.
			adapter_channels.notifyDataSetChanged();

			if (!result) {
				Toast.makeText(getApplicationContext(),
						"ระบบไม่สามารถดาวน์โหลดข้อมูลได้",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Follows the same fetch-and-parse shape as the channels task, but reads an items array in
	 * which each element has a snippet with title, description and thumbnails.default.url plus a
	 * top-level id, and it builds a PlayList per element.
	 */
	class JSONAsyncTaskUserId extends AsyncTask<String, Void, Boolean> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(MainActivity.this);
			dialog.setMessage("ระบบกำลังทำการดาวน์โหลดข้อมูล...");
			dialog.setTitle("แจ้งเตือนจากระบบ");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected Boolean doInBackground(String... urls) {
			try {
				HttpGet httpget = new HttpGet(urls[0]);
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httpget);
				int cResponse = response.getStatusLine().getStatusCode();
				if (cResponse == HttpStatus.SC_OK) {

					HttpEntity entity = response.getEntity();
					String data = EntityUtils.toString(entity);
					JSONObject jObject = new JSONObject(data);
					JSONArray jarray = jObject.getJSONArray("items");
					for (int i = 0; i < jarray.length(); i++) {
						JSONObject object = jarray.getJSONObject(i);
						JSONObject info;
						info = object.getJSONObject("snippet");
						JSONObject thumbnails;
						thumbnails = info.getJSONObject("thumbnails");
						PlayList playlist = new PlayList();
						playlist.setTitle(info.getString("title"));
						playlist.setDescription(info.getString("description"));
						playlist.setId(object.getString("id"));
						playlist.setThumbnail(thumbnails.getJSONObject("default")
								.getString("url"));

						Log.d(TAG, "Json" + i);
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

		/**
		 * Closes the dialog and notifies adapterCh whatever the result, then shows a toast on
		 * failure.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			dialog.cancel();
			adapterCh.notifyDataSetChanged();
			if (!result) {
				Toast.makeText(getApplicationContext(),
						"ระบบไม่สามารถดาวน์โหลดข้อมูลได้",
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Slide menu item click listener
	 * */
	@SuppressLint("ShowToast")
	private class SlideMenuClickListener implements
			ListView.OnItemClickListener {
		/**
		 * Uses the tapped row's position directly as the channelsList index, which holds because
		 * the drawer adapter is backed by that same list. It fills the same fields and username
		 * mapping as onPostExecute before calling selectFragment, which also closes the drawer.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Assign Values "Select Fragment"

			/*
			 * Channel
			 */

			channels_id = channelsList.get(position).getChId();
			channels_name = channelsList.get(position).getChName();
			channels_description = channelsList.get(position)
					.getChDescription();
			channels_url = channelsList.get(position).getChUrl();
			channels_thumbnail = channelsList.get(position).getChImage();
			channels_view = channelsList.get(position).getChCounter();

			converted_id = Integer.parseInt(channels_id);

			//check username on youtube channel
			Log.d("MainActivity", "Converted : " + converted_id);
			if (converted_id == 1) {
				username_id = username_elbedex_id;
			} else if (converted_id == 7) {
				username_id = username_wetv_id;
			} else if (converted_id == 5) {
				username_id = username_nimman_id;
			} else if (converted_id == 10) {
				username_id = username_nbt_id;
			} else if (converted_id == 492) {
				username_id = username_teeneechiangmai_id;
			} else {
				username_id = null;
			}
			channels_user_youtube = username_id;
			selectFragment(position);

		}
	}
}
