package com.jalneren.if2.task;

import com.jalneren.if2.main.MainFrame;

/**
 *
 * A singleton that holds a set of tasks.
 *
 */

public class TaskList {

    TaskListProps   tlp = new TaskListProps("props/tasklist.config");
    TaskListFrame   tlf;
    /**
     * Arrays are sized MAX_TASK + 1 so camera numbers 1..MAX_TASK index directly; slot 0 stays
     * unused.
     */
    VideoTask       myTasks[] = new VideoTask[TaskListProps.getMAX_TASK()+1];
    String[]        taskNames = new String[TaskListProps.getMAX_TASK() + 1];

    private MainFrame mf;

    TaskList()
    {
    	// make the zeroth index of the taskNames blank
        taskNames[0] = "";
    	// load the camera properties from tasklist.config
    	tlp.load();
    }

    public void enableCams(MainFrame v){

    	// Only the first non-null frame is kept, so later calls may pass null and reuse it.
    	if( mf == null ) mf = v;

    	String s;
    	int max = TaskListProps.getMAX_TASK();
    	// Thumbnail i shows camera i+1, because ip is zero-based while camera numbers start at 1.
    	for (int i = 0; i < max; i++) {
    		s = tlp.getName(i+1);
    		if (s == null) { // if no such camera exists, hide it.
    			mf.ip[i].setTBvisible(false);
    		} else { // else, set the title of each of the appropriate thumbnails
    			mf.ip[i].setTitle(s);
                mf.ip[i].setTBvisible(true);
            }
        }
    }

    public String[] getTaskNames() {
        return taskNames;
    }

    public boolean addTask() {

        // The config file is shared, so it is reloaded before the editor shows it.
        tlp.load(); // re-load each time so we get updated if other instance makes changes

        if (tlf == null) {
            tlf = new TaskListFrame();
        }
        tlf.populate(tlp);
        tlf.setVisible(true);
        
        return true;
    }

    /**
     * Get the existing videotask at index i, else create a new video task
     * with the stored name, device and description. Returns the videotask
     * if it is configured, else null.
     * @param i
     * @return 
     */
    public VideoTask getTask(int i) {

        // A new task is built only if the slot is empty; an unconfigured new task stays cached,
        // and the next call retries configure().
        if (myTasks[i] == null) {
            myTasks[i] = new VideoTask(tlp.getName(i), tlp.getDevice(i), tlp.getDes(i));
            if (!myTasks[i].isConfigured()) {
                return null;
            } else {
                return myTasks[i];
            }
        } else if (!myTasks[i].isConfigured()) {
            myTasks[i].configure();
        }
        if (myTasks[i].isConfigured()){
            return(myTasks[i]);
        }
        return null;
    }

    /**
     * Stops the task at index i, if any, and removes it from the list.
     * @param i
     */
    public void nullTask(int i) {
        // stop() runs before the slot is cleared, so the input is disconnected before the task is
        // dropped.
        if (myTasks[i] != null){
            myTasks[i].stop();
            myTasks[i] = null; // mark for garbage collection.
        }
    }

    /**
     * Unlike nullTask, this also shuts down the relay via VideoTask.terminate().
     */
    public void terminate(int i) {
        if (myTasks[i] != null){
            myTasks[i].terminate();
            myTasks[i] = null;
        }
    }

    /**
     * This prevents the instantiation of more than one TaskList
     * @return our singleton instance any time getInstance is called. 
     */
    public static TaskList getInstance() {
        return SingletonHolder.INSTANCE;
    }
    /**
     * The holder class is loaded on first getInstance() call, so the instance is created lazily
     * and once, with no locking.
     */
    private static class SingletonHolder {
        private static final TaskList INSTANCE = new TaskList(); 
    }
}
