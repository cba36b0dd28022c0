package tw.com.pelnovan.IPCamViewer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.vs.WIFICamera.R;

import camera.CameraStub;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the camera stand-in, from the splash screen on:
 * mvn -B test -Dtest=Start. Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		File sd = Files.createTempDirectory("sd").toFile();
		for (String name : new String[] { "Video", "Photo", "SOS" }) {
			new File(sd, name).mkdir();
		}
		CameraStub camera = new CameraStub(0, sd);
		System.setProperty("camera.address", "127.0.0.1:" + camera.port());

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		System.out.println("Splash shows version " + ((TextView) splash.findViewById(R.id.myappversion)).getText());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		Thread.sleep(1000); // the status request runs on a real thread
		shadowOf(getMainLooper()).idle();
		System.out.println("MainActivity shows " + main.getFragmentManager()
				.findFragmentById(R.id.mainMainFragmentLayout).getClass().getSimpleName()
				+ "; camera firmware " + main.getFWversion() + ", SD status " + main.getSDstatus());
		camera.stop();
	}
}
