/*
 * Static shortcuts that post work to the main looper through the single MainHandler, so all tasks
 * share one queue.
 */
package app.util;

import core.thread.MainHandler;

/**
 * Runs work on the main thread through the shared MainHandler.
 */
public class MainThread {

    public static void post(Runnable task) {
        MainHandler.get().post(task);
    }

    /**
     * The delay counts from the moment of posting.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        MainHandler.get().postDelayed(task, delayMillis);
    }
}
