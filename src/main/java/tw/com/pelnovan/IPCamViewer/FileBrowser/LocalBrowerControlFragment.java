/*
 * Lists the names in the app's external files directory. Its exit button pops the whole back stack
 * through MainActivity.backToFristFragment.
 */
package tw.com.pelnovan.IPCamViewer.FileBrowser;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vs.WIFICamera.R;

import java.io.File;

import tw.com.pelnovan.IPCamViewer.MainActivity;

/**
 * Lists the names of the files in the app's own folder on this phone.
 */
public class LocalBrowerControlFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.local_browser, container, false);
		File folder = getActivity().getExternalFilesDir(null);
		// getExternalFilesDir gives null when shared storage is unavailable, and list() gives null
		// on an I/O error. In either case the list stays empty instead of throwing.
		String[] names = folder == null ? null : folder.list();
		if (names != null) {
			((ListView) view.findViewById(R.id.localBrowserList)).setAdapter(new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_list_item_1, names));
		}
		view.findViewById(R.id.exit_browser).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity.backToFristFragment(getActivity());
			}
		});
		return view;
	}
}
