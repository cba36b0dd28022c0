/*
 * Lets the user format the camera's card. The button opens a confirmation dialog, and OK starts a
 * background task that sends the format command and reports the outcome with a toast. A busy flag
 * shared by the click handler and the task keeps a second format from starting while one is in
 * flight. The task sets the flag before the request and clears it only when a result arrives.
 */
package tw.com.pelnovan.IPCamViewer.Control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vs.WIFICamera.R;

import java.net.URL;

import tw.com.pelnovan.IPCamViewer.CameraCommand;
import tw.com.pelnovan.IPCamViewer.MainActivity;

public class CameraSettingFormatFragment extends Fragment{
	
	private LinearLayout exitbrowserLayout;
	/**
	 * True from the task's pre-execute step until its post-execute step. While it is true, the
	 * format button opens no dialog and any newly started task cancels itself.
	 */
	private boolean commandbusy = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View formatView = inflater.inflate(R.layout.camerasettingformat, container, false);
		
		Button formatButton = (Button) formatView.findViewById(R.id.cameraControlformat);
		
		formatButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!commandbusy)
				{
					new AlertDialog.Builder(getActivity())
					.setTitle(getResources().getString(R.string.title_format))
					.setMessage(getResources().getString(R.string.message_formatwarning))
					.setCancelable(false)
					.setPositiveButton(getResources().getString(R.string.label_ok), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// The task is started with no arguments because it fetches the command
							// URL itself.
							new CameraFormat().execute();
							dialog.dismiss();
						}
					})
					.setNegativeButton(getResources().getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
	
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					})
					.show();
				}
			}
			
		});
		formatButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// pressed look while the finger is down
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.frame_down);
				} else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					v.setBackgroundResource(R.drawable.frame);
				}
				// Returning false leaves the event unconsumed, so the click listener above still
				// fires.
				return false;
			}
		});
		
		exitbrowserLayout = (LinearLayout)formatView.findViewById(R.id.exit_browser);
		exitbrowserLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.backToFristFragment(getActivity());
			}
		});
		
		return formatView;
	
}
	


	/**
	 * Runs its pre- and post-execute steps on the UI thread and the request on a worker thread.
	 * The address comes from the command helper rather than from execute's arguments.
	 */
	private class CameraFormat extends AsyncTask<URL, Integer, String>{

		@Override
		protected void onPreExecute() {

			Log.i("CameraSnapShot onPreExecute", String.valueOf(commandbusy));
			
			if (commandbusy) {
				Log.i("--onCancelled--", String.valueOf(commandbusy));
				cancel(true);
			} else {
				commandbusy = true;
			}
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(URL... params) {
			URL commandURL = CameraCommand.commandFormatCardUrl();
			String result = null;
			
			// With no command URL no request is sent, and the null result is reported as a
			// failure.
			if(commandURL != null)
			{
				commandbusy = true;
				result = CameraCommand.sendRequest(commandURL);
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// The fragment may have been detached while the request ran, so getActivity can be
			// null. In that case the toast is skipped, but the busy flag is still cleared.
			Activity activity = getActivity();
			Log.d("CameraSettingFormatFragment", "CameraFormat response:" + result);
			// A null result and this one exact response text both count as failure; any other text
			// is reported as success.
			if( (result == null) || (result.equals("709\n?")) )
			{
				if(activity != null) 
				Toast.makeText(activity, activity.getResources().getString(R.string.message_command_failed), Toast.LENGTH_SHORT).show();
			}
			else
			{
				if(activity != null) 
					Toast.makeText(activity, activity.getResources().getString(R.string.message_command_succeed), Toast.LENGTH_SHORT).show();

			}
			commandbusy = false;
			super.onPostExecute(result);
		}
		
		@Override
		protected void onCancelled() {
			// Only a second task cancels itself, so the running one keeps the busy flag.
			Log.i("CameraSnapShot onCancelled", String.valueOf(commandbusy));
			super.onCancelled();
		}
	}

}
