/*
 * Paints the Player image with a fixed title in its top-left corner, at first "camera-" plus the
 * number given. The title is drawn twice, one pixel apart, with the light grey copy on top. Unlike
 * MonitorComponent, the message is never shown.
 */
package com.jalneren.if2.player;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class ViewComponent extends Player 
{
	private static final long serialVersionUID = 1L;
	private String str_title;
	
	public ViewComponent(int cameraNumber) {
		super();
		
		this.setFont(new Font("SansSerif", Font.BOLD, 10));
		this.str_title = "camera-"+cameraNumber;
		
	}
	
	@Override
	public void paint(Graphics g){
		  super.paint(g);

		  g.drawString(str_title,1,10);
		  
		  g.setColor(Color.LIGHT_GRAY);
		  g.drawString(str_title,0,10);

	}
	  
	public void setTitle(String str_title){
		this.str_title = str_title;
	}
	  
}
