/*
 * Prints the launched app's screen: the action bar title, each drawer row's channel name and
 * views, the home title and description, then each home-list row's name and description. It
 * asserts nothing, so it passes whenever launch returns.
 */
package me.elbedex.elbedex;

import static me.elbedex.elbedex.AppHost.text;

import android.view.View;
import android.widget.ListView;

import me.elbedex.thapae.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher would, against the stand-in servers, and prints what the screen
 * shows. Not a test: the normal test run leaves it out; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void run() throws Exception {
		MainActivity activity = AppHost.launch();
		StringBuilder screen = new StringBuilder("\n== Action bar: " + text(activity, R.id.chName) + "\n== Drawer:\n");
		ListView drawer = activity.findViewById(R.id.drawer);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			// A null convertView makes getView inflate a fresh row each time, so every row is
			// built and read, not only those on screen.
			View row = drawer.getAdapter().getView(i, null, drawer);
			screen.append("   ").append(text(row, R.id.ch_name)).append("  (").append(text(row, R.id.ch_view)).append(" views)\n");
		}
		screen.append("== Home: ").append(text(activity, R.id.main_title)).append("\n   ")
				.append(text(activity, R.id.main_description)).append("\n== Home list:\n");
		ListView home = activity.findViewById(R.id.listView_Elbedex);
		for (int i = 0; i < home.getAdapter().getCount(); i++) {
			View row = home.getAdapter().getView(i, null, home);
			screen.append("   ").append(text(row, R.id.actor_name)).append(" - ").append(text(row, R.id.actor_description)).append("\n");
		}
		System.out.println(screen);
	}
}
