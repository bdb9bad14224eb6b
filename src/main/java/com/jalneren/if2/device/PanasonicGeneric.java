/*
 * Builds a Panasonic-style HTTP camera device that streams through a NetCam2 input and offers two
 * Swing panels. The configuration panel shows image settings and stores them as VideoTaskProps
 * entries: combo-box indices, the fps value, the fixed stream path and a Resolution/Quality query
 * string. The control panel turns each button press into one Direction value and sends it as a GET
 * to /nphControlCamera on the host and port held in the task properties. Both panels keep the
 * VideoTaskProps given to populate, so populate must run before desolate or any button press.
 * Labels come from a resource bundle, and missing keys show as !key!.
 */
package com.jalneren.if2.device;

import com.jalneren.if2.input.NetCam2;
import com.jalneren.if2.input.VideoInput;
import com.jalneren.if2.task.VideoTaskProps;
import com.jalneren.if2.util.HttpAuthenticator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

/**
 * Generic camera using http Panasonics controls
 *
 */
public class PanasonicGeneric extends GenericIPCam {

   /**
    * Base name of the bundle that holds the labels; the locale variant, such as the _ja class, is
    * chosen by ResourceBundle.getBundle.
    */
   private static final String BUNDLE_NAME = "com.jalneren.if2.device.PanasonicGenericStrings"; //$NON-NLS-1$

   /**
    * Loaded once when the class initializes; if no bundle for this base name exists, getBundle
    * throws MissingResourceException and class initialization fails.
    */
   private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
         .getBundle(BUNDLE_NAME);

   public PanasonicGeneric() {
   }

   public static String getString(String key) {
      try {
         return RESOURCE_BUNDLE.getString(key);
      } catch (MissingResourceException e) {
         // A missing key yields a visible marker instead of an exception, for example "tabImg"
         // becomes "!tabImg!".
         return '!' + key + '!';
      }
   }

   /**
    * Stream path that the configuration panel's desolate writes into each task's "urlPath"
    * property.
    */
   public static String urlPath = "/nphMotionJpeg"; 


   @Override
   public VideoInput getVideoInput() {
      return new NetCam2();
   }

