/*
 * Swing dialog for editing one of the four camera slots kept in a TaskListProps.
 * populate(TaskListProps) has to run before the dialog is used, because it sets tlp and dp, which
 * the private populate(int) and desolate(int) read. After that, picking a camera number refills
 * the fields from the stored properties. OK writes the fields back, saves and reloads the file,
 * drops the cached VideoTask for that slot and refreshes the thumbnails through TaskList. Slots
 * are numbered from 1, so every slot number here is the combo index plus one.
 */
package com.jalneren.if2.task;

import com.jalneren.if2.device.DeviceProps;
import com.jalneren.if2.main.CVframe;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

/**
 * The TaskListFrame contains the info about the cameras.
 * it is a class for loading and/or editing the camera details
 */
public class TaskListFrame extends CVframe {

	private static final long serialVersionUID = 1L;
	/////////////////////////////////////////////////////////////////////
	// Variables declaration
	/////////////////////////////////////////////////////////////////////
    private JButton jBtnCancel;
    private JButton jBtnOK;
    private JComboBox jCmbDevice;
    private JComboBox jCmbNumber;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JTextField jTxtDesc;
    private JTextField jTxtName;
    TaskListProps tlp;
    DeviceProps dp;
    /////////////////////////////////////////////////////////////////////
    // End of variables declaration
    /////////////////////////////////////////////////////////////////////

