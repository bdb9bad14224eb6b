/*
 * Builds the application's main window: a frame laid out as a 2×2 grid of four image panels, with
 * File, Camera and Help menus whose items are created lazily by getter methods and wired to
 * private handler methods. The single instance is created on the first getInstance call. main
 * installs the look and feel, then builds and shows the frame on the event-dispatch thread. Menu
 * text comes from MainFrameIntl by key. setFullScreen swaps the grid for a single panel and back,
 * and the exit path, from the menu or a window close, calls terminate on every panel before
 * disposing the frame.
 */
package com.jalneren.if2.main;

import com.jalneren.if2.player.VideoFilePlayerFrame;
import com.jalneren.if2.task.TaskList;
import com.jalneren.if2.util.UpdateCheck;

import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

public class MainFrame extends CVframe {
	
	ResourceBundle uiLabels;

	private static final long serialVersionUID = 1L;
	private JMenuItem jMenuExit;
	private JMenu jMenu0;
	private JMenuBar jMenuBar0;
	private JMenuItem jMenuAbout;
	private JMenuItem jMenuWiki;
	private JMenuItem jMenuUpdate;
	private JMenu jMenu1;
	/**
	 * Indexed 0 to 3; each slot stays null until the constructor creates its panel, passing the
	 * index, and setFullScreen and the exit handler both address panels by this index.
	 */
	public ImagePanel[] ip = new ImagePanel[4]; // 画像パネルを4つ生成
	/**
	 * add button to open task configuration
	 */
	private JMenuItem jMenuCamAdd; // for task addition
	private JMenu jMenu2;
	private JMenuItem jMenuOpenVid;
	private JSeparator jSeparator0;
	private JSeparator jSeparator1;
	
	// Use Nimbus L&F if it is available.
	private static final String PREFERRED_LOOK_AND_FEEL =
			"com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel";

	/**
	 * Passing -1 restores the 2×2 grid of all four panels; any other value must be 0 to 3 and
	 * shows only that panel, since ip[num] is read directly. Every panel is removed first so none
	 * is added twice and the hidden ones leave the container.
	 */
	public void setFullScreen(int num) {
		for (int i = 0; i < ip.length; i++) {
			remove(ip[i]);
		}
		if (num == -1) {
			setLayout(new GridLayout(2, 2));
			for (int i = 0; i < ip.length; i++) {
				add(ip[i]);
			}
		} else {
			// One row with as many columns as needed, so the single remaining panel fills the
			// frame.
			setLayout(new GridLayout(1, 0));
			add(ip[num]);
		}
		// Re-lays out the frame after its component list changed, so the new arrangement is shown
		// at once.
		validate();
	}
	
