/*
 * Start screen for file browsing, offering camera SD-card files or local files, plus title-bar
 * tabs that switch to the function list or camera settings. Each onResume starts a GetRecordStatus
 * task that fetches the camera status and hands the parsed record status to MainActivity, then
 * lays the buttons out for the current orientation. onPause cancels that task if it is still
 * running and removes any queued message 1. When message 1 is handled, mHandler restarts video
 * recording. The SD button checks engineer mode, the browser mode and the SD status, in that
 * order, before adding BrowerControlFragment.
 */
package tw.com.pelnovan.IPCamViewer.FileBrowser;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vs.WIFICamera.R;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import tw.com.pelnovan.IPCamViewer.CameraCommand;
import tw.com.pelnovan.IPCamViewer.Control.CameraSettingsFragment;
import tw.com.pelnovan.IPCamViewer.FunctionListFragment;
import tw.com.pelnovan.IPCamViewer.MainActivity;

public class BrowerSelectFragment extends Fragment {
	private FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	private LinearLayout SelectFunLinearLayout;
	private ImageView BrowerSdSelect ,BrowerLocalfile;
	private ImageButton setting_funtionImageButton, camera_funtionImageButton,file_funtionImageButton ;
	private LinearLayout title_bar0_Layout, title_bar1_Layout, title_bar2_Layout;
	/**
	 * Kept in a field so onPause can cancel the task started by onResume.
	 */
	private GetRecordStatus getRecordStatus;
	private String mRecordStatus = "";
	private List<View> mViewList = new LinkedList<View>();
	private boolean mWaitingState = false;
	private boolean mWaitingVisible = false;
	public BrowerSelectFragment() {
		super();
	}
	private void setInputEnabled(boolean enabled) {
		for (View view : mViewList) {
			view.setEnabled(enabled);
		}
	}
	/**
	 * Changes only on a real transition. The indicator itself is gated by mWaitingVisible.
	 */
	private void setWaitingState(boolean waiting) {
		if (mWaitingState != waiting) {
			mWaitingState = waiting;
			setWaitingIndicator(mWaitingState, mWaitingVisible);
		}
	}
	
