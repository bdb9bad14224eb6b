/*
 * Runs one camera. It builds a Device from a class name, reads per-task settings through
 * VideoTaskProps, and drives a VideoInput whose observers are the full-view and thumbnail Players,
 * plus an optional VideoInputWriter for recording and VideoInputRelay for relaying. The
 * constructor calls configure, which either loads the saved properties and wires the input through
 * load() or opens a VideoTaskFrame. play() connects in the background and starts the input thread;
 * startPlayer and startThumbnail attach the players to it. Callbacks from the input set the
 * player's message and are passed on to the VideoTaskEvtListener.
 */
package com.jalneren.if2.task;

import com.jalneren.if2.device.Device;
import com.jalneren.if2.device.Loader;
import com.jalneren.if2.input.VideoInput;
import com.jalneren.if2.input.VideoInputEvtListener;
import com.jalneren.if2.input.VideoInputRelay;
import com.jalneren.if2.input.VideoInputWriter;
import com.jalneren.if2.player.Player;

import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.SwingWorker;

public class VideoTask implements VideoInputEvtListener {

    // Input and output are encompassed here

	// there will be an object of type VideoInput which will be used by a thread to get
	// input from device.
    VideoInput videoInput;

    Player player;   // full view
    Player thumbnail; // separate player for thumbnails

    VideoTaskProps vtp;
    VideoInputWriter viw;
    VideoInputRelay vir;
    VideoTaskEvtListener event; 

    Device device;

    /**
     * configured = whether the task properties have been configured.
     */
    private boolean configured = false;
    
    /**
     * loaded = whether the video input has been set up from the task properties.
     */
    private boolean loaded = false;
    /**
     * Set true only in play's done() after a successful connect, and set back to false by stop and
     * terminate.
     */
    private boolean isRunning;
    String taskName;
    String deviceName;
    String deviceDesc;

    /**
     * Written by the SwingWorker's background thread and read in done() to choose between the
     * success and error paths.
     */
    boolean connected = false;

    public VideoTask(String name, String device, String desc) {
        taskName = name;
        deviceName = device;
        deviceDesc = desc;
        // The device string is used as a class name; loadDevice returns null when that class
        // cannot be loaded or created.
        this.device = loadDevice(device);
        vtp = new VideoTaskProps(name);
        // TaskList.getTask checks isConfigured right after construction to decide whether to hand
        // this task out.
        configure();
    }

    public boolean configure() {

        // Short-circuits once configured, so the properties are read from vtp only on the first
        // successful configure.
        if (configured || vtp.load()) {

            configured = true;
            load();
            return true;

        } else {

            // The dialog is shown without waiting for it; false is returned at once and configured
            // stays false.
            VideoTaskFrame vtf = new VideoTaskFrame(this);
            vtf.populate(vtp);
            vtf.setVisible(true);
            return false;

        }
    }

    /**
     * Sets up the video input from the task properties: the URL of the camera
     * stream, the user and the password. Restarts playing if it was running.
     */
    public void load() { // load the props that were configured 

        // Repeated configure calls do not rewire the input; setLoaded(false) makes the next load
        // re-read the URL and credentials.
        if (loaded) {
            return;
        }

      boolean wasRunning = false;
      // The input is stopped before its URL and credentials change, and play() is called again at
      // the end; because stop clears isRunning, that play call goes ahead.
      if (isRunning) {
    	  wasRunning = true;
          stop();
      }

      // The VideoInput comes from the device once and is reused on later loads.
      if (videoInput== null) {
          videoInput = device.getVideoInput();
      }
      
      videoInput.setURL(vtp.getURL());
      videoInput.setUser(vtp.getProperty("user"));
      videoInput.setPwd(vtp.getProperty("pwd"));
      
      // Makes inputError, inputStopped and inputOK on this task receive the input's events.
      videoInput.setEvtListener(this);

      System.out.println("Videotask::load: using URL: " + vtp.getURL());
      
        loaded = true;

        if (wasRunning) {
            play();
        }
    }

    /**
     * Returns false if it is not configured.
     * Else, it opens the configuration dialog and also returns false.
     */
    public boolean reconfigure() {

        // Returns false in both cases; only an already configured task opens the dialog.
        if (!configured) {
            return false;
        }

        VideoTaskFrame vtf = new VideoTaskFrame(this);
        vtf.populate(vtp);
        vtf.setVisible(true);
        return false;
    }

    public Device getDevice() {
        return (device);
    }
    
    /**
     * Builds the device from a class named com.jalneren.if2.device.<c>; returns null if that
     * fails.
     */
    Device loadDevice(String c) {
        
        Loader l = new Loader();
        Device d = null;

        try {
            // The class name is prefixed with the device package, e.g. "nodevice" becomes
            // "com.jalneren.if2.device.nodevice", and the class needs an accessible no-argument
            // constructor.
            d = (Device) (l.loadClass("com.jalneren.if2.device." + c, true)).newInstance();
            System.out.println("URL = " + d.getUrl());
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
        	ex.printStackTrace();
        }
        return (d);
    }

    public void setPlayer(Player p) {
        // The old player is detached from the input, if one is set up yet, before being replaced.
        if (videoInput != null) videoInput.deleteObserver(player);
        player = p;
    }

    public void setThumbnail(Player p) {
        // As in setPlayer, the old thumbnail is detached from an existing input before being
        // replaced.
        if (videoInput != null) videoInput.deleteObserver(thumbnail);
        thumbnail = p;
    }

    public void prepare() {

    }

