/*
 * Tests the update check against a loopback HTTP server started once for the class, reached
 * because the JVM proxy properties send its HTTP requests there. Each check first stores the
 * status and body the server will answer with in shared static fields. The cases expect an update
 * for version 0.9.1 or build 840 of 0.9.0, and none for build 839, another magic, a 404 or no
 * server.
 */
package com.jalneren.if2.util;

import static com.jalneren.if2.Scratch.out;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The update server is a loopback server of this test's own, reached through the proxy settings.
 */
class UpdateCheckTest {

	static HttpServer server;
	/**
	 * These are read by the handler on each request, so they must be set before a check runs.
	 */
	static int status;
	static String reply;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system choose a free port, which is then read back for the proxy
		// setting.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			byte[] body = reply.getBytes();
			ex.sendResponseHeaders(status, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	static boolean check(int code, String answer) {
		status = code;
		reply = answer;
		return new UpdateCheck().check();
	}

	@Test
	void newerVersionOrBuildIsAnUpdate() {
		assertTrue(check(200, "TTCV\n0.9.1\n1\n"));
		assertTrue(check(200, "TTCV\n0.9.0\n840\n"));
	}

	@Test
	void sameBuildOtherMagicOrErrorIsNoUpdate() {
		assertFalse(check(200, "TTCV\n0.9.0\n839\n"));
		assertFalse(check(200, "XXXX\n1.0.0\n900\n"));
		assertFalse(check(404, "TTCV\n1.0.0\n900\n"));
	}

	@Test
	void noServerIsNoUpdate() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// The socket closes at once, leaving the proxy pointed at a port with nothing listening.
		try (ServerSocket gone = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(gone.getLocalPort()));
		}
		try {
			assertFalse(new UpdateCheck().check());
		} finally {
			// This restores the server's port so later tests still reach it.
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	void probePrintsWhetherAnUpdateIsDue() throws Throwable {
		status = 200;
		reply = "TTCV\n0.9.1\n1\n";
		// The trim keeps trailing line breaks from affecting the comparison.
		assertEquals("do we need to download? true", out(() -> UpdateCheck.main(new String[0])).trim());
	}
}
