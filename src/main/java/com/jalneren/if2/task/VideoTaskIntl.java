/*
 * Looks up display strings by key in the VideoTaskStrings bundle for the default locale, and
 * returns the key between exclamation marks, such as !camName!, when no entry exists.
 */
package com.jalneren.if2.task;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class VideoTaskIntl {
	private static final String BUNDLE_NAME = "com.jalneren.if2.task.VideoTaskStrings";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private VideoTaskIntl() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
