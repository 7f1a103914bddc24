/*
 * Gives callers one holder whose executor field is the ExecutorService found in
 * TaskExecutor.SharedHolder.instance, read once when this class initialises.
 */
package app.home;

import java.util.concurrent.ExecutorService;

import app.effect.ripple.TaskExecutor;

/** The shared background pool, TaskExecutor's. */
public final class ThreadPoolHolder {
    private static final ThreadPoolHolder INSTANCE = new ThreadPoolHolder();
    public final ExecutorService executor = TaskExecutor.SharedHolder.instance.executor;

    private ThreadPoolHolder() {
    }

    public static ThreadPoolHolder getInstance() {
        return INSTANCE;
    }
}
