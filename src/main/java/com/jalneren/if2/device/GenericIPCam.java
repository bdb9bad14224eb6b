/*
 * Configures a generic network camera where the user types the path of the video on the device.
 * The device returns a NetCam2 input, no control panel and a Swing panel whose one text field is
 * bound to the urlPath property of a VideoTaskProps. populate stores the props and shows urlPath,
 * and desolate writes the field back to the same object. AxisGeneric extends this class and
 * replaces the input and the panel.
 */
package com.jalneren.if2.device;

import com.jalneren.if2.input.NetCam2;
import com.jalneren.if2.input.VideoInput;
import com.jalneren.if2.task.VideoTaskProps;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;

import net.miginfocom.swing.MigLayout;

public class GenericIPCam extends Device{
	private static final String BUNDLE_NAME = "com.jalneren.if2.device.GenericIPCamStrings";
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

    String url;
    public String getUrl(){return url;}
	public void setUrl(String url){this.url = url;}

    //getVideoInput
    public VideoInput getVideoInput(){
    	return new NetCam2();
    }

    //getConfPanel
    public IConfigPanel getConfPanel(){
    	return new GenericIPCamConfigPanel();
    }

    /**
     * This device has no control panel, and AxisGeneric inherits this null.
     */
    public IControlPanel getControlPanel(){
    	return null;
    }

    public class GenericIPCamConfigPanel extends javax.swing.JPanel implements IConfigPanel{

		private static final long serialVersionUID = 1L;

		/** Creates new config panel */
        public GenericIPCamConfigPanel() {
            initComponents();
        }

        // Variables declaration - do not modify
        private javax.swing.JLabel jLabel1;
        private javax.swing.JPanel jPnlCustom;
        private javax.swing.JTextField jTxtImgPath;
        // End of variables declaration

		/**
		 * Create pop-up config panel
		 */
		private void initComponents() {
        jPnlCustom = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTxtImgPath = new javax.swing.JTextField();

        jLabel1.setText(getString("imgPath"));

        jPnlCustom.setBorder(BorderFactory.createTitledBorder(getString("imgCustom")));

        // The label and the field each take a full row in one growing, filling column, so the
        // field spans the panel width.
        jPnlCustom.setLayout(new MigLayout("", "[grow,fill]", ""));
        jPnlCustom.add(jLabel1, "wrap");
        jPnlCustom.add(jTxtImgPath, "wrap");

        setLayout(new MigLayout("", "[grow,fill]", ""));
        add(jPnlCustom);
    }

		/**
		 * (override)
		 */
		VideoTaskProps vtp;
	    public void desolate(){
	    	// Only urlPath is written; urlParam keeps whatever value the props already held.
	    	vtp.setProperty("urlPath", jTxtImgPath.getText());
	    }

	    /**
	     * (override)
	     */
		public void populate(VideoTaskProps vtp2) {
			// Keeps the props so desolate writes to the same object; without this call, desolate
			// has no props to write to.
			vtp = vtp2;
			jTxtImgPath.setText(vtp.getProperty("urlPath"));
		}
    }

}