	/**
	 * Does nothing while visible is false. Otherwise it disables inputs while waiting and toggles
	 * the activity's indeterminate progress indicator. The activity null check covers a detached
	 * fragment.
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.brower_select, container, false);
		
		// Swaps the SD button's drawable on press and restores it on release or cancel. Returning
		// false lets the click still be delivered.
		OnTouchListener SDonTouch = new OnTouchListener(){
			public boolean onTouch(View v,MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN ){
					v.setBackgroundResource(R.drawable.sd_select);			        	
				}else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ){
					v.setBackgroundResource(R.drawable.sd_up);
				}
				return false;
			}
		};
		
		SelectFunLinearLayout = (LinearLayout) view.findViewById(R.id.select_fun);
		
		BrowerSdSelect = (ImageView) view.findViewById(R.id.sd_select);
		BrowerSdSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean engineerMode =((MainActivity) getActivity()).mEngineerMode;
			    if (engineerMode) {
			    	 MainActivity.addFragment(BrowerSelectFragment.this, new BrowserSettingFragment());
			     } else {
			    	 
			    	 // Browser mode 4 blocks entry, and the toast is cut off after 1000 ms.
			    	 if (((MainActivity) getActivity()).getBrowserMode()==4)//判斷是否連上wifi
						 showToast(getActivity(),getActivity().getResources().getString(R.string.dialog_no_connection),1000);//無法連線
			    	 else {  
			    		 
						// An SD status of 0 shows the no-card toast. Any other value opens the
						// camera file categories.
						int cmp_SDstatus = ((MainActivity) getActivity()).getSDstatus();
						
						if (cmp_SDstatus==0){

							 showToast(getActivity(),getResources().getString(R.string.message_Nocard1),1000);
						}else 
						    MainActivity.addFragment(BrowerSelectFragment.this, new BrowerControlFragment());	    	 
			    	 }
			     }			
			}
		});
		BrowerSdSelect.setOnTouchListener(SDonTouch);
		
		OnTouchListener LocalonTouch = new OnTouchListener(){
			public boolean onTouch(View v,MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN ){
					v.setBackgroundResource(R.drawable.local_select);			        	
				}else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ){
					v.setBackgroundResource(R.drawable.local_up);
				}
				return false;
			}
		};
		BrowerLocalfile = (ImageView) view.findViewById(R.id.local_select);
		BrowerLocalfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
					// Local files open without the engineer-mode, connection or SD-card checks.
					MainActivity.addFragment(BrowerSelectFragment.this, new LocalBrowerControlFragment());							
			}
		});
		BrowerLocalfile.setOnTouchListener(LocalonTouch);

		
		// set the listeners on three title icons
		title_bar0_Layout = (LinearLayout) view.findViewById(R.id.title_bar0);
		title_bar1_Layout = (LinearLayout) view.findViewById(R.id.title_bar1);
		title_bar2_Layout = (LinearLayout) view.findViewById(R.id.title_bar2);
	
		// title_bar1 gets the title colour as the current tab, and the other two get the
		// bottom-bar colour.
		title_bar1_Layout.setBackgroundColor(getResources().getColor(R.color.title_bar_color));
		title_bar0_Layout.setBackgroundColor(getResources().getColor(R.color.bottom_bar_color));
		title_bar2_Layout.setBackgroundColor(getResources().getColor(R.color.bottom_bar_color));
		
		// Press feedback for the tab bars. It is attached only to bar 0 and bar 2, so bar 1 keeps
		// its highlight.
		OnTouchListener FunonTouch = new OnTouchListener(){
			public boolean onTouch(View v,MotionEvent event)
			{
				if(event.getAction() == MotionEvent.ACTION_DOWN ){
					v.setBackgroundColor(getResources().getColor(R.color.title_bar_color));
				}else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ){
					v.setBackgroundColor(getResources().getColor(R.color.bottom_bar_color));
				}
				return false;
			}
		};
		// Tab switches use replaceFragment, while the file buttons above use addFragment.
		title_bar0_Layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.replaceFragment(BrowerSelectFragment.this, new FunctionListFragment());
			}
		});
		title_bar0_Layout.setOnTouchListener(FunonTouch);

		
		// Clicking the current tab does nothing.
		title_bar1_Layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
			}
		});
		
		title_bar2_Layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				MainActivity.replaceFragment(BrowerSelectFragment.this, new CameraSettingsFragment());
				
			}
		});
		title_bar2_Layout.setOnTouchListener(FunonTouch);

		return view;
	}
	/**
	 * Removing a pending message 1 first keeps a single restart queued, which fires 2000 ms after
	 * the latest call.
	 */
	private void resetTime() {
		mHandler.removeMessages(1);
		Message msg = mHandler.obtainMessage(1);
		mHandler.sendMessageDelayed(msg, 2000);

	}
	@Override
	public void onResume() {
		super.onResume();
		Log.i("onResume","查询状态");
		// A fresh task is made on each resume because an AsyncTask instance can be executed only
		// once.
		getRecordStatus = new GetRecordStatus();
		// Started with no URLs, since doInBackground builds its own URL.
		getRecordStatus.execute();
		int mCurrentOrientation = getResources().getConfiguration().orientation;
		if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("info", "portrait");
			SelectFunLinearLayout.setOrientation(LinearLayout.VERTICAL);
		} else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("info", "landscape");
			SelectFunLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// Only a task that is still RUNNING is cancelled. cancel(true) may interrupt the request,
		// and a cancelled task gets onCancelled instead of onPostExecute.
		if (getRecordStatus != null
				&& getRecordStatus.getStatus() == AsyncTask.Status.RUNNING) {
			getRecordStatus.cancel(true);
		}
		mHandler.removeMessages(1);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Checks the orientation of the screen
		int mCurrentOrientation = getResources().getConfiguration().orientation;
		if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("info", "portrait");
			SelectFunLinearLayout.setOrientation(LinearLayout.VERTICAL);
		} else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("info", "landscape");
			SelectFunLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		super.onConfigurationChanged(newConfig);
	}
	 
 	/**
 	 * Message 1 restarts video recording through MainActivity.
 	 */
 	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:
				Log.i("handleMessage","查询状态");
				((MainActivity) getActivity()).VideoRecordStart();
				break;
			}
		}
	};
	

	/**
	 * Shows a LENGTH_LONG toast on the UI thread and cancels it after time milliseconds. Passing
	 * 1000 therefore shortens it to about a second, while a time longer than the long duration
	 * changes nothing. The inner Handler is created inside run, so it is bound to the UI thread.
	 */
	public static void showToast(final Activity activity, final String word, final long time) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				  final Toast toast = Toast.makeText(activity, word, Toast.LENGTH_LONG); 
				  toast.show();				 
				  // cancel the toast early after the given time
				  Handler handler = new Handler();
				  handler.postDelayed(new Runnable() {
				
				  public void run() {
					 toast.cancel();
				     }
				  }, time);
              }
		});
	}
		
	/**
	 * Same status query as in BrowerControlFragment. It reports through
	 * MainActivity.setRecordstatus and brackets the request with the waiting state.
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
			URL url = CameraCommand.commandCameraStautsUrl();
			if (url != null)
				result = CameraCommand.sendRequest(url);
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// Logs the raw reply, including null when the URL or the request yields nothing.
			Log.i("GetRecordStatus", "GetRecordStatus " + result);
			if (result != null && result.contains("Camera.Preview.MJPEG.status.record=")) {
				String[] lines_temp = result.split("Camera.Preview.MJPEG.status.record=");
				// Keeps only the text after the key up to the first line break. For example,
				// "record=abc\nz=1" yields "abc".
				String[] lines = lines_temp[1].split(System.getProperty("line.separator"));
				mRecordStatus = lines[0];    		
			     	((MainActivity) getActivity()).setRecordstatus(mRecordStatus);
			}
			// Clears waiting and re-enables inputs even when no status was found.
			setWaitingState(false);
			setInputEnabled(true);
			super.onPostExecute(result);
		}
	}
}
