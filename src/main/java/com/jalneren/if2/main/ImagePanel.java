/*
 * Shows one camera: a titled panel with a bottom toolbar of play, properties, record, relay and
 * full-screen buttons. Each button looks up the VideoTask in the TaskList singleton at index + 1,
 * so panel indexes start at 0 and task numbers at 1. Play creates a MonitorComponent the first
 * time, places it in the panel, and gives it and this panel, as event listener, to the task before
 * starting. When the task refuses, the toggle is set back to unselected. Task errors come back
 * through taskError, which clicks the play button, and terminate ends the task through the list.
 */
package com.jalneren.if2.main;

import com.jalneren.if2.player.MonitorComponent;
import com.jalneren.if2.task.TaskList;
import com.jalneren.if2.task.VideoTask;
import com.jalneren.if2.task.VideoTaskEvtListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

public class ImagePanel extends JPanel  implements
		VideoTaskEvtListener {

	/**
	 * Created on the first successful lookup in taskOn, then reused on later plays so the panel
	 * never gets a second monitor.
	 */
	MonitorComponent mon = null;
	/**
	 * One shared size for all five toolbar buttons.
	 */
	Dimension buttonSize = new Dimension(26,26);
	String title;

	private static final long serialVersionUID = 1L;
	private JToolBar jToolBar0;
	private JButton jBtnInfo;
	/**
	 * Zero-based: index 0 gets the title "<camNum> 1" and controls task 1.
	 */
	private int index = 0;
	private JToggleButton jTogglePlay;
	private JToggleButton jToggleRec;
	private JToggleButton jToggleRelay;
	private JToggleButton jToggleFull;

	public ImagePanel(int index) {
		super();
		this.index = index;
		this.title = MainFrameIntl.getString("camNum") + ' ' + (index+1);
		initComponents();
	}

	/**
	 * UI initialisations.
	 */
	private void initComponents() {

		// The border must stay a TitledBorder, because setTitle changes the text only through that
		// type.
		this.setBorder(BorderFactory.createTitledBorder(null, title,
				TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION));
		this.setLayout(new BorderLayout());
		{
			// Building the toolbar is what creates every button, so jTogglePlay and jToolBar0 are
			// non-null once the constructor returns. taskError and setTBvisible depend on this.
			this.add(getJToolBar0(), BorderLayout.SOUTH);
		}
		this.setSize(320, 240);
	}

	/**
	 * Getter of  jToggleFull used to toggle on/off 
	 *
	 */
	private JToggleButton getJToggleFull() {
		if (jToggleFull == null) {
			jToggleFull = new JToggleButton();
			// Class loader paths have no leading slash; they always resolve from the classpath
			// root.
			jToggleFull.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/fullscreen.png")));
			jToggleFull.setToolTipText("image grow/shrink");
			jToggleFull.setPreferredSize(buttonSize);
			// A compound of two null borders has zero insets and paints nothing, so the icon is
			// drawn without the usual button frame.
			jToggleFull.setBorder(BorderFactory.createCompoundBorder(null,null));
			// Clicking a toolbar button does not take keyboard focus away from other components.
			jToggleFull.setFocusable(false);
			jToggleFull.setRolloverEnabled(true);
			jToggleFull.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					jToggleFullItemItemStateChanged(e);
				}
			});
		}
		return jToggleFull;
		}

	/**
	 * Getter of  JToggleRelay used to toggle on/off 
	 *
	 */
	private JToggleButton getJToggleRelay() {
		if (jToggleRelay == null) {
			jToggleRelay = new JToggleButton();
			jToggleRelay.setPreferredSize(buttonSize);
			jToggleRelay.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/relay2.png")));
			jToggleRelay.setToolTipText("relay on/off");
			jToggleRelay.setBorder(BorderFactory.createCompoundBorder(null,null));
			jToggleRelay.setFocusable(false);
			jToggleRelay.setRolloverEnabled(true);
			jToggleRelay.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					jToggleRelayItemItemStateChanged(e);
				}
			});
		}
		return jToggleRelay;
		}

	/**
	 * Getter of  jToggleRec used to toggle on/off 
	 *
	 */
	private JToggleButton getJToggleRec() {
		if (jToggleRec == null) {
			jToggleRec = new JToggleButton();
			jToggleRec.setPreferredSize(buttonSize);
			jToggleRec.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/record.png")));
			jToggleRec.setToolTipText("record on/off");
			jToggleRec.setBorder(BorderFactory.createCompoundBorder(null,null));
			jToggleRec.setFocusable(false);
			jToggleRec.setRolloverEnabled(true);
			jToggleRec.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					jToggleRecItemItemStateChanged(e);
				}
			});
		}
		return jToggleRec;
		}

	/**
	 * Getter of  jTogglePlay used to toggle on/off 
	 *
	 */
	private JToggleButton getJTogglePlay() {

		if (jTogglePlay == null) {
			jTogglePlay = new JToggleButton();
			jTogglePlay.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/play.png")));
			jTogglePlay.setToolTipText("start/stop");
			jTogglePlay.setPreferredSize(buttonSize);
			jTogglePlay.setBorder(BorderFactory.createCompoundBorder(null,null));
			jTogglePlay.setFocusable(false);
			jTogglePlay.setRolloverEnabled(true);
			jTogglePlay.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					jTogglePlayItemItemStateChanged(e);
				}
			});
		}
		return jTogglePlay;
		}

	/**
	 * Getter of jBtnInfo 
	 *
	 */
	private JButton getJBtnInfo() {

		if (jBtnInfo == null) {
			jBtnInfo = new JButton();
			jBtnInfo.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/options.png")));
			jBtnInfo.setToolTipText("properties");
			jBtnInfo.setPreferredSize(buttonSize);
			jBtnInfo.setBorder(BorderFactory.createCompoundBorder(null,null));
			jBtnInfo.setFocusable(false);
			jBtnInfo.setDefaultCapable(false);
			jBtnInfo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jBtnInfoActionActionPerformed(e);
				}
			});
		}
		return jBtnInfo;
	}

	/**
	 * Getter of jToolBar0 
	 *
	 */
	private JToolBar getJToolBar0() {

		if (jToolBar0 == null) {
			jToolBar0 = new JToolBar();
			jToolBar0.setFloatable(false);
			// The toolbar order is play, properties, then record and relay together, then full
			// screen, with separators between the groups.
			jToolBar0.add(getJTogglePlay());
			jToolBar0.addSeparator();
			jToolBar0.add(getJBtnInfo());
			jToolBar0.addSeparator();
			jToolBar0.add(getJToggleRec());			
			jToolBar0.add(getJToggleRelay());			
			jToolBar0.addSeparator();
			jToolBar0.add(getJToggleFull());			
		}
		return jToolBar0;
	}

	/**
	 * Set title
	 *
	 * @param title
	 */
	public void setTitle(String title) {
		// Only the visible border title changes; the title field keeps its value from
		// construction.
		if (this.getBorder() instanceof TitledBorder) {
			TitledBorder tb = (TitledBorder) this.getBorder();
			tb.setTitle(title);
		}
		// validate and repaint make the border redraw with the new text at once.
		validate();
		repaint();

	}

	/**
	 * Set toolbar visibility
	 * 
	 * @param isVisible
	 */
	public void setTBvisible(boolean isVisible) {
		// Hides or shows only the toolbar; the monitor and border stay.
		jToolBar0.setVisible(isVisible);
	}

	/**
	 * @param e
	 */
	private void jBtnInfoActionActionPerformed(ActionEvent e) {
		// redo the config
		VideoTask tsk = TaskList.getInstance().getTask(index+1);
		// When no task is registered for this camera, the click does nothing.
		if(tsk != null) {
			tsk.reconfigure();
		}
	}

	/**
	 * @param e
	 */
	private void jTogglePlayItemItemStateChanged(ItemEvent e) {
		JToggleButton tb = (JToggleButton) e.getSource();
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (!taskOn()) {
				// Setting the button back to unselected fires a DESELECTED event, so this handler
				// runs again and calls taskOff, which stops the task if it exists.
				tb.setSelected(false);
			}
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			// The result is ignored, so the button stays unselected even when there was no task to
			// stop.
			if (!taskOff()) {
			}
		} else {
			System.out.println("Unknown event: " + e.toString());
		}

	}

	/**
	 * Task stop.
	 * 
	 * @return true if successful
	 */
	private boolean taskOff() {

		// Returns false only when no task exists; stop itself is assumed to succeed.
		VideoTask tsk = TaskList.getInstance().getTask(index + 1);
		if (tsk == null)
			return false;
		tsk.stop();
		return true;
	}
	
	/**
	 * setup player and task and play. 
	 * 
	 * @return true if successful
	 */
	private boolean taskOn() {

		VideoTask tsk = TaskList.getInstance().getTask(index + 1);
		if (tsk == null)
			return false;
		// With the panel's BorderLayout, add without a constraint puts the monitor in CENTER above
		// the toolbar. validate lays it out right away.
		if(mon == null) {
			mon = new MonitorComponent(index + 1);
			add(mon);
			validate();
		}
		// The listener and player are attached before startPlayer and play, so the task can report
		// to this panel from its first step.
		tsk.setEvent(this);
		tsk.setPlayer(mon);
		tsk.startPlayer();

		// A false result from play makes the SELECTED handler revert the toggle.
		if(tsk.play())
			return true;
		return false;
	}

	/**
	 * @param e
	 */
	private void jToggleRecItemItemStateChanged(ItemEvent e) {
		JToggleButton tb = (JToggleButton) e.getSource();
		VideoTask tsk = TaskList.getInstance().getTask(index+1);
		if(tsk == null) {
			// Reverting fires DESELECTED and re-enters this handler. The task is still missing, so
			// the call repeats and then returns without another event.
			tb.setSelected(false);
			return;
		}
		if (e.getStateChange() == ItemEvent.SELECTED) {
			System.out.println("Rec ON event: ");
			// A refused start reverts the toggle, and the DESELECTED event that follows calls
			// setRecording(false).
			if(!tsk.setRecording(true))
				tb.setSelected(false);
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			System.out.println("Rec OFF event: ");
			// A refused stop is ignored, and the button stays unselected.
			if(!tsk.setRecording(false))
				;
		} else {
			System.out.println("Unknown event: " + e.toString());
		}
	}

	/**
	 * @param e
	 */
	private void jToggleRelayItemItemStateChanged(ItemEvent e) {
		JToggleButton tb = (JToggleButton) e.getSource();
		VideoTask tsk = TaskList.getInstance().getTask(index+1);
		if(tsk == null) {
			tb.setSelected(false);
			return;
		}
		if (e.getStateChange() == ItemEvent.SELECTED) {
			System.out.println("Relay ON event: ");
			// Same pattern as recording: a refusal reverts the toggle, and that DESELECTED event
			// then calls setRelay(false).
			if(!tsk.setRelay(true))
				tb.setSelected(false);
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			System.out.println("Relay OFF event: ");
			if(!tsk.setRelay(false))
				;
		} else {
			System.out.println("Unknown event: " + e.toString());
		}
	}

	private void jToggleFullItemItemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// Passes the zero-based panel index; -1 below tells MainFrame that no panel is full
			// screen.
			MainFrame.getInstance().setFullScreen(index);
		} else if (e.getStateChange() == ItemEvent.DESELECTED) {
			MainFrame.getInstance().setFullScreen(-1);
		} else {
			System.out.println("Unknown event: " + e.toString());
		}
	
	}

	/*
	 * VideoTaskEvtListener methods
	 */
	@Override
	public void taskStopped() {
	}
	
	/**
	 * Neither taskStopped nor taskOK changes the panel.
	 */
	@Override
	public void taskOK() {
	}
	
	/**
	 * @see VideoTaskEvtListener
	 * @param errStr
	 */
	@Override
	public void taskError(String errStr) {
		// doClick toggles the play button and fires its item listener. If the button was selected,
		// this stops the task through taskOff. If it was not, this selects it and runs taskOn.
		jTogglePlay.doClick();
	}

	/**
	 * Terminate the task of this panel.
	 */
	public void terminate() {
		// Ends task index + 1 through the list.
		TaskList.getInstance().terminate(index+1);
	}
	
}
