package app.common.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.SkuDetails;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.AnalyticsManager;

import java.util.Locale;

/**
 * Single entry point that forwards events to Firebase Analytics, the Facebook app-events logger
 * and Adjust. The Firebase and Facebook handles are created lazily on first use.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;
    private FirebaseAnalytics firebaseAnalytics;
    private Context context;
    private AppEventsLogger fbLogger;

    public AnalyticsTracker(Context context) {
        // Keeps only the application context, so the shared instance never holds on to an Activity
        // that a caller passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Cuts string parameter values to their first 100 characters. Null and empty values come back
     * unchanged.
     */
    private String limitLength(String value) {
        if (TextUtils.isEmpty(value) || value.length() <= 100) {
            return value;
        }

        return value.substring(0, 100);
    }

    /**
     * Stays null until the Facebook SDK is initialized, so every caller checks for null. Once
     * created, the logger is reused.
     */
    private AppEventsLogger getFbLogger() {
        if (fbLogger == null && FacebookSdk.isInitialized()) {
            fbLogger = AppEventsLogger.newLogger(context);
        }

        return fbLogger;
    }
    private FirebaseAnalytics getFirebaseAnalytics() {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
        return firebaseAnalytics;
    }

    /**
     * Lazy and unsynchronized. The context from the first call, reduced to the application
     * context, is the one kept.
     */
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    // Makes the key a valid event name: starts with a letter, at most 40 characters,
    // only letters, digits and underscores.
    private String sanitizeKey(String key) {
        // Null or empty keys are returned as they are.
        if (!TextUtils.isEmpty(key)) {

            if (!Character.isLetter(key.charAt(0))) {
                // The prefix is added before truncation, so a 40-character key starting with a
                // digit loses its last character. For example, "1abc" becomes "K1abc".
                key = "K" + key;
            }

            if (key.length() > 40) {
                key = key.substring(0, 40);
            }

            for (int i = 0; i < key.length(); i++) {
                if (!Character.isLetterOrDigit(key.charAt(i)) && key.charAt(i) != '_') {
                    // replace() swaps every occurrence of that character at once and keeps the
                    // length, so the index stays valid. For example, "a-b c" becomes "a_b_c".
                    key = key.replace(key.charAt(i), '_');
                }
            }
        }
        return key;
    }

    public void trackPurchase(SkuDetails skuDetails) {
        if (skuDetails != null) {
            // Without a billing token no Adjust event can be built, so the purchase is dropped
            // without a report.
            if (TextUtils.isEmpty(AnalyticsManager.getInstance().getBillingToken())) {
                return;
            }
            AdjustEvent adjustEvent = new AdjustEvent(AnalyticsManager.getInstance().getBillingToken());
            // Reports 85% of the price (given in micros) as revenue.
            double price = (skuDetails.getPriceAmountMicros() / 1000000.0d) * 0.85d;
            // Rounds to three decimals through a formatted string. For example, a value of
            // 2,000,000 gives 2.0 × 0.85 = 1.7, sent as 1.700. The US locale keeps the decimal point
            // that parseDouble reads, whatever the device's language.
            adjustEvent.setRevenue(Double.parseDouble(String.format(Locale.US, "%.3f", price)), skuDetails.getPriceCurrencyCode());
            Adjust.trackEvent(adjustEvent);
        }
    }

    public void trackAdjustEvent(String token) {
        AdjustEvent adjustEvent = new AdjustEvent(token);

        Adjust.trackEvent(adjustEvent);
    }


    public void logDoubleEvent(String label, double value) {
        // Reads through the static instance, so getInstance must have run before any of the
        // logging methods.
        FirebaseAnalytics firebaseAnalytics = instance.getFirebaseAnalytics();
        Bundle bundle = new Bundle();

        // The value always goes under the fixed parameter name "key". The same bundle is sent to
        // Firebase and, when available, to Facebook.
        bundle.putDouble("key", value);

        firebaseAnalytics.logEvent(sanitizeKey(label), bundle);

        if (getFbLogger() != null) {
            getFbLogger().logEvent(sanitizeKey(label), bundle);
        }
    }

    public void logLongEvent(String label, long value) {
        FirebaseAnalytics firebaseAnalytics = instance.getFirebaseAnalytics();
        Bundle bundle = new Bundle();

        bundle.putLong("key", value);

        firebaseAnalytics.logEvent(sanitizeKey(label), bundle);
        if (getFbLogger() != null) {
            getFbLogger().logEvent(sanitizeKey(label), bundle);
        }
    }

    /**
     * Sent to Firebase only. A null bundle logs nothing.
     */
    public void logBundleEvent(String label, Bundle bundle) {
        try {
            FirebaseAnalytics firebaseAnalytics = instance.getFirebaseAnalytics();
            if (bundle != null) {
                firebaseAnalytics.logEvent(sanitizeKey(label), bundle);
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void logStringEvent(String label, String value) {
        // Catching OutOfMemoryError keeps a failed analytics call from ending the process. The
        // event is lost.
        try {
            FirebaseAnalytics firebaseAnalytics = instance.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("key", limitLength(value));
            firebaseAnalytics.logEvent(sanitizeKey(label), bundle);
            if (getFbLogger() != null) {
                getFbLogger().logEvent(sanitizeKey(label), bundle);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void logActionDouble(String category, String action, double value) {
        FirebaseAnalytics firebaseAnalytics = instance.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        // The event name and its single parameter name are both the sanitized category.
        bundle.putDouble(sanitizeKey(category), value);
        firebaseAnalytics.logEvent(sanitizeKey(category), bundle);
        if (getFbLogger() != null) {
            getFbLogger().logEvent(sanitizeKey(category), bundle);
        }
    }

    public void logActionLong(String category, String action, long value) {
        FirebaseAnalytics firebaseAnalytics = instance.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putLong(sanitizeKey(category), value);
        firebaseAnalytics.logEvent(sanitizeKey(category), bundle);
        if (getFbLogger() != null) {
            getFbLogger().logEvent(sanitizeKey(category), bundle);
        }
    }

    public void logActionString(String category, String action, String value) {
        try {
            FirebaseAnalytics firebaseAnalytics = instance.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            // The event name comes from the category and the parameter name from the action. The
            // value is capped at 100 characters.
            bundle.putString(sanitizeKey(action), limitLength(value));
            firebaseAnalytics.logEvent(sanitizeKey(category), bundle);
            if (getFbLogger() != null) {
                getFbLogger().logEvent(sanitizeKey(category), bundle);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void logSimpleEvent(String category) {
        // Sends a parameter named "null" holding the string "null", not a missing value.
        logFirebaseEvent(category, "null", "null");
    }

    /**
     * Logs a Firebase event named after the sanitized key, with the value under "key". It sets no
     * user property; setUserProperty does that.
     */
    public void logFirebaseStringEvent(String key, String value) {
        FirebaseAnalytics firebaseAnalytics = instance.getFirebaseAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString("key", limitLength(value));
        firebaseAnalytics.logEvent(sanitizeKey(key), bundle);

    }

    public void logFirebaseEvent(String category, String action, String value) {
        try {
            FirebaseAnalytics firebaseAnalytics = instance.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString(sanitizeKey(action), limitLength(value));
            firebaseAnalytics.logEvent(sanitizeKey(category), bundle);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void logEventWithToken(String event, String adjustToken) {
        try {
            FirebaseAnalytics firebaseAnalytics = instance.getFirebaseAnalytics();
            // Logs a Firebase event with no parameters, then passes the token to Adjust as given,
            // without sanitizing it.
            firebaseAnalytics.logEvent(sanitizeKey(event), new Bundle());
            trackAdjustEvent(adjustToken);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public void setAnalyticsEnabled(boolean enabled) {
        instance.getFirebaseAnalytics().setAnalyticsCollectionEnabled(enabled);
    }

    public void setSessionTimeout(long milliseconds) {
        instance.getFirebaseAnalytics().setSessionTimeoutDuration(milliseconds);
    }

    public void setUserId(String id) {
        instance.getFirebaseAnalytics().setUserId(id);
    }

    public void setUserProperty(String name, String property) {
        instance.getFirebaseAnalytics().setUserProperty(name, property);
    }

}
