/*
 * Describes a network camera that streams from path "/" with the query "action=stream", read
 * through a NetCam2 input. Its configuration panel has one text field for extra query parameters.
 * desolate writes the path, the combined query and the raw extra text into VideoTaskProps, and
 * populate restores the field from the raw text. populate must run before desolate, since desolate
 * writes to the stored properties. There is no control panel.
 */
package com.jalneren.if2.device;

import com.jalneren.if2.input.NetCam2;
import com.jalneren.if2.input.VideoInput;
import com.jalneren.if2.task.VideoTaskProps;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Network camera streaming from "/?action=stream", with optional extra
 * parameters.
 *
 */
public class RMR_IPcam extends Device {

   /**
    * Base name of the label bundle; the _ja class supplies the Japanese variant.
    */
   private static final String BUNDLE_NAME = "com.jalneren.if2.device.RMR_IPCamStrings"; //$NON-NLS-1$

   private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
         .getBundle(BUNDLE_NAME);

   public static String getString(String key) {
      try {
         return RESOURCE_BUNDLE.getString(key);
      } catch (MissingResourceException e) {
         // A missing key shows as "!key!", for example "!imgPath!".
         return '!' + key + '!';
      }
   }
   
   /**
    * Set through setUrl and returned by getUrl; nothing else in this class reads it.
    */
   String url;

   //Parameters for video input
   public static final String urlPath = "/";
   public static final String urlParam = "action=stream"; //$NON-NLS-1$
   

    public RMR_IPcam () {
    }


   @Override
   public String getUrl()  {
      return url;
   }

   @Override
   public void setUrl(String url) {
      this.url = url;
   }


   
   @Override
   public VideoInput getVideoInput() {
      return new NetCam2();
   }

   @Override
   public IConfigPanel getConfPanel() {
      return new RMR_IPcamConfigPanel();
   }

   /* 
    * This camera has no control panel
    */
   @Override
   public IControlPanel getControlPanel() {
      // Callers must handle a null control panel for this device.
      return null;
   }

   
   /**
    * Configuration panel
    */
   public class RMR_IPcamConfigPanel extends JPanel implements
         IConfigPanel {

      private static final long serialVersionUID = 1L;
      
      private JLabel jLabel1;
      private JPanel jPnlCustom;
      private JTextField jTxtImgPath;

      /**
       * Kept from populate and used by desolate.
       */
      VideoTaskProps vtp;

      public RMR_IPcamConfigPanel() {
         initComponents();
      }

      private void initComponents() {
         jPnlCustom = new JPanel();
         jLabel1 = new JLabel();
         jTxtImgPath = new JTextField();

         jLabel1.setText(getString("imgPath")); //$NON-NLS-1$

         jPnlCustom.setBorder(BorderFactory.createTitledBorder(getString("imgCustom"))); //$NON-NLS-1$

         jPnlCustom.setLayout(new MigLayout("", "[grow,fill]",
               ""));
         jPnlCustom.add(jLabel1, "wrap");
         jPnlCustom.add(jTxtImgPath, "wrap");

         setLayout(new MigLayout("", "[grow,fill]",
               ""));
         add(jPnlCustom);


      }

      @Override
      public void desolate() {

         vtp.setProperty("urlPath", urlPath );
         // optional and appended also after the standard parameters
         vtp.setProperty("urlParam", urlParam+'&'+jTxtImgPath.getText());
         // With "p1=1&p2=2" typed in, urlParam becomes "action=stream&p1=1&p2=2", and an empty
         // field gives "action=stream&". The raw text goes into its own property so populate can
         // restore the field without stripping the fixed prefix.
         vtp.setProperty("urlParam2", jTxtImgPath.getText());

      }

      @Override
      public void populate(VideoTaskProps vtp) {
         this.vtp = vtp;
         jTxtImgPath.setText(vtp.getProperty("urlParam2"));
     }

   }



}
