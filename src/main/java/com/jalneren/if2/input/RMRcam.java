/*
 * A VideoInput with no behaviour: run returns at once, and no frames or reader data ever reach
 * observers.
 */
package com.jalneren.if2.input;

import java.util.Observable;

/** 
 * Placeholder video input; all operations do nothing.
 *
 */
public class RMRcam extends VideoInput {

	/**
	 * Always reports failure to connect.
	 */
	public boolean connect() {
		return false;
	}

	@Override
	public void disconnect() {
		
	}

	public void run() {
		
	}

	@Override
	public void update(Observable o, Object arg) {
		
	}

	@Override
	public void setURL(String url) {
		
	}

	@Override
	public void setUser(String user) {
		
	}

	@Override
	public void setPwd(String pwd) {
		
	}

}
