/*
 * Exercises the network video inputs without a real camera: a URL whose port isn't a number,
 * in-memory streams that end mid-frame or never start, buffers filled by hand and passed to the
 * writer and decoder observers, and a local HTTP server sending a part whose Content-Length isn't
 * a number. frame builds every MJPEG part used, and the tests set the readers' package-visible
 * fields directly instead of connecting.
 */
package com.jalneren.if2.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class NetCam2Test {

	/**
	 * One part of an MJPEG stream: its header and a JPEG.
	 */
	static byte[] frame() throws Exception {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A black 64x48 RGB image encoded as JPEG; its byte count goes into the part's
		// Content-Length.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		ByteArrayOutputStream part = new ByteArrayOutputStream();
		// No CRLF follows the JPEG, so a stream holding one part ends right after the image bytes.
		part.write(("--b\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.size() + "\r\n\r\n").getBytes());
		jpeg.writeTo(part);
		return part.toByteArray();
	}

	@Test
	void malformedUrlFailsToConnect() {
		// Port "x" is not a number, so no input can connect to this URL.
		String url = "http://127.0.0.1:x/video";
		List<String> errors = new ArrayList<>();
		NetCam2 cam = new NetCam2();
		cam.setURL(url);
		cam.setEvtListener(new VideoInputEvtListener() {
			public void inputOK() {
			}

			public void inputStopped() {
			}

			public void inputError(String msg) {
				errors.add(msg);
			}
		});
		assertFalse(cam.connect());
		// NetCam2 reports the failure through its listener exactly once; the other two inputs get
		// no listener and only their false result is checked.
		assertEquals(1, errors.size());
		NetCam polled = new NetCam();
		polled.setURL(url);
		assertFalse(polled.connect());
		VideoInputReader reader = new VideoInputReader();
		reader.setURL(url);
		assertFalse(reader.connect());
	}

	@Test
	void streamsThatEndOrNeverStartEndTheirThreads() throws Exception {
		// NetCam: the stream ends after one frame, inside its trailing line and the next header
		NetCam cam = new NetCam();
		// Setting dis and connected by hand skips connect, so run reads straight from the
		// in-memory part.
		cam.dis = new BufferedInputStream(new ByteArrayInputStream(frame()));
		cam.connected = true;
		List<Object> images = new ArrayList<>();
		cam.addObserver((o, image) -> images.add(image));
		// run executes on a separate thread that is abandoned after 10 seconds, so a run that
		// never notices the end of the stream fails instead of hanging the build.
		assertTimeoutPreemptively(Duration.ofSeconds(10), cam::run);
		assertTrue(images.get(0) instanceof BufferedImage);
		// VideoInputReader run without a connection
		assertTimeoutPreemptively(Duration.ofSeconds(10), new VideoInputReader()::run);
	}

	@Test
	void aWriterTakesTheRawReadersChunks() throws Exception {
		VideoInputReader reader = new VideoInputReader();
		byte[] frame = frame();
		// The part is copied into the reader's shared data buffer with readBytes set to its
		// length, then handed to the observer as the reader's update.
		System.arraycopy(frame, 0, reader.data.buffer, 0, frame.length);
		reader.data.readBytes = frame.length;
		VideoInputWriter writer = new VideoInputWriter("raw.mjpg", 0, false);
		writer.update(reader, reader.data);
		writer.close();
		// The file must hold exactly the bytes handed over, with nothing added or dropped.
		assertEquals(frame.length, Files.size(Paths.get("raw.mjpg")));
	}

	@Test
	void aShortReadDecodesNoStaleFrame() throws Exception {
		VideoInputReader reader = new VideoInputReader();
		VideoParserDecoder decoder = new VideoParserDecoder();
		List<Object> images = new ArrayList<>();
		decoder.addObserver((o, image) -> images.add(image));
		byte[] frame = frame();
		System.arraycopy(frame, 0, reader.data.buffer, 0, frame.length);
		reader.data.readBytes = frame.length;
		decoder.update(reader, reader.data);
		assertEquals(1, images.size());
		// only the start of the next frame's header has arrived; the rest of the buffer is stale
		reader.data.readBytes = 10;
		decoder.update(reader, reader.data);
		assertEquals(1, images.size());
	}

	@Test
	void malformedContentLengthIsAnUnsupportedCamera() throws Exception {
		// Port 0 on the loopback address takes any free port, read back below through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// "12x4" doesn't parse as a number; the 200 filler bytes give the reader something
			// after the header.
			byte[] body = ("--b\r\nContent-Type: image/jpeg\r\nContent-Length: 12x4\r\n\r\n" + "x".repeat(200))
					.getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		List<String> errors = new ArrayList<>();
		NetCam2 cam = new NetCam2();
		cam.setURL("http://127.0.0.1:" + server.getAddress().getPort() + "/video");
		cam.setEvtListener(new VideoInputEvtListener() {
			public void inputOK() {
			}

			public void inputStopped() {
				errors.add("stopped");
			}

			public void inputError(String msg) {
				errors.add(msg);
			}
		});
		// connect succeeds because the request is answered; the bad header only shows once run
		// parses the body.
		assertTrue(cam.connect());
		cam.run();
		server.stop(0);
		// Only the error is listed, so run reports no inputStopped for this failure.
		assertEquals(List.of("Camera Unsupported"), errors);
	}
}
