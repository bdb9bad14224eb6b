/*
 * Starts the main window once with one configured camera and checks what the user sees: the menus,
 * the four camera panels, a configured slot against an empty one, the full-screen toggle, the
 * filter for recording files, the About box and the wiki item when no browser can open. All tests
 * share the MainFrame made in start, so each one that changes the window puts it back, by clicking
 * the toggle again or disposing the window it opened.
 */
package com.jalneren.if2.main;

import static com.jalneren.if2.Scratch.all;
import static com.jalneren.if2.Scratch.button;
import static com.jalneren.if2.Scratch.onEdt;
import static com.jalneren.if2.Scratch.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.jalneren.if2.Scratch;

import java.awt.Desktop;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainFrameTest {

	static MainFrame mf;

	@BeforeAll
	static void start() throws Exception {
		// Only camera1 is configured, so slot 1 shows Yard with a visible toolbar while slot 2
		// keeps its default title and a hidden toolbar.
		Scratch.prepare("camera1.name=Yard\ncamera1.des=garden\ncamera1.device=GenericIPCam\n");
		// getInstance builds the window, so it runs on the event dispatch thread.
		onEdt(() -> mf = MainFrame.getInstance());
	}

	@Test
	void startShowsMenusPanelsAndConfiguredSlot() {
		JMenuBar bar = mf.getJMenuBar();
		assertEquals(3, bar.getMenuCount());
		assertEquals("File Camera Help", bar.getMenu(0).getText() + " " + bar.getMenu(1).getText() + " "
				+ bar.getMenu(2).getText());
		assertEquals(4, mf.getContentPane().getComponentCount());
		assertEquals("Yard", ((TitledBorder) mf.ip[0].getBorder()).getTitle());
		assertEquals("Camera 2", ((TitledBorder) mf.ip[1].getBorder()).getTitle());
		assertTrue(all(mf.ip[0], JToolBar.class).get(0).isVisible());
		assertFalse(all(mf.ip[1], JToolBar.class).get(0).isVisible());
		// button fails the test when no button on panel 1 has the tool tip, so the loop asserts
		// each one exists.
		for (String tip : new String[] { "start/stop", "properties", "record on/off", "relay on/off" }) {
			button(mf.ip[0], tip);
		}
	}

	@Test
	void fullScreenShowsOnePanelThenTheGrid() throws Exception {
		// The same button works both ways: the first click leaves panel 1 alone in the content
		// pane, the second brings back all four.
		onEdt(() -> button(mf.ip[0], "image grow/shrink").doClick());
		assertEquals(1, mf.getContentPane().getComponentCount());
		assertSame(mf.ip[0], mf.getContentPane().getComponent(0));
		onEdt(() -> button(mf.ip[0], "image grow/shrink").doClick());
		assertEquals(4, mf.getContentPane().getComponentCount());
	}

	@Test
	void fileFilterTakesMjpegFilesAndFolders() {
		// VideoFileFilter is an inner class, so it is created through the frame instance.
		MainFrame.VideoFileFilter filter = mf.new VideoFileFilter();
		assertTrue(filter.accept(new File("a.mjpg")));
		assertTrue(filter.accept(new File("b.MJPEG")));
		// The folder "." is accepted; the extension matches in any case, yet ".mjpg" and "mjpg"
		// are rejected, so the extension alone doesn't make a name pass.
		assertTrue(filter.accept(new File(".")));
		assertFalse(filter.accept(new File("c.jpg")));
		assertFalse(filter.accept(new File(".mjpg")));
		assertFalse(filter.accept(new File("mjpg")));
	}

	@Test
	void aboutShowsNameVersionAndRevision() throws Exception {
		// Help's first item opens the About box; window waits until it is visible.
		onEdt(() -> mf.getJMenuBar().getMenu(2).getItem(0).doClick());
		AboutBox about = window(AboutBox.class);
		List<String> texts = all(about.getContentPane(), JLabel.class).stream().map(JLabel::getText)
				.collect(Collectors.toList());
		assertTrue(texts.contains(" " + IFconfig.appName), texts.toString());
		assertTrue(texts.contains("Version: 0.9.0 "), texts.toString());
		assertTrue(texts.contains("Revision: 839R "), texts.toString());
		onEdt(about::dispose);
	}

	@Test
	void wikiWithoutBrowserSaysSo() throws Exception {
		// Skipped where a browser could really open, since then no message dialog would appear.
		assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE),
				"a desktop browser would open");
		// invokeLater rather than onEdt: the message dialog is modal, so the click doesn't return
		// until the dialog closes, and waiting on it would block this thread.
		SwingUtilities.invokeLater(() -> mf.getJMenuBar().getMenu(2).getItem(1).doClick());
		JDialog dialog = window(JDialog.class);
		Object message = all(dialog.getContentPane(), JOptionPane.class).get(0).getMessage();
		// Either message is accepted.
		assertTrue(message.equals("Desktop Unsupported") || message.equals("Browser Unsupported"));
		onEdt(dialog::dispose);
	}
}
