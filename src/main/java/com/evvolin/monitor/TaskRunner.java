/*
 * Runs a consumer loop that takes tasks from the shared TaskQueue and hands each one to a
 * single-threaded executor, so tasks run one at a time in the order they were taken. stop sets a
 * flag, and the loop then switches to non-blocking polls, forwards whatever is still queued, and
 * shuts the executor down.
 */
package com.evvolin.monitor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskRunner implements Runnable {
    public TaskQueue queue;
    public ExecutorService executor;
    public boolean stopped = false;

    public TaskRunner() {
        try {
            queue = TaskQueue.getInstance();
            // One core thread, one maximum thread and an unbounded work queue: tasks that arrive
            // faster than they run wait in that queue and are not rejected.
            executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "Ubix.TaskExecuteThread");
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
        // Wake the run loop if it is blocked waiting on the selected queue while it is empty
        if (queue.usePrimary ? queue.isPrimaryEmpty() : queue.secondaryQueue.isEmpty()) {
            queue.enqueue(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    public void run() {
        try {
            while (!stopped) {
                Runnable task = queue.take();
                executor.execute(task);
            }
            // After stop, poll returns null once the selected queue is empty, and that ends the
            // drain.
            while (true) {
                Runnable task = queue.poll();
                if (task == null) {
                    break;
                }
                executor.execute(task);
            }
            executor.shutdown();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
