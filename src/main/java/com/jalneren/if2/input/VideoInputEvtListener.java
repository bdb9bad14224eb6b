package com.jalneren.if2.input;

/**
 * Any class implementing this class can catch the VideoInput events. 
 *
 */
public interface VideoInputEvtListener {

	/** 
	 * Called when the input is working.
	 */
	public void inputOK();

	/**
	 * Called when the input has stopped.
	 */
	public void inputStopped();

	/**
	 * Called when the input reports an error.
	 * 
	 */
	public void inputError(String msg);
}
