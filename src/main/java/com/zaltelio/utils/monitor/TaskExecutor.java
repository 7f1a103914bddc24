package com.zaltelio.utils.monitor;

import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.net.schedule.ThreadPools;

/**
 * Runs the monitor's work in order on its own thread; post hands work to the main thread.
 */
public class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();
    public boolean autoTrack = true;

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        ThreadPools.getNamedPool("monitor").execute(task);
    }

    public void post(Runnable task) {
        AppContextHolder.post(task);
    }

    public void setAutoTrack(boolean autoTrack) {
        this.autoTrack = autoTrack;
    }
}
