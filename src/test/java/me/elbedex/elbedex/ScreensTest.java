/*
 * Tests the screens reached from the home screen, each built from the intent the previous screen
 * started, so the extras handed between screens are checked as well as each screen's content, the
 * closing of the loading dialog and the failure toast.
 */
package me.elbedex.elbedex;

import static me.elbedex.elbedex.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.VideoView;
import android.webkit.WebView;

import me.elbedex.thapae.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens that the home screen opens: live stream, playlists, videos and the video player. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppHost.startServer();
	}

	private static <T extends Activity> T open(Class<T> screen, Activity from) {
		// Robolectric records startActivity instead of starting anything, so this takes the next
		// recorded intent, checks its target class and builds that screen with the same intent and
		// extras.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void playButtonPlaysPickedChannelStream() throws Exception {
		MainActivity activity = AppHost.launch();
		activity.findViewById(R.id.imageButtonPlay).performClick();

		TvChannelsPlayer player = open(TvChannelsPlayer.class, activity);
		VideoView video = player.findViewById(R.id.video_tv);
		// The play button hands over the picked channel's stream; isPlaying holds once onCreate
		// has called start().
		assertEquals("http://www.elbedex.me/live/12/playlist.m3u8", shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		assertEquals("Thapae TV", text(player, R.id.chName));
	}

	@Test
	public void playlistButtonListsPickedChannelPlaylists() throws Exception {
		MainActivity activity = AppHost.launch();
		ListView drawer = activity.findViewById(R.id.drawer);
		// Row 0 is a channel with a YouTube id; the default channel has none, as the next test
		// shows.
		drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
		AppHost.awaitList(activity, R.id.listView_Elbedex);
		activity.findViewById(R.id.button_playlist).performClick();

		PlaylistActivity playlists = open(PlaylistActivity.class, activity);
		ListView list = AppHost.awaitList(playlists, R.id.list_video);
		// The stub holds two playlists for that channel; the header is Playlist of plus the name
		// from Title_Playlist.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Shows", text(list.getAdapter().getView(1, null, list), R.id.vdo_name));
		assertEquals("Playlist of Elbedex", text(playlists, R.id.text_playlist_vdo));
	}

	@Test
	public void channelWithoutYouTubeIdListsNoPlaylists() throws Exception {
		MainActivity activity = AppHost.launch();
		activity.findViewById(R.id.button_playlist).performClick();

		PlaylistActivity playlists = open(PlaylistActivity.class, activity);
		// No playlists still gives the list an adapter, an empty one, so awaitList returns instead
		// of running out its rounds.
		assertEquals(0, AppHost.awaitList(playlists, R.id.list_video).getAdapter().getCount());
	}

	@Test
	public void tappedPlaylistListsItsVideos() {
		// Built directly with the two extras PlaylistActivity reads, without the home screen.
		Intent intent = new Intent().putExtra("UserID", "UChUmokFhDnEQn00_CyezJ6A").putExtra("Title_Playlist", "Elbedex");
		PlaylistActivity playlists = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
		ListView list = AppHost.awaitList(playlists, R.id.list_video);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		VideoActivity videos = open(VideoActivity.class, playlists);
		ListView videoList = AppHost.awaitList(videos, R.id.list_video);
		assertEquals(3, videoList.getAdapter().getCount());
		assertEquals("Evening news", text(videoList.getAdapter().getView(1, null, videoList), R.id.vdo_name));
		// vdo_url shows the video id; this is the second of the first playlist's three videos.
		assertEquals("news0002abc", text(videoList.getAdapter().getView(1, null, videoList), R.id.vdo_url));
		assertEquals("Elbedex", text(videos, R.id.name_channel));
	}

	@Test
	public void tappedVideoPlaysInYouTubePlayerPage() {
		Intent intent = new Intent().putExtra("Id", "PLwetvMusic").putExtra("Title", "WeTV");
		VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		ListView list = AppHost.awaitList(videos, R.id.list_video);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		YouTubePlayerPage page = open(YouTubePlayerPage.class, videos);
		WebView web = page.findViewById(R.id.youtube_web);
		// The tapped video's id is appended to the embed path, and the page needs JavaScript on.
		assertEquals("https://www.youtube.com/embed/music001abc", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void leavingWhilePlaylistsOrVideosLoadClosesDialog() {
		// One intent carries the extras of both screens. create().destroy() ends each screen
		// before its download's onPostExecute can run, so only onDestroy can have closed the
		// dialog.
		Intent intent = new Intent().putExtra("UserID", "UChUmokFhDnEQn00_CyezJ6A").putExtra("Id", "PLwetvMusic");
		Robolectric.buildActivity(PlaylistActivity.class, intent).create().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Robolectric.buildActivity(VideoActivity.class, intent).create().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unknownPlaylistLeavesVideoListEmptyWithFailureToast() {
		// The stub answers 404 for a playlist it doesn't know, so the video list gets an empty
		// adapter and the failure toast.
		Intent intent = new Intent().putExtra("Id", "PLnone").putExtra("Title", "WeTV");
		VideoActivity videos = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();

		assertEquals(0, AppHost.awaitList(videos, R.id.list_video).getAdapter().getCount());
		assertEquals("ระบบไม่สามารถดาวน์โหลดข้อมูลได้", ShadowToast.getTextOfLatestToast());
	}
}
