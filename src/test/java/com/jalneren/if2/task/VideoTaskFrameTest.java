/*
 * Configures one camera of each device through its properties dialog against a password-protected
 * HTTP camera from CameraStandIn, then checks the saved .task file, the stream URL each device
 * builds, and that reopening the dialog shows the saved values. A second test presses the pan and
 * tilt controls of a PanasonicGeneric camera and looks for each control request in the printed
 * output. DEVICES and the shipped devices.config must name the same devices.
 */
package com.jalneren.if2.task;

import static com.jalneren.if2.Scratch.all;
import static com.jalneren.if2.Scratch.button;
import static com.jalneren.if2.Scratch.field;
import static com.jalneren.if2.Scratch.onEdt;
import static com.jalneren.if2.Scratch.out;
import static com.jalneren.if2.Scratch.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalneren.if2.Scratch;
import com.jalneren.if2.device.DeviceProps;
import com.jalneren.if2.player.Player;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.CameraStandIn;

class VideoTaskFrameTest {

	/**
	 * device, its tab's field, the value set there, and the stream URL that follows from it
	 */
	static final Object[][] DEVICES = {
			{ "GenericIPCam", "jTxtImgPath", "/video", "/video" },
			{ "AxisGeneric", "jCmbRes", 2, "/axis-cgi/mjpg/video.cgi?resolution=640x480&compression=0&fps=" },
			{ "CoregaGeneric", "jTxtImgPath", "p1=1&p2=2", "/video.cgi?p1=1&p2=2" },
			{ "PanasonicGeneric", "jCmbRes", 2, "/nphMotionJpeg?Resolution=320x240&Quality=" },
			{ "RMR_IPcam", "jTxtImgPath", "a=b", "/?action=stream&a=b" },
			{ "RelayCam", "jTxtImgPath", "Yard", "/Yard" } };

	/**
	 * Started once for the class; each configured camera points at its port with user admin and
	 * password secret.
	 */
	static HttpServer camera;

	@BeforeAll
	static void start() throws Exception {
		Scratch.prepare(null);
		camera = CameraStandIn.start(0, "admin:secret");
	}

	/**
	 * Text components take the String value; any other component is taken to be a combo box and
	 * gets an Integer index.
	 */
	static void set(JComponent c, Object value) {
		if (c instanceof JTextComponent) {
			((JTextComponent) c).setText((String) value);
		} else {
			((JComboBox<?>) c).setSelectedIndex((Integer) value);
		}
	}

	static Object get(JComponent c) {
		// The mirror of set: text for a text component, the selected index otherwise.
		return c instanceof JTextComponent ? ((JTextComponent) c).getText()
				: ((JComboBox<?>) c).getSelectedIndex();
	}

	/**
	 * A new camera of that device: its properties dialog opens by itself, is filled in and saved
	 * with OK. Returns the task.
	 */
	static VideoTask configure(String name, Object[] device, List<String> tabs) throws Exception {
		VideoTask[] task = new VideoTask[1];
		// a player may be set, as VideoTask's main does, before the task is configured
		onEdt(() -> (task[0] = new VideoTask(name, (String) device[0], "desc")).setPlayer(new Player()));
		// window waits up to 20 seconds for the dialog and takes the last visible one.
		VideoTaskFrame vtf = window(VideoTaskFrame.class);
		onEdt(() -> {
			((JTextComponent) field(vtf, "jTxtIP")).setText("127.0.0.1");
			((JTextComponent) field(vtf, "jTxtPort")).setText(String.valueOf(camera.getAddress().getPort()));
			((JTextComponent) field(vtf, "jTxtUser")).setText("admin");
			((JTextComponent) field(vtf, "jTxtPwd")).setText("secret");
			set(field(vtf.configPanel, (String) device[1]), device[2]);
			// Tab titles are collected before OK closes the dialog.
			JTabbedPane pane = all(vtf.getContentPane(), JTabbedPane.class).get(0);
			for (int i = 0; i < pane.getTabCount(); i++) {
				tabs.add(pane.getTitleAt(i));
			}
			button(vtf.getContentPane(), "OK").doClick();
		});
		return task[0];
	}

	/**
	 * The properties button of a configured camera: reads the saved task and opens the dialog.
	 */
	static VideoTaskFrame reopen(VideoTask task) throws Exception {
		onEdt(() -> {
			// Both calls run in one event-thread task, and the dialog they open is found
			// afterwards from the test thread.
			task.configure();
			task.reconfigure();
		});
		return window(VideoTaskFrame.class);
	}

	@Test
	void everyDeviceSavesItsPropertiesAndBuildsItsUrl() throws Exception {
		DeviceProps dp = new DeviceProps("props/devices.config");
		dp.loadInOrder();
		// A mutable copy: each tested device is removed, so an empty list at the end means nothing
		// shipped went untested.
		List<String> shipped = new ArrayList<>(List.of(dp.getPropertyNames()));
		for (Object[] device : DEVICES) {
			// remove returns false for a device missing from devices.config.
			assertTrue(shipped.remove(device[0]), device[0] + " in devices.config");
			List<String> tabs = new ArrayList<>();
			VideoTask task = configure("cam_" + device[0], device, tabs);
			// Only PanasonicGeneric adds a Control tab.
			assertEquals(device[0].equals("PanasonicGeneric") ? "[General, Image, Control, Recording, Relay]"
					: "[General, Image, Recording, Relay]", tabs.toString());
			String saved = Files.readString(Paths.get("Tasks/cam_" + device[0] + ".task"));
			assertTrue(saved.contains("IPaddr=127.0.0.1"), saved);
			// The URL is http, the address and port from the General tab, then the device's path
			// from the last column of DEVICES.
			assertEquals("http://127.0.0.1:" + camera.getAddress().getPort() + device[3], task.vtp.getURL());

			VideoTaskFrame again = reopen(task);
			assertEquals("127.0.0.1", ((JTextComponent) field(again, "jTxtIP")).getText());
			// The device name is the failure message.
			assertEquals(device[2], get(field(again.configPanel, (String) device[1])), (String) device[0]);
			onEdt(again::dispose);
		}
		assertEquals(List.of(), shipped);
	}

	@Test
	void panTiltButtonsReachTheCameraWithItsCredentials() throws Throwable {
		// DEVICES[3] is PanasonicGeneric, the device with a Control tab.
		VideoTask task = configure("ptz", DEVICES[3], new ArrayList<>());
		VideoTaskFrame vtf = reopen(task);
		JPanel control = (JPanel) vtf.controlPanel;
		// Captures everything printed while the seven buttons are clicked, each in its own
		// event-thread call.
		String log = out(() -> {
			for (String b : new String[] { "\u2191", "\u2193", "\u2190", "\u2192", "*", "Pan scan", "Tilt scan" }) {
				onEdt(() -> button(control, b).doClick());
			}
		});
		for (String direction : new String[] { "TiltUp", "TiltDown", "PanLeft", "PanRight", "HomePosition",
				"PanScan", "TiltScan" }) {
			// The request line must show each direction with status 200.
			assertTrue(log.contains("GET /nphControlCamera?Direction=" + direction + " 200"), log);
		}
		onEdt(vtf::dispose);
	}
}
