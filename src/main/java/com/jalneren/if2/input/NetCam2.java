package com.jalneren.if2.input;

import com.sun.image.codec.jpeg.ImageFormatException;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;
import com.jalneren.if2.util.HttpAuthenticator;

import java.awt.image.Raster;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Observable;

/**
 * When linked to a Java Observer, the video input device can send the
 * video data to a display device. 
 * 
 */
public class NetCam2 extends VideoInput
{
	private static final long serialVersionUID = 1L;
	public static final int CONNECT_TIMEOUT = 5;
	public static final int READ_TIMEOUT = 10;
	/**
	 * Header parsing waits until at least this many bytes of a part are buffered.
	 */
	public static final int HEADER_MIN_SIZE = 128;

	public String url= "http://192.168.2.10/axis-cgi/mjpg/video.cgi?resolution=320x240&compression=50&color=1&fps=2";
	public String preUrl= "";

	private String user,pwd;
	InputStream is;
	Data data;
	public boolean connected = false;
	HttpURLConnection huc = null;

	int x, y;
	int r = 0;
	Raster raster;

	protected int offset;
	/**
	 * done is the number of bytes of the current part already in data.buffer, and it carries over
	 * between readStream calls.
	 */
	protected int done=0;

	public static void main (String[] args) {
		NetCam2 cam=new NetCam2();
		if(cam.connect()){
			new Thread(cam).start();
			
		}
	}
	
	public NetCam2(){
		data=new Data();
	}
	
	public boolean connect() {
		try{
			URL uc = new URL(url);
			huc = (HttpURLConnection) uc.openConnection();
			huc.setRequestMethod("GET");
			huc.setRequestProperty ( "User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.0.6) Gecko/2009011913 Firefox/3.0.6" );
			huc.setRequestProperty ( "connection", "keep-alive" );
			huc.setDoInput(true);
			huc.setDoOutput(false);
			huc.setUseCaches(false);
			huc.setConnectTimeout(CONNECT_TIMEOUT*1000);
			huc.setReadTimeout(READ_TIMEOUT*1000);
			System.out.format("Connecting (user=%s)... (timeout = %ds)%n",user,CONNECT_TIMEOUT);
			// Authenticator.setDefault is global to the JVM, so it affects every connection, and
			// it is only replaced when a user is set.
			if(user!=null && !user.isEmpty()){	
				Authenticator.setDefault(new HttpAuthenticator(user,pwd));
			}
			huc.connect();					
			int response=huc.getResponseCode();
			System.out.format("Connect: Server response= %d%n",response); 
			// Any status other than 200 is reported with the server's message, and the connection
			// is dropped.
			if(response!=HttpURLConnection.HTTP_OK){
				if(getEvtListener()!=null) getEvtListener().inputError(huc.getResponseMessage());
				huc.disconnect();
				connected=false;
				return false;
			}
			connected=true;
			is=new BufferedInputStream(huc.getInputStream());
			return true;			
		} catch (IOException ioe) {
			if(getEvtListener()!=null) getEvtListener().inputError("Connection Time out");
			if(huc!=null) huc.disconnect();
			return false;		     
		} catch (Exception e) {
			if(getEvtListener()!=null) getEvtListener().inputError("Unknown error");
			e.printStackTrace();
			return false;
		}
	}

	public void disconnect() 
	{
		try{ if(connected){
			is.close();
			connected=false;
		}} catch (Exception e){}
	}

