/*
 * A named Runnable whose policy says whether it replaces a queued task of the same name.
 */
package com.zaltelio.utils.net.schedule;

public interface Task extends Runnable {

    /**
     * 任务队列策略
     * REPLACE_OLD  替换已存在的任务
     */
    public enum QueuePolicy {
        REPLACE_OLD,
        ADD_NEW,
    }

    public String getName();

    public QueuePolicy getPolicy();
}
