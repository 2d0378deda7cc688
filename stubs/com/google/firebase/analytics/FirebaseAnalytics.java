/*
 * Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics, not served by
 * the registry here): there is no Firebase project, so it only logs what it is given.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // The event only goes to logcat; no event name or parameter limits are checked.
        Log.i(TAG, "logEvent " + name + " " + params);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // Nothing is switched; the flag is only logged.
        Log.i(TAG, "setAnalyticsCollectionEnabled " + enabled);
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        Log.i(TAG, "setSessionTimeoutDuration " + milliseconds);
    }

    public void setUserId(String id) {
        Log.i(TAG, "setUserId " + id);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "setUserProperty " + name + "=" + value);
    }

    /** Holder of event names; the app adds its own. */
    public static class Event {
        protected Event() {
        }
    }

    /** Holder of parameter names; the app adds its own. */
    public static class Param {
        protected Param() {
        }
    }
}
