package com.jalneren.if2.main;

/**
 * Application configuration data
 *
 */
public final class IFconfig  {

	/**
	 * App name 
	 */
	public static final String appName = "CamVista";

	/**
	 * version 
	 */
	public static final String version = "0.9.0";

	/**
	 * isDebug 
	 */
	public static final boolean isDebug = false;

    /**
     * app revision 
     */
    public static final String revision = "839";

}
