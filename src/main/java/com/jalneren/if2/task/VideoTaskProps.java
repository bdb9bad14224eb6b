/*
 * Holds one task's settings in a file named after the task under Tasks/, and builds the camera
 * stream URL from its IPaddr, port, urlPath and urlParam properties.
 */
package com.jalneren.if2.task;

import com.jalneren.if2.util.PropsHandler;

public class VideoTaskProps extends PropsHandler {

	String urlScheme = "http://";
	String streamURL;
	String prepareURL;
	
	public VideoTaskProps(String tName) {
		filePath = "Tasks/" + tName + ".task";
	}

	@Override
	public boolean load() {
		if ( super.load() )  return true;
		return false;
	}
	
	@Override
	public void save() {
		super.save();
	}
	
	private String getUrlAuthority() {
		String p = getProperty("port");
		return urlScheme + getProperty("IPaddr") +
				(p.length() > 0 ? ":" + p : "");
	}
	
    public String getURL() {
        String urlParam   = getProperty("urlParam");
    	return getUrlAuthority() + getProperty("urlPath") + (!urlParam.isEmpty() ? "?" + urlParam : "" );
	}
	
}
