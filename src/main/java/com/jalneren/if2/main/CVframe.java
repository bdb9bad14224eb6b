/*
 * Base frame for the application's windows; it sets the 32-pixel application icon from the
 * classpath.
 */
package com.jalneren.if2.main;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class CVframe extends JFrame  {

    //The frame icon
    public CVframe() {
        super();
        this.setIconImage(
                new ImageIcon(getClass().getResource("/images/appicon32.png")).getImage());
    }
}
