/*
 * While stopped, the remaining time lives in remainingMillis; while running, it lives as an
 * endTime on the elapsedRealtime clock, and stop turns endTime back into remainingMillis. Each
 * tick measures the time left, notifies the listeners and re-posts itself on MainHandler.
 */
package app.common.utils;

import android.os.SystemClock;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import core.thread.MainHandler;

/**
 * Process-wide countdown of the remaining connection time. Listeners form a set, so adding one
 * twice keeps it once. While running, every listener gets onTick with the remaining milliseconds
 * about once a second on the main thread, and onFinish when the time is used up.
 */
public class CountdownTimer {
    private static final long TICK_MILLIS = 1000L;
    private static final CountdownTimer INSTANCE = new CountdownTimer();

    /**
     * Copy-on-write, so a listener may add or remove listeners inside a callback without
     * disturbing the loop that is calling it.
     */
    private final Set<CountdownListener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable tickTask = this::tick;
    private long remainingMillis;
    private long endTime;
    private boolean running;

    public interface CountdownListener {
        void onTick(long remainingMillis);

        void onFinish();
    }

    public static CountdownTimer getInstance() {
        return INSTANCE;
    }

    public void addListener(CountdownListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(CountdownListener listener) {
        listeners.remove(listener);
    }

    public void setTime(long millis) {
        // Only remainingMillis changes; a running countdown keeps its endTime until the next
        // start.
        remainingMillis = Math.max(0L, millis);
    }

    /**
     * Counts down from the time last set; a running countdown starts over from that time.
     */
    public void start() {
        // Drops a pending tick, so a restart does not leave two tick chains running.
        MainHandler.get().removeCallbacks(tickTask);
        endTime = SystemClock.elapsedRealtime() + remainingMillis;
        running = true;
        // The first tick runs at once on the caller's thread; with no time set, it calls onFinish
        // right away.
        tick();
    }

    /**
     * Pauses the countdown and keeps the time left.
     */
    public void stop() {
        if (running) {
            // Example: with endTime 10,000 and now 7,500, it saves 2,500 for the next start.
            remainingMillis = Math.max(0L, endTime - SystemClock.elapsedRealtime());
            running = false;
        }
        MainHandler.get().removeCallbacks(tickTask);
    }

    public void reset() {
        stop();
        remainingMillis = 0L;
    }

    public boolean isRunning() {
        return running;
    }

    private void tick() {
        if (!running) {
            return;
        }
        long left = endTime - SystemClock.elapsedRealtime();
        if (left <= 0) {
            running = false;
            remainingMillis = 0L;
            for (CountdownListener listener : listeners) {
                listener.onFinish();
            }
            return;
        }
        for (CountdownListener listener : listeners) {
            listener.onTick(left);
        }
        // A listener may have called stop or reset during onTick.
        if (running) {
            // The last delay shrinks to the time that is left: with 2,500 ms left, the next ticks
            // report 1,500 and then 500, and the tick after that finishes.
            MainHandler.get().postDelayed(tickTask, Math.min(TICK_MILLIS, left));
        }
    }
}
