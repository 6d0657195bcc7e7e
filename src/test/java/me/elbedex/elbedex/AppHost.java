/*
 * Shared by AppStart, MainActivityTest and ScreensTest. startServer runs ApiStub in a separate JVM
 * and polls its port, launch builds MainActivity and waits for its home list, and await steps the
 * paused main looper so AsyncTask results get delivered.
 */
package me.elbedex.elbedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.elbedex.thapae.R;

import org.robolectric.Robolectric;

/**
 * The host's part under Robolectric: runs the stand-in servers (stubs/ApiStub.java) as their own
 * process, starts MainActivity and lets the main looper run while the app's tasks load.
 */
final class AppHost {

	private static Process server;

	static void startServer() throws Exception {
		// Reused while it is alive, so all tests in one JVM share one server; after stopServer a
		// new one is started. Output goes to target/stub.log, and the hook kills the process when
		// the test JVM exits.
		if (server == null || !server.isAlive()) {
			server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ApiStub.java")
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/stub.log"))).start();
			Process started = server;
			Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
		}
		// Polls port 443 every 100 ms, at most 300 times (about 30 s), and returns even if it
		// never opens; callers then fail on their own asserts.
		for (int i = 0; i < 300 && !serverUp(); i++) {
			Thread.sleep(100);
		}
	}

	static void stopServer() throws Exception {
		server.destroy();
		// waitFor makes sure the process has exited, and its ports are free, before a later
		// startServer.
		server.waitFor();
	}

	private static boolean serverUp() {
		try (Socket socket = new Socket("127.0.0.1", 443)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Starts the app and waits until the home screen of the picked channel has loaded. */
	static MainActivity launch() throws Exception {
		startServer();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		awaitList(activity, R.id.listView_Elbedex);
		return activity;
	}

	/** Runs the main looper until the list with that id has its adapter, as onPostExecute sets it. */
	static ListView awaitList(Activity activity, int id) {
		await(() -> activity.findViewById(id) != null
				&& ((ListView) activity.findViewById(id)).getAdapter() != null);
		return activity.findViewById(id);
	}

	static void await(BooleanSupplier done) {
		// Each round runs what falls due on the main looper over 50 ms of looper time, then sleeps
		// 25 ms of real time so background task threads can progress. After 400 rounds it returns
		// without error.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static String text(Object screen, int id) {
		TextView view = screen instanceof Activity ? ((Activity) screen).findViewById(id)
				: ((android.view.View) screen).findViewById(id);
		return view.getText().toString();
	}
}
