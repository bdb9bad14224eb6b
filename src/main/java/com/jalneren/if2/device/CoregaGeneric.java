/*
 * Configures a camera whose video comes from the fixed path /video.cgi, with extra query
 * parameters that the user types. The device returns a NetCam2 input, no control panel and a Swing
 * panel with one text field. populate stores the VideoTaskProps and shows its urlParam. desolate
 * writes the fixed urlPath and the field's text back to the same object, so populate must come
 * first.
 */
package com.jalneren.if2.device;

import com.jalneren.if2.input.NetCam2;
import com.jalneren.if2.input.VideoInput;
import com.jalneren.if2.task.VideoTaskProps;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;

import net.miginfocom.swing.MigLayout;

public class CoregaGeneric extends Device{
	private static final String BUNDLE_NAME = "com.jalneren.if2.device.CoregaGenericStrings";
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

    public static final String urlPath = "/video.cgi";
    public static final String urlParam = "";

    public VideoInput getVideoInput(){
    	return new NetCam2();
    }
    public IConfigPanel getConfPanel(){
    	return new CoregaGenericConfigPanel();
    }
    /**
     * This device offers no control panel, so the result is null.
     */
    public IControlPanel getControlPanel(){
    	return null;
    }

    public class CoregaGenericConfigPanel extends javax.swing.JPanel implements IConfigPanel{

		private static final long serialVersionUID = 1L;

		/** Creates new config panel */
        public CoregaGenericConfigPanel() {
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

        // The label and the text field each take a full row ("wrap") in one growing, filling
        // column, so the field spans the panel width.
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
	    	vtp.setProperty("urlPath", urlPath);
	    	// The text is stored as typed, e.g. p1=1&p2=2, with no check and no leading '?'.
	    	vtp.setProperty("urlParam", jTxtImgPath.getText());
	    }

	    /**
	     * (override)
	     */
		public void populate(VideoTaskProps vtp2) {
			vtp = vtp2;
			jTxtImgPath.setText(vtp.getProperty("urlParam"));
		}
    }

}
