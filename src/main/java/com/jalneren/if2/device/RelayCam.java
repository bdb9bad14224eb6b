/*
 * Describes a camera relayed by a server, chosen by putting the camera name in the URL path, and
 * read through a NetCam2 input. The configuration panel has a single text field for that name.
 * desolate stores "/" plus the name as "urlPath", and populate reverses this by dropping the first
 * character. No query parameters are written, and there is no control panel.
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
 * Camera relayed by a server, selected by the camera name in the URL path.
 *
 */
public class RelayCam extends Device {

   /**
    * Base name of the label bundle; the _ja class supplies the Japanese variant.
    */
   private static final String BUNDLE_NAME = "com.jalneren.if2.device.RelayCamStrings"; //$NON-NLS-1$

   private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
         .getBundle(BUNDLE_NAME);

   public static String getString(String key) {
      try {
         return RESOURCE_BUNDLE.getString(key);
      } catch (MissingResourceException e) {
         // A missing key shows as "!key!", for example "!imgCustom!".
         return '!' + key + '!';
      }
   }
   
   /**
    * Set through setUrl and returned by getUrl; nothing else in this class reads it.
    */
   String url;

   //Parameters for video input
   public static final String urlPath = "/";
   

    public RelayCam () {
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
      return new RelayCamConfigPanel();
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
   public class RelayCamConfigPanel extends JPanel implements
         IConfigPanel {

      private static final long serialVersionUID = 1L;
      
      private JLabel jLabel1;
      private JPanel jPnlCustom;
      private JTextField jTxtImgPath;

      /**
       * Kept from populate and used by desolate.
       */
      VideoTaskProps vtp;

      public RelayCamConfigPanel() {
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

         // The camera name becomes the whole path, so "cam1" gives "/cam1" and an empty field
         // gives "/".
         vtp.setProperty("urlPath", urlPath+jTxtImgPath.getText() );

      }

      @Override
      public void populate(VideoTaskProps vtp) {
         this.vtp = vtp;
         try {
            // Drops the leading "/" written by desolate, so "/cam1" gives "cam1" and "/" gives an
            // empty field. An empty stored path makes substring throw, and the catch leaves the
            // field unchanged.
            String path=vtp.getProperty("urlPath").substring(1); 
            jTxtImgPath.setText(path);
         }
         catch (IndexOutOfBoundsException e) {}
     }

   }



}
