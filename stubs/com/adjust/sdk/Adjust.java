/*
 * Stand-in for the Adjust SDK's entry point (com.adjust.sdk.Adjust, not served by the registry
 * here): there is no attribution server, so it logs what it is given, and onCreate answers, a
 * moment later on the main thread, with the attribution of an install that no ad click led to
 * (network "Organic").
 */
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static final long ATTRIBUTION_DELAY_MS = 500;

    private Adjust() {
    }

    /**
     * Each call posts another Organic attribution; the real Adjust ignores a second onCreate and
     * reports attribution only once its server answers.
     */
    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate " + config);
        OnAttributionChangedListener listener = config.onAttributionChangedListener;
        if (listener != null) {
            AdjustAttribution attribution = new AdjustAttribution();
            attribution.network = "Organic";
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onAttributionChanged(attribution), ATTRIBUTION_DELAY_MS);
        }
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i(TAG, "trackAdRevenue " + adRevenue);
    }
}
