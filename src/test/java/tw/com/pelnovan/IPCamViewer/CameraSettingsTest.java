/*
 * Checks the settings screens against the CameraStub server: the loop length choice and its idle
 * timeout, card format with and without confirmation or a card, the firmware and app versions, and
 * the three-page help. openSettings starts the activity, moves to the settings tab and opens one
 * row.
 */
package tw.com.pelnovan.IPCamViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vs.WIFICamera.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tw.com.pelnovan.IPCamViewer.Control.CameraSettingsFragment;
import tw.com.pelnovan.IPCamViewer.Control.CameraSettingsVideoLoopFragment;

public class CameraSettingsTest extends MainActivityTestBase {

	private void openSettings(int row) {
		startMain();
		click(R.id.title_bar2);
		click(row);
	}

	private boolean visible(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void loopLengthMarksStoresAndSendsTheChoiceThenTimesOut() {
		// Set before startMain so the startup status read gives loop index 2 and the 3-minute mark
		// shows.
		camera.loop = "3MIN";
		openSettings(R.id.video_loop);
		assertTrue(visible(R.id.time_3_select));
		assertFalse(visible(R.id.time_1_select));

		click(R.id.time_2_loop);
		assertTrue(visible(R.id.time_2_select));
		assertFalse(visible(R.id.time_3_select));
		// Choosing 2MIN stores index 1 in the activity and sends the loop command, which the
		// server keeps as its loop value.
		assertEquals(1, activity.getvideoloop());
		assertEquals("2MIN", camera.loop);

		assertTouchDelaysTimeout(CameraSettingsVideoLoopFragment.class, CameraSettingsFragment.class);
	}

	private AlertDialog confirmFormat() {
		openSettings(R.id.FormatBtn);
		click(R.id.cameraControlformat);
		// Robolectric records the latest dialog shown, which here is the confirmation opened by
		// the format button.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void formatErasesTheCardOnOkOnly() throws Exception {
		File video = new File(camera.sd, "Video/a.mp4");
		video.createNewFile();
		// Cancel must leave the file and show no toast. The format screen stays open, so the later
		// click needs no openSettings.
		confirmFormat().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(video.exists());
		assertNull(ShadowToast.getTextOfLatestToast());

		click(R.id.cameraControlformat);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// OK sends the format command, which empties every folder on the card. The server answers
		// "OK", and the screen must report success.
		assertFalse(video.exists());
		assertEquals(activity.getString(R.string.message_command_succeed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void formatWithoutACardFails() {
		// Without the sd folder the server refuses the format command, and the screen must report
		// failure.
		removeCard();
		confirmFormat().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(activity.getString(R.string.message_command_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionShowsFirmwareAndAppVersions() {
		openSettings(R.id.version);
		// The firmware field must show only "1.0.3" from the server's firmware string. "1.0.0" is
		// the expected app version.
		assertEquals("1.0.3", ((TextView) activity.findViewById(R.id.FWVersionNum)).getText().toString());
		assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.APPVersionNum)).getText().toString());
	}

	@Test
	public void versionIsBlankWithoutAnAnswer() {
		// With no reply, mFWversion keeps its empty default, so the field stays blank.
		System.setProperty("camera.address", "127.0.0.1:1");
		openSettings(R.id.version);
		assertEquals("", ((TextView) activity.findViewById(R.id.FWVersionNum)).getText().toString());
	}

	@Test
	public void helpWalksThreePagesThenLeaves() {
		openSettings(R.id.help);
		Button next = (Button) activity.findViewById(R.id.help_next);
		next.performClick();
		assertTrue(visible(R.id.help2));
		next.performClick();
		assertTrue(visible(R.id.help3));
		assertFalse(visible(R.id.help1) || visible(R.id.help2));
		// On the last page the next button reads label_complete, and one more click leaves help
		// for the settings tab.
		assertEquals(activity.getString(R.string.label_complete), next.getText().toString());
		click(R.id.help_next);
		assertTrue(shown() instanceof CameraSettingsFragment);

		// Second path: exit_browser, pressed on page 2, also returns to the settings tab.
		click(R.id.help);
		click(R.id.help_next);
		click(R.id.exit_browser);
		assertTrue(shown() instanceof CameraSettingsFragment);
	}
}
