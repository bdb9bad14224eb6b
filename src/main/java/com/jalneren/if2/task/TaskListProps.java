/*
 * Reads and writes up to four camera slots in a properties file, using keys such as
 * "camera2.name", "camera2.des", "camera2.device" and "camera2.configured". The public arrays are
 * indexed 1..MAX_TASK, and index 0 is unused. load fills a slot only when its name key is present.
 * save writes each slot whose name is set and removes a slot whose name is empty. Callers read and
 * change the slots through the index-based getters and setters.
 */
package com.jalneren.if2.task;

import com.jalneren.if2.util.PropsHandler;

/**
 * Represents a list of tasks, saved in the configuration file.
 */
public class TaskListProps extends PropsHandler {
	
	/**
	 * Maximum number of tasks
	 */
    private static final int MAX_TASK = 4;
    // each array holds contents of camera1, camera2, camera3, camera4
    
    public String name[] = new String[MAX_TASK + 1];
    public String des[] = new String[MAX_TASK + 1];
    public String device[] = new String[MAX_TASK + 1];
    public boolean configured[] = new boolean[MAX_TASK + 1];
    
    public TaskListProps(String file) {
        filePath = file;
    }

    @Override
    public boolean load() {
        if (super.load()) {
            // Slot i uses the prefix "camera" + i + ".", e.g. i = 3 gives "camera3.name".
            for(int i = 1; i <= MAX_TASK; i++){
                String s = "camera" + i + ".";
                name[i] = props.getProperty(s + "name");
                
                // A slot's description, device and configured flag are read only when it has a
                // name key.
                if (name[i] != null) {
                    des[i] = props.getProperty(s + "des");
                    device[i] = props.getProperty(s + "device");
                    // Boolean.parseBoolean gives false for a missing value or anything other than
                    // "true" in any case.
                    configured[i] = Boolean.parseBoolean(props.getProperty(s + "configured"));
                }
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void save() {
        for (int i = 1; i <= MAX_TASK; i++){
            // Slots whose name is null are skipped, so their keys in props are left as they are.
            if (name[i] != null) {
                String s = "camera" + i + ".";
                // An empty name deletes all four keys for the slot and resets the name to null, so
                // the slot counts as absent from then on.
                if (name[i].isEmpty()) {
                    name[i] = null;
                    props.remove(s + "name");
                    props.remove(s + "des");
                    props.remove(s + "device");
                    props.remove(s + "configured");
                } else {
                    props.setProperty(s + "name", name[i]);
                    props.setProperty(s + "des", des[i]);
                    props.setProperty(s + "device", device[i]);
                    props.setProperty(s + "configured", String.valueOf(configured[i]));
                }
            }
        }
        // Saving to filePath is handed to PropsHandler once props holds every slot's current
        // values.
        super.save();

    }

    public String getName(int i) {
        return (name[i]);
    }

    public void setName(int i, String s) {
        name[i] = s;
    }

    public String getDes(int i) {
        return (des[i]);
    }

    public void setDes(int i, String s) {
        des[i] = s;
    }

    public String getDevice(int i) {
        return (device[i]);
    }

    public void setDevice(int i, String s) {
        device[i] = s;
    }

    public boolean getConfigured(int i) {
        return (configured[i]);
    }

    public void setConfigured(int i, boolean b) {
        configured[i] = b;
    }

    public static int getMAX_TASK() {
        return (MAX_TASK);
    }

}
