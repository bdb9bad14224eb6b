package com.jalneren.if2.device;

import com.jalneren.if2.task.VideoTaskProps;

/**
 * interface for construction of config panel components  
 */

public interface IConfigPanel {
	/**
	 * desolate writes the panel's values into the VideoTaskProps passed to populate, so populate
	 * must be called first.
	 */
	public void desolate();
	public void populate(VideoTaskProps vtp);
}
