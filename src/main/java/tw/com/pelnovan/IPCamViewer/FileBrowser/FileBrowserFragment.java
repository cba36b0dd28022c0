/*
 * Shows a folder title chosen by the browser mode that MainActivity holds, then fills the list
 * with the file names the camera returns for its list command. The request runs on an AsyncTask.
 * Its onPostExecute fills the list on the main thread, but only when the reply is usable and the
 * fragment is still attached.
 */
package tw.com.pelnovan.IPCamViewer.FileBrowser;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vs.WIFICamera.R;

import java.net.URL;

import tw.com.pelnovan.IPCamViewer.CameraCommand;
import tw.com.pelnovan.IPCamViewer.MainActivity;

/**
 * Lists the names of the files in the camera folder that BrowerControlFragment chose last.
 */
public class FileBrowserFragment extends Fragment {

	/**
	 * Indexed by browser mode, so 0 is video, 1 is SOS and 2 is photo. Mode 3 or more, such as the
	 * 4 set when the status request got no reply, keeps the layout's own title.
	 */
	private static final int[] TITLES = { R.string.video_folder_title, R.string.sos_folder_title,
			R.string.photo_folder_title };

	public static FileBrowserFragment newInstance(String ip, String url, String directory) {
		return new FileBrowserFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.browser, container, false);
		int mode = ((MainActivity) getActivity()).getBrowserMode();
		if (mode < TITLES.length) {
			((TextView) view.findViewById(R.id.browserTitle)).setText(TITLES[mode]);
		}
		final ListView list = (ListView) view.findViewById(R.id.browserList);
		URL url = CameraCommand.commandFileListUrl();
		if (url != null) {
			new CameraCommand.SendRequest() {
				@Override
				protected void onPostExecute(String result) {
					// Skips null (no answer), an empty reply (an empty folder) and the exact
					// string the CameraStub server returns for a refused command. getActivity() is
					// null after detach, and the adapter needs a context.
					if (result != null && !result.isEmpty() && !result.equals("709\n?") && getActivity() != null) {
						// split drops trailing empty pieces, so a reply of "Video.file\n" gives
						// one item.
						list.setAdapter(new ArrayAdapter<String>(getActivity(),
								android.R.layout.simple_list_item_1, result.split("\n")));
					}
				}
			}.execute(url);
		}
		return view;
	}
}
