package tw.com.pelnovan.IPCamViewer.FileBrowser;

import android.app.Fragment;

/**
 * The engineer-mode screen of the browser. Nothing turns engineer mode on, so it shows nothing.
 */
public class BrowserSettingFragment extends Fragment {
}
