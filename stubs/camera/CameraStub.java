/*
 * Stand-in for the Wi-Fi car camera, a device this machine does not have. It serves the app's
 * HTTP commands on 127.0.0.1 and keeps the camera's state: an SD card that is a folder with
 * Video, Photo and SOS subfolders (no folder: no card), recording on or off, the loop length,
 * the folder chosen for browsing and a firmware version string.
 *
 * Run by itself: java stubs/camera/CameraStub.java PORT SDFOLDER
 */
package camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraStub {
	static final String REFUSED = "709\n?";
	static final List<String> FOLDERS = Arrays.asList("Video", "Photo", "SOS");
	static final List<String> LOOPS = Arrays.asList("1MIN", "2MIN", "3MIN");

	public final File sd;
	public volatile boolean recording = true;
	public volatile String loop = "1MIN";
	public volatile String folder = "Video";
	public final String firmware = "FW:1.0.3|2026-12-01";
	private final HttpServer server;

	public CameraStub(int port, File sd) throws IOException {
		this.sd = sd;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/cmd", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		byte[] body = answer(query.get("action"), query.get("value")).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized String answer(String action, String value) {
		boolean card = sd.isDirectory();
		if ("status".equals(action)) {
			return "Camera.Preview.MJPEG.status.record=" + (recording ? "Recording" : "Standby") + "\n"
					+ "Camera.Menu.SDStatus=" + (card ? 1 : 0) + "\n"
					+ "Camera.Menu.LoopingVideo=" + loop + "\n"
					+ "Camera.Menu.FWversion=" + firmware + "\n";
		} else if ("record".equals(action) && ("start".equals(value) || "stop".equals(value))) {
			recording = "start".equals(value);
		} else if ("loop".equals(action) && LOOPS.contains(value)) {
			loop = value;
		} else if ("dir".equals(action) && FOLDERS.contains(value)) {
			folder = value;
		} else if ("list".equals(action) && card) {
			StringBuilder names = new StringBuilder();
			String[] files = new File(sd, folder).list();
			for (String name : files == null ? new String[0] : files) {
				names.append(name).append('\n');
			}
			return names.toString();
		} else if ("format".equals(action) && card) {
			for (String name : FOLDERS) {
				File[] files = new File(sd, name).listFiles();
				for (File file : files == null ? new File[0] : files) {
					file.delete();
				}
			}
		} else {
			return REFUSED;
		}
		return "OK\n";
	}

	public static void main(String[] args) throws IOException {
		CameraStub camera = new CameraStub(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Camera stand-in on 127.0.0.1:" + camera.port() + ", SD card " + camera.sd);
	}
}
