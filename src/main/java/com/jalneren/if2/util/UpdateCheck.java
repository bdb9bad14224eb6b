package com.jalneren.if2.util;

import com.jalneren.if2.main.IFconfig;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.module.ModuleDescriptor;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateCheck {
	HttpURLConnection	huc	= null;
	DataInputStream		is;
	
	/**
	 * Timeouts are in seconds and multiplied by 1000 before use, e.g. 5 gives a 5000 ms connect
	 * timeout.
	 */
	public static final int CONNECT_TIMEOUT = 5;
	public static final int READ_TIMEOUT = 10;
	
	final String url = "http://updates.example/index.php?plugin=attach&refer=CamVista&openfile=update.txt";
	
	public static void main(String[] args) {
		UpdateCheck uc = new UpdateCheck();
		System.out.println( "do we need to download? " +  uc.check() );
	}
	
	public boolean check() {
        try {
        	URL url = new URL(this.url);
        	// Open connection.
        	huc = (HttpURLConnection) url.openConnection();
            
    		// Set request method.
    		huc.setRequestMethod("GET");
    		// Set http header.
    		huc.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.0.6) Gecko/2009011913 Firefox/3.0.6");
            huc.setRequestProperty("connection", "close");
            // Set use output or input.
    		huc.setDoInput(true);
    		huc.setDoOutput(false);
    		// Don't use cache.
            huc.setUseCaches(false);
		    
    		// set timeout
    		huc.setConnectTimeout(CONNECT_TIMEOUT * 1000);
    		huc.setReadTimeout(READ_TIMEOUT * 1000);
    		
            // Connect.
            huc.connect();
 
            int responseCode = huc.getResponseCode();
            // Any status other than 200 counts as no update, so redirects are not followed here.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                huc.disconnect();
                return false;
    		}
            // Get input stream.
    		is = new DataInputStream(huc.getInputStream());

    		// get data
			String magic = is.readLine();
			// The reply must hold three lines: a magic marker, a version and a build number.
			String version = is.readLine();
			String buildStr = is.readLine();

			// closing connection.
			is.close();
    		huc.disconnect();

			// is it camvista?
			if ( magic.compareTo("TTCV") != 0 ) {
				return false;
			}
			// Versions are compared part by part as numbers, so "0.10.0" is after "0.9.0".
			if ( ModuleDescriptor.Version.parse(version).compareTo(ModuleDescriptor.Version.parse(IFconfig.version)) > 0 ) {
				return true;
			}
    		
			try {
				// The app revision is compared against the remote build; with an equal version,
				// only a higher build means an update.
				int currentBuild = Integer.parseInt(IFconfig.revision);
				int newBuild = Integer.parseInt(buildStr);
			
				if ( newBuild > currentBuild ) {
					return true;
				}
			} catch ( NumberFormatException e ) {
				return false;
			}
			return false;
		
        } catch  (IOException e) {
            System.err.println("Connect: Connection attempt timed out.");
            huc.disconnect();
            return false;
        } catch (Exception e) {
        	System.err.println("Connect: Unknown error.");
        	e.printStackTrace();
            return false;
        }
	}
}
