/*
 * Runs queued tasks one at a time, in FIFO order, on whatever thread runs this Runnable.
 */
package com.zaltelio.utils.monitor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Uploads run one after another on the monitor's queue thread.
 */
public class TaskQueue implements Runnable {
    public final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();

    public void add(Runnable task) {
        tasks.add(task);
    }

    @Override
    public void run() {
        while (true) {
            try {
                // take blocks while the queue is empty. A task's throw is logged and the loop goes
                // on, but an interrupt seen by take ends it.
                tasks.take().run();
            } catch (InterruptedException e) {
                return;
            } catch (Throwable t) {
                MonitorLog.printStackTrace(t);
            }
        }
    }
}
