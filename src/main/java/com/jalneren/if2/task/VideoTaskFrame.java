/*
 * Builds a Swing window for viewing and editing one video task's settings, with tabs for general
 * and connection data, recording and relaying. The one-argument constructor lays out every widget
 * with placeholder values. populate must then be called with the task's property set: it copies
 * stored values into the widgets and inserts the device's configuration and control panels as
 * extra tabs when the device supplies them. OK (or Enter, as the default button) writes the
 * widgets back into that same property set, saves it and reloads the task, while Cancel or Escape
 * only disposes the window. The keys written in desolate mirror those read in populate, so both
 * lists must change together.
 */
package com.jalneren.if2.task;

import com.jalneren.if2.device.IConfigPanel;
import com.jalneren.if2.device.IControlPanel;
import com.jalneren.if2.main.CVframe;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import net.miginfocom.swing.MigLayout;

public class VideoTaskFrame extends CVframe {
	private static final long serialVersionUID = 1L;
	private JLabel jLblRelayPortNo;
    private JButton jBtnCancel;
    private JButton jBtnOk;
    private JButton jBtnRecBrowse;
    private JCheckBox jChkRecEnable;
    private JCheckBox jChkRelayEnable;
    private JComboBox jCmbRecSensor;
    private JComboBox jCmbRecSource;
    private JComboBox jCmbRelaySource;
    private JLabel jLblCamNameLabel;
    private JLabel jLblUseSensor;
    private JLabel jLblRelayOutputFrom;
    private JLabel jLblRecSelOutputFile;
    private JLabel jLblDeviceNameLabel;
    private JLabel jLblUserName;
    private JLabel jLblIPaddr;
    private JLabel jLblPortNo;
    private JLabel jLblPassword;
    private JLabel jLblDeviceDescLabel;
    private JLabel jLblSaveOutputFrom;
    private JLabel jLblDeviceDesc;
    private JLabel jLblDeviceName;
    private JLabel jLblCamName;
    private JPanel jPnlRecOutput;
    private JPanel jPanel3;
    private JPanel jPnlRelayServerParam;
    private JPanel jPnlConnection;
    private JPanel jPnlGeneral;
    private JPanel jPnlRecording;
    private JPanel jPnlRelay;
    private JTabbedPane jTabbedPane1;
    private JTextField jTxtRelayPortNo;
    private JFormattedTextField jTxtIP;
    private JFormattedTextField jTxtPort;
    private JPasswordField jTxtPwd;
    private JTextField jTxtRecFileName;
    private JTextField jTxtUser;
	/**
	 * Task whose names fill the camera-information labels, whose device supplies the optional
	 * panels and which is reset and reloaded after OK.
	 */
	VideoTask videoTask;
	/**
	 * Set only by populate; desolate writes into and saves this same object, so populate must run
	 * before OK is pressed.
	 */
	VideoTaskProps vtp;
	/**
	 * Null when the device offers no panel; populate then adds no tab, and desolate skips the
	 * call.
	 */
	IConfigPanel configPanel;
	IControlPanel controlPanel;
	
	/**
	 * Calls no initComponents, so every widget stays null; only the one-argument constructor
	 * yields a usable window.
	 */
	public VideoTaskFrame() {}
	public VideoTaskFrame(VideoTask t) {
		videoTask = t;
        // The task is stored first, but initComponents does not read it; task data arrives later
        // through populate.
        initComponents();
	}

