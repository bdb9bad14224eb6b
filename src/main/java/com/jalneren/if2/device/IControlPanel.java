package com.jalneren.if2.device;

import com.jalneren.if2.task.VideoTaskProps;

/**
 * interface of control panel components  
 */

public interface IControlPanel {
	/**
	 * Same contract as IConfigPanel: populate supplies the props that desolate later writes to.
	 */
	public void desolate();
	public void populate(VideoTaskProps vtp);
}
