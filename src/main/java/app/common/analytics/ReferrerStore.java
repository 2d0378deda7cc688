package app.common.analytics;

import android.content.Context;

import app.common.ConfigCache;

/**
 * Persists the install utm_source under a single key in the "ref_pref" cache, so later launches
 * skip the referrer service.
 */
public class ReferrerStore {

    private static final String PREF_NAME = "ref_pref";

    private static ConfigCache prefs = new ConfigCache(PREF_NAME);

    public static final String KEY_UTM_SOURCE = "install_utm_source";

    public static String getUtmSource(Context context) {
        return prefs.getString(context, KEY_UTM_SOURCE);
    }

    public static void saveUtmSource(Context context, String source) {
        prefs.putString(context, KEY_UTM_SOURCE, source);
    }
}
