/*
 * Wraps one private SharedPreferences file, opened once in the constructor, so every read goes to
 * the file named at creation.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Read access to a SharedPreferences file by name.
 */
public class AppPrefs {
    private final SharedPreferences prefs;

    public AppPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key is missing.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }
}
