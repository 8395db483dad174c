/*
 * Holds one process-wide single-thread executor, so tasks run one at a time in submission order on
 * a daemon thread that never keeps the JVM alive.
 */
package tallario;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background worker: every server round trip of the sign-in SDK runs here, one task
 * after another, off the main thread.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * A task that throws ends only its own run; the executor starts a new thread for the next one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "doraemon-task");
        t.setDaemon(true);
        return t;
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
