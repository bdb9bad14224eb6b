/*
 * Looks up TaskListFrame's interface strings in the TaskListFrameStrings bundle for the default
 * locale; a missing key comes back as the key wrapped in exclamation marks, e.g. "lblName" gives
 * "!lblName!".
 */
package com.jalneren.if2.task;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class TaskListFrameIntl {
	private static final String BUNDLE_NAME = "com.jalneren.if2.task.TaskListFrameStrings"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(BUNDLE_NAME);

	private TaskListFrameIntl() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
