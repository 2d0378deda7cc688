/*
 * A rate check for feedback submits, based on the wall clock.
 */
package app.common.utils;

/**
 * Throttles feedback submits.
 */
public class NetworkStatus {
    private static final long MIN_SUBMIT_INTERVAL_MILLIS = 60 * 1000L;

    /**
     * True for the first submit, or when a minute has passed since the last one.
     */
    public static boolean isSubmitAllowed(Long lastSubmitMillis) {
        // Example: a submit 59 seconds after the last one is refused, while one at 60 seconds is
        // allowed.
        return lastSubmitMillis == null
                || System.currentTimeMillis() - lastSubmitMillis >= MIN_SUBMIT_INTERVAL_MILLIS;
    }
}
