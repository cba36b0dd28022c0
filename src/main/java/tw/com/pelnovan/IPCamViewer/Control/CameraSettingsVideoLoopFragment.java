/*
 * Lets the user pick one of three loop-recording lengths, and leaves the screen after a spell
 * without touches. The current choice is read from the main activity as an index from 0 to 2 and
 * marked with a check image. Tapping a row sends the matching command, moves the mark and stores
 * the new index back in the activity. While the fragment is resumed, a touch listener registered
 * with the activity restarts a delayed handler message; when that message fires, the app returns
 * to the first fragment.
 */
package tw.com.pelnovan.IPCamViewer.Control;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vs.WIFICamera.R;

import java.net.URL;

import tw.com.pelnovan.IPCamViewer.CameraCommand;
import tw.com.pelnovan.IPCamViewer.MainActivity;

public class CameraSettingsVideoLoopFragment extends Fragment{
	
	private LinearLayout exitbrowserLayout;
	
	private ImageView time_1min_ImageView;
	private ImageView time_2min_ImageView;
	private ImageView time_3min_ImageView;
	
	private LinearLayout time_1min_Layout;
	private LinearLayout time_2min_Layout;
	private LinearLayout time_3min_Layout;
	
	private FragmentManager mFragmentManager;
	
	/**
	 * Kept in a field so onPause unregisters the same instance that onResume registered.
	 */
	MainActivity.MyOnTouchListener myOnTouchListener;
	
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View videoloop = inflater.inflate(R.layout.camera_settings_loopvideo, container, false);
		
		exitbrowserLayout = (LinearLayout)videoloop.findViewById(R.id.exit_browser);
		exitbrowserLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.backToFristFragment(getActivity());			
			}
		});
		
		
		time_1min_ImageView = (ImageView)videoloop.findViewById(R.id.time_1_select);
		time_2min_ImageView = (ImageView)videoloop.findViewById(R.id.time_2_select);
		time_3min_ImageView = (ImageView)videoloop.findViewById(R.id.time_3_select);
		
		time_1min_ImageView.setVisibility(View.INVISIBLE);
		time_2min_ImageView.setVisibility(View.INVISIBLE);
		time_3min_ImageView.setVisibility(View.INVISIBLE);
		
		// An index other than 0, 1 or 2 leaves all three marks hidden.
		switch (((MainActivity)getActivity()).getvideoloop()) {
			case 0:
				time_1min_ImageView.setVisibility(View.VISIBLE);
				break;
			case 1:
				time_2min_ImageView.setVisibility(View.VISIBLE);
				break;
			case 2:
				time_3min_ImageView.setVisibility(View.VISIBLE);
				break;
		
			default:
				break;
		}
		
		
		time_1min_Layout = (LinearLayout)videoloop.findViewById(R.id.time_1_loop);
		time_2min_Layout = (LinearLayout)videoloop.findViewById(R.id.time_2_loop);
		time_3min_Layout = (LinearLayout)videoloop.findViewById(R.id.time_3_loop);
		
		time_1min_Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				time_1min_ImageView.setVisibility(View.INVISIBLE);
				time_2min_ImageView.setVisibility(View.INVISIBLE);
				time_3min_ImageView.setVisibility(View.INVISIBLE);
				
				// The mark moves and the stored index changes whether or not a URL was built. The
				// request runs asynchronously, so its response does not affect the mark.
				URL commandURL = CameraCommand.commandSetmovieLoopingUrl(0, "1MIN");

				if(commandURL != null)
				new CameraCommand.SendRequestFirst().execute(commandURL);
				
				
				time_1min_ImageView.setVisibility(View.VISIBLE);
				
				((MainActivity)getActivity()).setvideoloop(0);
				
			}
		});
		
		
		time_2min_Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				time_1min_ImageView.setVisibility(View.INVISIBLE);
				time_2min_ImageView.setVisibility(View.INVISIBLE);
				time_3min_ImageView.setVisibility(View.INVISIBLE);
				
				// Same steps as the one-minute row, with index 1 and its matching label.
				URL commandURL = CameraCommand.commandSetmovieLoopingUrl(1, "2MIN");

				if(commandURL != null)
				new CameraCommand.SendRequestFirst().execute(commandURL);
				
				
				time_2min_ImageView.setVisibility(View.VISIBLE);
				
				((MainActivity)getActivity()).setvideoloop(1);
			}
		});
		
		
		time_3min_Layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				time_1min_ImageView.setVisibility(View.INVISIBLE);
				time_2min_ImageView.setVisibility(View.INVISIBLE);
				time_3min_ImageView.setVisibility(View.INVISIBLE);
				
				// Same steps again, with index 2.
				URL commandURL = CameraCommand.commandSetmovieLoopingUrl(2, "3MIN");

				if(commandURL != null)
				new CameraCommand.SendRequestFirst().execute(commandURL);
				
				
				time_3min_ImageView.setVisibility(View.VISIBLE);
				
				((MainActivity)getActivity()).setvideoloop(2);
			}
		});
		
		
		return videoloop;
	}
	
	
	
	
	
	@Override
	public void onResume() {
		
		 // A fresh listener is made on each resume; the previous one was unregistered in onPause.
		 myOnTouchListener = new MainActivity.MyOnTouchListener() {
				
				@Override
				public boolean onTouch(MotionEvent ev) {
					// any touch restarts the idle timeout
					resetTime();
					return true;
				}
		};
		((MainActivity)getActivity()).registerMyOnTouchListener(myOnTouchListener);
		
		// Arms the timeout at once, so the screen closes even if it is never touched.
		resetTime();
		
		super.onResume();
	}
	

	@Override
	public void onPause() {
		
		// Dropping the pending message stops the timeout from firing after the fragment is paused.
		mHandler.removeMessages(3);
		((MainActivity)getActivity()).unregisterMyOnTouchListener(myOnTouchListener);
		super.onPause();
	}


	// go back to the first fragment after 10 seconds without a touch
	private void resetTime(){

		// Removing first keeps at most one timeout queued, so each touch moves the deadline to ten
		// seconds after that touch.
		mHandler.removeMessages(3);
		Message msg = mHandler.obtainMessage(3);
		mHandler.sendMessageDelayed(msg, 10000);
		Log.i("resetTime", "启动resetTime");
		
	}
	
	/**
	 * Created without a Looper argument, the handler binds to the thread that constructs the
	 * fragment, and messages are delivered there. It acts only on what code 3.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 3){
				Log.i("handleMessage", "跳到activity");
				MainActivity.backToFristFragment(getActivity());
			}
		}
		
	};
	

}
