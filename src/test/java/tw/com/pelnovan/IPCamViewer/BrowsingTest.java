/*
 * Drives MainActivity against the CameraStub HTTP server. It checks tab navigation, the SD
 * button's refusals, the record-status refresh, the three folder buttons and the local file list.
 * Each test starts the activity with startMain and clicks views by id. The main looper idles after
 * every click so that AsyncTask results and fragment transactions take effect.
 */
package tw.com.pelnovan.IPCamViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.vs.WIFICamera.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tw.com.pelnovan.IPCamViewer.Control.CameraSettingsFragment;
import tw.com.pelnovan.IPCamViewer.FileBrowser.BrowerControlFragment;
import tw.com.pelnovan.IPCamViewer.FileBrowser.BrowerSelectFragment;
import tw.com.pelnovan.IPCamViewer.FileBrowser.FileBrowserFragment;

public class BrowsingTest extends MainActivityTestBase {

	@Test
	public void tabsReplaceTheScreen() {
		startMain();
		assertTrue(shown() instanceof FunctionListFragment);
		click(R.id.title_bar1);
		assertTrue(shown() instanceof BrowerSelectFragment);
		click(R.id.title_bar2);
		assertTrue(shown() instanceof CameraSettingsFragment);
		click(R.id.title_bar0);
		assertTrue(shown() instanceof FunctionListFragment);
		// Tab switches go through replaceFragment, which adds no back-stack entry, so after three
		// switches the count is still 0.
		assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void sdButtonRefusesWithoutCameraOrCard() {
		// Nothing is expected to listen on loopback port 1, so the status request returns null and
		// the activity takes browser mode 4.
		System.setProperty("camera.address", "127.0.0.1:1");
		startMain();
		click(R.id.title_bar1);
		click(R.id.sd_select);
		assertEquals(activity.getString(R.string.dialog_no_connection), ShadowToast.getTextOfLatestToast());

		// Now the camera answers but has no card: removeCard deletes the sd folder, so the status
		// reply reports SDStatus 0.
		System.setProperty("camera.address", "127.0.0.1:" + camera.port());
		removeCard();
		startMain();
		click(R.id.title_bar1);
		click(R.id.sd_select);
		assertEquals(activity.getString(R.string.message_Nocard1), ShadowToast.getTextOfLatestToast());
		assertTrue(shown() instanceof BrowerSelectFragment);
	}

	@Test
	public void browseScreenAsksForTheRecordStatus() {
		startMain();
		// The CameraStub server starts with recording on, so the startup status read gives
		// "Recording". Opening the browse tab must ask again and see "Standby".
		assertEquals("Recording", activity.mRecordStatus);
		camera.recording = false;
		click(R.id.title_bar1);
		assertEquals("Standby", activity.mRecordStatus);
	}

	private void openFileMenu() {
		click(R.id.title_bar1);
		click(R.id.sd_select);
		assertTrue(shown() instanceof BrowerControlFragment);
	}

	@Test
	public void fileTypesStopRecordingChooseTheFolderAndListIt() throws Exception {
		startMain();
		int[] buttons = { R.id.browerVideofilefuntion, R.id.browerPhotofilefuntion, R.id.browerSOSfilefuntion };
		int[] titles = { R.string.video_folder_title, R.string.photo_folder_title, R.string.sos_folder_title };
		String[] folders = { "Video", "Photo", "SOS" };
		// Browser modes follow the FileBrowserFragment title order, so Photo is 2 and SOS is 1,
		// though the buttons run Video, Photo, SOS.
		int[] modes = { 0, 2, 1 };
		for (int i = 0; i < 3; i++) {
			// Each folder gets one file, so each list must show exactly that name. Files made in
			// earlier passes sit in other folders.
			new File(camera.sd, folders[i] + "/" + folders[i] + ".file").createNewFile();
			openFileMenu();
			camera.recording = true;
			click(buttons[i]);
			assertTrue(shown() instanceof FileBrowserFragment);
			assertFalse(camera.recording);
			assertEquals(folders[i], camera.folder);
			assertEquals(modes[i], activity.getBrowserMode());
			assertEquals(activity.getString(titles[i]),
					((TextView) activity.findViewById(R.id.browserTitle)).getText().toString());
			ListView list = (ListView) activity.findViewById(R.id.browserList);
			assertEquals(1, list.getAdapter().getCount());
			assertEquals(folders[i] + ".file", list.getAdapter().getItem(0));
			// Pops back to the browse tab so the next pass can open the file menu again. idle lets
			// the asynchronous pop finish.
			MainActivity.backToFristFragment(activity);
			idle();
		}
	}

	@Test
	public void leavingTheFileMenuRestartsRecording() {
		startMain();
		openFileMenu();
		camera.recording = false;
		click(R.id.exit_browser);
		assertTrue(shown() instanceof BrowerSelectFragment);
		assertTrue(camera.recording);

		openFileMenu();
		camera.recording = false;
		// Second exit path: with no touch for 10 s the file menu must go back by itself, and that
		// also restarts recording.
		assertTouchDelaysTimeout(BrowerControlFragment.class, BrowerSelectFragment.class);
		assertTrue(camera.recording);
	}

	@Test
	public void localButtonListsTheAppFolder() throws Exception {
		startMain();
		// Created after startup, and the local screen reads the folder when it builds its view, so
		// the new file must appear.
		new File(activity.getExternalFilesDir(null), "clip.mp4").createNewFile();
		click(R.id.title_bar1);
		click(R.id.local_select);
		ListView list = (ListView) activity.findViewById(R.id.localBrowserList);
		assertEquals("clip.mp4", list.getAdapter().getItem(0));
	}
}
