/*
 * Configures a network camera whose video comes from a fixed MJPEG CGI path, with the image
 * settings the user picks sent as query parameters. The device returns a NetCam2 input and a Swing
 * panel that moves those settings between its controls and a VideoTaskProps. populate stores the
 * props object and loads its img.* values into the controls. desolate writes the control values
 * back, then derives urlPath and the query string, so populate must be called before desolate or
 * getUrlParam. Labels come from the AxisGenericStrings bundle through getString.
 */
package com.jalneren.if2.device;

import com.jalneren.if2.input.NetCam2;
import com.jalneren.if2.input.VideoInput;
import com.jalneren.if2.task.VideoTaskProps;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import net.miginfocom.swing.MigLayout;

/**
 * Reuses GenericIPCam's url field and its null control panel, and replaces only the video input
 * and the config panel.
 */
public class AxisGeneric extends GenericIPCam{
	private static final String BUNDLE_NAME = "com.jalneren.if2.device.AxisGenericStrings";
	private static final ResourceBundle RESOURCE_BUNDLE
	= ResourceBundle.getBundle(BUNDLE_NAME);

	/**
	 * Looks up a label in the bundle for the default locale. A missing key returns the key wrapped
	 * in '!' instead of throwing, e.g. "imgRes" becomes "!imgRes!", so an absent label shows up on
	 * screen.
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

    /**
     * desolate copies this into each task's urlPath. It is a mutable static, so a change here
     * affects every panel that saves afterwards.
     */
    public static String urlPath = "/axis-cgi/mjpg/video.cgi";

    //getVideoInput
    public VideoInput getVideoInput(){
    	// Each call builds a fresh input; nothing is cached between calls.
    	return new NetCam2();
    }

    //getConfPanel
    public IConfigPanel getConfPanel(){
    	return new GenericAxisConfigPanel();
    }

    /**
     * Non-static inner class, so it is created through an AxisGeneric instance, as getConfPanel
     * does.
     */
    public class GenericAxisConfigPanel extends javax.swing.JPanel implements IConfigPanel{

		private static final long serialVersionUID = 1L;

    	/** Creates new config panel */
        public GenericAxisConfigPanel() {
            initComponents();
        }

        // Variables declaration - do not modify
        private javax.swing.JComboBox jCmbMode;
		private javax.swing.JComboBox jCmbRes;
		private javax.swing.JLabel jLblResolution;
        private javax.swing.JLabel jLblFrameRate;
        private javax.swing.JLabel jLblCompression;
        private javax.swing.JLabel jLblVideoMode;
        private javax.swing.JPanel jPnlImage;
        private javax.swing.JSpinner jSpnComp;
        private javax.swing.JSpinner jSpnFPS;
        // End of variables declaration

