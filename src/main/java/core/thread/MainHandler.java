/*
 * Singleton Handler on the main looper, created lazily on first use.
 */
package core.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The one shared Handler on the main looper, so callbacks posted through it can be removed again.
 */
public final class MainHandler extends Handler {
    private static MainHandler instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Synchronized, so concurrent first calls from any threads still create exactly one instance.
     */
    public static synchronized MainHandler get() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }
}
