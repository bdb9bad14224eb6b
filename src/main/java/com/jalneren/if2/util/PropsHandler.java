/*
 * Keeps key/value settings in a Properties object that is read from and written to the file at
 * filePath, which must be set before load or save. load reads the file once and sets loaded, so
 * later calls return true without reading again. reload clears that flag to force a fresh read.
 * Typed getters turn missing values into defaults.
 */
package com.jalneren.if2.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
* Implements the property handler
*
* filePath = path to the file
*/
public class PropsHandler {
	public String filePath = "";
	public Properties props;
	private OutputStream os = null;
	private InputStream is = null;
	
	boolean loaded = false;
	
	public PropsHandler() {
		this.props = new Properties();
	}
	
	public boolean load() {
		if ( loaded ) return true;
		// The input stream is closed after each load, so a reload reads the file afresh.
		if ( is==null ) {		
			try {
				is = new FileInputStream(this.filePath);
			} catch ( FileNotFoundException e ) {
				// do not output the stack trace
				return false;
			}
		}
		
		try
		{
			props.load(is);
		} catch (Exception e)
		{
			e.printStackTrace(System.out);
			return false;
		} finally {
			try { is.close(); } catch (Exception e) {}
			is = null;
		}
		loaded = true;
		return true;
	}
	
	public void save() {
		if ( os==null ) {
			try {
				os = new FileOutputStream(this.filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		try {
			// filePath is also written into the file as its header comment.
			props.store(os, this.filePath);
			// Closed after each save, so the next save writes the file afresh.
			os.close();
		} catch (Exception e) {
			e.printStackTrace(System.out);
		}
		os = null;
	}
	
	public boolean reload() {
		loaded = false;
		return load();
	}
	
	public String getProperty(String name)
	{
		String value = props.getProperty(name);
		// A missing key gives "" instead of null.
		if ( value==null ) value = "";
		return value;
	}
	
	public void setProperty(String name, String val)
	{
		props.setProperty(name,val);
	}

	public int getPropertyInt(String name)
	{
		String value = props.getProperty(name);
		if ( value==null ) return 0;
		
		// A missing or empty value gives 0; "12" gives 12, and a non-numeric value like "abc"
		// throws NumberFormatException.
		return (value.length() > 0) ? Integer.parseInt(value) : 0;
	}
	
	public void setProperty(String name, int val)
	{
		props.setProperty(name,String.valueOf(val));
	}
	
	public boolean getPropertyBoolean(String name)
	{
		String value = props.getProperty(name);
		if ( value==null ) return false;
		// Only "true", in any letter case, gives true, so "yes" gives false.
		return Boolean.parseBoolean(value);
	}

	public void setProperty(String name, boolean val)
	{
		props.setProperty(name,String.valueOf(val));
	}
	
	public InputStream getIs() {
		return is;
	}

}
