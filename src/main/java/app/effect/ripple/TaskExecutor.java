package app.effect.ripple;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    public ExecutorService executor;

    public TaskExecutor() {
        super();
        executor = Executors.newFixedThreadPool(10);
        Executors.newSingleThreadScheduledExecutor();
    }

    public static class SharedHolder {
        public static TaskExecutor instance = new TaskExecutor();
    }
}
