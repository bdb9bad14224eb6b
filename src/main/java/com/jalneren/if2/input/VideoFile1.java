package com.jalneren.if2.input;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * This Class reads the images from a video file, whose byte data
 * must be in the MJPEG stream format read by NetCam2, i.e. each jpeg
 * preceded by a header holding its Content-Length.
 * @see NetCam2 
 *
 */
public class VideoFile1 extends NetCam2{
	
	File file=null;
	/**
	 * period is in milliseconds, using integer division, e.g. 30 fps gives 33.
	 */
	int fps=30,period=1000/fps;
	long size=0;
	private boolean isPause;
	FileInputStream fis;
	FileChannel fc;

	public VideoFile1(File f){
		this.file=f;
		this.size=file.length();
	}
	
	@Override
	public boolean connect() {
		try {
			fis=new FileInputStream(this.file);
			fc=fis.getChannel();			
		} catch (FileNotFoundException e) {
			return false;
		}
		connected=true;
		// A FileInputStream shares its position with its channel, so jump's fc.position moves
		// where the next read starts.
		is=new DataInputStream(fis);
		return true;
	}

	@Override
	public void run() {
		offset = 0;
		done=0;
		long t1=System.currentTimeMillis();
		long t2;
		// isRunning is not set here, so setPlay(true) or setRunning(true) must come first or
		// nothing plays.
		while (isRunning) {
			if(!isPause) readStream();
			t2=System.currentTimeMillis();
			// The time spent reading is subtracted from the period, and a read slower than the
			// period skips the sleep.
			long waitTime=period-(t2-t1);
			if(waitTime>0){
				try {
					Thread.sleep(waitTime);
				} catch (InterruptedException e) {}
			}
			t1=System.currentTimeMillis();
		}
		if(getEvtListener()!=null) getEvtListener().inputStopped();
	}
	
	public void setFps(int f){
		this.fps=f;
		// f must be nonzero, and above 1000 the period becomes 0.
		this.period=1000/fps;
	}
	
	public int getFps(){
		return this.fps;
	}
	public boolean isRunning(){
		return isRunning;
	}
	public void setPlay(boolean b){
		// Starting or stopping playback always clears pause.
		isPause=false;
		isRunning=b;
	}
	
	public boolean isPause(){
		return isPause;
	}
	
	public void setPause(boolean pause){
		this.isPause=pause;
	}
	
	// moves to the given position and returns the position after the next JPEG end marker (FF D9)
	public long jump(int val){
		try {
			fc.position(val);
		} catch (IOException e) {
			if(getEvtListener()!=null) getEvtListener().inputError("I/O error");
		}
		int last=0;
		try {
			// This returns 0 at end of file or on a read error.
			while(last!=-1){
				last=is.read();
				if(last==255){
					last=is.read();
					if(last==217) return fc.position();
				}
			}
		} catch (IOException e) {
			isRunning=false;
			return 0;
		}
		return 0;
	}
	

}
