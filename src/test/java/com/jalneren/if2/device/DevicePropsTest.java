/*
 * Checks that DeviceProps.loadInOrder keeps device names in the order they first appear, skips the
 * comment line, gives a name without = an empty value, and lets a repeated name take its last
 * value while keeping its first position.
 */
package com.jalneren.if2.device;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class DevicePropsTest {

	@Test
	void devicesLoadInOrderWhateverTheirValues() throws Exception {
		Files.writeString(Paths.get("devices.config"),
				"# devices\nRelayCam=360 camera\nAxisGeneric\nGenericIPCam=.net camera\nRelayCam=2nd relay\n");
		DeviceProps dp = new DeviceProps("devices.config");
		assertTrue(dp.loadInOrder());
		assertArrayEquals(new String[] { "RelayCam", "AxisGeneric", "GenericIPCam" }, dp.getPropertyNames());
		assertArrayEquals(new String[] { "2nd relay", "", ".net camera" }, dp.getPropertyValues());
	}
}
