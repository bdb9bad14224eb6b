/*
 * Checks that reload rereads the file from disk: cam.task is loaded with port 8081, rewritten with
 * 8082 and reloaded, and 8082 is expected.
 */
package com.jalneren.if2.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class PropsHandlerTest {

	@Test
	void reloadReadsTheFileAsItIsNow() throws Exception {
		// The file is written in the working directory and is not deleted afterwards.
		Files.writeString(Paths.get("cam.task"), "port=8081\n");
		PropsHandler ph = new PropsHandler();
		ph.filePath = "cam.task";
		assertTrue(ph.load());
		Files.writeString(Paths.get("cam.task"), "port=8082\n");
		assertTrue(ph.reload());
		assertEquals(8082, ph.getPropertyInt("port"));
	}
}
