/*
 * Hands out lazily created, shared TaskPool instances: four fixed-purpose pools behind
 * synchronized getters, plus a map of single-thread pools keyed by name. A TaskPool holds only its
 * sizing until its first execute, which builds a ThreadPoolExecutor. It builds a new one whenever
 * the last was shut down, so a pool can be reused after shutdown. remove2 and contains2 look only
 * at tasks still waiting in the executor's queue, not at ones already running.
 */
package com.zaltelio.utils.net.schedule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    static public TaskPool cachedPool; //带缓存的线程池
    static public TaskPool sizedPool; //3，5
    static public TaskPool serialPool;//2,2
    static public TaskPool networkPool; //3，5
    /**
     * This map is guarded by NAMED_POOL_LOCK rather than the class lock used by the synchronized
     * getters; HashMap is not thread-safe on its own.
     */
    static public Map<String, TaskPool> namedPools = new HashMap<String, TaskPool>();
    public static final Object NAMED_POOL_LOCK = new Object();

    static synchronized public TaskPool getCachedPool() {
        if (cachedPool == null) {
            cachedPool = new TaskPool(0, Integer.MAX_VALUE, 60);
        }
        return cachedPool;
    }

    static synchronized public TaskPool getSizedPool() {
        if (sizedPool == null) {
            // The executor built below uses an unbounded LinkedBlockingQueue, so it never grows
            // past its 3 core threads; extra tasks wait in the queue.
            sizedPool = new TaskPool(3, 5, 5);
        }
        return sizedPool;
    }

    static synchronized public TaskPool getNetworkPool() {
        if (networkPool == null) {
            networkPool = new TaskPool(3, 5, 5);
        }
        return networkPool;
    }

    static synchronized public TaskPool getSerialPool() {
        if (serialPool == null) {
            serialPool = new TaskPool(2, 2, 5);
        }
        return serialPool;
    }

    public static final String DEFAULT_POOL_NAME_KEY = "DEFAULT_SINGLE_POOL_NAME";

    static public TaskPool getDefaultPool() {
        return getNamedPool(DEFAULT_POOL_NAME_KEY);
    }

    static public TaskPool getNamedPool(String name) {
        synchronized (NAMED_POOL_LOCK) {
            TaskPool pool = namedPools.get(name);
            if (pool == null) {
                // One thread, so tasks sent to the same named pool run one at a time in submission
                // order.
                pool = new TaskPool(1, 1, 1);
                namedPools.put(name, pool);
            }
            return pool;
        }
    }

    public static class TaskPool {
        public final int minThreads;
        public final int maxThreads;
        public final long keepAliveSeconds;
        public ThreadPoolExecutor executor;

        public TaskPool(int minThreads, int maxThreads, long keepAliveSeconds) {
            this.minThreads = minThreads;
            this.maxThreads = maxThreads;
            this.keepAliveSeconds = keepAliveSeconds;
        }

        public synchronized void execute(Runnable task) {
            if (task == null) return;

            if (executor == null || executor.isShutdown()) {
                // An unbounded maximum pairs with a SynchronousQueue, so each task goes straight
                // to a thread; any other size queues without limit. AbortPolicy throws
                // RejectedExecutionException for a task that cannot be accepted.
                executor = new ThreadPoolExecutor(minThreads, maxThreads, keepAliveSeconds,
                        TimeUnit.SECONDS, maxThreads == Integer.MAX_VALUE
                                ? new SynchronousQueue<Runnable>() : new LinkedBlockingQueue<Runnable>(),
                        Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            }
            executor.execute(task);
        }


        public synchronized void shutdown() {
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                executor.shutdown();
            }
        }

        public synchronized void shutdownNow() {
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                executor.shutdownNow();
            }
        }

        public synchronized boolean remove2(Runnable task) {
            // Returns false before the first execute or once the executor has fully terminated.
            // Otherwise it removes an equal task from the waiting queue, which for the cached
            // pool's SynchronousQueue is always empty.
            if (executor == null || executor.isShutdown() && !executor.isTerminating()) {
                return false;
            } else {
                return executor.getQueue().remove(task);
            }
        }

        public synchronized boolean contains2(Runnable task) {
            if (executor == null || executor.isShutdown() && !executor.isTerminating()) {
                return false;
            } else {
                return executor.getQueue().contains(task);
            }
        }
    }

}
