package com.jalneren.if2.input;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NetCam2Test {

	@Test
	void malformedContentLengthIsAnUnsupportedCamera() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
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
		assertTrue(cam.connect());
		cam.run();
		server.stop(0);
		assertEquals(List.of("Camera Unsupported"), errors);
	}
}
