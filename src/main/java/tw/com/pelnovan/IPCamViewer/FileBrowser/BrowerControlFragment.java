/*
 * Lets the user pick which category of camera files to browse (video, photo or SOS) and opens a
 * file browser fragment for it, or a settings fragment in engineer mode. While the screen is
 * shown, a 10-second inactivity timer runs on mHandler. Touches that MainActivity passes to the
 * listener registered in onResume restart the timer, and when it expires the app returns to the
 * first fragment. onPause stops the timer, unregisters the listener and restarts video recording
 * unless a category button was pressed. The button row is laid out vertically in portrait and
 * horizontally in landscape.
 */
package tw.com.pelnovan.IPCamViewer.FileBrowser;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vs.WIFICamera.R;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import tw.com.pelnovan.IPCamViewer.CameraCommand;
import tw.com.pelnovan.IPCamViewer.MainActivity;

public class BrowerControlFragment extends Fragment{

	/**
	 * Row holding the category buttons. It is found in onCreateView, so onResume and
	 * onConfigurationChanged rely on the view having been created first.
	 */
	private LinearLayout BrowerSelectFunLinearLayout;
	FragmentTransaction fragmentTransaction;
	/**
	 * Set to true in every onResume and cleared by any category click. onPause reads it, so
	 * leaving by exit or timeout restarts recording but leaving through a category button does
	 * not.
	 */
	private boolean autoVideostart;
	private String mRecordStatus = "";
	private List<View> mViewList = new LinkedList<View>();
	/**
	 * mWaitingState holds the current busy flag. setWaitingIndicator only acts on it while
	 * mWaitingVisible is true.
	 */
	private boolean mWaitingState = false;
	private boolean mWaitingVisible = false;
	MainActivity.MyOnTouchListener myOnTouchListener;
	
