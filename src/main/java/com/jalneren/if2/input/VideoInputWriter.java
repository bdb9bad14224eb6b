package com.jalneren.if2.input;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Write the VideoInput to disk
 */
public class VideoInputWriter extends Filter {

    FileOutputStream fos;
    BufferedOutputStream bos;
    String outputFile;
    int timeOut;
    volatile boolean isTimeOut = false;
    long timea;
    /**
     * One daemon timer thread is shared by every writer, so it never holds the process; its tasks
     * only set the flag, and the writer is detached on the next update after it fires.
     */
    private static Timer timer = new Timer(true);
    private ScheduleRunner scheduleRunner;

    public VideoInputWriter(String filename) throws FileNotFoundException {
        this(filename,0,true);
    }    
    
    /**
     * A timeout of zero or less schedules nothing, so the writer stays attached until a write
     * fails.
     */
    public VideoInputWriter(String filename,int timeout,boolean append) throws FileNotFoundException {
        this.outputFile = filename;
        this.timeOut = timeout;
        fos = new FileOutputStream(outputFile, append);
        // A 64 KiB buffer means data reaches the file only when it fills or on close().
        bos = new BufferedOutputStream(fos, 65536);
        if (timeout > 0) {
            doLater(timeout);
        }
    }

    public void update(Observable o, Object arg) {
        // A VideoInputReader hands on its own Data type, a VideoInput its reader Data.
        byte[] buffer = (arg instanceof VideoInputReader.Data) ? ((VideoInputReader.Data) arg).buffer : ((VideoInput.Data) arg).buffer;
        int readBytes = (arg instanceof VideoInputReader.Data) ? ((VideoInputReader.Data) arg).readBytes : ((VideoInput.Data) arg).getReadBytes();
        try {
            System.out.println("incoming bytes = " + readBytes);
            bos.write(buffer,0,readBytes);
        } catch (IOException e) {
            e.printStackTrace();
            close();
            o.deleteObserver(this);
        }
        // Checked after the write, so the chunk that arrives after the timeout is still written
        // before closing.
        if (isTimeOut) {
            System.out.println("removing observer");
            o.deleteObserver(this);
            close();
        }
    }

    public void close() {
        try {
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Schedule a one-shot task that marks the writer as timed out after a specific delay has passed.
     * @param delay delay in milliseconds before task is to be executed.
     */
    public void doLater(long delay) {
        scheduleRunner=new ScheduleRunner();
        timer.schedule(scheduleRunner,delay);
    }


    class ScheduleRunner extends TimerTask {
        /**
         * Implements TimerTask's abstract run method.
         */
        public void run() {
            // Runs on the timer thread; the flag is volatile, so update() on the reader thread sees it.
            isTimeOut = true;
        }
    }

    public static void main(String[] args) throws FileNotFoundException {
        VideoInputReader vir = new VideoInputReader();
        vir.addObserver(new VideoInputWriter("video.stream",10000,true));
        vir.connect();
        new Thread(vir).start();
    }

}
