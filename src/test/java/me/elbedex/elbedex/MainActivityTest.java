/*
 * Tests MainActivity against the stub server: drawer and home screen after start, a drawer pick,
 * the info screen, the double back press and a failing channel API. Most tests use AppHost.launch
 * and wait on the looper. Two swap AsyncTask's executor for a list, so each background step, and
 * the UI step it posts, runs only when the test says, in the order it picks.
 */
package me.elbedex.elbedex;

import static android.view.KeyEvent.ACTION_DOWN;
import static android.view.KeyEvent.KEYCODE_BACK;
import static me.elbedex.elbedex.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.elbedex.thapae.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// launch calls this too; here the server starts before the first test.
		AppHost.startServer();
	}

	@Test
	public void startListsChannelsInDrawerAndShowsChannel12AtHome() throws Exception {
		MainActivity activity = AppHost.launch();

		ListView drawer = activity.findViewById(R.id.drawer);
		// Three channels; row 2's name and views must match the channel API data. The home screen
		// shows the channel MainActivity picks at start, and a non-null bitmap means the thumbnail
		// image arrived.
		assertEquals(3, drawer.getAdapter().getCount());
		View row = drawer.getAdapter().getView(2, null, drawer);
		assertEquals("WeTV", text(row, R.id.ch_name));
		assertEquals("431", text(row, R.id.ch_view));

		assertEquals("Thapae TV", text(activity, R.id.chName));
		assertEquals("Thapae TV", text(activity, R.id.main_title));
		assertEquals("Live from Thapae Gate", text(activity, R.id.main_description));
		ImageView thumbnail = activity.findViewById(R.id.main_thumbnail);
		assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());

		ListView home = activity.findViewById(R.id.listView_Elbedex);
		assertEquals(1, home.getAdapter().getCount());
		assertEquals("Elbedex", text(home.getAdapter().getView(0, null, home), R.id.actor_name));
	}

	@Test
	public void channelListReachesDrawerOnlyOnUiThread() throws Exception {
		List<Runnable> background = new ArrayList<>();
		// Background steps are queued instead of run, so nothing downloads until the test runs a
		// step itself.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		ListView drawer = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.drawer);

		// The channel download's background step completes, but its result reaches the drawer only
		// when idle() runs the onPostExecute it posted to the main looper.
		background.remove(0).run();
		assertEquals(0, drawer.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, drawer.getAdapter().getCount());
	}

	@Test
	public void leavingWhileChannelsLoadClosesDialogAndNextStartWorks() throws Exception {
		// Destroyed before the looper runs anything, so the download never delivers; only
		// onDestroy can have closed the dialog, and a fresh launch must still load.
		Robolectric.buildActivity(MainActivity.class).create().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Thapae TV", text(AppHost.launch(), R.id.main_title));
	}

	@Test
	public void drawerPickShowsThatChannel() throws Exception {
		MainActivity activity = AppHost.launch();
		ListView drawer = activity.findViewById(R.id.drawer);

		drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
		AppHost.awaitList(activity, R.id.listView_Elbedex);

		assertEquals("Elbedex", text(activity, R.id.chName));
		assertEquals("Elbedex", text(activity, R.id.main_title));
		assertEquals("Local news and shows", text(activity, R.id.main_description));
		assertEquals("UChUmokFhDnEQn00_CyezJ6A", activity.getChannelsYoutube());
	}

	@Test
	public void drawerPickWhileHomeListLoadsShowsThatChannel() throws Exception {
		List<Runnable> background = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the channel download and delivers it, so the drawer has rows while later background
		// steps are still queued.
		background.remove(0).run();
		shadowOf(Looper.getMainLooper()).idle();

		ListView drawer = activity.findViewById(R.id.drawer);
		drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Drains every queued download in queue order, the first channel's included; the screen
		// must still end on the picked channel with its one-item list.
		while (!background.isEmpty()) {
			background.remove(0).run();
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Elbedex", text(activity, R.id.main_title));
		assertEquals(1, ((ListView) activity.findViewById(R.id.listView_Elbedex)).getAdapter().getCount());
	}

	@Test
	public void infoMenuOpensInfoScreenAndUpClosesIt() throws Exception {
		MainActivity activity = AppHost.launch();
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("Info", menu.findItem(R.id.info).getTitle());

		shadowOf(activity).clickMenuItem(R.id.info);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		assertEquals("Press back twice to leave.", text(info, R.id.txt_info_4));
		shadowOf(info).clickMenuItem(android.R.id.home);
		assertTrue(info.isFinishing());
	}

	@Test
	public void backShowsToastAndClosesOnlyWhenPressedTwiceWithin2Seconds() throws Exception {
		MainActivity activity = AppHost.launch();

		// Event times in ms: the first press only shows the toast; the second, 2000 ms later,
		// still doesn't finish; the third, 1999 ms after the second, does. So the test expects a
		// press to close only under 2000 ms after the one before.
		assertTrue(activity.onKeyDown(KEYCODE_BACK, new KeyEvent(10000, 10000, ACTION_DOWN, KEYCODE_BACK, 0)));
		assertEquals("กรุณากดปุ่ม 'กลับ' อีกครั้งเพื่อยืนยันการออก", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KEYCODE_BACK, new KeyEvent(12000, 12000, ACTION_DOWN, KEYCODE_BACK, 0));
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KEYCODE_BACK, new KeyEvent(13999, 13999, ACTION_DOWN, KEYCODE_BACK, 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void channelApiDownShowsFailureToast() throws Exception {
		// With the server down the channel download fails: the same failure toast PlaylistActivity
		// uses, and an empty drawer adapter. finally restarts the server for the tests that
		// follow.
		AppHost.stopServer();
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			AppHost.await(() -> ShadowToast.getTextOfLatestToast() != null);

			assertEquals("ระบบไม่สามารถดาวน์โหลดข้อมูลได้", ShadowToast.getTextOfLatestToast());
			assertEquals(0, ((ListView) activity.findViewById(R.id.drawer)).getAdapter().getCount());
		} finally {
			AppHost.startServer();
		}
	}
}
