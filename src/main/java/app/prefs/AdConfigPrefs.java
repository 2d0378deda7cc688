/*
 * Holds the ad configuration string in one ConfigCache opened on the "app_pref" name and always
 * uses the application context from KKApp; an unset value reads back as an empty string.
 */
package app.prefs;

import com.dravevo.proxy.KKApp;

import app.common.ConfigCache;

public class AdConfigPrefs {
  public static final String PREF_NAME = "app_pref";
  private static ConfigCache prefs;

  public static final String KEY_AD_CONFIG = "key_ad_config";

  static {
    prefs = new ConfigCache(PREF_NAME);
  }

  public static void setAdConfig(String adConfig) {
    prefs.putString(KKApp.getAppContext(), KEY_AD_CONFIG, adConfig);
  }

  public static String getAdConfig() {
    return prefs.getString(KKApp.getAppContext(), KEY_AD_CONFIG, "");
  }

}
