/*
 * Builds the settings tab. It marks tab 2 as current through FunctionListFragment.setTitleBars,
 * then wires four rows so that a click opens the matching screen through MainActivity.addFragment,
 * which puts it on the back stack so Back returns to this tab.
 */
package tw.com.pelnovan.IPCamViewer.Control;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.vs.WIFICamera.R;

import tw.com.pelnovan.IPCamViewer.FunctionListFragment;
import tw.com.pelnovan.IPCamViewer.MainActivity;

/**
 * The settings tab: rows that open the loop length, format, version and help screens.
 */
public class CameraSettingsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.camera_settings, container, false);
		FunctionListFragment.setTitleBars(this, view, 2);
		openOnClick(view, R.id.video_loop, CameraSettingsVideoLoopFragment.class);
		openOnClick(view, R.id.FormatBtn, CameraSettingFormatFragment.class);
		openOnClick(view, R.id.version, CameraSettingsVersionFragment.class);
		openOnClick(view, R.id.help, CameraHelpFragment.class);
		return view;
	}

	/**
	 * Each click makes a fresh fragment from the class name. The id must exist in the
	 * camera_settings layout, or findViewById gives null and setting the listener throws.
	 */
	private void openOnClick(View view, int id, final Class<? extends Fragment> screen) {
		view.findViewById(id).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.addFragment(CameraSettingsFragment.this,
						Fragment.instantiate(getActivity(), screen.getName()));
			}
		});
	}
}