    public boolean play() {

        // A running task returns at once. Otherwise true is returned before the connect finishes,
        // and the result arrives later through the event listener.
        if (isRunning) {
            return true;
        }

        // setPlayer must have been called first, because play writes the status message to player.
        player.setMessage("Connecting...");

        // connect in the background, then start the input thread on success
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            public Void doInBackground() {
                // connect() runs off the Event Dispatch Thread, so a slow camera does not block
                // the interface.
                connected = videoInput.connect();
                return null;
               }

            @Override
            public void done() {
                // done() runs on the Event Dispatch Thread; on failure isRunning stays false and
                // taskError gets an empty message.
                if (connected) {
                    // The VideoInput is run on its own thread named "video input" for as long as
                    // the input keeps running.
                    new Thread(videoInput, "video input").start();
                    isRunning = true;
                    player.setMessage("");
					if (event != null)
						event.taskOK();
                } else if (event != null)
                    	event.taskError("");
            }
        };
        worker.execute();

        return true;
    }

    public void terminate() {
        if (videoInput!= null) {
            // stop relays and recording and disconnect device
            setRelay(false);
            // Unlike stop, terminate also detaches and closes the relay and the recording writer
            // before disconnecting.
            setRecording(false);
            videoInput.setRunning(false);
            videoInput.disconnect();
        }

        isRunning = false;
    }

    public void stop() {
        if (videoInput!= null) {
        	// Only the input is stopped and disconnected; a writer or relay stays attached for a
        	// later play.
        	videoInput.setRunning(false);
        	videoInput.disconnect();

		}

        isRunning = false;
	}

    public boolean setRecording(boolean onoff) {
        if (onoff) {
            // Recording is refused, returning false, unless rec.enable is set in the task
            // properties.
            if (!vtp.getPropertyBoolean("rec.enable")) {
                return false;
            }

            // Closes any previous writer before making a new one, so only one writer observes the
            // input.
            if (viw != null) {
            	videoInput.deleteReaderObserver(viw);
                viw.close();
                viw = null;
            }

            try {
                // If the file cannot be opened, viw was already cleared above, so the method
                // returns false with no writer attached.
                viw = new VideoInputWriter(vtp.getProperty("rec.fileName"), 0, false);
                if (vtp.getPropertyInt("rec.sensor") > 0) {
                }
                if (vtp.getPropertyInt("rec.source") > 0) {
                }

                videoInput.addReaderObserver(this.viw);
                System.out.println("Videotask::load: Using file output: " + vtp.getProperty("rec.fileName"));

            } catch (FileNotFoundException e) {
                return false;
            }
        } else {

        	// Turning recording off detaches the writer and closes it if there is one.
        	videoInput.deleteReaderObserver(viw);
            if (viw != null) viw.close();
            viw = null;
        }

        return true;
    }

    public boolean setRelay(boolean onoff) {
        if (onoff) {
            if (!vtp.getPropertyBoolean("relay.enable")) {
                return false;
            }

        	// Any previous relay is detached and its server stopped before a new one is made on
        	// relay.port.
        	videoInput.deleteReaderObserver(vir);
            // Any previous relay is stopped before a new one is made, so only one relay observes
            // the input.
            if (vir != null) vir.stopRelay(0);
            vir = null;

            int port = vtp.getPropertyInt("relay.port");

            try {
                this.vir = new VideoInputRelay(port, taskName);
            } catch (IOException e) {
                System.err.println("Videotask::relay: couldn't start relay server: " + e.toString());
                return false;
            }

            if (vir != null) {
            	if (vtp.getPropertyInt("relay.source") > 0) {
                }

            	videoInput.addReaderObserver(this.vir);
                System.out.println("Videotask::relay: Using http output");
            }
        } else {
            // Turning the relay off does nothing when no relay exists.
            if (vir != null) {
            	videoInput.deleteReaderObserver(vir);
                vir.stopRelay(0);
                vir = null;
            }
        }
        return true;
    }

    public void stopPlayer() {
    	videoInput.deleteObserver(player);
	}

    public Player startPlayer() {
    	// Deleting before adding leaves player registered once even when startPlayer is called
    	// again.
    	videoInput.deleteObserver(player);
    	videoInput.addObserver(player);
        return player;
    }

    public Player startThumbnail() {
    	// Same delete-then-add order as startPlayer, applied to the thumbnail player.
    	videoInput.deleteObserver(thumbnail);
    	videoInput.addObserver(thumbnail);
        return thumbnail;
    }

    public void initialize() {
    }

    public boolean isConfigured() {
        return configured;
    }

    public void setConfigured(boolean configured) {
        this.configured = configured;
    }

    public void setLoaded(boolean s) {
        this.loaded = s;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public static void main(String args[]) {

        JFrame fr = new JFrame();
        // Turns off double buffering on both the root pane and the repaint manager for this test
        // frame.
        fr.getRootPane().setDoubleBuffered(false);
        RepaintManager.currentManager(fr).setDoubleBufferingEnabled(false);
        
        fr.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Runs a standalone task named "test" on the device class "nodevice", then plays it and
        // shows its player in a frame.
        VideoTask vt = new VideoTask("test", "nodevice", "description");
        vt.setPlayer(new Player());
        vt.play();
        JPanel panel = new JPanel(false);
               
        panel.add(vt.startPlayer());
        
        fr.getContentPane().add(panel);

        fr.pack();

        fr.setVisible(true);
    }
    
    public void inputError(String errorMessage) {
		player.setMessage(errorMessage);
	}

	public void inputStopped() {
		player.setMessage("Input stopped");
		// Unlike inputError and inputOK, a stop is also passed on to the task's event listener.
		if (event != null) event.taskStopped();
	}

	public void inputOK() {
		player.setMessage("");
	}
	
	public VideoTaskEvtListener getEvent() {
		return event;
	}

	/**
	 * Only a listener set before play's done() runs receives taskOK or taskError for that connect.
	 */
	public void setEvent(VideoTaskEvtListener event) {
		this.event = event;
	}
}
