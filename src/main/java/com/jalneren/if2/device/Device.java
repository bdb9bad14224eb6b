/*
 * Abstract base for a camera type, declaring URL accessors, a config panel, a control panel and
 * the VideoInput used for capture.
 */
package com.jalneren.if2.device;

import com.jalneren.if2.input.VideoInput;

/**
 *  Base class of a video device
 */

public abstract class Device {
	
	public abstract String getUrl();
	public abstract void setUrl(String url);
	public abstract IConfigPanel getConfPanel();
	public abstract IControlPanel getControlPanel();
	public abstract VideoInput getVideoInput();
}
