/*
 * Creates one process-wide executor when the class loads. It is a cached pool that reuses idle
 * threads and starts new daemon threads named background, so pending work never keeps the JVM
 * running.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the one background executor that the task framework shares.
 */
public final class TaskExecutorHolder {
    private static final TaskExecutorHolder instance = new TaskExecutorHolder();

    public final TaskExecutorHolder delegate = this;
    public final Executor backgroundExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "background");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskExecutorHolder getInstance() {
        return instance;
    }
}
