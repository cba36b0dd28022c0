/*
 * Provides the first tab screen and the title-bar logic that every tab screen calls. setTitleBars
 * colours the current tab. It gives each other tab a click that swaps in a new instance of that
 * tab's screen, with no back-stack entry.
 */
package tw.com.pelnovan.IPCamViewer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.vs.WIFICamera.R;

import tw.com.pelnovan.IPCamViewer.Control.CameraSettingsFragment;
import tw.com.pelnovan.IPCamViewer.FileBrowser.BrowerSelectFragment;

/**
 * The first screen: the three title tabs, this one marked current.
 */
public class FunctionListFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.function_list, container, false);
		setTitleBars(this, view, 0);
		return view;
	}

	/**
	 * Marks tab current with the title bar colour; each other tab replaces from with its screen.
	 */
	public static void setTitleBars(final Fragment from, View view, int current) {
		int[] tabs = { R.id.title_bar0, R.id.title_bar1, R.id.title_bar2 };
		for (int i = 0; i < tabs.length; i++) {
			// The listener needs a final copy of the loop index. Tab 0 maps to
			// FunctionListFragment, tab 1 to BrowerSelectFragment, and any other tab to
			// CameraSettingsFragment.
			final int tab = i;
			View bar = view.findViewById(tabs[i]);
			bar.setBackgroundColor(from.getResources().getColor(
					i == current ? R.color.title_bar_color : R.color.bottom_bar_color));
			// The current tab gets no listener, so clicking it does nothing.
			if (i != current) {
				bar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						MainActivity.replaceFragment(from, tab == 0 ? new FunctionListFragment()
								: tab == 1 ? new BrowerSelectFragment() : new CameraSettingsFragment());
					}
				});
			}
		}
	}
}
