/*
 * An AWT component that shows the latest BufferedImage it receives as an Observer, stretched over
 * its whole area. The image lives in a public field. An Observable's notification replaces the
 * image and asks for a repaint, and paint draws it. Subclasses paint over it, using the protected
 * message text.
 */
package com.jalneren.if2.player;

import com.jalneren.if2.input.VideoInput;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Observable;
import java.util.Observer;

public class Player extends Component implements Observer {

	private static final long serialVersionUID = -3477439893030255056L;
	VideoInput videoIn;
	Component visualComp;
	public BufferedImage image;
	public int paintSizeX=10;
	public int paintSizeY=10;
	protected String message = "";
	boolean isStartable = false;

	public VideoInput getVideoIn() {
		return videoIn;
	}

	public void setVideoIn(VideoInput videoIn) {
		this.videoIn = videoIn;
	}

	public Component getVisualComp() {
		return visualComp;
	}

	public void setVisualComp(Component visualComp) {
		this.visualComp = visualComp;
	}

	 /**
	  * The argument must be a BufferedImage, or the cast throws ClassCastException. A null
	  * argument clears the image, and paint then draws nothing.
	  */
	 public void update(Observable observable, Object object) 
	 {
		 image=(BufferedImage) object;
		 repaint();
	 }
	 
	 public void paint(Graphics g) {
		 if (image != null) {
			 // The image is scaled to the component's current size, not to its own size or to
			 // paintSizeX and paintSizeY.
			 g.drawImage(image, 0, 0, getSize().width, getSize().height,this);
		 }
	 }
	 
		
	 @Override 
	 public void update(Graphics g)
	 {
		 // AWT's default update clears the background before painting. Going straight to paint
		 // skips that clear, because the image covers the whole area.
		 paint(g);
	 }
	 
	 
	 @Override
	  public int getWidth(){
		 return getSize().width;
	 }

	 @Override
	 public int getHeight(){
		 return getSize().height;
	 }
	 
	 public void resetPaintSize(){
		 paintSizeX = getSize().width;
		 paintSizeY = getSize().height;
	 }


	public void setPaintSize(int paintSizeX, int paintSizeY){
			this.paintSizeX = paintSizeX;
			this.paintSizeY = paintSizeY;
	}
	

	public String getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            -- to be displayed on image screen
	 */
	public void setMessage(String message) {
		this.message = message;
		// Asks for a repaint within 1 millisecond, so the new text shows without waiting for the
		// next image.
		repaint(1);
	}


}
