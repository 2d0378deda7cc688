/*
 * Pairs the shared pool from AppExecutors with MainHandler. Work runs on a pool thread, and the
 * Promise moves its result to the main thread once both the result and a callback are present.
 */
package app.common.utils;

import android.os.Looper;

import java.util.concurrent.Callable;

import app.AppExecutors;
import core.thread.MainHandler;

/**
 * Runs tasks on the background pool. The promise that when returns delivers the task's result to
 * done on the main thread; a task that throws is logged and done is not called.
 */
public class BackgroundExecutor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public Promise<Void> when(Runnable task) {
        // Wraps the Runnable as a Callable that returns null, so it gets the same Promise
        // handling.
        return when(() -> {
            task.run();
            return null;
        });
    }

    public <T> Promise<T> when(Callable<T> task) {
        Promise<T> promise = new Promise<>();
        AppExecutors.getExecutor().execute(() -> {
            try {
                promise.resolve(task.call());
            } catch (Throwable t) {
                // The promise then stays unresolved, so a done callback attached to it never runs.
                t.printStackTrace();
            }
        });
        return promise;
    }

    public static void postDelayed(long delayMillis, Runnable task) {
        MainHandler.get().postDelayed(task, delayMillis);
    }

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs at once, before this method returns; on any other
        // thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MainHandler.get().post(task);
        }
    }

    public interface DoneCallback<T> {
        void onDone(T result);
    }

    public static class Promise<T> {
        private boolean resolved;
        private T result;
        private DoneCallback<T> callback;

        /**
         * Called on the pool thread; synchronized with done so the flag and the callback are read
         * together, whichever side comes first.
         */
        private synchronized void resolve(T value) {
            result = value;
            resolved = true;
            deliver();
        }

        /**
         * The callback runs on the main thread once the task has finished, also when it finished
         * before this call.
         */
        public synchronized Promise<T> done(DoneCallback<T> doneCallback) {
            // A later done call replaces a callback that has not yet been delivered.
            callback = doneCallback;
            deliver();
            return this;
        }

        private void deliver() {
            if (resolved && callback != null) {
                DoneCallback<T> target = callback;
                T value = result;
                // Clearing the callback means each registered callback is posted once; calling
                // done again afterwards posts the same result again.
                callback = null;
                MainHandler.get().post(() -> target.onDone(value));
            }
        }
    }
}
