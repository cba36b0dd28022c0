/*
 * Shows two version strings: the camera firmware version taken from the main activity, and this
 * app's versionName read from the package manager. The firmware string is split on vertical bars,
 * and the first piece, minus its first three characters, is shown. A firmware string of five
 * characters or fewer shows as blank.
 */
package tw.com.pelnovan.IPCamViewer.Control;

import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vs.WIFICamera.R;

import tw.com.pelnovan.IPCamViewer.MainActivity;

public class CameraSettingsVersionFragment extends Fragment{
	private TextView fWViersionTextView;
	private TextView softViersionTextView;
	
	private LinearLayout exitbrowserLayout;
	
	private String  versionName = "";
	private  String  fwViersionString="";
	private  String[] version_temp;
			
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View version = inflater.inflate(R.layout.camerasettingversion, container, false);
		
		
		
		exitbrowserLayout =  (LinearLayout)version.findViewById(R.id.exit_browser);
		exitbrowserLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.backToFristFragment(getActivity());
			}
		});
		
		fWViersionTextView = (TextView) version.findViewById(R.id.FWVersionNum);
		softViersionTextView = (TextView) version.findViewById(R.id.APPVersionNum);
		
		/*-------------------取的韌體版本號-----------------------*/
		fwViersionString = ((MainActivity)getActivity()).getFWversion();
		// split takes a regex, so the bar is escaped to match a literal "|". For example,
		// "abcdef|x" gives ["abcdef","x"], and the text shown is "def".
		version_temp = fwViersionString.split("\\|");

		if(fwViersionString.length() >5)
		fWViersionTextView.setText(version_temp[0].substring(3));
		else
			fWViersionTextView.setText("");
		/*-------------------取的軟體版本號-----------------------*/
		try {
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			// If the package lookup fails, versionName keeps its empty default and the field shows
			// blank.
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		softViersionTextView.setText(versionName);
		

		
		return version;
	}
	


}