   @Override
   public IConfigPanel getConfPanel() {
      return new GenericPanaConfigPanel();
   }

   
   @Override
   public IControlPanel getControlPanel() {
      return new GenericPanaControlPanel();
   }

   
   /**
    * Configuration panel
    */
   public class GenericPanaConfigPanel extends JPanel implements
         IConfigPanel {

      private static final long serialVersionUID = 1L;
      private JComboBox jCmbMode;
      private JComboBox jCmbRes;
      private JLabel jLblResolution;
      private JLabel jLblFrameRate;
      private JLabel jLblQuality;
      private JLabel jLblVideoMode;
      private JPanel jPnlImage;
      private JComboBox jCmbQuality;
      private JSpinner jSpnFPS;

      /**
       * Set by populate and written to by desolate, so desolate needs populate to have run first.
       */
      VideoTaskProps vtp;

      public GenericPanaConfigPanel() {
         initComponents();
      }

      private void initComponents() {
         jPnlImage = new JPanel();
         jLblResolution = new JLabel();
         jLblFrameRate = new JLabel();
         jLblQuality = new JLabel();
         jLblVideoMode = new JLabel();
         jCmbRes = new JComboBox();
         jSpnFPS = new JSpinner();
         jCmbQuality = new JComboBox();
         jCmbMode = new JComboBox();

         jPnlImage.setBorder(BorderFactory
               .createTitledBorder(getString("tabImg"))); //$NON-NLS-1$

         jLblResolution.setText(getString("imgRes")); //$NON-NLS-1$

         jLblQuality.setText(getString("imgComp")); //$NON-NLS-1$

         jLblFrameRate.setText(getString("imgFPS")); //$NON-NLS-1$

         jLblVideoMode.setText(getString("imgMode")); //$NON-NLS-1$

         // Index 0 is an empty entry, and the stored property is the index, so a saved value of 2
         // selects "320x240".
         jCmbRes
               .setModel(new DefaultComboBoxModel(new String[] { "", "160x120", "320x240", "640x480" }));

         // Default 10, range 0 to 30 in steps of 1; the spinner is disabled, but populate still
         // sets it and desolate still saves it.
         jSpnFPS.setModel(new SpinnerNumberModel(10, 0, 30, 1));
         jSpnFPS.setEnabled(false);

         jCmbQuality.setModel(new DefaultComboBoxModel(new String[] { "",
               "Motion", "Standard", "Clarity" }));

         // Video mode is shown but disabled; only its index is saved.
         jCmbMode.setModel(new DefaultComboBoxModel(new String[] { "MJPEG",
               "JPEG", "MPEG" })); jCmbMode.setEnabled(false);

         // Four columns with wrapping put two label/control pairs per row: resolution and quality
         // first, then frame rate and mode.
         jPnlImage.setLayout(new MigLayout("wrap 4", "[][grow][][grow]", ""));
         jPnlImage.add(jLblResolution);
         jPnlImage.add(jCmbRes);
         jPnlImage.add(jLblQuality);
         jPnlImage.add(jCmbQuality);
         jPnlImage.add(jLblFrameRate);
         jPnlImage.add(jSpnFPS);
         jPnlImage.add(jLblVideoMode);
         jPnlImage.add(jCmbMode);


         setLayout(new MigLayout("", "[grow,fill]", ""));
         add(jPnlImage);

      }


      @Override
      public void desolate() {

         // Indices are stored, not labels; getSelectedIndex gives -1 when nothing is selected.
         vtp.setProperty("img.resolution", String.valueOf(jCmbRes.getSelectedIndex()));
         vtp.setProperty("img.quality", String.valueOf(jCmbQuality.getSelectedIndex()));
         // The spinner value is an Integer from its number model, so this stores text such as
         // "10".
         vtp.setProperty("img.fps", jSpnFPS.getValue().toString());
         vtp.setProperty("img.mode", String.valueOf(jCmbMode.getSelectedIndex()));
         vtp.setProperty("urlPath", urlPath);
         // The query string is built from the labels selected at save time, not read back by
         // populate.
         vtp.setProperty("urlParam", getUrlParam());
      }

      @Override
      public void populate(VideoTaskProps vtp) {
         this.vtp = vtp;

         // setSelectedIndex throws IllegalArgumentException for an index below -1 or at least the
         // item count, so a stored index must fit the list (0 to 3 here).
         jCmbRes.setSelectedIndex(vtp.getPropertyInt("img.resolution"));
         jCmbQuality.setSelectedIndex(vtp.getPropertyInt("img.quality"));
         jSpnFPS.setValue(vtp.getPropertyInt("img.fps"));
         jCmbMode.setSelectedIndex(vtp.getPropertyInt("img.mode"));

      }

      /**
       * For 320x240 and Standard this returns "Resolution=320x240&Quality=Standard"; with the
       * empty first entries it returns "Resolution=&Quality=".
       */
      public String getUrlParam() {
         return "Resolution="+jCmbRes.getSelectedItem().toString()+
          "&Quality="+jCmbQuality.getSelectedItem().toString();
      }


   }
   
   public class GenericPanaControlPanel extends JPanel
   implements IControlPanel {
      private static final long serialVersionUID = 1L;
    
      private JPanel jPnlControl;
      private JButton jBtnUp;
      private JButton jBtnDown;
      private JButton jBtnLeft;
      private JButton jBtnRight;
      private JButton jBtnReset; 
      private JButton jBtnPan;
      private JButton jBtnTilt;
      VideoTaskProps vtp;
      
      public GenericPanaControlPanel() {
         initComponents();
      }

      private void initComponents() {

         jPnlControl = new JPanel();
         jBtnUp = new JButton();
         jBtnDown = new JButton();
         jBtnLeft = new JButton();
         jBtnRight = new JButton();
         jBtnReset = new JButton();
         jBtnPan = new JButton();
         jBtnTilt = new JButton();

         jPnlControl
               .setBorder(BorderFactory.createTitledBorder(getString("tabCtrl"))); //$NON-NLS-1$

         jBtnUp.setText("\u2191"); //$NON-NLS-1$

         jBtnDown.setText("\u2193"); //$NON-NLS-1$

         jBtnLeft.setText("\u2190"); //$NON-NLS-1$

         jBtnRight.setText("\u2192"); //$NON-NLS-1$

         jBtnReset.setText("*"); //$NON-NLS-1$

         jBtnPan.setText(getString("ctrlPanScan")); //$NON-NLS-1$

         jBtnTilt.setText(getString("ctrlTiltScan")); //$NON-NLS-1$

         // One listener serves all seven buttons; jBtnXActionPerformed tells them apart by event
         // source.
         ActionListener bListen = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
               jBtnXActionPerformed(e);
            }
         };
         jBtnUp.addActionListener(bListen);
         jBtnDown.addActionListener(bListen);
         jBtnLeft.addActionListener(bListen);
         jBtnRight.addActionListener(bListen);
         jBtnReset.addActionListener(bListen);
         jBtnPan.addActionListener(bListen);
         jBtnTilt.addActionListener(bListen);

