/*
 * Static helpers that turn milliseconds into text or day counts; none of them keeps state.
 */
package app.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration helpers: "HH:mm:ss" durations, per-day keys and days since install.
 */
public class LaunchCounter {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Formats a duration as "HH:mm:ss"; negative values show as "00:00:00".
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(0L, millis) / 1000;
        // Example: 3,725,000 ms is 3,725 s, shown as "01:02:05"; hours are not wrapped, so 100
        // hours shows as "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * One key per local calendar day, such as "20240131".
     */
    public static String getDateKey(long millis) {
        // Uses the device's default time zone; a new formatter per call means no formatter is
        // shared between threads.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }

    /**
     * Whole days passed since the install time.
     */
    public static int daysSinceInstall(long installDate) {
        // Integer division drops partial days, so 36 hours gives 1.
        return (int) ((System.currentTimeMillis() - installDate) / DAY_MILLIS);
    }
}
