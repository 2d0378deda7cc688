/*
 * Boolean flags that only ever go from false to true; nothing in this class clears one.
 */
package app.flags;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravevo.proxy.KKApp;

/**
 * Persistent one-shot flags: once set, a flag stays set across restarts. Backed by its own
 * SharedPreferences file; init is optional, the first use falls back to the application context.
 */
public class FlagStore {
    private static final String PREF_NAME = "flag_store";
    /**
     * volatile, so a value set by init on one thread is seen by prefs() on other threads.
     */
    private static volatile SharedPreferences prefs;

    public static synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        // Two threads may both find null and both call init; each gets the same named file, so
        // either result works.
        if (prefs == null) {
            init(KKApp.getAppContext());
        }
        return prefs;
    }

    public static boolean isSet(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void setFlag(String key) {
        prefs().edit().putBoolean(key, true).apply();
    }
}
