/*
 * Looks up localized UI strings by key in one bundle that is loaded when the class is initialized.
 */
package com.jalneren.if2.main;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MainFrameIntl {

	private static final String BUNDLE_NAME = "com.jalneren.if2.main.MainFrameStrings"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private MainFrameIntl() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns "!key!" rather than throwing.
			return '!' + key + '!';
		}
	}
}
