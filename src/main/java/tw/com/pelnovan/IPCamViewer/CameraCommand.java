package tw.com.pelnovan.IPCamViewer;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Builds the camera's command URLs and sends them. The camera's address (host[:port]) is the
 * system property camera.address, by default the camera's own address on its Wi-Fi.
 */
public class CameraCommand {

	private static final String DEFAULT_ADDRESS = "192.168.1.254";

	private static URL commandUrl(String query) {
		try {
			return new URL("http://" + System.getProperty("camera.address", DEFAULT_ADDRESS) + "/cmd?" + query);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public static URL commandCameraStautsUrl() {
		return commandUrl("action=status");
	}

	public static URL commandFormatCardUrl() {
		return commandUrl("action=format");
	}

	public static URL commandSetmovieLoopingUrl(int index, String value) {
		return commandUrl("action=loop&index=" + index + "&value=" + value);
	}

	public static URL commandRecordStartUrl() {
		return commandUrl("action=record&value=start");
	}

	public static URL commandRecordStopUrl() {
		return commandUrl("action=record&value=stop");
	}

	public static URL commandFileVideoDirUrl() {
		return commandUrl("action=dir&value=Video");
	}

	public static URL commandFilePhotoDirUrl() {
		return commandUrl("action=dir&value=Photo");
	}

	public static URL commandFileSOSDirUrl() {
		return commandUrl("action=dir&value=SOS");
	}

	/** Lists the files of the folder chosen last, one name a line. */
	public static URL commandFileListUrl() {
		return commandUrl("action=list");
	}

	/**
	 * Sends a GET and returns the reply's body, or null when the camera does not answer.
	 */
	public static String sendRequest(URL url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			try {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public static class SendRequest extends AsyncTask<URL, Integer, String> {
		@Override
		protected String doInBackground(URL... params) {
			return sendRequest(params[0]);
		}
	}

	public static class SendRequestFirst extends SendRequest {
	}
}
