/*
 * Keeps pending tasks in two unbounded blocking queues and sends each enqueue, poll and take to
 * whichever queue the shared usePrimary flag selects. getInstance hands out one shared instance,
 * so producers and the TaskRunner loop see the same queues and the same flag. setUsePrimary puts a
 * no-op task into the queue it just left, so a consumer blocked there returns and reads the flag
 * again.
 */
package com.evvolin.monitor;

import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue {
    public final LinkedBlockingQueue<Runnable> primaryQueue = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<Runnable> secondaryQueue = new LinkedBlockingQueue<>();
    public static TaskQueue instance = null;
    /**
     * The flag is read on each call, so a change applies to the next enqueue, poll or take. Tasks
     * already queued on the other side wait there until that queue is selected again.
     */
    public boolean usePrimary = true;

    public static synchronized TaskQueue getInstance() {
        try {
            if (instance == null) {
                instance = new TaskQueue();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return instance;
    }

    public void enqueue(Runnable runnable) {
        try {
            LinkedBlockingQueue<Runnable> queue = usePrimary ? primaryQueue : secondaryQueue;
            queue.put(runnable);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setUsePrimary(boolean usePrimary) {
        this.usePrimary = usePrimary;
        try {
            // A no-op task wakes a consumer still blocked on the queue that is no longer in use
            LinkedBlockingQueue<Runnable> waitQueue = usePrimary ? secondaryQueue : primaryQueue;
            waitQueue.put(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (InterruptedException e) {
            Logger.logException(e);
        }
    }

    public boolean isPrimaryEmpty() {
        return primaryQueue.isEmpty();
    }

    public Runnable poll() {
        try {
            return usePrimary ? primaryQueue.poll() : secondaryQueue.poll();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    public Runnable take() {
        try {
            return usePrimary ? primaryQueue.take() : secondaryQueue.take();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

}
