package app.home;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared background pool. */
public final class ThreadPoolHolder {
    private static final ThreadPoolHolder INSTANCE = new ThreadPoolHolder();
    public final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolHolder() {
    }

    public static ThreadPoolHolder getInstance() {
        return INSTANCE;
    }
}
