/*
 * Drives the recorded-file player: record writes MJPEG files of blank 64x48 frames and returns
 * where each JPEG ends, open shows a VideoFilePlayerFrame for a file, and key fires the action the
 * root pane binds to a key. The tests play a file to its end, seek with the slider, play, pause
 * and close by keyboard, open an empty file, and run VideoFile1 directly on a file cut inside its
 * last frame. The player's private state is read through Scratch.field.
 */
package com.jalneren.if2.player;

import static com.jalneren.if2.Scratch.button;
import static com.jalneren.if2.Scratch.field;
import static com.jalneren.if2.Scratch.onEdt;
import static com.jalneren.if2.Scratch.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalneren.if2.input.VideoFile1;
import com.jalneren.if2.input.VideoInputEvtListener;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;

import org.junit.jupiter.api.Test;

class FilePlayerTest {

	/**
	 * Writes a recording of the given frames, as the program records a camera; returns the
	 * position where each frame's JPEG ends.
	 */
	static long[] record(File file, int frames) throws IOException {
		long[] ends = new long[frames];
		try (FileOutputStream out = new FileOutputStream(file)) {
			for (int i = 0; i < frames; i++) {
				ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
				ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
				out.write(("--b\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.size() + "\r\n\r\n")
						.getBytes());
				jpeg.writeTo(out);
				// The position is taken after the JPEG and before its trailing CRLF, so ends[i] is
				// the offset just past frame i's last image byte.
				ends[i] = out.getChannel().position();
				out.write("\r\n".getBytes());
			}
		}
		return ends;
	}

	static VideoFilePlayerFrame open(File file) throws Exception {
		// The array slot carries the frame out of the lambda run on the event thread.
		VideoFilePlayerFrame[] player = new VideoFilePlayerFrame[1];
		onEdt(() -> {
			player[0] = new VideoFilePlayerFrame(file);
			player[0].setVisible(true);
		});
		return player[0];
	}

	static void key(VideoFilePlayerFrame player, int key) throws Exception {
		onEdt(() -> {
			// Finds the action name bound to the key with no modifiers in the window-wide input
			// map and runs that action directly with a null event, so no real keyboard focus is
			// needed.
			Object name = player.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
					.get(KeyStroke.getKeyStroke(key, 0));
			player.getRootPane().getActionMap().get(name).actionPerformed(null);
		});
	}

	@Test
	void recordedFilePlaysToItsEndAndSeeks() throws Exception {
		File clip = new File("clip.mjpg");
		long[] ends = record(clip, 5);
		VideoFilePlayerFrame player = open(clip);
		int[] images = { 0 };
		player.vf.addObserver((o, image) -> images[0]++);
		onEdt(() -> button(player.getContentPane(), "play").doClick());
		// The input must have handed out all five images and its thread must have finished; the
		// title is then polled until it reads stopped.
		waitFor("the end", () -> images[0] == 5 && !player.vf.isRunning());
		waitFor("stopped", () -> "stopped".equals(field(player.mc, "str_title")));

		// the slider seeks to the end of the frame it lands in
		onEdt(() -> ((JSlider) field(player, "jSlider0")).setValue((int) ends[2] - 10));
		// ends[2] - 10 falls 10 bytes before the end of frame 3's JPEG, so read must land exactly
		// on ends[2].
		assertEquals(ends[2], (long) (Long) field(player, "read"));
		onEdt(player::dispose);
	}

	@Test
	void spacePlaysAndPausesAndEscapeCloses() throws Exception {
		File clip = new File("slow.mjpg");
		record(clip, 5);
		VideoFilePlayerFrame player = open(clip);
		// At 1 fps the five frames take about five seconds, so the clip is still running when the
		// keys below arrive.
		onEdt(() -> ((JSpinner) field(player, "jSpin")).setValue(1));
		assertEquals(1, player.vf.getFps());
		key(player, KeyEvent.VK_SPACE);
		assertEquals("playing", field(player.mc, "str_title"));
		key(player, KeyEvent.VK_SPACE);
		assertEquals("paused", field(player.mc, "str_title"));
		// Escape both stops the input and disposes the frame.
		key(player, KeyEvent.VK_ESCAPE);
		assertFalse(player.vf.isRunning());
		assertFalse(player.isDisplayable());
	}

	@Test
	void anEmptyFileOpens() throws Exception {
		File empty = new File("empty.mjpg");
		empty.createNewFile();
		// A zero-length file must still build and show a player without throwing.
		onEdt(open(empty)::dispose);
	}

	@Test
	void fileKeepsItsFpsAndAnEndInsideAFrameStopsIt() throws Exception {
		File clip = new File("cut.mjpg");
		long[] ends = record(clip, 10);
		try (RandomAccessFile f = new RandomAccessFile(clip, "rw")) {
			// Cutting 100 bytes before the end of frame 10's JPEG leaves nine whole frames and a
			// partial tenth.
			f.setLength(ends[9] - 100);
		}
		VideoFile1 vf = new VideoFile1(clip);
		List<String> events = new ArrayList<>();
		vf.setEvtListener(new VideoInputEvtListener() {
			public void inputOK() {
			}

			public void inputStopped() {
				events.add("stopped");
			}

			public void inputError(String msg) {
				events.add(msg);
			}
		});
		int[] images = { 0 };
		vf.addObserver((o, image) -> images[0]++);
		// 20 fps means 50 ms a frame; run is called on this thread, so it returns only when the
		// file ends.
		vf.setFps(20);
		vf.connect();
		vf.setPlay(true);
		long start = System.currentTimeMillis();
		vf.run();
		// 9 frames and the cut one at 50 ms each
		assertTrue(System.currentTimeMillis() - start >= 400);
		assertEquals(9, images[0]);
		assertTrue(events.contains("stopped"));
		// The cut frame must end playback as a plain stop, not be reported as an unsupported
		// camera.
		assertFalse(events.contains("Camera Unsupported"), events.toString());
	}
}
