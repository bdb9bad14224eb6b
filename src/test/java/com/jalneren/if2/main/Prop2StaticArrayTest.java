/*
 * Runs Prop2StaticArray on a small AxisGeneric.properties under the working directory and checks
 * its output: one Java array row per key, with comments and blank lines skipped, spaces around =
 * trimmed, and an empty string for a key without =.
 */
package com.jalneren.if2.main;

import static com.jalneren.if2.Scratch.out;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class Prop2StaticArrayTest {

	@Test
	void printsARowPerPropertyLine() throws Throwable {
		Path file = Paths.get("com/jalneren/if2/device/AxisGeneric.properties");
		Files.createDirectories(file.getParent());
		Files.writeString(file, "# Axis\ntabImg=Image parameters\n\nimgRes = Resolution:\nimgFPS=Frame rate\nfps=30\nimgNone\n");
		String printed = out(() -> Prop2StaticArray.main(new String[0]));
		// Replacing CRLF lets the expected text hold whatever the platform's line separator is.
		assertEquals("{ \"tabImg\", \"Image parameters\" },\n{ \"imgRes\", \"Resolution:\" },\n"
				+ "{ \"imgFPS\", \"Frame rate\" },\n{ \"fps\", \"30\" },\n{ \"imgNone\", \"\" },\n", printed.replace("\r\n", "\n"));
	}
}
