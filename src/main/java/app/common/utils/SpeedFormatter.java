/*
 * Turns byte counts into FormattedSize text by repeated division by 1024.
 */
package app.common.utils;

import java.util.Locale;

import app.common.format.FormattedSize;

public class SpeedFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Formats a byte count in the largest unit below 1024, with one decimal above bytes.
     */
    public static FormattedSize format(long bytes) {
        // Negative counts are clamped, so they show as "0 B".
        double value = Math.max(0L, bytes);
        int unit = 0;
        // Example: 1536 divides once to 1.5 and shows as "1.5 KB", while 500 stays "500 B"; values
        // past the TB range stay in TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = unit == 0 ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
        return new FormattedSize(number + " " + UNITS[unit]);
    }
}
