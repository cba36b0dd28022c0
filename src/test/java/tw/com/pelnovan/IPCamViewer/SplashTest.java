/*
 * Runs the Splash activity under Robolectric. It checks the version label, that the progress bar
 * fills to 100 and then stops posting ticks, and that MainActivity starts only after one more
 * second of looper time.
 */
package tw.com.pelnovan.IPCamViewer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.view.myView.SomeProgressbar;
import com.vs.WIFICamera.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void splashShowsVersionFillsTheBarThenOpensMain() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertEquals("1.0.0", ((TextView) splash.findViewById(R.id.myappversion)).getText().toString());

		// the bar's timer ticks on a real thread, about 1 s from empty to full
		SomeProgressbar bar = (SomeProgressbar) splash.findViewById(R.id.pbr);
		// Polls up to 100 times at 50 ms, about 5 s in all, while the real-thread timer runs. Each
		// round idles the looper so posted ticks apply.
		for (int i = 0; i < 100 && bar.getProgress() < 100; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(100, bar.getProgress());
		// a full bar stops the timer: no more ticks reach the main thread
		Thread.sleep(50);
		shadowOf(getMainLooper()).idle();
		Thread.sleep(100);
		assertTrue(shadowOf(getMainLooper()).isIdle());
		// A full bar alone must not open MainActivity. The start comes only after the next second
		// of looper time.
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
