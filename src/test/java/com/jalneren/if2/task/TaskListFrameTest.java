/*
 * Walks camera slot 3 through add, edit and delete in the task list frame, checking
 * props/tasklist.config, the values a fresh TaskListProps reads back, and slot 3's panel in the
 * main window. add fills the frame's first combo box, two text fields and, when asked, the device
 * combo box before pressing OK, all in one event-thread call.
 */
package com.jalneren.if2.task;

import static com.jalneren.if2.Scratch.all;
import static com.jalneren.if2.Scratch.button;
import static com.jalneren.if2.Scratch.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalneren.if2.Scratch;
import com.jalneren.if2.main.MainFrame;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

class TaskListFrameTest {

	/**
	 * Camera > Add for slot 3: number, name, description, device, then OK.
	 */
	static void add(String name, String desc, int device) throws Exception {
		onEdt(() -> {
			TaskList.getInstance().addTask();
			TaskListFrame tlf = TaskList.getInstance().tlf;
			List<JComboBox> combos = all(tlf.getContentPane(), JComboBox.class);
			List<JTextField> texts = all(tlf.getContentPane(), JTextField.class);
			// Index 2 of the number combo box is slot 3.
			combos.get(0).setSelectedIndex(2);
			texts.get(0).setText(name);
			texts.get(1).setText(desc);
			// A negative device keeps the combo box's default selection.
			if (device >= 0) {
				combos.get(1).setSelectedIndex(device);
			}
			button(tlf.getContentPane(), "OK").doClick();
		});
	}

	@Test
	void cameraIsAddedEditedAndDeleted() throws Exception {
		// null writes no tasklist.config, so slot 3 starts unconfigured.
		Scratch.prepare(null);
		MainFrame[] mf = new MainFrame[1];
		onEdt(() -> mf[0] = MainFrame.getInstance());

		// a new camera's device is the first one unless another is picked
		add("Back Yard", "garden", -1);
		String config = Files.readString(Paths.get("props/tasklist.config"));
		// The space in the name is saved as an underscore, and the panel's title shows the saved
		// form.
		assertTrue(config.contains("camera3.name=Back_Yard"), config);
		assertTrue(config.contains("camera3.device=GenericIPCam"), config);
		assertEquals("Back_Yard", ((TitledBorder) mf[0].ip[2].getBorder()).getTitle());
		assertTrue(all(mf[0].ip[2], JToolBar.class).get(0).isVisible());

		// Index 1 of the device list is AxisGeneric, as the read-back below checks.
		add("Back Yard", "shed", 1);
		// A fresh TaskListProps reads the file as the next start would.
		TaskListProps edited = new TaskListProps("props/tasklist.config");
		edited.load();
		assertEquals("shed", edited.getDes(3));
		assertEquals("AxisGeneric", edited.getDevice(3));

		// an empty name deletes the camera, also for the next start
		add("", "shed", 1);
		// An emptied slot hides its toolbar, and getName then returns null for it.
		assertFalse(all(mf[0].ip[2], JToolBar.class).get(0).isVisible());
		TaskListProps reread = new TaskListProps("props/tasklist.config");
		reread.load();
		assertNull(reread.getName(3));
	}
}
