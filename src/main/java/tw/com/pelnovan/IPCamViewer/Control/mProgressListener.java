/*
 * Prints each reported running count of transferred bytes to standard output.
 */
package tw.com.pelnovan.IPCamViewer.Control;

public class mProgressListener implements ProgressMultiPartEntity.ProgressListener {
	
	@Override
	public void transferred(long num) {
		System.out.println(num + " bytes transferred so far...");
	}
}
