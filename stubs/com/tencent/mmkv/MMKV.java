/*
 * Stand-in for MMKV (com.tencent.mmkv, a key-value store on native code; no AAR here): the members
 * that MMKVStore calls, on SharedPreferences, one file a store ID. The real store shares a
 * MULTI_PROCESS_MODE store between processes; the stand-in's VPN service runs in the app's own
 * process, so one process's preferences serve.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context appContext;
    private final SharedPreferences prefs;

    /** Loads a native library of the real store. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Must come before the first store is opened. The stand-in has no native library to load. */
    public static void initialize(Context context, LibLoader loader) {
        // The loader is ignored, and nothing is returned, where the real call returns the store's
        // root directory.
        appContext = context.getApplicationContext();
    }

    /** Opens a store; throws IllegalStateException before initialize. */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("MMKV is not initialized");
        }
        return new MMKV(appContext.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void encode(String key, boolean value) {
        // This is written with apply, so the value reaches disk later, not at once as in the real
        // store.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void encode(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