		/**
		 * Create pop-up config panel
		 */
		private void initComponents() {
	        jPnlImage = new javax.swing.JPanel();
	        jLblResolution = new javax.swing.JLabel();
	        jLblFrameRate = new javax.swing.JLabel();
	        jLblCompression = new javax.swing.JLabel();
	        jLblVideoMode = new javax.swing.JLabel();
	        jCmbRes = new javax.swing.JComboBox<>();
	        jSpnFPS = new javax.swing.JSpinner();
	        jSpnComp = new javax.swing.JSpinner();
	        jCmbMode = new javax.swing.JComboBox<>();

	        jPnlImage.setBorder(BorderFactory.createTitledBorder(getString("tabImg")));

	        jLblResolution.setText(getString("imgRes"));

	        jLblFrameRate.setText(getString("imgFPS"));

	        jLblCompression.setText(getString("imgComp"));

	        jLblVideoMode.setText(getString("imgMode"));

	        // Resolution is saved as the index into this list (0 to 2) but sent to the camera as
	        // the text, so reordering or inserting entries changes what stored indexes mean.
	        jCmbRes.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "160x120", "320x240", "640x480" }));

	        // Frames per second, 0 to 30 in steps of 1, starting at 10. getUrlParam sends 0 as an
	        // empty fps value.
	        jSpnFPS.setModel(new javax.swing.SpinnerNumberModel(10, 0, 30, 1));

	        // Compression, -1 to 100, starting at 0. getUrlParam sends -1 as an empty compression
	        // value.
	        jSpnComp.setModel(new javax.swing.SpinnerNumberModel(0, -1, 100, 1));

	        jCmbMode.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "MJPEG", "JPEG", "MPEG" }));
	        // Disabled, so the user cannot change the mode; populate still selects the stored
	        // index and desolate writes it back unchanged.
	        jCmbMode.setEnabled(false);

	        GroupLayout jPnlImageLayout = new GroupLayout(jPnlImage);
	        jPnlImage.setLayout(jPnlImageLayout);
	        // Four columns: the resolution and frame-rate labels and their controls, an 18-pixel
	        // gap, then the compression and mode labels and theirs. A trailing container gap takes
	        // up extra width.
	        jPnlImageLayout.setHorizontalGroup(
	            jPnlImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(jPnlImageLayout.createSequentialGroup()
	                .addContainerGap()
	                .addGroup(jPnlImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                    .addComponent(jLblResolution)
	                    .addComponent(jLblFrameRate))
	                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                .addGroup(jPnlImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
	                    .addComponent(jSpnFPS)
	                    .addComponent(jCmbRes, 0, 95, Short.MAX_VALUE))
	                .addGap(18, 18, 18)
	                .addGroup(jPnlImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                    .addComponent(jLblCompression)
	                    .addComponent(jLblVideoMode))
	                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                .addGroup(jPnlImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
	                    .addComponent(jSpnComp)
	                    .addComponent(jCmbMode, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
	                .addContainerGap(37, Short.MAX_VALUE))
	        );
	        // On each side the two label/control pairs stack as baseline-aligned rows, and both
	        // sides start together at the top.
	        jPnlImageLayout.setVerticalGroup(
	            jPnlImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	            .addGroup(jPnlImageLayout.createSequentialGroup()
	                .addGroup(jPnlImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
	                    .addGroup(jPnlImageLayout.createSequentialGroup()
	                        .addGroup(jPnlImageLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                            .addComponent(jLblResolution)
	                            .addComponent(jCmbRes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                        .addGroup(jPnlImageLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                            .addComponent(jLblFrameRate)
	                            .addComponent(jSpnFPS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
	                    .addGroup(jPnlImageLayout.createSequentialGroup()
	                        .addGroup(jPnlImageLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                            .addComponent(jLblCompression)
	                            .addComponent(jSpnComp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
	                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
	                        .addGroup(jPnlImageLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
	                            .addComponent(jLblVideoMode)
	                            .addComponent(jCmbMode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
	                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		                    	);

	        // One column that grows and fills, so the titled image panel stretches to the full
	        // width of this panel.
	        setLayout(new MigLayout("", "[grow,fill]", ""));
	        add(jPnlImage);
	    }

		/**
		 * (override)
		 */
		VideoTaskProps vtp;
	    /**
	     * vtp is set only by populate, so it must run first. The compression and fps properties
	     * are written before urlParam because getUrlParam reads them back from vtp, not from the
	     * spinners.
	     */
	    public void desolate(){
		    // Stores the index, not the text, e.g. 320x240 is saved as "1".
		    vtp.setProperty("img.resolution", String.valueOf(jCmbRes.getSelectedIndex()));
		    vtp.setProperty("img.compression", jSpnComp.getValue().toString());
		    vtp.setProperty("img.fps", jSpnFPS.getValue().toString());
		    vtp.setProperty("img.mode", String.valueOf(jCmbMode.getSelectedIndex()));
		    vtp.setProperty("urlPath", AxisGeneric.urlPath);
		    vtp.setProperty("urlParam", getUrlParam());
	    }

	    /**
	     * (override)
	     */
		public void populate(VideoTaskProps vtp2) {
			// Keeps the props so later desolate and getUrlParam calls work on the same object.
			this.vtp = vtp2;
		    // Both combo boxes take the stored values as indexes, and JComboBox rejects an index
		    // outside its three entries.
		    jCmbRes.setSelectedIndex(vtp.getPropertyInt("img.resolution"));
		    jSpnComp.setValue(vtp.getPropertyInt("img.compression"));
		    jSpnFPS.setValue(vtp.getPropertyInt("img.fps"));
		    jCmbMode.setSelectedIndex(vtp.getPropertyInt("img.mode"));
		}


	    /**
	     * Builds the query from the resolution combo's text and the stored compression and fps
	     * strings. Compression "-1" and fps "0" become empty values. Example: index 1, compression
	     * -1 and fps 10 give resolution=320x240&compression=&fps=10.
	     */
	    public String getUrlParam(){
	    	// Reads from vtp, so a spinner change counts here only after desolate has stored it.
	    	String sComp = vtp.getProperty("img.compression");
			String sFPS = vtp.getProperty("img.fps");
	    	return new StringBuffer().append("resolution=")
		    	.append(jCmbRes.getSelectedItem().toString())
		    	.append("&compression=")
		    	.append(sComp.compareTo("-1")==0?"":sComp)
		    	.append("&fps=")
		    	.append(sFPS.compareTo("0")==0?"":sFPS)
		    	.toString();
	    }
    }

}
