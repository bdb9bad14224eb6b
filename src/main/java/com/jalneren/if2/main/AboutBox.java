/*
 * Builds a small about window from Swing components that are each created on first request by a
 * getter and reused after that. initComponents places an empty bordered strip at the top, the
 * application-name label in the centre, and a bottom panel holding the icon and a three-row grid
 * of version, revision and link labels. doExtraUI then fills in the texts, gives the link a hand
 * cursor and binds Escape to close. Clicking the link asks the platform Desktop to open a fixed
 * address in the browser, and shows a message dialog when that cannot be done.
 */
package com.jalneren.if2.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Information box for user
 * 
 */

public class AboutBox extends CVframe { 

    private static final long serialVersionUID = 1L;
    private JPanel jPanel0;
    private JPanel jPanel1;
    private JLabel jLabel0;
    private JLabel jLabel1;
    private JLabel jLblVersion;
    private JLabel jLblRev;
    private JPanel jPanel2;
    private JLabel jLabel2;
    private static final String PREFERRED_LOOK_AND_FEEL = "javax.swing.plaf.metal.MetalLookAndFeel";

    /**
     * initComponents must run first: doExtraUI reads jLblVersion, jLblRev and jLabel2 directly,
     * and those fields stay null until the getters called from initComponents create them.
     */
    public AboutBox() {
        initComponents();
        doExtraUI();
    }

