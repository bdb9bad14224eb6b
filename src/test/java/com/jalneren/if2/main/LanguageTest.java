/*
 * Checks the localized string bundles: every key of each Japanese bundle class must also be in its
 * base bundle, and a Japanese default locale must make MainFrameIntl return the Japanese text.
 */
package com.jalneren.if2.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class LanguageTest {

	static final String[] BUNDLES = { "main.MainFrameStrings", "task.TaskListFrameStrings",
			"task.VideoTaskStrings", "device.GenericIPCamStrings", "device.AxisGenericStrings",
			"device.CoregaGenericStrings", "device.PanasonicGenericStrings", "device.RMR_IPCamStrings",
			"device.RelayCamStrings" };

	@Test
	void everyJapaneseKeyStandsInTheBaseBundle() throws Exception {
		for (String name : BUNDLES) {
			String base = "com.jalneren.if2." + name;
			ResourceBundle en = ResourceBundle.getBundle(base, Locale.ROOT);
			// Instantiating the _ja class directly leaves it without a parent bundle, so keySet
			// holds only its own keys and none inherited from the base.
			ResourceBundle ja = (ResourceBundle) Class.forName(base + "_ja").getDeclaredConstructor()
					.newInstance();
			for (String key : ja.keySet()) {
				assertTrue(en.containsKey(key), base + " lacks " + key);
			}
		}
	}

	@Test
	void japaneseLocaleTakesTheJapaneseBundle() {
		// The new default stays for anything run after it in this JVM.
		Locale.setDefault(Locale.JAPAN);
		assertEquals("ファイル(F)", MainFrameIntl.getString("menuFile"));
	}
}
