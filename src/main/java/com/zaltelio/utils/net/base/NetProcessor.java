package com.zaltelio.utils.net.base;

import com.zaltelio.utils.error.ErrorInfo;
import com.zaltelio.utils.net.schedule.TaskScheduler;

/**
 * Sends one request to the server off the caller's thread and handles its answer.
 */
public abstract class NetProcessor {
    public enum RequestType {
        REQUESTAD
    }

    public static final TaskScheduler scheduler = new TaskScheduler();

    public abstract NetTask createTask();

    public abstract RequestType getRequestType();

    public abstract void onDataReceived(NetResponse response);

    public abstract void onErrorReceived(ErrorInfo error);

    public void start() {
        NetTask task = createTask();
        task.processor = this;
        scheduler.schedule(task);
    }
}
