/*
 * A single shared timer keeps a start flag and a start time from the monotonic elapsedRealtime
 * clock. Each tick re-posts itself on MainHandler until stop clears the flag and removes the
 * pending post.
 */
package app.common.usage;

import android.os.SystemClock;

import core.thread.MainHandler;

/**
 * Counts the connected time. While started it reports the elapsed milliseconds to its listener
 * about once a second on the main thread; stop ends the count, and the next start begins at 0.
 */
public class UsageTimer {
    private static final long TICK_MILLIS = 1000L;
    private static final UsageTimer INSTANCE = new UsageTimer();

    /**
     * One Runnable instance, so removeCallbacks in stop can find and drop the pending post.
     */
    private final Runnable tickTask = this::tick;
    private Listener listener;
    private long startTime;
    private boolean started;

    public interface Listener {
        void onTick(long elapsedMillis);
    }

    public static UsageTimer getInstance() {
        return INSTANCE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // A second start while running keeps the original start time instead of resetting the
        // count.
        if (started) {
            return;
        }
        started = true;
        startTime = SystemClock.elapsedRealtime();
        MainHandler.get().postDelayed(tickTask, TICK_MILLIS);
    }

    public void stop() {
        started = false;
        MainHandler.get().removeCallbacks(tickTask);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Milliseconds since start, or 0 when stopped.
     */
    public long getElapsedTime() {
        // Derived from startTime on each call rather than summed from ticks, so late ticks do not
        // drift the total; a tick that fires 1005 ms after start reports 1005.
        return started ? SystemClock.elapsedRealtime() - startTime : 0L;
    }

    private void tick() {
        // Returns early when stop ran before this tick.
        if (!started) {
            return;
        }
        if (listener != null) {
            listener.onTick(getElapsedTime());
        }
        // The listener may have stopped the timer.
        if (started) {
            MainHandler.get().postDelayed(tickTask, TICK_MILLIS);
        }
    }
}