    public TaskListFrame() {
        initComponents();
    }
    private void initComponents() {

      this.jPanel1 = new JPanel();
      this.jTxtName = new JTextField();
      this.jTxtDesc = new JTextField();
      this.jCmbDevice = new JComboBox<String>();
      this.jLabel1 = new JLabel();
      this.jLabel2 = new JLabel();
      this.jLabel3 = new JLabel();
      this.jLabel4 = new JLabel();
      this.jCmbNumber = new JComboBox<String>();
      this.jBtnCancel = new JButton();
      this.jBtnOK = new JButton();

      // Closing disposes the frame, as Cancel does: TaskList still reuses it on the next
      // addTask(), and a disposed frame does not keep the process up after File > Exit.
      this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      this.setTitle(TaskListFrameIntl.getString("add_cam"));

      this.jPanel1.setBorder(BorderFactory.createTitledBorder(TaskListFrameIntl.getString("camInfo")));
      
      this.jTxtName.setText("CameraName");
      this.jTxtDesc.setText("Description, Location, etc.");
      // Placeholder entries only; populate(TaskListProps) replaces this model with the device list
      // from devices.config before the dialog is shown.
      this.jCmbDevice.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2" }));
      this.jLabel1.setText(TaskListFrameIntl.getString("lblName"));
      this.jLabel2.setText(TaskListFrameIntl.getString("lblDesc"));
      this.jLabel3.setText(TaskListFrameIntl.getString("lblDev"));
      this.jLabel4.setText(TaskListFrameIntl.getString("lblNum"));
      // Four entries, one per TaskListProps slot (MAX_TASK is 4); index 0..3 maps to slots 1..4.
      this.jCmbNumber.setModel(new DefaultComboBoxModel<String>(new String[] { TaskListFrameIntl.getString("c1"), TaskListFrameIntl.getString("c2"), TaskListFrameIntl.getString("c3"), TaskListFrameIntl.getString("c4") }));
      this.jCmbNumber.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
          jCmbNumberActionPerformed(evt);
        }
      });
      this.jBtnCancel.setText(TaskListFrameIntl.getString("btnCancel"));
      this.jBtnCancel.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
          jBtnCancelActionPerformed(evt);
        }
      });
      
      this.jBtnOK.setText(TaskListFrameIntl.getString("btnOK"));
      this.jBtnOK.addActionListener(new java.awt.event.ActionListener() {
          public void actionPerformed(java.awt.event.ActionEvent evt) {
        	  jBtnOKActionPerformed(evt);
          }
      });

      // Two columns: labels on the left and a growing field column on the right; "wrap" ends each
      // label/field row.
      jPanel1.setLayout(new MigLayout("", "[][grow]", "")); // General structure
      jPanel1.add(jLabel4);
      jPanel1.add(jCmbNumber, "width 120::, wrap");
      jPanel1.add(jLabel1);
      jPanel1.add(jTxtName, "width 120::, wrap");
      
      jPanel1.add(jLabel2);
      jPanel1.add(jTxtDesc, "width 260::, grow, wrap");
      jPanel1.add(jLabel3);
      jPanel1.add(jCmbDevice, "grow, wrap");

      Container pane = getContentPane();
      // One growing column holding the info panel; the second row is nogrid so OK and Cancel share
      // a line, and their "ok"/"cancel" tags let MigLayout order the buttons by platform
      // convention.
      pane.setLayout(new MigLayout("", "[grow,fill]", "[][nogrid]"));
      pane.add(jPanel1, "wrap");
      pane.add(jBtnOK, "tag ok");
      pane.add(jBtnCancel, "tag cancel");
      
      AbstractAction escapeAction = new AbstractAction(){
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) {   
				 jBtnCancel.doClick();
			 } 
       };    
      KeyStroke escapeKey = (KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));     
      // Bound at window level so Escape works whichever child has focus; it clicks Cancel, so it
      // takes the same dispose path.
      getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKey, "CANCEL");     
      // Enter anywhere in the window presses OK, which saves the slot.
      getRootPane().setDefaultButton(jBtnOK);
      getRootPane().getActionMap().put("CANCEL", escapeAction);
      
      this.pack();
	}//////////////////////////////////////////////////////////////////
    // End of initComponents
    //////////////////////////////////////////////////////////////////

    private void jCmbNumberActionPerformed(ActionEvent evt) {

        // Converts the 0-based selection to a slot number, e.g. the second entry (index 1) loads
        // slot 2.
        populate(jCmbNumber.getSelectedIndex() + 1);

    }
    private void jBtnOKActionPerformed(ActionEvent evt) {

        // The slot is written and saved before the frame is disposed; Cancel skips this step and
        // changes nothing.
        desolate(jCmbNumber.getSelectedIndex() + 1);
        dispose();

    }
    private void jBtnCancelActionPerformed(ActionEvent evt) {

        dispose();

    }

    public void populate(TaskListProps tp) {

        tlp = tp;
        // DeviceProps is created once but reloaded on every call, so devices edited since the last
        // time show up in the combo.
        if (dp == null) {
            dp = new DeviceProps("props/devices.config");
        }
        dp.loadInOrder();
        String s[] = dp.getPropertyValues();
        // desolate maps the selected combo index back through dp.getPropertyName, so the combo
        // order must match this same loaded list.
        jCmbDevice.setModel(new DefaultComboBoxModel<String>(s));
        // Refills the fields for whichever camera number is currently selected.
        populate(jCmbNumber.getSelectedIndex() + 1);

    }

    private void populate(int num) {

        jTxtDesc.setText(tlp.getDes(num));
        jTxtName.setText(tlp.getName(num));

        // set device combo box to match
        String devName = tlp.getDevice(num);
        // A camera with no stored device shows the first device, so OK always stores one.
        if (devName != null) {
            // Selects the combo entry whose position in dp matches the stored device name.
            int i = dp.getPropertyIndex(devName);
            jCmbDevice.setSelectedIndex(i);
        } else {
            jCmbDevice.setSelectedIndex(0);
        }

    }

    private void desolate(int num) {

        // Trims the text and turns spaces into underscores, e.g. " Front door " becomes
        // "Front_door"; a blank field becomes "", which TaskListProps.save treats as deleting the
        // slot.
        tlp.setName(num, jTxtName.getText().trim().replace(' ', '_')); // Camera names cannot have spaces
        tlp.setDes(num, jTxtDesc.getText());
        // Stores the device's property name, not its displayed value.
        tlp.setDevice(num, dp.getPropertyName(jCmbDevice.getSelectedIndex()));
        tlp.save();
        // Reloading makes tlp match what was just written, including slots that save removed.
        tlp.load(); // re-load from the saved file
        // The cached VideoTask still holds the old name and device; dropping it makes
        // TaskList.getTask build a new one from these values.
        TaskList.getInstance().nullTask(num); // clear if it exists - will be regenerated when needed
        // Passing null keeps the MainFrame stored by an earlier call, because enableCams only sets
        // mf while it is unset.
        TaskList.getInstance().enableCams(null);
        
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the Event Dispatch Thread.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                new TaskListFrame().setVisible(true);
            }
        });
    }

}