	public BrowerControlFragment() {
		super();
	}
	/**
	 * Multiplies by screen density and adds 0.5 before truncating, so the result is rounded. For
	 * example, 80dp at density 1.5 gives 120.5, which becomes 120, and 60dp gives 90.5, which
	 * becomes 90.
	 */
	private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
	}

	private void setInputEnabled(boolean enabled) {
		for (View view : mViewList) {
			view.setEnabled(enabled);
		}
	}
	/**
	 * Acts only when the flag actually changes, so repeated calls with the same value leave the
	 * views and the progress bar alone.
	 */
	private void setWaitingState(boolean waiting) {
		if (mWaitingState != waiting) {
			mWaitingState = waiting;
			setWaitingIndicator(mWaitingState, mWaitingVisible);
		}
	}
	/**
	 * With visible false nothing changes. Otherwise inputs are disabled while waiting and the
	 * activity's indeterminate progress indicator is toggled. The null check covers a fragment
	 * that is no longer attached.
	 */
	private void setWaitingIndicator(boolean waiting, boolean visible) {
		if (visible) {
			setInputEnabled(!waiting);
			Activity activity = getActivity();
			if (activity != null) {
				activity.setProgressBarIndeterminate(true);
				// Update the progress bar. It's visibility is (mWaitingState && mWaitingVisible)
				activity.setProgressBarIndeterminateVisibility(waiting);
			}
		 }
	}

	/**
	 * Queries the camera's status off the UI thread. onPreExecute and onPostExecute run on the UI
	 * thread around doInBackground and bracket it with the waiting state.
	 */
	public class GetRecordStatus extends AsyncTask<URL, Integer, String> {
		@Override
		protected void onPreExecute() {
			setWaitingState(true);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(URL... params) {
			String result = null;
			// The URLs passed to execute are ignored and the URL is built here. A null URL leaves
			// the result null, which onPostExecute skips.
			URL url = CameraCommand.commandCameraStautsUrl();
			if (url != null)
				result = CameraCommand.sendRequest(url);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// For a reply such as "x=1\nCamera.Preview.MJPEG.status.record=abc\ny=2", the first
			// split yields "abc\ny=2" at index 1, and the line split then keeps "abc".
			if (result != null && result.contains("Camera.Preview.MJPEG.status.record=")) {
				String[] lines_temp = result.split("Camera.Preview.MJPEG.status.record=");
				String[] lines = lines_temp[1].split(System.getProperty("line.separator"));
				mRecordStatus = lines[0];    		
			     	((MainActivity) getActivity()).setRecordstatus(mRecordStatus);
			}
			// Runs whether or not a status was parsed, so inputs are re-enabled even when the
			// request failed.
			setWaitingState(false);
			setInputEnabled(true);
			super.onPostExecute(result);
		}
	}
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the fragment.
	 * Message 3 is the inactivity timeout.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				 Log.i("handleMessage","跳到activity");
				 MainActivity.backToFristFragment(getActivity());
				break;
			}
		}
	};
	@Override
	public void onResume() {
		super.onResume();
		int mCurrentOrientation = getResources().getConfiguration().orientation;
		if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("info", "portrait");
             BrowerSelectFunLinearLayout.setOrientation(LinearLayout.VERTICAL);
	     } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	 Log.i("info", "landscape");
	    	 BrowerSelectFunLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
	     } 
		// A new listener is made on each resume and kept in the field, so onPause unregisters the
		// same instance.
		myOnTouchListener = new MainActivity.MyOnTouchListener() {

			@Override
			public boolean onTouch(MotionEvent ev) {
				resetTime();
				return true;
			}
		};
		((MainActivity) getActivity())
				.registerMyOnTouchListener(myOnTouchListener);
		// Starts the first 10-second countdown as soon as the screen resumes.
		resetTime();
		
		autoVideostart = true;
		BrowerSelectFunLinearLayout.setFocusable(true); 
	}
	@Override
	public void onPause() {
		// The pending timeout is dropped first so it cannot fire after the screen has left.
		mHandler.removeMessages(3);
		((MainActivity) getActivity())
				.unregisterMyOnTouchListener(myOnTouchListener);
	
			if (autoVideostart == true) {
				
			   ((MainActivity) getActivity()).VideoRecordStart();
		   	}
	  
		
		super.onPause();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.brower_function, container, false);
		
		// Grows a pressed icon to 80dp and restores 60dp on release or cancel. Returning false
		// lets the click listener still receive the event.
		OnTouchListener onTouch = new OnTouchListener(){
			public boolean onTouch(View v,MotionEvent event)
			{
				LayoutParams lp = v.getLayoutParams();
				if(event.getAction() == MotionEvent.ACTION_DOWN){
				    lp.width = dip2px(getActivity(), 80.0f);
				    lp.height = dip2px(getActivity(), 80.0f);
				    v.setLayoutParams(lp);
				}else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
					lp.width = dip2px(getActivity(), 60.0f);
					lp.height = dip2px(getActivity(), 60.0f);
					v.setLayoutParams(lp);
				}
				return false;
			}
		};
		
		BrowerSelectFunLinearLayout = (LinearLayout) view.findViewById(R.id.brower_select_fun);
		
		ImageView BrowerVideofile = (ImageView) view.findViewById(R.id.browerVideofilefuntion);
		BrowerVideofile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean engineerMode =((MainActivity) getActivity()).mEngineerMode;
				autoVideostart=false;
			    if (engineerMode) {
			    	 MainActivity.addFragment(BrowerControlFragment.this, new BrowserSettingFragment());
			     } else {
			    	    ((MainActivity) getActivity()).VideoRecordStop();
			    	    SystemClock.sleep(200);
			    	    URL url = CameraCommand.commandFileVideoDirUrl();
						if (url != null) {
							// The command is sent asynchronously, and the browser fragment is
							// added without waiting for the reply.
							new CameraCommand.SendRequest().execute(url);
						}
						((MainActivity) getActivity()).setBrowserMode(0);
						Fragment fragment = FileBrowserFragment.newInstance(null, null, null);
						MainActivity.addFragment(BrowerControlFragment.this, fragment);
						
			     }		
			}
		});
		BrowerVideofile.setOnTouchListener(onTouch);
		
		ImageView BrowerPhotofile = (ImageView) view.findViewById(R.id.browerPhotofilefuntion);
		BrowerPhotofile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean engineerMode =((MainActivity) getActivity()).mEngineerMode;
				autoVideostart=false;
			    if (engineerMode) {
			    	 MainActivity.addFragment(BrowerControlFragment.this, new BrowserSettingFragment());
			     } else {
			    	    ((MainActivity) getActivity()).VideoRecordStop();
			    	    SystemClock.sleep(200);
			    	    URL url = CameraCommand.commandFilePhotoDirUrl();
						if (url != null) {
							new CameraCommand.SendRequest().execute(url);
						}
						((MainActivity) getActivity()).setBrowserMode(2);
						Fragment fragment = FileBrowserFragment.newInstance(null, null, null);
						MainActivity.addFragment(BrowerControlFragment.this, fragment);			     
						
			     }
			}
		});
		BrowerPhotofile.setOnTouchListener(onTouch);
		
		ImageView BrowerSOSfile = (ImageView) view.findViewById(R.id.browerSOSfilefuntion);
		BrowerSOSfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean engineerMode =((MainActivity) getActivity()).mEngineerMode;
				autoVideostart=false;
			    if (engineerMode) {
			    	 MainActivity.addFragment(BrowerControlFragment.this, new BrowserSettingFragment());
			     } else {
			    	    ((MainActivity) getActivity()).VideoRecordStop();
			    	    SystemClock.sleep(200);
			    	    URL url = CameraCommand.commandFileSOSDirUrl();
						if (url != null) {
							new CameraCommand.SendRequest().execute(url);
						}
						((MainActivity) getActivity()).setBrowserMode(1);
						Fragment fragment = FileBrowserFragment.newInstance(null, null, null);
						MainActivity.addFragment(BrowerControlFragment.this, fragment);			     
				    
			     }		
				
			}
		});
		BrowerSOSfile.setOnTouchListener(onTouch);
		
		// Exit does not clear autoVideostart, so the onPause that follows restarts recording.
		LinearLayout exitbrowserLayout = (LinearLayout) view.findViewById(R.id.exit_browser);
		exitbrowserLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			    MainActivity.backToFristFragment(getActivity());				
			}
		});
		
		
		return view;
	}
   
	/**
	 * Orientation is read from the current resources rather than from newConfig.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	     // Checks the orientation of the screen
         int mCurrentOrientation = getResources().getConfiguration().orientation;
		 if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("info", "portrait");
           	BrowerSelectFunLinearLayout.setOrientation(LinearLayout.VERTICAL);
		} else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	Log.i("info", "landscape");
	    	BrowerSelectFunLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
   	    } 
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Removing any pending message 3 before posting keeps only one timeout queued, so each touch
	 * pushes the deadline 10 s past that touch.
	 */
	private void resetTime() {
		mHandler.removeMessages(3);
		Message msg = mHandler.obtainMessage(3);
		mHandler.sendMessageDelayed(msg, 10000);
		Log.i("resetTime","启动resetTime");
	}
}
