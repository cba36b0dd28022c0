/*
 * Hosts every screen in mainMainFragmentLayout and holds the camera state the screens read: record
 * status, SD status, loop index, firmware version and browser mode. On create it sends the status
 * command on an AsyncTask and parses the reply on the main thread, so the fields keep their
 * defaults until that reply arrives. Static helpers swap fragments with or without a back-stack
 * entry. dispatchTouchEvent shows each touch to the registered listeners before normal dispatch.
 */
package tw.com.pelnovan.IPCamViewer;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.MotionEvent;

import com.vs.WIFICamera.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hosts the fragments in one container and keeps what the camera reported of itself.
 */
public class MainActivity extends Activity {

	/**
	 * A value's position in this list is the stored loop index, so "2MIN" gives 1 and an unlisted
	 * value gives -1.
	 */
	private static final List<String> LOOP_VALUES = Arrays.asList("1MIN", "2MIN", "3MIN");

	public boolean mEngineerMode = false;
	private String mFWversion = "";
	private int mSDstatus = 0;
	private int mVideoloop = 0;
	private int mBrowserMode = 0;
	String mRecordStatus = "";
	private final List<MyOnTouchListener> mOnTouchListeners = new ArrayList<MyOnTouchListener>();

	public interface MyOnTouchListener {
		boolean onTouch(MotionEvent ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Runs only on a fresh start. After recreation the fragment manager restores the shown
		// fragment, and adding again would put a second one in the container.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.mainMainFragmentLayout, new FunctionListFragment()).commit();
		}
		new CameraCommand.SendRequest() {
			@Override
			protected void onPostExecute(String result) {
				readStatus(result);
			}
		}.execute(CameraCommand.commandCameraStautsUrl());
	}

	/**
	 * Reads the status reply's "key=value" lines. No reply means no connection: browser mode 4.
	 */
	private void readStatus(String result) {
		// sendRequest returns null on any IOException, so an unreachable camera lands here. Mode 4
		// is past every folder title FileBrowserFragment knows.
		if (result == null) {
			mBrowserMode = 4;
			return;
		}
		for (String line : result.split("\n")) {
			// The limit of 2 keeps any '=' inside the value. Unknown keys are ignored, so a field
			// missing from the reply keeps its old value.
			String[] pair = line.split("=", 2);
			if (pair.length < 2) {
				continue;
			}
			if (pair[0].equals("Camera.Preview.MJPEG.status.record")) {
				mRecordStatus = pair[1];
			} else if (pair[0].equals("Camera.Menu.SDStatus")) {
				mSDstatus = Integer.parseInt(pair[1]);
			} else if (pair[0].equals("Camera.Menu.LoopingVideo")) {
				// For example, "Camera.Menu.LoopingVideo=3MIN" stores 2.
				mVideoloop = LOOP_VALUES.indexOf(pair[1]);
			} else if (pair[0].equals("Camera.Menu.FWversion")) {
				mFWversion = pair[1];
			}
		}
	}

	/** Shows to in place of from; Back brings from again. */
	public static void addFragment(Fragment from, Fragment to) {
		from.getFragmentManager().beginTransaction()
				.replace(R.id.mainMainFragmentLayout, to).addToBackStack(null).commit();
	}

	/** Shows to in place of from, as the title tabs do: Back does not bring from again. */
	public static void replaceFragment(Fragment from, Fragment to) {
		from.getFragmentManager().beginTransaction()
				.replace(R.id.mainMainFragmentLayout, to).commit();
	}

	/** Pops the whole back stack, back to the tab screen under it. */
	public static void backToFristFragment(Activity activity) {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry. Tab switches add no entries,
		// so the tab screen shown before the first addFragment comes back. The pop is
		// asynchronous, which is why the tests idle the looper after it.
		activity.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	public void registerMyOnTouchListener(MyOnTouchListener listener) {
		mOnTouchListeners.add(listener);
	}

	public void unregisterMyOnTouchListener(MyOnTouchListener listener) {
		mOnTouchListeners.remove(listener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Listener return values are ignored, and each touch still goes on to normal dispatch.
		// Listeners must not register or unregister inside onTouch, because changing the list
		// during this loop throws ConcurrentModificationException.
		for (MyOnTouchListener listener : mOnTouchListeners) {
			listener.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	public void VideoRecordStart() {
		// The reply is discarded, so mRecordStatus changes only through readStatus or
		// setRecordstatus.
		new CameraCommand.SendRequest().execute(CameraCommand.commandRecordStartUrl());
	}

	public void VideoRecordStop() {
		new CameraCommand.SendRequest().execute(CameraCommand.commandRecordStopUrl());
	}

	public String getFWversion() {
		return mFWversion;
	}

	public int getSDstatus() {
		return mSDstatus;
	}

	public int getvideoloop() {
		return mVideoloop;
	}

	public void setvideoloop(int videoloop) {
		mVideoloop = videoloop;
	}

	public int getBrowserMode() {
		return mBrowserMode;
	}

	public void setBrowserMode(int browserMode) {
		mBrowserMode = browserMode;
	}

	public void setRecordstatus(String recordStatus) {
		mRecordStatus = recordStatus;
	}
}