	/**
	 * Creates every widget, sets its text from VideoTaskIntl, nests the panels into three tabs,
	 * wires the buttons and keys, and finally packs the window.
	 */
	private void initComponents() {

        jTabbedPane1 = new JTabbedPane();
        jPnlGeneral = new JPanel();
        jPanel3 = new JPanel();
        jLblCamNameLabel = new JLabel();
        jLblCamName = new JLabel();
        jLblDeviceNameLabel = new JLabel();
        jLblDeviceDescLabel = new JLabel();
        jLblDeviceName = new JLabel();
        jLblDeviceDesc = new JLabel();
        jPnlConnection = new JPanel();
        jLblIPaddr = new JLabel();
        jLblPortNo = new JLabel();
        jLblUserName = new JLabel();
        jTxtUser = new JTextField();
        jLblPassword = new JLabel();
        jTxtIP = new JFormattedTextField();
        jTxtPort = new JFormattedTextField();
        jTxtPwd = new JPasswordField();
        jPnlRecording = new JPanel();
        jPnlRecOutput = new JPanel();
        jChkRecEnable = new JCheckBox();
        jLblRecSelOutputFile = new JLabel();
        jTxtRecFileName = new JTextField();
        jBtnRecBrowse = new JButton();
        jLblSaveOutputFrom = new JLabel();
        jCmbRecSource = new JComboBox<>();
        jLblUseSensor = new JLabel();
        jCmbRecSensor = new JComboBox<>();
        jPnlRelay = new JPanel();
        jPnlRelayServerParam = new JPanel();
        jLblRelayPortNo = new JLabel();
        jTxtRelayPortNo = new JTextField();
        jChkRelayEnable = new JCheckBox();
        jLblRelayOutputFrom = new JLabel();
        jCmbRelaySource = new JComboBox<>();
        jBtnOk = new JButton();
        jBtnCancel = new JButton();

        // Closing the window releases only this frame and leaves the rest of the application
        // running.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle(VideoTaskIntl.getString("camProps"));

        jPanel3.setBorder(BorderFactory.createTitledBorder(VideoTaskIntl.getString("camInfo")));
        jPanel3.setLayout(new MigLayout());

        jLblCamNameLabel.setText(VideoTaskIntl.getString("camName"));

        // Placeholder texts like this one stay visible until populate replaces them.
        jLblCamName.setText("A Name");

        jLblDeviceNameLabel.setText(VideoTaskIntl.getString("camDev"));

        jLblDeviceDescLabel.setText(VideoTaskIntl.getString("camDesc"));

        jLblDeviceName.setText("A Device");

        jLblDeviceDesc.setText("A Description");

        jPanel3.add(jLblCamNameLabel);
        jPanel3.add(jLblCamName,"wrap");
        jPanel3.add(jLblDeviceNameLabel);
        jPanel3.add(jLblDeviceName,"wrap");
        jPanel3.add(jLblDeviceDescLabel);
        jPanel3.add(jLblDeviceDesc,"wrap");

        jPnlConnection.setBorder(BorderFactory.createTitledBorder(VideoTaskIntl.getString("taskConn")));
        // Four columns hold label, field, label, field; only the two field columns grow, and
        // "wrap" after the port field puts IP and port on the first row and user and password on
        // the second.
        jPnlConnection.setLayout(new MigLayout("", "[][grow][][grow]",""));

        jLblIPaddr.setText(VideoTaskIntl.getString("connIP"));

        jTxtIP.setText("127.0.0.1");
        jTxtIP.setMinimumSize(new java.awt.Dimension(120, 28));

        jLblPortNo.setText(VideoTaskIntl.getString("connPort"));

        // The "#0" pattern allows whole numbers only and no grouping separator, so 8080 is shown
        // as 8080 and never as 8,080.
        jTxtPort.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#0"))));
        jTxtPort.setText("80");
        jTxtPort.setPreferredSize(new Dimension(50, 28));
        jLblUserName.setText(VideoTaskIntl.getString("connUser"));

        jTxtUser.setText("A User");
        jTxtUser.setPreferredSize(new java.awt.Dimension(120, 28));

        jLblPassword.setText(VideoTaskIntl.getString("connPwd"));

        jTxtPwd.setText("jPasswordField1");
        jTxtPwd.setPreferredSize(new Dimension(120, 28));

        jPnlConnection.add(jLblIPaddr);
        jPnlConnection.add(jTxtIP,"growx");
        jPnlConnection.add(jLblPortNo);
        jPnlConnection.add(jTxtPort,"wrap");
        jPnlConnection.add(jLblUserName);
        jPnlConnection.add(jTxtUser,"growx");
        jPnlConnection.add(jLblPassword);
        jPnlConnection.add(jTxtPwd,"growx,wrap");

        // One growing, filling column stretches each titled panel to the full tab width, and
        // "wrap" stacks them vertically.
        jPnlGeneral.setLayout(new MigLayout("", "[grow,fill]",""));
        jPnlGeneral.add(jPanel3,"wrap");
        jPnlGeneral.add(jPnlConnection,"wrap");
        
        jPnlRecording.setLayout(new GridBagLayout());

        jPnlRecOutput.setBorder(BorderFactory.createTitledBorder(VideoTaskIntl.getString("taskRec")));

        jChkRecEnable.setText(VideoTaskIntl.getString("recOk"));

        jLblRecSelOutputFile.setText(VideoTaskIntl.getString("recFileName"));

        jTxtRecFileName.setText("myvideo1.mjpg");

        jBtnRecBrowse.setText(VideoTaskIntl.getString("recBrowse"));
        jBtnRecBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnRecBrowseActionPerformed(evt);
            }
        });

        jLblSaveOutputFrom.setText(VideoTaskIntl.getString("recSrc"));

        // Each combo model holds a single entry, so 0 is the only valid index; the indices
        // populate restores must stay within this count, since JComboBox.setSelectedIndex throws
        // on an out-of-range value.
        jCmbRecSource.setModel(new DefaultComboBoxModel<>(new String[] { VideoTaskIntl.getString("recSrcOrig") }));
        jCmbRecSource.setPreferredSize(new java.awt.Dimension(128, 26));

        jLblUseSensor.setText(VideoTaskIntl.getString("recSensor"));

        jCmbRecSensor.setModel(new DefaultComboBoxModel<>(new String[] { VideoTaskIntl.getString("recSensorNone") }));
        jCmbRecSensor.setPreferredSize(new java.awt.Dimension(64, 26));

        // Every component placed here must appear in both the horizontal and the vertical group,
        // or GroupLayout fails when laying out the panel.
        GroupLayout jPnlRecOutputLayout = new GroupLayout(jPnlRecOutput);
        jPnlRecOutput.setLayout(jPnlRecOutputLayout);
        // Rows from top: the checkbox, with the sensor label and combo pushed right by a
        // stretchable gap (preferred 147 pixels); the file label; the file field (preferred 321
        // pixels, grows) beside Browse; then the source label and combo.
        jPnlRecOutputLayout.setHorizontalGroup(
            jPnlRecOutputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPnlRecOutputLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPnlRecOutputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPnlRecOutputLayout.createSequentialGroup()
                        .addComponent(jChkRecEnable)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 147, Short.MAX_VALUE)
                        .addComponent(jLblUseSensor)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCmbRecSensor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLblRecSelOutputFile)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPnlRecOutputLayout.createSequentialGroup()
                        .addComponent(jTxtRecFileName, GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jBtnRecBrowse))
                    .addGroup(jPnlRecOutputLayout.createSequentialGroup()
                        .addComponent(jLblSaveOutputFrom)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCmbRecSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Stacks the same rows top to bottom with baseline alignment inside each row, and leaves a
        // fixed 18-pixel gap before the source row.
        jPnlRecOutputLayout.setVerticalGroup(
            jPnlRecOutputLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPnlRecOutputLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPnlRecOutputLayout.createParallelGroup(GroupLayout.Alignment. BASELINE)
                    .addComponent(jChkRecEnable)
                    .addComponent(jCmbRecSensor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLblUseSensor))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLblRecSelOutputFile)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPnlRecOutputLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jTxtRecFileName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBtnRecBrowse))
                .addGap(18, 18, 18)
                .addGroup(jPnlRecOutputLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLblSaveOutputFrom)
                    .addComponent(jCmbRecSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // This MigLayout replaces the GridBagLayout set earlier, before any component is added, so
        // the recording panel stretches across the tab.
        jPnlRecording.setLayout(new MigLayout("", "[grow,fill]",""));
        jPnlRecording.add(jPnlRecOutput,"");
        
        jPnlRelayServerParam.setBorder(BorderFactory.createTitledBorder(VideoTaskIntl.getString("taskRelay")));

        jLblRelayPortNo.setText(VideoTaskIntl.getString("relayPort"));

        jTxtRelayPortNo.setText("8080");
        jTxtRelayPortNo.setPreferredSize(new Dimension(50, 28));

        jChkRelayEnable.setText(VideoTaskIntl.getString("relayOk"));

        jLblRelayOutputFrom.setText(VideoTaskIntl.getString("relaySrc"));

        jCmbRelaySource.setModel(new DefaultComboBoxModel<>(new String[] {  VideoTaskIntl.getString("relaySrcOrig") }));
        jCmbRelaySource.setPreferredSize(new java.awt.Dimension(128, 26));

        // Horizontally the port pair, checkbox and source pair share one leading edge, and a
        // trailing gap of at least 179 pixels keeps the panel wide. Vertically the checkbox comes
        // first, then the port row and the source row, with 18-pixel gaps between them.
        GroupLayout jPnlRelayServerParamLayout = new GroupLayout(jPnlRelayServerParam);
        jPnlRelayServerParam.setLayout(jPnlRelayServerParamLayout);
        jPnlRelayServerParamLayout.setHorizontalGroup(
            jPnlRelayServerParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPnlRelayServerParamLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPnlRelayServerParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPnlRelayServerParamLayout.createSequentialGroup()
                        .addComponent(jLblRelayPortNo)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTxtRelayPortNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jChkRelayEnable)
                    .addGroup(jPnlRelayServerParamLayout.createSequentialGroup()
                        .addComponent(jLblRelayOutputFrom)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCmbRelaySource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(179, Short.MAX_VALUE))
        );
        jPnlRelayServerParamLayout.setVerticalGroup(
            jPnlRelayServerParamLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPnlRelayServerParamLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jChkRelayEnable)
                .addGap(18, 18, 18)
                .addGroup(jPnlRelayServerParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLblRelayPortNo)
                    .addComponent(jTxtRelayPortNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(jPnlRelayServerParamLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLblRelayOutputFrom)
                    .addComponent(jCmbRelaySource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPnlRelay.setLayout(new MigLayout("", "[grow,fill]",""));
        jPnlRelay.add(jPnlRelayServerParam,"wrap");

        // Tabs start at indices 0, 1 and 2. populate inserts the image tab at 1 and the control
        // tab at 2, so with both panels the order becomes General, Image, Control, Recording,
        // Relay. With only a control panel it becomes General, Recording, Control, Relay.
        jTabbedPane1.addTab(VideoTaskIntl.getString("tabGeral"), jPnlGeneral);
        jTabbedPane1.addTab(VideoTaskIntl.getString("tabRec"), jPnlRecording);
        jTabbedPane1.addTab(VideoTaskIntl.getString("tabRelay"), jPnlRelay);

        jBtnOk.setText(VideoTaskIntl.getString("btnOK"));
        jBtnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnOkActionPerformed(evt);
            }
        });

        jBtnCancel.setText(VideoTaskIntl.getString("btnCancel"));
        jBtnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jBtnCancelActionPerformed(evt);
            }
        });

        Container contentPane = getContentPane();
        // The first row holds the tabs across one filling column; "nogrid" lets the second row
        // flow both buttons side by side, and the ok/cancel tags let MigLayout order them by the
        // platform's button convention.
        contentPane.setLayout(new MigLayout("", "[grow,fill]", "[][nogrid]"));
        contentPane.add(jTabbedPane1,"wrap");
        contentPane.add(jBtnOk,"tag ok");
        contentPane.add(jBtnCancel,"tag cancel");
        // ESC key triggers the Cancel button
        AbstractAction cancelAction = new AbstractAction() {
            private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent ae) {
                // doClick runs the same listener as a mouse press, so Escape also goes through
                // jBtnCancelActionPerformed.
                jBtnCancel.doClick();
            }
        };
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus; the "CANCEL" key
        // must match the action-map entry below.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke, "CANCEL");
        // Enter now triggers OK, which saves the settings, and does not merely close the window.
        getRootPane().setDefaultButton(jBtnOk);
        getRootPane().getActionMap().put("CANCEL", cancelAction);
        // Sizes the window to its preferred layout; populate packs again after adding device tabs.
        pack();
	}

    /**
     * desolate runs before dispose, so an exception thrown while saving skips dispose and leaves
     * the window open.
     */
    private void jBtnOkActionPerformed(ActionEvent evt) {
    	desolate();
        dispose();
    }
    /**
     * Edited widget values are dropped here because nothing copies them into the property set.
     */
    private void jBtnCancelActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void jBtnRecBrowseActionPerformed(ActionEvent evt) {
    	// The dialog opens from the path now in the file field.
    	JFileChooser chooser = new JFileChooser(jTxtRecFileName.getText());
        chooser.setDialogTitle(VideoTaskIntl.getString("ChooserFileSel"));
        int returnVal = chooser.showSaveDialog(this);
        // Only an approved choice replaces the field, with an absolute path; cancelling keeps the
        // previous name.
        if(returnVal == JFileChooser.APPROVE_OPTION) {
        	jTxtRecFileName.setText(chooser.getSelectedFile().getAbsolutePath());
        }	
    }

    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread without calling populate, so
        // only the placeholder values appear.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // if DEBUG purpose, construct with NULL
                new VideoTaskFrame(null).setVisible(true);
            }
        });
    }
    
    /**
     * Device panels get their own desolate call first. The eleven task keys are then written from
     * the widgets and the file is saved. Only after that is the task marked unloaded and loaded
     * again, so a reload that rereads the settings sees the new values.
     */
    private void desolate() {
    	if ( configPanel != null ) configPanel.desolate();
    	if ( controlPanel != null ) controlPanel.desolate();
       	vtp.setProperty("IPaddr", jTxtIP.getText());
       	vtp.setProperty("port", jTxtPort.getText());
       	vtp.setProperty("user", jTxtUser.getText());
       	vtp.setProperty("pwd", jTxtPwd.getText());
     	// Booleans and combo positions are stored as typed values and read back in populate with
     	// getPropertyBoolean and getPropertyInt; with today's single-entry combos each stored
     	// index is 0.
     	vtp.setProperty("rec.enable", jChkRecEnable.isSelected());
     	vtp.setProperty("rec.sensor", jCmbRecSensor.getSelectedIndex());
     	vtp.setProperty("rec.fileName", jTxtRecFileName.getText());
     	vtp.setProperty("rec.source", jCmbRecSource.getSelectedIndex());
     	vtp.setProperty("relay.enable", jChkRelayEnable.isSelected());
     	vtp.setProperty("relay.port", jTxtRelayPortNo.getText());
     	vtp.setProperty("relay.source", jCmbRelaySource.getSelectedIndex());
    	vtp.save();
        videoTask.setLoaded(false);
    	videoTask.load();  // reconstruct
    }
	
	/**
	 * Keeps vtp for desolate, fills the labels from the task's own fields and the inputs from the
	 * property set, then adds any device tabs.
	 */
	public void populate(VideoTaskProps vtp) {
		this.vtp = vtp;
        jLblCamName.setText(videoTask.taskName);
        jLblDeviceName.setText(videoTask.deviceName);
        jLblDeviceDesc.setText(videoTask.deviceDesc);
        jTxtIP.setText(vtp.getProperty("IPaddr"));
        jTxtPort.setText(vtp.getProperty("port"));
        jTxtUser.setText(vtp.getProperty("user"));
        jTxtPwd.setText(vtp.getProperty("pwd"));
        jChkRecEnable.setSelected(vtp.getPropertyBoolean("rec.enable"));
        // A stored index of -1 clears the selection; any value of 1 or more exceeds the single
        // entry and makes JComboBox throw.
        jCmbRecSensor.setSelectedIndex(vtp.getPropertyInt("rec.sensor"));
        jTxtRecFileName.setText(vtp.getProperty("rec.fileName"));
        jCmbRecSource.setSelectedIndex(vtp.getPropertyInt("rec.source"));
        jChkRelayEnable.setSelected(vtp.getPropertyBoolean("relay.enable"));
        jTxtRelayPortNo.setText(vtp.getProperty("relay.port"));
        jCmbRelaySource.setSelectedIndex(vtp.getPropertyInt("relay.source"));
        
        // Device panels are cast to JPanel when inserted, so any implementation returned here must
        // be a JPanel subclass.
        configPanel = videoTask.getDevice().getConfPanel();
    	if ( configPanel != null ) {
    		configPanel.populate(vtp);
            jTabbedPane1.insertTab(VideoTaskIntl.getString("tabImg"), null, (JPanel)configPanel,
            		VideoTaskIntl.getString("imgParam"), 1);
            // Packs again so the window grows to fit the content of the inserted tab.
            pack();
    	}
        controlPanel = videoTask.getDevice().getControlPanel();
    	if ( controlPanel != null ) {
    		controlPanel.populate(vtp);
            // Index 2 counts the image tab when one was inserted; without it, this tab lands after
            // Recording (see the trace at the first addTab call).
            jTabbedPane1.insertTab(VideoTaskIntl.getString("tabCtrl"), null, (JPanel)controlPanel,
            		VideoTaskIntl.getString("imgCtrl"), 2);
            pack();
    	}
	}
}
