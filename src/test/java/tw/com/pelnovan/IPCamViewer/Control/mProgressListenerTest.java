/*
 * Captures System.out to check that mProgressListener.transferred prints the byte count in a fixed
 * sentence. The finally block restores the real stream even if the call throws.
 */
package tw.com.pelnovan.IPCamViewer.Control;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class mProgressListenerTest {

	@Test
	public void transferredPrintsTheCount() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			new mProgressListener().transferred(42);
		} finally {
			System.setOut(out);
		}
		assertEquals("42 bytes transferred so far..." + System.lineSeparator(), printed.toString());
	}
}
