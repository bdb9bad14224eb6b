/*
 * A Swing frame that plays a video file through a VideoFile1 reader and shows the frames in a
 * MonitorComponent. The file constructor checks the size, creates the reader and the monitor, and
 * registers this frame for the reader's events and byte-count updates. The monitor is made an
 * observer of the reader. Play starts the reader on its own thread. Each update adds the bytes
 * read to `read` and moves the slider to match. A user's move of the slider instead jumps the
 * reader to that byte offset. The `ignoreSlider` flag keeps these two paths apart. The no-argument
 * constructor, used by main, builds only the panel and toolbar, with no reader or monitor.
 */
package com.jalneren.if2.player;

import com.jalneren.if2.input.VideoFile1;
import com.jalneren.if2.input.VideoInput;
import com.jalneren.if2.input.VideoInputEvtListener;
import com.jalneren.if2.main.CVframe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VideoFilePlayerFrame
		extends CVframe
		implements VideoInputEvtListener, Observer {

	MonitorComponent mc=null;
	VideoFile1 vf=null;
	/**
	 * The reader's thread. It is replaced only once it has finished.
	 */
	Thread t; 
	Dimension buttonSize = new Dimension(26,26);
	/**
	 * File length in bytes, which sets the slider range. It stays 0 with the no-argument
	 * constructor.
	 */
	long size;
	private static final long serialVersionUID = 1L;
	private JToolBar jToolBar0;
	private JPanel jPnlImage;
	private JButton jBtnPlay;
	private JButton jBtnPause;
	private JButton jBtnStop;
	private JLabel jLblFps;
	private JSpinner jSpin;
	private JButton jBtnToStart;
	private JButton jBtnRewind;
	private JButton jBtnForward;
	private JButton jBtnToEnd;
	private JSlider jSlider0;
	/**
	 * Byte offset the playback has reached. Updates add to it, jumps replace it, and stop resets
	 * it to 0.
	 */
	private long read=0;
	/**
	 * Set only while code moves the slider itself, so the change listener does not treat that move
	 * as a seek.
	 */
	private boolean ignoreSlider;
	
	/**
	 * Look & Feel
	 */
	private static final String PREFERRED_LOOK_AND_FEEL = "javax.swing.plaf.metal.MetalLookAndFeel";

	public VideoFilePlayerFrame() {
		super();
		initComponents();
	}
	
	public VideoFilePlayerFrame(File file) {
		super();
		size = file.length();
		// Slider positions are int byte offsets, so any file longer than Integer.MAX_VALUE bytes
		// is rejected.
		if (size > Integer.MAX_VALUE) {
		    throw new RuntimeException( "Video file is too large." );
		}
		vf = new VideoFile1(file);
		vf.setEvtListener(this);
		vf.addReaderObserver(this);
		mc = new MonitorComponent(1);
		// initComponents must run before doExtraUI, because that method uses jPnlImage and
		// jBtnPlay, which only the lazy getters create.
		initComponents();
		doExtraUI();
		// Replaces the border's placeholder title with the file name.
		if(jPnlImage.getBorder() instanceof TitledBorder)
			((TitledBorder)jPnlImage.getBorder()).setTitle(file.getName());
	}
	/**
	 * Initialize components of the objects
	 */
	private void initComponents() {
		
		this.add(getJPnlImage(), BorderLayout.CENTER);
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				windowWindowClosing(evt);
			}
		});

		// main reads this size back as the content pane's preferred size before calling pack.
		this.setSize(340, 280);
	}

	private JLabel getJLblFps() {
		if (jLblFps == null) {
			jLblFps = new JLabel();
			jLblFps.setText("fps:");
		}

		return jLblFps;
	}
	
	private JSpinner getJSpin() {
		if (jSpin == null) {
			jSpin = new JSpinner();
			// Starts at 30 fps, within 1 to 100 in steps of 1. The editor's text field is made
			// read-only just below, so only the arrows can change the value.
			jSpin.setModel(new SpinnerNumberModel(30, 1, 100, 1));
			jSpin.setFocusable(false);
			jSpin.setMinimumSize(new Dimension(48, 24));
			jSpin.setPreferredSize(new Dimension(48, 24));
			((JSpinner.DefaultEditor)jSpin.getEditor()).getTextField().setEditable(false);
			jSpin.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					jSpinChangeStateChanged(evt);
				}
			});
		}

		return jSpin;
	}
	
	
	private void doExtraUI(){
		mc.setTitle("stopped");
		// validate lays out the monitor just added to the already built panel.
		jPnlImage.add(mc, BorderLayout.CENTER);
		this.validate();
		vf.addObserver(mc);
		this.setTitle("Video File Player");
		AbstractAction closeAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent ae) {
				// Escape stops playback through the stop button's own handler and then closes the
				// frame.
				VideoFilePlayerFrame.this.jBtnStop.doClick();
				VideoFilePlayerFrame.this.dispose();
			}
		};

		AbstractAction playAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent ae) {
				// Space toggles playback. A paused reader is resumed, a running one is paused, and
				// a reader that is not running is started.
				if(vf.isRunning()){
					if(vf.isPause())
						VideoFilePlayerFrame.this.jBtnPlay.doClick();
					else
						VideoFilePlayerFrame.this.jBtnPause.doClick();
				}else{
					VideoFilePlayerFrame.this.jBtnPlay.doClick();
				}
			}
		};
		
		
		getRootPane().setDefaultButton(this.jBtnPlay);
		KeyStroke cancelKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
				0);
		KeyStroke playKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE,
				0);
		InputMap inputMap = getRootPane().getInputMap(
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(cancelKeyStroke, "CANCEL");
		inputMap.put(playKeyStroke, "PLAY");
		getRootPane().getActionMap().put("CANCEL", closeAction);
		getRootPane().getActionMap().put("PLAY", playAction);
		
	}
	
	
	private JSlider getJSlider0() {
		if (jSlider0 == null) {
			// Slider values are byte offsets from 0 to size-1; an empty file, or the no-argument
			// constructor, gives the range 0 to 0.
			jSlider0 = new JSlider(0,Math.max((int)size-1,0),0);
			jSlider0.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					jSlider0ChangeStateChanged(evt);
				}
			});
		}

		return jSlider0;
	}

	/**
	 * Builds a hidden, non-focusable icon button whose click calls jBtnToEndActionActionPerformed.
	 */
	private JButton getJBtnToEnd() {
		if (jBtnToEnd == null) {
			jBtnToEnd = new JButton();
			jBtnToEnd.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/toend.png")));
			jBtnToEnd.setVisible(false);
			jBtnToEnd.setPreferredSize(buttonSize);
			jBtnToEnd.setBorder(BorderFactory.createCompoundBorder(null, null));
			jBtnToEnd.setFocusable(false);
			jBtnToEnd.setDefaultCapable(false);
			jBtnToEnd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jBtnToEndActionActionPerformed(evt);
				}
			});
		}

		return jBtnToEnd;
	}

	/**
	 * Builds a hidden, non-focusable icon button that reports mouse press and release separately.
	 */
	private JButton getJBtnForward() {
		if (jBtnForward == null) {
			jBtnForward = new JButton();
			jBtnForward.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/forward.png")));
			jBtnForward.setVisible(false);
			jBtnForward.setPreferredSize(buttonSize);
			jBtnForward.setBorder(BorderFactory.createCompoundBorder(null, null));
			jBtnForward.setFocusable(false);
			jBtnForward.setDefaultCapable(false);
			jBtnForward.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent evt) {
					jBtnForwardMouseMousePressed(evt);
				}
				public void mouseReleased(MouseEvent evt) {
					jBtnForwardMouseMouseReleased(evt);
				}
			});
		}

		return jBtnForward;
	}

	/**
	 * Builds a hidden, non-focusable icon button that reports mouse press and release separately.
	 */
	private JButton getJBtnRewind() {
		if (jBtnRewind == null) {
			jBtnRewind = new JButton();
			jBtnRewind.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/backward.png")));
			jBtnRewind.setVisible(false);
			jBtnRewind.setPreferredSize(buttonSize);
			jBtnRewind.setBorder(BorderFactory.createCompoundBorder(null, null));
			jBtnRewind.setFocusable(false);
			jBtnRewind.setDefaultCapable(false);
			jBtnRewind.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent evt) {
					jBtnRewindMouseMousePressed(evt);
				}
				public void mouseReleased(MouseEvent evt) {
					jBtnRewindMouseMouseReleased(evt);
				}
			});
		}

		return jBtnRewind;
	}

	/**
	 * Builds a hidden, non-focusable icon button whose click sets the slider to 0.
	 */
	private JButton getJBtnToStart() {
		if (jBtnToStart == null) {
			jBtnToStart = new JButton();
			jBtnToStart.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/tostart.png")));
			jBtnToStart.setVisible(false);
			jBtnToStart.setPreferredSize(buttonSize);
			jBtnToStart.setBorder(BorderFactory.createCompoundBorder(null, null));
			jBtnToStart.setFocusable(false);
			jBtnToStart.setDefaultCapable(false);
			jBtnToStart.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jBtnToStartActionActionPerformed(evt);
				}
			});
		}

		return jBtnToStart;
	}


	
	/**
	 * Stop is also clicked through code by Escape, by window closing and by inputStopped, so all
	 * of them share one reset path.
	 */
	private JButton getJBtnStop() {
		if (jBtnStop == null) {
			jBtnStop = new JButton();
			jBtnStop.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/stopplay.png")));
			jBtnStop.setToolTipText("stop");
			jBtnStop.setPreferredSize(buttonSize);
			jBtnStop.setBorder(BorderFactory.createCompoundBorder(null, null));
			jBtnStop.setFocusable(false);
			jBtnStop.setDefaultCapable(false);
			jBtnStop.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jBtnStopActionActionPerformed(evt);
				}
			});
		}

		return jBtnStop;
	}

	private JButton getJBtnPause() {
		if (jBtnPause == null) {
			jBtnPause = new JButton();
			jBtnPause.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/pause.png")));
			jBtnPause.setToolTipText("pause");
			jBtnPause.setPreferredSize(buttonSize);
			jBtnPause.setBorder(BorderFactory.createCompoundBorder(null, null));
			jBtnPause.setFocusable(false);
			jBtnPause.setDefaultCapable(false);
			jBtnPause.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jBtnPauseActionActionPerformed(evt);
				}
			});
		}

		return jBtnPause;
	}

	private JButton getJBtnPlay() {
		if (jBtnPlay == null) {
			jBtnPlay = new JButton();
			jBtnPlay.setIcon(new ImageIcon(getClass().getClassLoader().getResource("images/play.png")));
			jBtnPlay.setToolTipText("play");
			jBtnPlay.setPreferredSize(buttonSize);
			jBtnPlay.setBorder(BorderFactory.createCompoundBorder(null, null));
			jBtnPlay.setFocusable(false);
			jBtnPlay.setDefaultCapable(false);
			jBtnPlay.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jBtnPlayActionActionPerformed(evt);
				}
			});
		}

		return jBtnPlay;
	}
	
	/**
	 * The panel's centre is left empty here, and doExtraUI puts the monitor in it.
	 */
	private JPanel getJPnlImage() {
	
		if (jPnlImage == null) {
			jPnlImage = new JPanel();
			jPnlImage.setLayout(new BorderLayout());
			jPnlImage
					.setBorder(BorderFactory
							.createTitledBorder(null,
									"Video Filename",
									TitledBorder.LEADING,
									TitledBorder.DEFAULT_JUSTIFICATION,
									new Font("Dialog", Font.BOLD, 12),
									new Color(51, 51, 51)));
			jPnlImage.add(getJToolBar0(), BorderLayout.SOUTH);

		}

		return jPnlImage;
	}	
	
	/**
	 * Toolbar order: play, pause, stop, the fps label and spinner, then the position slider.
	 */
	private JToolBar getJToolBar0() {
		if (jToolBar0 == null) {
			jToolBar0 = new JToolBar();
			jToolBar0.setFloatable(false);
			jToolBar0.add(getJBtnPlay());
			jToolBar0.add(getJBtnPause());
			jToolBar0.add(getJBtnStop());
			jToolBar0.addSeparator();
			jToolBar0.add(getJLblFps());
			jToolBar0.add(getJSpin());
			jToolBar0.addSeparator();
			jToolBar0.add(getJSlider0());
		}

		return jToolBar0;
	}

	/** 
	 Install the preferred look and feel.
	*/
	private static void installLnF( ) {
	  
		try  {
			// Any failure is printed and the default look and feel stays.
			String laf = PREFERRED_LOOK_AND_FEEL;

			if (laf==null) {
				laf = UIManager.getCrossPlatformLookAndFeelClassName( );
			}

	     
			UIManager.setLookAndFeel( laf );
		}
		catch (Exception e) {
			System.err.println( "Cannot install "+PREFERRED_LOOK_AND_FEEL+" on this platform:" + e.getMessage() );
		}
	}

	
	/**
	* Main entry of the class.
	* @param args
	*/
	public static void main(String[] args) {
		// The look and feel is installed before any component exists, so every component picks it
		// up.
		installLnF();
		// The frame is built on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				VideoFilePlayerFrame inst = new VideoFilePlayerFrame();
				inst.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				inst.setTitle("VideoFilePlayerFrame");
				inst.getContentPane().setPreferredSize(inst.getSize()); 
				inst.pack();
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}
	
	
	
	//-------------------------------------------------------------//
	// Activities
	//-------------------------------------------------------------//

	private void jBtnPlayActionActionPerformed(ActionEvent evt) {
		// On a live reader thread only the play flag is set. A new thread is connected and started
		// only when there is none or the last one has ended.
		vf.setPlay(true);
		if (t==null || !t.isAlive()){
			 
			 vf.connect();
			 t = new Thread (vf, "video file input");
			 t.start();
		 }
		
		mc.setTitle("playing");
		this.repaint();
	}
	
	private void jBtnPauseActionActionPerformed(ActionEvent evt) {		
		vf.setPause(true);
		mc.setTitle("paused");
		this.repaint();
	}
	
	private void jBtnStopActionActionPerformed(ActionEvent evt) {		
		// The slider is reset with ignoreSlider held, so going back to 0 does not call vf.jump.
		// The reader thread is only told to stop, not waited for.
		read = 0;
		ignoreSlider =true;
		jSlider0.setValue((int)read);
		ignoreSlider = false;
		vf.setPlay(false);
		mc.setTitle("stopped");
		this.repaint();
	}
		
	private void jBtnToStartActionActionPerformed(ActionEvent evt) {		
		// ignoreSlider is not set here, so this counts as a user seek and the change listener
		// jumps the reader to offset 0.
		jSlider0.setValue(0);
	}

	private void jBtnToEndActionActionPerformed(ActionEvent evt) {
		
	}

	private void jBtnRewindMouseMousePressed(MouseEvent evt) {
		
	}

	private void jBtnRewindMouseMouseReleased(MouseEvent evt) {

	}
	
	private void jBtnForwardMouseMousePressed(MouseEvent evt) {
		
	}

	private void jBtnForwardMouseMouseReleased(MouseEvent evt) {
			
	}
	
	private void jSlider0ChangeStateChanged(ChangeEvent evt) {
		// slider moves made by playback progress are not seeks
		if (ignoreSlider)
			return;
		// Nothing happens while the knob is being dragged, so there is one jump when it is
		// released.
		if (!jSlider0.getValueIsAdjusting()) {
			// Playback is paused around the jump and resumed only if it was running and not paused
			// before.
			boolean wasPlaying = (vf.isRunning() && !vf.isPause());
			if (wasPlaying)
				vf.setPause(true);
			// `read` takes the offset that jump returns, so later updates count from there. For
			// example, a return of 4096 followed by an update of 1000 bytes puts the slider at
			// 5096.
			read = vf.jump(jSlider0.getValue());
			if (wasPlaying)
				vf.setPause(false);
		 }
	}
	
	private void jSpinChangeStateChanged(ChangeEvent evt) {
		vf.setFps(((Number)jSpin.getValue()).intValue());
	}
	
	public void inputError(String msg) {
		// The message passed in is not printed.
		System.out.println("VideoInput error.");
	}

	
	public void inputOK() {
		
	}

	/**
	 * When the reader stops, the same reset runs as for the stop button: slider at 0 and title
	 * "stopped".
	 */
	public void inputStopped() {
		jBtnStop.doClick();
		this.repaint();
		
	}
	
	/**
	 * Closing the window stops playback first, the same as Escape.
	 */
	private void windowWindowClosing(WindowEvent evt) {
		jBtnStop.doClick();
		dispose();
	}
	

	public void update(Observable obs, Object obj) {
            // The argument must be a VideoInput.Data. For example, with read at 2000 an update of
            // 500 bytes moves the slider to 2500.
            read += ((VideoInput.Data)obj).getReadBytes();
            // The flag keeps this progress move from being taken as a seek.
            ignoreSlider = true;
            jSlider0.setValue((int) read);
            ignoreSlider = false;
	}
}
