/*
 * Shows a three-page help screen and moves forward one page per button press, then returns to the
 * first fragment. The current page is not kept in a field; it is read back from which of the three
 * layouts is visible. Because of that, each new view starts again at page one.
 */
package tw.com.pelnovan.IPCamViewer.Control;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vs.WIFICamera.R;

import tw.com.pelnovan.IPCamViewer.MainActivity;

public class CameraHelpFragment extends Fragment {
	private LinearLayout help1Layout;
	private LinearLayout help2Layout;
	private LinearLayout help3Layout;
	
	private Button helpnextButton;
	
	private LinearLayout exitbrowserLayout;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View hepView = inflater.inflate(R.layout.setting_help, container, false);
		
		help1Layout = (LinearLayout)hepView.findViewById(R.id.help1);
		help2Layout = (LinearLayout)hepView.findViewById(R.id.help2);
		help3Layout = (LinearLayout)hepView.findViewById(R.id.help3);
		
		helpnextButton = (Button)hepView.findViewById(R.id.help_next);
		

		// Page one starts visible and the other two invisible. The click handler relies on exactly
		// one page being visible and checks them in order one, two, three.
		help1Layout.setVisibility(View.VISIBLE);
		help2Layout.setVisibility(View.INVISIBLE);
		help3Layout.setVisibility(View.INVISIBLE);
		helpnextButton.setText(getActivity().getResources().getString(R.string.label_next));
		helpnextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// step through the help pages, then leave on the last one
				if(help1Layout.getVisibility() == View.VISIBLE){
					help1Layout.setVisibility(View.INVISIBLE);
					help2Layout.setVisibility(View.VISIBLE);
					help3Layout.setVisibility(View.INVISIBLE);
				}else if (help2Layout.getVisibility() == View.VISIBLE) {
					help1Layout.setVisibility(View.INVISIBLE);
					help2Layout.setVisibility(View.INVISIBLE);
					help3Layout.setVisibility(View.VISIBLE);
					
					// The button is relabelled only on entering page three, so the next press on
					// it leaves the help screen.
					helpnextButton.setText(getActivity().getResources().getString(R.string.label_complete));
				}else if (help3Layout.getVisibility() == View.VISIBLE) {
					MainActivity.backToFristFragment(getActivity());
				}
			}
		});
		
		// The exit area leaves from any page without stepping through the rest.
		exitbrowserLayout = (LinearLayout)hepView.findViewById(R.id.exit_browser);
		exitbrowserLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainActivity.backToFristFragment(getActivity());
			}
		});
		
		
		return hepView;
	}

}
