package com.jalneren.if2.task;

/**
 * Receives state changes of a VideoTask; set with VideoTask.setEvent.
 */
public interface VideoTaskEvtListener {
	/**
	 * Called when the input is successfully connected.
	 */
	public void taskOK();
	
	/**
	 * Called when the task input stops.
	 */
	public void taskStopped();
	
	/**
	 * Called if input opening fails 
	 */
	public void taskError(String errorMessage);
}
