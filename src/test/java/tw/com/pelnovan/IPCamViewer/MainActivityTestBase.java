/*
 * Shared setup for the activity tests. Before each test it builds an sd folder with Video, Photo
 * and SOS subfolders in a temporary folder. It then starts a CameraStub server on a free loopback
 * port and points camera.address at it, so CameraCommand URLs reach the server. After each test it
 * stops the server. Helpers start the activity, click by id, advance the paused main looper and
 * return the fragment in the main container.
 */
package tw.com.pelnovan.IPCamViewer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.MotionEvent;

import com.vs.WIFICamera.R;

import camera.CameraStub;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the camera stand-in, points the app at it and runs MainActivity against it. */
@RunWith(RobolectricTestRunner.class)
public abstract class MainActivityTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected CameraStub camera;
	protected MainActivity activity;

	@Before
	public void startCamera() throws IOException {
		File sd = new File(folder.getRoot(), "sd");
		for (String name : new String[] { "Video", "Photo", "SOS" }) {
			new File(sd, name).mkdirs();
		}
		// Port 0 lets the system pick a free port, and port() reads back the one chosen.
		camera = new CameraStub(0, sd);
		// Must be set before the activity starts, because CameraCommand reads the property each
		// time it builds a URL.
		System.setProperty("camera.address", "127.0.0.1:" + camera.port());
		// each AsyncTask runs as it is started, its onPostExecute at the next idle
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopCamera() {
		camera.stop();
	}

	protected void removeCard() {
		for (File sub : camera.sd.listFiles()) {
			sub.delete();
		}
		// With the sd folder gone, isDirectory is false in the server, so status reports SDStatus
		// 0 and list and format are refused.
		camera.sd.delete();
	}

	protected void startMain() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// idle runs the startup status reply's onPostExecute, so the activity fields hold the
		// server's values before the test goes on.
		idle();
	}

	protected static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	private static void idleFor(int seconds) {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	protected void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** A touch at 9 s restarts the 10 s idle timeout: screen stays until 19 s, then back shows. */
	protected void assertTouchDelaysTimeout(Class<?> screen, Class<?> back) {
		idleFor(9);
		// An ACTION_DOWN at (0, 0) sent through the activity reaches every registered
		// MyOnTouchListener.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idleFor(9);
		assertTrue(screen.isInstance(shown()));
		idleFor(1);
		assertTrue(back.isInstance(shown()));
	}

	protected Fragment shown() {
		return activity.getFragmentManager().findFragmentById(R.id.mainMainFragmentLayout);
	}
}
