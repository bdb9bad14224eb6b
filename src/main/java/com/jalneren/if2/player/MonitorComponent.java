/*
 * Draws the Player image and then a text label in its top-left corner. The label is the message
 * inherited from Player when that is non-empty, and otherwise the title, which starts as "camera-"
 * plus the number given. The text is drawn twice, one pixel apart, so the yellow copy has a
 * shadow.
 */
package com.jalneren.if2.player;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class MonitorComponent extends Player {

	private static final long serialVersionUID = 1L;
	private String str_title;
	private String toShow;

	public MonitorComponent(int cameraNumber) {
		super();

		this.setFont(new Font("SansSerif", Font.BOLD, 12));
		this.str_title = "camera-" + cameraNumber;

	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);

		// The message comes from Player.setMessage, which also triggers this repaint. Setting it
		// back to "" brings the title back.
		if (message.isEmpty()) {
			toShow = str_title;
		} else {
			toShow = message;
		}

		// This first pass uses the graphics colour current at this point. The yellow pass then
		// lands one pixel up and left of it.
		g.drawString(toShow, 6, 16);
		g.setColor(Color.YELLOW);
		g.drawString(toShow, 5, 15);

	}

	public void setTitle(String str_title) {
		this.str_title = str_title;
	}

}
