/*
 * Holds one process-wide executor that BackgroundExecutor and other callers share for work off the
 * main thread.
 */
package app;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one pool for background and network work. Threads are created on demand, so blocking
 * tasks such as pings do not hold up other work.
 */
public class AppExecutors {
    /**
     * A cached pool reuses idle threads and adds new ones, with no upper bound, when all of them
     * are busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
