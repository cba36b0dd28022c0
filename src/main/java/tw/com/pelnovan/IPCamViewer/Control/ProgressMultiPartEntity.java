package tw.com.pelnovan.IPCamViewer.Control;

/**
 * Holds the listener type through which an upload reports its progress.
 */
public class ProgressMultiPartEntity {

	public interface ProgressListener {
		void transferred(long num);
	}
}