 	/**
	* default constructor, adds a menu item for task addition
	*/
	private MainFrame() {
		initComponents();
		// Panels are filled in before the frame is handed to TaskList, so by that call every ip
		// slot holds a panel.
		for (int i = 0; i < ip.length; i++) {
			ip[i] = new ImagePanel(i);
			add(ip[i]);
		}
		// 各画像パネルに関連づけられるカメラを、task[]に登録
		TaskList.getInstance().enableCams(this);
		// The listener below does its own cleanup. main later switches this to EXIT_ON_CLOSE, and
		// because listeners run before the default close action, the panels are still terminated
		// before the process exits.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				MainFrame.this.setVisible(false);
				jMenuExitActionActionPerformed(null);
				MainFrame.this.dispose();
			}
		});
	}

	private void initComponents() {
		// The 2×2 grid matches the four panels the constructor adds; main later turns the 320×240
		// size into the content pane's preferred size.
		this.setLayout(new GridLayout(2, 2));
		this.setJMenuBar(getJMenuBar0());
		this.setSize(320, 240);
	}
	
	private JSeparator getJSeparator0() {
		if (jSeparator0 == null) {
			jSeparator0 = new JSeparator();
		}
		return jSeparator0;
	}
	
	private JSeparator getJSeparator1() {
		if (jSeparator1 == null) {
			jSeparator1 = new JSeparator();
		}
		return jSeparator1;
	}
	
	private JMenuItem getJMenuOpenVid() {
		if (jMenuOpenVid == null) {
			jMenuOpenVid = new JMenuItem();
			jMenuOpenVid.setAccelerator(KeyStroke
					.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
			// A key missing from the bundle yields the key wrapped in exclamation marks, so the
			// menu still shows some text.
			jMenuOpenVid.setText(MainFrameIntl.getString("menuFileOpen"));
			jMenuOpenVid.setMnemonic(KeyEvent.VK_O);
			jMenuOpenVid.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					jMenuOpenVidActionActionPerformed(e);
				}
			});
		}
		return jMenuOpenVid;
	}
	
	private JMenu getJMenu2() {
		if (jMenu2 == null) {
			jMenu2 = new JMenu();
			jMenu2.setText(MainFrameIntl.getString("menuHelp"));
			jMenu2.setMnemonic(KeyEvent.VK_H);
			jMenu2.add(getJMenuAbout());
			jMenu2.add(getJMenuWiki());
			jMenu2.add(getJSeparator1());
			jMenu2.add(getJMenuUpdate());
		}
		return jMenu2;
	}

	private JMenuItem getJMenuCamAdd() {
		if(jMenuCamAdd == null) {
			jMenuCamAdd = new JMenuItem();
			jMenuCamAdd.setText(MainFrameIntl.getString("menuCamAdd"));
			jMenuCamAdd.setMnemonic(KeyEvent.VK_A);
			jMenuCamAdd.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jMenuCamAddActionActionPerformed(evt);
				}
			});
		}
		return jMenuCamAdd;
	}
	
	private JMenu getJMenu1() {
		if(jMenu1 == null) {
			jMenu1 = new JMenu();
			jMenu1.setText(MainFrameIntl.getString("menuCam"));
			jMenu1.setMnemonic(KeyEvent.VK_C);
			jMenu1.setBorderPainted(true);
			jMenu1.add(getJMenuCamAdd());
		}
		return jMenu1;
	}
	
	private JMenuItem getJMenuAbout() {
		if (jMenuAbout == null) {
			jMenuAbout = new JMenuItem();
			jMenuAbout.setText(MainFrameIntl.getString("menuHelpAbout"));
			jMenuAbout.setMnemonic(KeyEvent.VK_A);
			jMenuAbout.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jMenuAboutActionActionPerformed(evt);
				}
			});
		}
		return jMenuAbout;
	}
	
	private JMenuItem getJMenuWiki() {
		if (jMenuWiki == null) {
			jMenuWiki = new JMenuItem();
			jMenuWiki.setText(MainFrameIntl.getString("menuHelpWiki"));
			jMenuWiki.setMnemonic(KeyEvent.VK_W);
			jMenuWiki.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jMenuWikiActionActionPerformed(evt);
				}
			});
		}
		return jMenuWiki;
	}
	
	private JMenuItem getJMenuUpdate() {
		if (jMenuUpdate == null) {
			jMenuUpdate = new JMenuItem();
			jMenuUpdate.setText(MainFrameIntl.getString("menuHelpUpdate"));
			jMenuUpdate.setMnemonic(KeyEvent.VK_U);
			jMenuUpdate.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jMenuUpdateActionActionPerformed(evt);
				}
			});
		}
		return jMenuUpdate;
	}

	/**
	 * Menus appear left to right in add order: File, Camera, Help.
	 */
	private JMenuBar getJMenuBar0() {
		if (jMenuBar0 == null) {
			jMenuBar0 = new JMenuBar();
			jMenuBar0.add(getJMenu0());
			jMenuBar0.add(getJMenu1());
			jMenuBar0.add(getJMenu2());
		}
		return jMenuBar0;
	}

	private JMenu getJMenu0() {
		if (jMenu0 == null) {
			jMenu0 = new JMenu();
			jMenu0.setText(MainFrameIntl.getString("menuFile"));
			jMenu0.setMnemonic(KeyEvent.VK_F);
			jMenu0.setBorderPainted(true);
			jMenu0.add(getJMenuOpenVid());
			jMenu0.add(getJSeparator0());
			jMenu0.add(getJMenuExit());
		}
		return jMenu0;
	}
    /** 
 	* Menu item is added to terminate all threads
 	*
 	* @return jMenuExit
 	*/
	private JMenuItem getJMenuExit() {
		if(jMenuExit == null) {
			jMenuExit = new JMenuItem();
			jMenuExit.setMnemonic(KeyEvent.VK_X);
			jMenuExit
					.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
			jMenuExit.setText(MainFrameIntl.getString("menuFileExit"));
			jMenuExit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jMenuExitActionActionPerformed(evt);
				}
			});
		}
		return jMenuExit;
	}

	/**
	 * Look and Feelをインストール／設定する。
	 */
	private static void installLnF() {
		// Runs before any Swing component exists, so every component created later uses the chosen
		// look and feel; if the class can't be installed, only a message is printed and the
		// default look and feel stays.
		try {
			String lnfClassname = PREFERRED_LOOK_AND_FEEL;
			if (lnfClassname == null)
				lnfClassname = UIManager.getCrossPlatformLookAndFeelClassName();
			UIManager.setLookAndFeel(lnfClassname);
		} catch (Exception e) {
			System.err.println("Cannot install " + PREFERRED_LOOK_AND_FEEL
					+ " on this platform:" + e.getMessage());
		}
	}

	/**
	 * main() メソッド 本アプリケーションは、ここから起動される。
	 */
	public static void main(String[] args) {
	    installLnF();

		//Schedule a job for the event-dispatching thread:
		//creating and showing this application's GUI.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The first getInstance call loads SingletonHolder, so the frame is constructed
				// here on the event-dispatch thread.
				MainFrame inst = MainFrame.getInstance();
				// MainFrame が閉じたら、Swing スレッドだけでなくすべて終了
				inst.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				inst.setTitle("MainFrame");
				// initComponents set the frame to 320×240. Making that the content pane's
				// preferred size and then packing grows the frame, so the content area itself is
				// 320×240, with the menu bar and borders added around it.
				inst.getContentPane().setPreferredSize(inst.getSize());
				inst.pack();
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}

	/**
  	* action handler for Exit Menu Item
  	*
  	* @param evt action to terminate all threads
  	*/
	private void jMenuExitActionActionPerformed(ActionEvent evt) {
		// The null checks cover a call made before the constructor has filled every slot.
		for (int i = 0; i < ip.length; i++) {
			if (ip[i] != null) ip[i].terminate();
		}
		dispose();
	}

 	/**
	* action handler for menu button click
 	*
 	* @param evt action to launch the cycle for adding tasks
 	*/
	private void jMenuCamAddActionActionPerformed(ActionEvent evt) {
		// Adding a task is left entirely to TaskList; this frame keeps no task state.
		TaskList.getInstance().addTask();
	}

	protected void jMenuAboutActionActionPerformed(ActionEvent evt) {
		AboutBox abox = new AboutBox();
		abox.setVisible(true);
	}

	protected void jMenuWikiActionActionPerformed(ActionEvent evt) {
		String url = "http://camera-wiki.example/index.php?CamVista";
		// Each unsupported capability or caught error ends in a short message dialog.
		if (Desktop.isDesktopSupported()) {
			Desktop desktop = Desktop.getDesktop();
			if (desktop.isSupported(Desktop.Action.BROWSE)) {
				try {
					URI uri = new URI(url);
					desktop.browse(uri);
				} catch (IOException e) {
					JOptionPane.showMessageDialog(this, "I/O Error");
				} catch (URISyntaxException e) {
					JOptionPane.showMessageDialog(this, "URL Error");
				}
				
			} else {
				JOptionPane.showMessageDialog(this, "Browser Unsupported");
			}
		} else {
			JOptionPane.showMessageDialog(this, "Desktop Unsupported");
		}
	}
	
	protected void jMenuUpdateActionActionPerformed(ActionEvent evt) {
		UpdateCheck upchk = new UpdateCheck();
		// When check returns true, the user is asked to confirm. Yes opens the same page as the
		// Help wiki item. YES_OPTION and OK_OPTION share the value 0, so Yes passes the
		// comparison.
		if (upchk.check()) {
			if (JOptionPane.showConfirmDialog(this, MainFrameIntl.getString("updateMsgYes"), 
					MainFrameIntl.getString("updateTitle"), JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION) {
				jMenuWikiActionActionPerformed(evt);
			}
		} else {
			JOptionPane.showMessageDialog(this, MainFrameIntl.getString("updateMsgNo"));
		}
	}
	
	/**
	* singleton design pattern
	*
	* @return singleton instance of MainFrame
	*/
	public static MainFrame getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private static class SingletonHolder {
		/**
		 * Built when SingletonHolder is first accessed, which happens only in getInstance. JVM
		 * class initialization is thread-safe, so at most one MainFrame is created.
		 */
		private static final MainFrame INSTANCE = new MainFrame();
	}
	
	private void jMenuOpenVidActionActionPerformed(ActionEvent evt) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(MainFrameIntl.getString("Select_video_file"));
		// Set filter for MJPEG video files.
		chooser.setFileFilter(new VideoFileFilter());
		// Removing the accept-all filter leaves only the MJPEG filter in the dialog.
		chooser.setAcceptAllFileFilterUsed(false);

		int returnVal = chooser.showOpenDialog(this);
		// Cancel or an error opens nothing. Each approved file gets its own new player window.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			final VideoFilePlayerFrame vfplayer = new VideoFilePlayerFrame(
					chooser.getSelectedFile());
			vfplayer.setVisible(true);
		}
	}

	/**
	 * VideoFileFilter: A FileFilter for MJPEG video files
	 */
	public class VideoFileFilter extends FileFilter {

		/**
		 * Gets the extension of a file.
		 * 
		 * @param f
		 *            The file.
		 * @return The extension of the given file, or null.
		 */
		public String getExtension(File f) {
			// Example: "clip.MJPG" has its last dot at 4, giving "mjpg"; ".hidden" (dot at 0) and
			// "clip." (dot last) both give null.
			String ext = null;
			String s = f.getName();
			int i = s.lastIndexOf('.');

			if (i > 0 && i < s.length() - 1) {
				ext = s.substring(i + 1).toLowerCase();
			}
			return ext;
		}

		/**
		 * Accept all directories and all MJPEG video files.
		 */
		public boolean accept(File f) {
			// Directories are accepted so the user can navigate into them in the chooser.
			if (f.isDirectory()) {
				return true;
			}

			String extension = getExtension(f);

			// Only the lower-cased extensions mjpeg and mjpg pass; a name without a usable
			// extension is rejected.
			if (extension != null) {
				if (extension.equals("mjpeg") || extension.equals("mjpg")) {
					return true;
				} else {
					return false;
				}
			}
			return false;
		}

		/**
		 * The description of this filter
		 */
		public String getDescription() {
			return MainFrameIntl.getString("MJPEG_video_files");
		}
	}

}
