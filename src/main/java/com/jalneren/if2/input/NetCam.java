package com.jalneren.if2.input;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.Raster;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

/*
 * NetCam runs as an extra thread and controls reading of the
 * incoming video data coming from a network camera and is typically the
 * first filter in a chain of filters. 
 * 
 * Each decoded frame is sent to the observers of this NetCam.
 *
 */
public class NetCam extends VideoInput
{
	private static final long serialVersionUID = 1L;
	public static final int CONNECT_TIMEOUT = 5;
	public static final int READ_TIMEOUT = 10;
	private boolean useMJPEG=true;

	public String jpgURL= "http://your-ip-here/axis-cgi/jpg/image.cgi?resolution=352x240";
	public String url= "http://192.168.2.10/axis-cgi/mjpg/video.cgi?resolution=320x240&compression=50&color=1&fps=30";
	InputStream is;
	BufferedInputStream dis;
	public boolean connected = false;
	private boolean initCompleted = false;
	HttpURLConnection huc = null;
	Component parent;

	int x, y;
	int r = 0;
	Raster raster;
	long lastTime;
	long pt = 0;  //pt means previous time
	
	public NetCam(){
	}
	/**
	 * Set whether input is to be retrieved as single JPEG images, one per
	 * connection, instead of a continuous series of Motion (M)JPEG images.
	 * @param pollJPEG true to poll single JPEG images
	 */
	public NetCam(boolean pollJPEG){
		// A true pollJPEG means single JPEG images, so useMJPEG is stored inverted and picks the
		// URL and the read path everywhere else.
		this.useMJPEG=!pollJPEG;
	}
	/* (non-Javadoc)
	 * @see com.jalneren.if2.input.VideoInput#connect()
	 */
	public boolean connect() {
		try{
		    // MJPEG mode streams from url, while polling mode requests one image per connection
		    // from jpgURL.
		    URL uc = new URL(useMJPEG?url:jpgURL);
    
		    huc = (HttpURLConnection) uc.openConnection();
		    huc.setRequestMethod("GET");

		    huc.setRequestProperty ( "User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.0.6) Gecko/2009011913 Firefox/3.0.6" );
		    huc.setRequestProperty("Connection","close");
		    huc.setAllowUserInteraction(false);
		    huc.setDoInput(true);
		    huc.setDoOutput(false);
		    huc.setUseCaches(false);
		    // The timeouts are given in seconds and converted to milliseconds, e.g. 5 becomes
		    // 5000.
		    huc.setConnectTimeout(CONNECT_TIMEOUT*1000);
		    huc.setReadTimeout(READ_TIMEOUT*1000);
		    huc.setRequestProperty ( "Accept", "text/html, image/png, image/jpeg, image/gif, text/plain,*; q=.2, */*; q=.2" );
		    huc.connect();
		    is=huc.getInputStream();
		    connected=true;
		    dis = new BufferedInputStream(is);
		    // Only the first successful connect reads a frame to learn the image size, so later
		    // reconnects in polling mode skip this step.
		    if(!initCompleted) initDisplay();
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
	
	/**
	 * initDisplay is used because the image header and may depend on the 
	 * input parameters (e.g. resolution) downloaded from the cam. Therefore, the
	 * first retrieved frame is processed only for its header information so
	 * that subsequent displays know the exact image size etc.
	 * Sets the display dimension at the end so that observers know about the
	 * image dimensions.
	 *  
	 */
	public void initDisplay(){
		// In polling mode the connection only serves one image, so it is closed right after the
		// header frame is decoded.
		if(useMJPEG)	readMJPGStream2();
		else{
			readJPG();
			disconnect();
		}
		// imageSize is taken from the first decoded frame and is not updated afterwards.
		imageSize=new Dimension(image.getWidth(), image.getHeight());
		initCompleted=true;
	}
	
	/* (non-Javadoc)
	 * @see com.jalneren.if2.input.VideoInput#disconnect()
	 */
	public void disconnect() 
	{
		// Closing only while connected makes repeated calls do nothing, and errors from close are
		// ignored.
		try{ if(connected){
			dis.close();
			connected=false;
		}} catch (Exception e){}
	}
	
	// single image requests (polling) or the next MJPEG frame
	@SuppressWarnings("deprecation")
	public void readStream()
	{
	   try{
		   if(!useMJPEG){
			   // In polling mode this loop never returns normally: each pass connects, decodes one
			   // image, repaints and disconnects, and only an exception leaves it.
			   while(true){
				   connect();
				   readJPG();	
				   parent.repaint();
				   disconnect();
			   }
		   }
		   else{
			   readMJPGStream2();
			   setChanged();
			   notifyObservers(image);	// send this frame to the display
		   }
		   
		} catch (Exception e) {e.printStackTrace(); disconnect(); isRunning=false;}
	}
	
	public void readMJPGStream2(){
		// skip the header lines up to the empty line
		while(readLine2(dis)>2) ;
		readJPG();
		// This consumes the line ending after the JPEG data so that the next call starts at the
		// following part header.
		readLine(1,dis);
	}
	 
	
	// * * * * JPEG Decoder: * * * * *
	public void readJPG(){
		try{
		// create a JPEG Decoder stream:
		JPEGImageDecoder jpgDecoder = JPEGCodec.createJPEGDecoder(dis);
		image = jpgDecoder.decodeAsBufferedImage();		// get the actual image
		} catch (Exception e) {e.printStackTrace(); disconnect(); isRunning=false;}
	}
	
	// * * * * The MJPEG Reader: * * * * *
	// Reads qty lines from the stream:
	public void readLine(int qty, InputStream is){
		for(int i=0; i<qty;i++)
			readLine(is);
	}
	
	// Reads to End of Line
	public void readLine(InputStream is){
		try {
		boolean endOfLine = false;
		String endline = "\n";
		// "\n" is a single byte, so the line is read one byte at a time.
		byte[] endlineB = endline.getBytes();    // binary Version of End Of Line
		byte[] buffer  = new byte[endlineB.length];
		String grab;
		while(!endOfLine){
			// End of stream also ends the line.
			if(is.read(buffer, 0, endlineB.length)<0) break;
			grab = new String(buffer);
			if (grab.equals(endline)) endOfLine = true;
		}
		} catch (Exception e) {e.printStackTrace();}
	}
	//returns the last position
	public int readLine2(InputStream is){
		int pos=0;
		try {
		boolean endOfLine = false;
		String endline = "\n";
		byte[] endlineB = endline.getBytes();    // binary Version of End Of Line
		byte[] buffer  = new byte[endlineB.length];
		String grab;
		while(!endOfLine){
			if(is.read(buffer, 0, endlineB.length)<0) break;
			grab = new String(buffer);
			if (grab.equals(endline)) endOfLine = true;
			// pos counts every byte including the newline, e.g. "Content-Type: image/jpeg\r\n"
			// gives 26 and "\r\n" gives 2.
			pos++;
		}
		} catch (Exception e) {e.printStackTrace();}
		return pos;
	}

	public void run() {                // keeps reading the MJPEG 
		isRunning=true;
		// readStream clears isRunning on any exception, which is the only way this loop ends.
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
	@Override
	public void setPwd(String pwd) {
		
	}
	@Override
	public void setUser(String user) {
		
	}
	@Override
	public void update(Observable arg0, Object arg1) {
		
	}

}
