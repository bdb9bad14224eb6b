package com.jalneren.if2.input;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Observable;
import java.util.Observer;

/**
 * VideoInput is an abstract super class to support any
 * type of video/image data input (e.g. RTSP/RTP stream, local file, etc) . Any
 * input device will implement or extend this interface/class.  
 *
 */
public abstract class VideoInput extends Filter implements Runnable{
	
	/**
	 * This holds the last decoded frame and is replaced on every frame.
	 */
	public BufferedImage image;
	public Dimension imageSize=null;
	/**
	 * Observers of readerEvent receive the raw Data, while observers of this object receive the
	 * decoded BufferedImage.
	 */
	public ReaderEvent readerEvent;
	VideoInputEvtListener evtListener=null;
	
	// methods to be implemented:
	public abstract boolean connect();
	public abstract void disconnect();
	public abstract void setURL(String url);
	public abstract void setUser(String user);
	public abstract void setPwd(String pwd);

	public Dimension getImageSize() {
		return imageSize;
	}

	protected boolean isRunning=false;
	
	public boolean isRunning() {
		return isRunning;
	}
	public void setRunning(boolean run) {
		this.isRunning=run;
	}

	/**
	 * addReaderObserver allows that more than one display device can be invoked.
	 * 
	 * @param obs the observer (e.g. display panel)
	 */
	public void addReaderObserver(Observer obs){
		readerEvent.addObserver(obs);
	}

	/**
	 * deleteReaderObserver
	 * 
	 * @param obs the observer to remove
	 */
	public void deleteReaderObserver(Observer obs){
		readerEvent.deleteObserver(obs);
	}

	public VideoInput(){
		// It is created here so that add/deleteReaderObserver work before connect.
		readerEvent=new ReaderEvent();
	}
	

	public VideoInputEvtListener getEvtListener() {
		return evtListener;
	}
	public void setEvtListener(VideoInputEvtListener evtListener) {
		this.evtListener = evtListener;
	}


	/* ************** Inner classes *************/
	/**
	 * Data holds the raw bytes of the latest frame read from the input.
	 *
	 */
	public class Data{
		/**
		 * This limits the largest part (header, JPEG and 2 bytes) that NetCam2 can hold.
		 */
		static final int MAX_BUFFER = 165535;	// Max size of the buffer
		int readBytes = 0, offset = 0;
		int jpegsize=0;
		byte[] buffer = new byte[MAX_BUFFER];       	// buffer to hold the data incoming from the connection

		public int getReadBytes(){
			return this.readBytes;
		}
	}
	
	/**
	 * The Observable Object to implement observe/notify for ReaderEvent objects.
	 *
	 */
	class ReaderEvent extends Observable {
		// implement the observer pattern:
		public void notifyObservers(Object arg){
			// Observable only notifies after setChanged, so every call here reaches all observers.
			setChanged();
			super.notifyObservers(arg);
			clearChanged();
		}	
	}
}