         // Up sits in column 1 of row 0, then left, reset and right fill row 1, and down is in
         // column 1 of row 2. After a 10px gap, a row without a grid holds the two scan buttons.
         jPnlControl.setLayout(new MigLayout("al center", "grow, fill",
                  "[][][]10px[nogrid]"));
         
         jPnlControl.add(jBtnUp, "cell 1 0, wrap");
         jPnlControl.add(jBtnLeft);
         jPnlControl.add(jBtnReset, "grow");
         jPnlControl.add(jBtnRight, "wrap");
         jPnlControl.add(jBtnDown, "cell 1 2, wrap");
         jPnlControl.add(jBtnPan);
         jPnlControl.add(jBtnTilt, "wrap");
         
         setLayout(new MigLayout("", "[grow,fill]", ""));
         add(jPnlControl);

      }

  
      /**
       * Matches the source by reference and sends one Direction value per button, for example the
       * left arrow sends "PanLeft" and "*" sends "HomePosition". Any other source does nothing.
       */
      protected void jBtnXActionPerformed(ActionEvent e) {
         if (e.getSource() == jBtnUp) {
            funcPanaControl("TiltUp");
         } else if (e.getSource() == jBtnDown) {
            funcPanaControl("TiltDown");
         }
         else if (e.getSource() == jBtnLeft) {
            funcPanaControl("PanLeft");
         }
            else if (e.getSource() == jBtnRight) {
               funcPanaControl("PanRight");
            }   
         else if (e.getSource() == jBtnReset) {
            funcPanaControl("HomePosition");
         }
         else if (e.getSource() == jBtnPan) {
            funcPanaControl("PanScan");
         }
         else if (e.getSource() == jBtnTilt) {
            funcPanaControl("TiltScan");
         }
      }


      @Override
      public void desolate() {
      }

      @Override
      public void populate(VideoTaskProps vtp) {
         // Must be called before any button press, because sendCameraCommand reads the address and
         // credentials from this object.
         this.vtp=vtp;
      
      }
      
      public void sendCameraCommand( String cmdParam){
         try {
            String ip, user, pwd, port;
            ip = vtp.getProperty("IPaddr");
            port = vtp.getProperty("port");
            user = vtp.getProperty("user");
            pwd = vtp.getProperty("pwd");

            String controlurl="http://" + ip + (port.isEmpty()?"":(':'+port)) +cmdParam;
            URL url = new URL(controlurl); 
            HttpURLConnection huc = (HttpURLConnection) url.openConnection(); 
            huc.setRequestMethod("GET"); 
            huc.setInstanceFollowRedirects(false);
            if (user.isEmpty()) {
               // Authenticator.setDefault is JVM-wide, so clearing or setting it here also affects
               // every other HTTP connection in the process.
               Authenticator.setDefault(null);
               
             }
             else Authenticator.setDefault(new HttpAuthenticator(user, pwd));
            // Sends the request; the response body and status are not read.
            huc.connect(); 
            // Opening the stream makes a second request to the same URL; both are closed at once.
            url.openStream().close();
            huc.disconnect();
            
         }  catch (Exception e) {System.out.println("Error: "); e.printStackTrace();} 
      
      }

    /*
    * Sends a pan/tilt control command in the given direction
    */
     
      public void funcPanaControl(String direction)
      {
          
         try {
      
            // "TiltUp" yields "/nphControlCamera?Direction=TiltUp", sent to the configured host.
            String cgi="/nphControlCamera?Direction="+ direction;
            sendCameraCommand(cgi);
         } catch (Exception e) {
            e.printStackTrace();   
         }
      }
     
     /**
      * Restarts the camera (Kind=1)
      */
      public void funcPanaRestart1()
      {
         try {
            // Fixed restart request sent through the same URL building and authentication path as
            // the direction commands.
            String cgi="/Set?Func=Restart&Kind=1&Data=OK";
            sendCameraCommand(cgi);
         } catch (Exception e) {
         e.printStackTrace();
      }
    }


   }

}
