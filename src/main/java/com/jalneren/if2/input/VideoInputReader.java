/*
 * Reads raw bytes from an HTTP stream and passes each chunk to observers as a Data object, without
 * decoding it. connect opens the request and wraps its stream; run then repeats readStream until
 * end of stream or an error clears isRunning; disconnect closes the buffered stream. The same Data
 * instance and buffer are reused for every chunk, so observers must consume the bytes during
 * notification, before the next read overwrites them. If run starts without a successful connect,
 * dis is null and readStream's outer catch stops the loop.
 */
package com.jalneren.if2.input;

import java.awt.Component;
import java.awt.image.Raster;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

public class VideoInputReader extends Filter implements Runnable
{
	private static final long serialVersionUID = 1L;
	public static final int CONNECT_TIMEOUT = 5;
	public static final int READ_TIMEOUT = 10;

	public String url= "http://192.168.2.10/axis-cgi/mjpg/video.cgi?resolution=320x240&compression=50&color=1&fps=30";
	InputStream is;
	BufferedInputStream dis;
	Data data;
	public boolean connected = false;
	HttpURLConnection huc = null;
	Component parent;

	int x, y;
	int r = 0;
	Raster raster;
	/**
	 * This flag is private to this class and separate from VideoInput's isRunning.
	 */
	private boolean isRunning;
	
	/**
	 * Separate from VideoInput.Data, although VideoInputRelay accepts either type; offset is never
	 * set here.
	 */
	public class Data{
		static final int MAX_BUFFER = 165535;	// Max size of the buffer
		int readBytes = 0, offset = 0;
		byte[] buffer = new byte[MAX_BUFFER];       	// buffer to hold the data incoming from the connection
	}
	
	public VideoInputReader(){
		data=new Data();
	}

	public boolean connect() {
		try{
			URL uc = new URL(url);
			huc = (HttpURLConnection) uc.openConnection();
			huc.setRequestMethod("GET");
			huc.setRequestProperty ( "User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.0.6) Gecko/2009011913 Firefox/3.0.6" );
			huc.setRequestProperty("Connection","close");
			huc.setAllowUserInteraction(false);
			huc.setDoInput(true);
			huc.setDoOutput(false);
			huc.setUseCaches(false);
			huc.setConnectTimeout(CONNECT_TIMEOUT*1000);
			huc.setReadTimeout(READ_TIMEOUT*1000);
			huc.setRequestProperty ( "Accept", "text/html, image/png, image/jpeg, image/gif, text/plain,*; q=.2, */*; q=.2" );
			huc.connect();
			is=huc.getInputStream();
			connected=true;
			dis = new BufferedInputStream(is);
			return true;
		} catch (IOException ioe) {
			System.out.println("Error: Couldn't connect");
			if(huc!=null) huc.disconnect();
			return false;		     
		} catch (Exception e) {
			System.out.println("Some other error here!");
			e.printStackTrace();
			return false;
		}
	}

	public void disconnect() 
	{
		try{ if(connected){
			dis.close();
			connected=false;
		}} catch (Exception e){}
	}

	// reads the next chunk of raw stream data
	public void readStream(){
		try{
				data.readBytes=-1;
				try{
					// Reads at most 0xFFFF (65535) bytes into the start of the buffer, so only
					// part of the 165535-byte buffer is used; readBytes tells observers how many
					// bytes are valid.
					data.readBytes = dis.read(data.buffer, 0, 0xFFFF);
  				System.out.println("bytes read: "+data.readBytes);

			    // A negative count means end of stream; the loop in run then ends without
			    // notifying anyone.
			    if(data.readBytes<0) isRunning = false;
			    else{
						// Without setChanged, Observable.notifyObservers sends nothing.
						setChanged();
						notifyObservers(this.data);	// send this data to the observers
			    }

				} catch (IOException e) {
					System.err.println("End of Stream - Network connection lost?");
					isRunning = false;
				}
		} catch (Exception e) {e.printStackTrace(); isRunning = false;}
	}

	public void run() {
		isRunning = true;
		while (isRunning) {
			readStream();
		}
	}
	public String getUrl(){
		return url;
	}
	public void setURL(String url){
		this.url=url;
  }

	public static void main (String args[]) {
		VideoInputReader x = new VideoInputReader();
		x.connect();
		new Thread(x).start();
	}
	@Override
	public void update(Observable arg0, Object arg1) {
		
	}
	

}
