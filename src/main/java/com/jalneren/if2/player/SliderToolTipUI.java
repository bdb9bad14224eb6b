/*
 * A slider UI that shows the slider's value, as a percentage of its maximum, in a popup above the
 * slider while the mouse is pressed or dragged. The constructor registers the UI as the slider's
 * mouse and motion listener. Press and drag events call showToolTip, and release hides the popup.
 */
package com.jalneren.if2.player;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

public class SliderToolTipUI extends BasicSliderUI implements
		MouseMotionListener, MouseListener {
	final JPopupMenu pop = new JPopupMenu();
	JMenuItem item = new JMenuItem();

	public SliderToolTipUI(JSlider b) {
		super(b);
		b.addMouseMotionListener(this);
		b.addMouseListener(this);
		pop.add(item);
		pop.setDoubleBuffered(true);
	}

	public void showToolTip(MouseEvent e) {
		// Integer percentage of the maximum, for example value 250 with maximum 1000 shows "25".
		item.setText(String.valueOf(slider.getValue() * 100 / slider.getMaximum()));
		Rectangle r = e.getComponent().getBounds();
		// The y value of -30 places the popup 30 pixels above the slider's top edge.
		int x = e.getX(), y = -30;
		// With bounds x=0 and width 200, any mouse x above 100 is held at 100, so the popup is
		// shown at x 95.
		if (x > r.x + r.width / 2) {
			x = r.x + r.width / 2;
		} else if (x < r.x - r.width / 2) {
			x = r.x - r.width / 2;
		}
		pop.show(e.getComponent(), x - 5, y);
		// Un-arms the single menu item so that showing the popup does not leave it highlighted.
		item.setArmed(false);
	}

	public void mouseDragged(MouseEvent e) {
		showToolTip(e);
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		showToolTip(e);
	}

	public void mouseClicked(MouseEvent e) {

	}

	public void mouseReleased(MouseEvent e) {
		pop.setVisible(false);
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {
	}
}
