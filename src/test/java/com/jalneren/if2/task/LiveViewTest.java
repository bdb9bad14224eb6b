/*
 * Runs the main window against two password-protected HTTP cameras started by CameraStandIn, a
 * relay port and a port with nothing listening, checking play, failures, recording, relaying and
 * exit. start writes tasklist.config and one .task file per camera before the window is built. The
 * tests then run in @Order sequence on that shared window and its tasks, so later tests start from
 * the state earlier ones leave, such as camera 1 still playing after test 5. The threads alive at
 * the start are remembered so the last test can demand that exit leaves no new non-daemon thread.
 */
package com.jalneren.if2.task;

import static com.jalneren.if2.Scratch.button;
import static com.jalneren.if2.Scratch.onEdt;
import static com.jalneren.if2.Scratch.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalneren.if2.Scratch;
import com.jalneren.if2.input.VideoFile1;
import com.jalneren.if2.main.MainFrame;

import com.sun.net.httpserver.HttpServer;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.CameraStandIn;

/**
 * The panels' toggles against stand-in cameras: camera 1 watches a camera and records and relays
 * it, camera 2 watches that relay, camera 3 has a wrong password, camera 4 has no camera.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LiveViewTest {

	/**
	 * Threads alive before the program starts; the exit test ignores them.
	 */
	static Set<Thread> before;
	static HttpServer camera, otherCamera;
	/**
	 * Written into Cam1's task as its relay port and into Relayed's task as its camera port.
	 */
	static int relayPort;
	static MainFrame mf;

	/**
	 * Binding port 0 picks a free port; the socket is closed on return, so the port is free again
	 * for whoever binds it next.
	 */
	static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	static void task(String name, int port, String user, String pwd, String more) throws IOException {
		// more is appended after the fixed keys, so its lines follow urlPath=/video in the file.
		Files.writeString(Paths.get("Tasks", name + ".task"), "IPaddr=127.0.0.1\nport=" + port + "\nuser="
				+ user + "\npwd=" + pwd + "\nurlPath=/video\n" + more);
	}

	@BeforeAll
	static void start() throws Exception {
		before = new HashSet<>(Thread.getAllStackTraces().keySet());
		camera = CameraStandIn.start(0, "admin:secret");
		otherCamera = CameraStandIn.start(0, "admin:secret");
		relayPort = freePort();
		String tasks = "";
		// Slot i+1 gets names[i]; only slot 2 uses RelayCam, the others GenericIPCam.
		String[] names = { "Cam1", "Relayed", "BadPwd", "NoCam" };
		for (int i = 0; i < 4; i++) {
			tasks += "camera" + (i + 1) + ".name=" + names[i] + "\ncamera" + (i + 1) + ".des=\ncamera" + (i + 1)
					+ ".device=" + (i == 1 ? "RelayCam" : "GenericIPCam") + "\n";
		}
		Scratch.prepare(tasks);
		// Only Cam1 has recording and relay enabled, with rec.mjpg as its file; slot 2 has
		// neither, which test 4 relies on.
		task("Cam1", camera.getAddress().getPort(), "admin", "secret",
				"rec.enable=true\nrec.fileName=rec.mjpg\nrelay.enable=true\nrelay.port=" + relayPort);
		task("Relayed", relayPort, "", "", "urlPath=/Cam1");
		// BadPwd reaches the second camera with a wrong password; NoCam's port was free when
		// chosen and nothing is started on it.
		task("BadPwd", otherCamera.getAddress().getPort(), "admin", "wrong", "");
		task("NoCam", freePort(), "", "", "");
		onEdt(() -> mf = MainFrame.getInstance());
	}

	static void click(int panel, String tip) throws Exception {
		onEdt(() -> button(mf.ip[panel], tip).doClick());
	}

	static VideoTask play(int panel) throws Exception {
		click(panel, "start/stop");
		// Panels are numbered from 0, tasks from 1.
		VideoTask task = TaskList.getInstance().getTask(panel + 1);
		// Waits up to 20 seconds for the task to report running.
		waitFor("camera " + (panel + 1) + " playing", task::isRunning);
		return task;
	}

	@Test
	@Order(1)
	void playShowsTheCameraAndStops() throws Exception {
		VideoTask cam = play(0);
		waitFor("a frame", () -> cam.player.image != null);
		click(0, "start/stop");
		// Checked right after the click returns, so stopping must be complete by then.
		assertFalse(cam.isRunning());
	}

	@Test
	@Order(2)
	void wrongPasswordOrNoCameraShowsAMessageAndResetsPlay() throws Exception {
		// Panels 2 and 3 are slots 3 and 4; each failure must switch its start/stop toggle back
		// off.
		for (int panel = 2; panel < 4; panel++) {
			click(panel, "start/stop");
			int p = panel;
			waitFor("play reset", () -> !button(mf.ip[p], "start/stop").isSelected());
		}
		// Each failed task keeps its message on its player.
		assertEquals("Unauthorized", TaskList.getInstance().getTask(3).player.getMessage());
		assertEquals("Connection Time out", TaskList.getInstance().getTask(4).player.getMessage());
	}

	@Test
	@Order(3)
	void recordingTurnedOffLeavesEveryFrameInTheFile() throws Exception {
		VideoTask cam = play(0);
		int[] handed = { 0 };
		Observer counter = (o, data) -> handed[0]++;
		// Recording is switched on and the counter added in one event-thread call, so counting
		// starts together with recording.
		onEdt(() -> {
			button(mf.ip[0], "record on/off").doClick();
			cam.videoInput.addReaderObserver(counter);
		});
		// At least three reader updates pass while recording is on.
		waitFor("3 frames", () -> handed[0] >= 3);
		click(0, "record on/off");
		cam.videoInput.deleteReaderObserver(counter);
		click(0, "start/stop");

		// the file is a run of whole frames: header, Content-Length bytes, CRLF
		byte[] file = Files.readAllBytes(Paths.get("rec.mjpg"));
		// ISO-8859-1 maps each byte to one char, so string indexes equal byte offsets.
		String text = new String(file, StandardCharsets.ISO_8859_1);
		int frames = 0;
		int at = 0;
		while (at < file.length) {
			// Each pass finds the next Content-Length value, skips past the blank line ending the
			// header, then jumps over the JPEG and its CRLF; with Content-Length 1000 and the body
			// starting at 60, the next frame begins at 1062.
			int length = text.indexOf("Content-Length: ", at) + 16;
			int body = text.indexOf("\r\n\r\n", length) + 4;
			at = body + Integer.parseInt(text.substring(length, text.indexOf('\r', length))) + 2;
			assertEquals("\r\n", text.substring(at - 2, at));
			frames++;
		}
		// Ending exactly at the file's length means no partial frame or stray bytes follow the
		// last one.
		assertEquals(file.length, at);
		assertTrue(frames >= 3, frames + " frames");

		// Playing the file back must yield one image per frame counted above.
		VideoFile1 vf = new VideoFile1(new File("rec.mjpg"));
		int[] images = { 0 };
		vf.addObserver((o, image) -> images[0]++);
		vf.setFps(100);
		vf.setPlay(true);
		vf.connect();
		vf.run();
		assertEquals(frames, images[0]);
	}

	@Test
	@Order(4)
	void recordingNotEnabledResetsTheToggle() throws Exception {
		// Slot 2's task has no rec.enable, so switching recording on is refused and the toggle
		// goes back off.
		click(1, "record on/off");
		assertFalse(button(mf.ip[1], "record on/off").isSelected());
	}

	@Test
	@Order(5)
	void relayServesTheStreamToARelayCamUntilTurnedOff() throws Exception {
		play(0);
		// The relay serves Cam1's stream on relayPort, where slot 2's RelayCam asks for /Cam1.
		click(0, "relay on/off");
		VideoTask relayed = play(1);
		waitFor("a relayed frame", () -> relayed.player.image != null);
		click(1, "start/stop");
		click(0, "relay on/off");
		// Once the relay is off, a connection to its port must be refused.
		assertThrows(IOException.class, () -> new Socket(InetAddress.getLoopbackAddress(), relayPort).close());
	}

	@Test
	@Order(6)
	void exitStopsEveryTaskAndLeavesNoThreadBehind() throws Exception {
		VideoTask cam = TaskList.getInstance().getTask(1);
		// Test 5 turned the relay off and left camera 1 playing, so this click turns the relay on
		// again on a running camera.
		click(0, "relay on/off");
		// a relay started again replaces the running one on its port
		assertTrue(cam.setRelay(true));
		// Test 3 left recording off, so this turns it on.
		click(0, "record on/off");
		int[] handed = { 0 };
		cam.videoInput.addReaderObserver((o, data) -> handed[0]++);
		waitFor("a recorded frame", () -> handed[0] >= 2);
		// Camera > Add opens the task list frame, which is then closed, and File's third item
		// exits, all within one event-thread call.
		onEdt(() -> {
			TaskList.getInstance().addTask();
			TaskList.getInstance().tlf.dispatchEvent(new WindowEvent(TaskList.getInstance().tlf,
					WindowEvent.WINDOW_CLOSING));
			mf.getJMenuBar().getMenu(0).getItem(2).doClick();
		});
		// The camera must be stopped by the time the exit click returns.
		assertFalse(cam.isRunning());
		assertThrows(IOException.class, () -> new Socket(InetAddress.getLoopbackAddress(), relayPort).close());
		// the recording's last frames reach the file
		assertTrue(Files.size(Paths.get("rec.mjpg")) > 0);
		// Stopping the servers and their executors ends their threads, which were not in before.
		for (HttpServer s : new HttpServer[] { camera, otherCamera }) {
			s.stop(0);
			((ExecutorService) s.getExecutor()).shutdownNow();
		}
		// Polls until every non-daemon thread started since start has ended, within the 20-second
		// limit.
		waitFor("no thread left", () -> {
			List<Thread> left = Thread.getAllStackTraces().keySet().stream()
					.filter(t -> !t.isDaemon() && !before.contains(t)).collect(Collectors.toList());
			return left.isEmpty();
		});
	}
}