    /**
     * UI initialisations.
     */
    private void doExtraUI() {

        // The title and label prefixes come from MainFrameIntl, so they follow its localisation.
        this.setTitle(MainFrameIntl.getString("aboutWindow"));
        this.setName("AboutFrame");

        // With IFconfig as shown, this reads "<version text> 0.9.0 " and the next label reads
        // "<rev text> 839R ". The trailing space keeps the right-aligned text off the edge.
        jLblVersion.setText(MainFrameIntl.getString("version")
                + " " + IFconfig.version + " ");
        jLblRev.setText(MainFrameIntl.getString("rev") + " "
                + IFconfig.revision + 'R' + " ");

        // The hand cursor is the only visual cue that the link label reacts to clicks.
        jLabel2.setCursor(new Cursor(Cursor.HAND_CURSOR));

        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // close with ESC
        AbstractAction closeAction = new AbstractAction() {
            /**
             * 
             */
            private static final long serialVersionUID = 1L;

            // dispose releases the frame, which matches the DISPOSE_ON_CLOSE default used for the
            // window's close button.
            public void actionPerformed(ActionEvent ev) {
                dispose();
            }
        };
        // The key is registered in the root pane's WHEN_IN_FOCUSED_WINDOW map, so Escape closes
        // the window whichever child has focus. "CANCEL" is only the key that ties the input map
        // to the action map.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
                0);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                escapeKeyStroke, "CANCEL");
        getRootPane().getActionMap().put("CANCEL", closeAction);

    }

    // ------------------ UI Components -----------------------------
    /**
     * UI initialisations.
     */
    private void initComponents() {

        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The add calls go to the JFrame content pane, which uses BorderLayout by default. North
        // and south keep their preferred heights, and the centre takes the rest.
        this.add(getJPanel0(), BorderLayout.NORTH);
        this.add(getJLabel0(), BorderLayout.CENTER);
        this.add(getJPanel1(), BorderLayout.SOUTH);
        // Gives a 360x220 frame; main turns this into the content size before packing.
        this.setSize(360, 220);
    }

    /**
     * JLabel for link.
     * 
     * @return jLabel2
     */
    private JLabel getJLabel2() {

        if (jLabel2 == null) {
            jLabel2 = new JLabel();
            jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
            // The anchor has no target, so the label only looks like a link; the click is handled
            // by the mouse listener below.
            jLabel2.setText("<html><i>"
                    + "<a href>Vendor - 2009</a>&nbsp;");
            jLabel2.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    jLabel2MouseMouseClicked(e);
                }
            });
        }
        return jLabel2;

    }

    /**
     * JPanel for version, revision and link.
     * 
     * @return jPanel2
     */
    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            jPanel2 = new JPanel();
            jPanel2.setPreferredSize(new java.awt.Dimension(100, 100));
            // Three rows and one column. The order of the add calls sets the rows from top to
            // bottom: version, revision, link.
            jPanel2.setLayout(new GridLayout(3, 1));
            jPanel2.add(getJLblVersion(), null);
            jPanel2.add(getJLblRev(), null);
            jPanel2.add(getJLabel2(), null);
        }
        return jPanel2;
    }

    /**
     * JLabel jLblRev.
     * 
     * @return jLblRev
     */
    private JLabel getJLblRev() {
        if (jLblRev == null) {
            jLblRev = new JLabel();
            // Placeholder text that doExtraUI overwrites after construction.
            jLblRev.setText("jLblRev");
            jLblRev.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return jLblRev;
    }

    /**
     * JLabel jLblVersion.
     * 
     * @return jLblVersion
     */
    private JLabel getJLblVersion() {
        if (jLblVersion == null) {
            jLblVersion = new JLabel();
            jLblVersion.setText("jLblVersion");
            jLblVersion.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return jLblVersion;
    }

    /**
     * JLabel for app icon.
     * 
     * @return jLabel1
     */
    private JLabel getJLabel1() {
        if (jLabel1 == null) {
            jLabel1 = new JLabel();
            jLabel1.setText(" ");
            jLabel1.setHorizontalAlignment(SwingConstants.CENTER);            	
            // The leading slash resolves the icon from the classpath root instead of relative to
            // this class's package.
            jLabel1.setIcon(new ImageIcon(getClass().getResource(
                    "/images/appicon128.png")));
            jLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
        }
        return jLabel1;
    }

    /**
     * JLabel for title.
     * 
     * @return jLabel0
     */
    private JLabel getJLabel0() {
        if (jLabel0 == null) {
            jLabel0 = new JLabel();
            jLabel0.setBackground(new Color(178, 178, 178));
            jLabel0.setFont(new java.awt.Font("Trebuchet MS", java.awt.Font.BOLD | java.awt.Font.ITALIC, 22));
            // The leading space pads the name away from the label's left border.
            jLabel0.setText(" " + IFconfig.appName);
            jLabel0.setBorder(new LineBorder(Color.black, 1, false));
        }
        return jLabel0;
    }

    /**
     * JPanel for logo.
     * 
     * @return jPanel1
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            jPanel1 = new JPanel();
            jPanel1.setBorder(new LineBorder(Color.black, 1, false));
            // Only the 100 px height matters in the south region; BorderLayout stretches the width
            // to fill the frame.
            jPanel1.setPreferredSize(new java.awt.Dimension(100, 100));
            jPanel1.setLayout(new BorderLayout());
            jPanel1.add(getJLabel1(), BorderLayout.WEST);
            jPanel1.add(getJPanel2(), BorderLayout.CENTER);
        }
        return jPanel1;
    }

    /**
     * JPanel for title.
     * 
     * @return jPanel0
     */
    private JPanel getJPanel0() {
        if (jPanel0 == null) {
            jPanel0 = new JPanel();
            jPanel0.setBorder(new LineBorder(Color.black, 1, false));
            // The panel is left empty, so it only adds a bordered 50 px strip above the title.
            jPanel0.setPreferredSize(new java.awt.Dimension(100, 50));
        }
        return jPanel0;
    }

    // Main entry point for this sample
    public static void main(String[] args) {
        // Builds and shows the window on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                AboutBox inst = new AboutBox();
                inst.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                inst.setTitle("AboutBox");
                // Sets the content pane's preferred size to the current 360x220 frame size, so
                // pack sizes the window around that area rather than the components' own sizes.
                inst.getContentPane().setPreferredSize(inst.getSize());
                inst.pack();
                // A null reference component centres the window on the screen.
                inst.setLocationRelativeTo(null);
                inst.setVisible(true);
            }
        });
    }

    /**
     * reponse to jLabel2 mousClick
     * 
     * @param e
     */
    private void jLabel2MouseMouseClicked(MouseEvent e) {
        String urlString = "http://vendor.example";

        // The Desktop check has to come first, since getDesktop cannot be used on platforms
        // without Desktop support.
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();

            // Even with Desktop support, browsing may be unavailable. Each case ends in its own
            // short dialog instead of an exception.
            if (desktop.isSupported(Desktop.Action.BROWSE))
                try {
                    desktop.browse(new URI(urlString));
                } catch (IOException e1) {
                    // Covers failures to launch the browser.
                    JOptionPane.showMessageDialog(this,
                            "I/O Error");
                } catch (URISyntaxException e2) {
                    // Only reachable if the fixed string is not valid URI syntax.
                    JOptionPane.showMessageDialog(this,
                            "URL Error");
                }
            else 
            	JOptionPane.showMessageDialog(this,
            		"Browser Unsupported"); 
    }else {
        JOptionPane.showMessageDialog(this,"Desktop Unsupported");
    }

}}
