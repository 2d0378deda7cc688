/*
 * Stores strings, booleans, longs and ints under keys in one private SharedPreferences file whose
 * name is fixed at construction. Each call takes a Context and reopens the file through it, so the
 * cache holds no Context of its own.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named key-value store on SharedPreferences.
 */
public class ConfigCache {
    private final String name;

    public ConfigCache(String name) {
        this.name = name;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after the put already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * Reading a key as a different type than the one it was stored with throws ClassCastException,
     * as SharedPreferences does.
     */
    public String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }
}