	// reads the next JPEG frame from the MJPEG stream
	public void readStream(){
		// The first read appends at most 256 bytes at position done.
		int size=256;
		try{
			int read=is.read(data.buffer, done, size);
			// At end of stream the partial part is discarded and the listener is told the input
			// stopped.
			if(read<0){
				isRunning = false;
				done=0;
				if(getEvtListener()!=null){
					System.out.println("2");
					getEvtListener().inputStopped();
				}
				return;
			}
			done+=read;
			// With fewer than HEADER_MIN_SIZE bytes, return and let the next call append more
			// before parsing.
			if(done<HEADER_MIN_SIZE) return;
			offset=0; // starting point in buffer to extract the jpeg from
			int jpegsize=getContentSize(data.buffer);
			// A negative size means a malformed Content-Length, and the part (header, JPEG and 2
			// trailing bytes) must fit in the buffer.
			if(jpegsize<0 || jpegsize>data.buffer.length-offset-2){
				if(isRunning) {
					if(getEvtListener()!=null) getEvtListener().inputError("Camera Unsupported");
					isRunning=false;
				}
				return;
			}
			int result=0;
			// Bytes still missing equal the header plus JPEG plus 2 line-end bytes, minus those
			// read; e.g. header 80, JPEG 10000, done 256 gives 9826.
			size=offset+jpegsize-done+2;
			while(size>0){
				try{
					result=is.read(data.buffer, done, size);
					if(result<0) throw new EOFException();
				} catch (IndexOutOfBoundsException e) {
					if(isRunning) { // otherwise this is a stop request
						if(getEvtListener()!=null) getEvtListener().inputError("Camera Unsupported");
						isRunning=false;			
					}
					return;
				} catch (IOException e) {
					if(isRunning) {
						if(getEvtListener()!=null) getEvtListener().inputStopped();
						isRunning=false;			
					}
					return;
				}
				size-=result;
				done+=result;
			}
			data.jpegsize=jpegsize;
			data.offset=offset;
			data.readBytes=done;
			// Observers get the raw part before decoding and must copy what they need, because the
			// next frame overwrites the same buffer.
			readerEvent.notifyObservers(data);	// send this stream to observers (e.g. logging)
			done=0;							// clear buffer at the end
			// * * * * JPEG Decoder: * * * * 
			
			// create a JPEG Decoder with just the actual picture data:
			JPEGImageDecoder jpgDecoder = JPEGCodec.createJPEGDecoder( 
					new ByteArrayInputStream(data.buffer, offset, jpegsize));
			try {
			    image = jpgDecoder.decodeAsBufferedImage();
			    setChanged();											// flag change for observes
				notifyObservers(image);	// send this frame to the display

			} catch (ImageFormatException ife) {
			    // Bad image
				System.err.println(ife.getMessage());
			} catch (IOException ioe) {
			    // Error reading stream
				System.err.println(ioe.getMessage());
			}
		} catch (IOException e) {
			isRunning = false;
			System.err.println("readStream: End of Stream - Network connection lost?");
			if(getEvtListener()!=null){
				System.out.println("1");
				getEvtListener().inputStopped();
			}
		}
	}

	 // * * * * The MJPEG Reader: * * * * *

	/**
	 * Retrieves the size of the next image as indicated in the header
	 * and moves the offset behind the header.
	 * 
	 * @param buffer the stream in mjpeg
	 * @return the content length, zero if the header holds none, or -1 if
	 * the content length is malformed
	 */
	public int getContentSize(byte[] buffer){
		int size=0;
		boolean isEmpty=true;
		int nextEOL=offset,startEOL=offset;
		while(true){
			// Leading empty lines are skipped, and scanning stops at the first empty line after a
			// non-empty one.
			if(startEOL<0 || startEOL>=buffer.length) break;
			nextEOL=startEOL;
			while(nextEOL<buffer.length&&buffer[nextEOL]!=10){
				nextEOL++;
			}
			if(nextEOL-startEOL > 1){
				isEmpty=false;
				// "eng" of a "Content-Length" header line
				if( startEOL+11<nextEOL &&
						buffer[startEOL+9]==101 && 
						buffer[startEOL+10]==110 && 
						buffer[startEOL+11]==103){
					// A trailing CR is excluded so that parsing starts at the last digit.
					int max=buffer[nextEOL-1]==13?nextEOL-2:nextEOL-1;
					long value=0;
					long order=1;
					// The digits are read right to left up to the space, e.g. "1234" gives 4 + 30
					// + 200 + 1000.
					while(max>startEOL && buffer[max]!=32){
						int digit=buffer[max]-48;
						// A non-digit, or more than 10 digits, yields -1.
						if(digit<0 || digit>9 || order>Integer.MAX_VALUE){
							value=-1;
							break;
						}
						value+=order*digit;
						order*=10;
						max--;
					}
					size=(value<0 || value>Integer.MAX_VALUE)?-1:(int)value;
				}
			} else 	if(!isEmpty){break;}
			startEOL=nextEOL+1;
		}
		// offset is 0 at the only call, so it ends just past the blank line, e.g. a blank line at
		// index 79 gives 80.
		offset+=nextEOL+1;
		return size;
	}

	public void run() {
		isRunning = true;
		offset = 0;
		done=0;
		while (isRunning) {
			readStream();
		}
		// The connection is closed once the loop ends, whatever stopped it.
		disconnect();
	}

	public String getUrl(){ return url; }
	public void setURL(String url){ this.url = url; }

	@Override
	public void setUser(String user) { this.user = user; }
	@Override
	public void setPwd(String pwd) { this.pwd = pwd; }
	
	@Override
	public void update(Observable o, Object arg) {}

}
