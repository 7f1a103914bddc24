package com.zaltelio.utils.net.schedule;

import java.util.HashMap;

public class TaskScheduler {

    public HashMap<String, Task> tasks = new HashMap<String, Task>();
    public ThreadPools.TaskPool pool ;

    public TaskScheduler() {
        // Each scheduler gets its own one-thread named pool keyed by its hash code, so its tasks
        // run one at a time in submission order.
        pool = ThreadPools.getNamedPool(hashCode()+"");
    }


    // REPLACE_OLD: the previously queued task with the same name is removed from the queue
    public synchronized void schedule(Task task) {
        if (task.getPolicy() == Task.QueuePolicy.REPLACE_OLD) {
            Task old = tasks.put(task.getName(), task);
            pool.remove2(old);
        }
        pool.execute(task);
    }

    public void shutdownAll() {
        pool.shutdown();
        tasks.clear();
    }
}
