/*
 * Reads and writes VPN settings, ad counters, server list data and per-app proxy choices through
 * one ConfigCache opened on the "vpn_pref" name. Setters and getters pair on shared key constants;
 * some take the caller's Context, others use KKApp.getAppContext(). App selections are stored as
 * one newline-joined string and split back into lists on read. Error hosts are stored as a
 * comma-joined string that grows on each add. setSelectedApps also sets the global proxy flag, so
 * an empty selection means global mode. getDisallowedApps copies its value over from a separate
 * AppPrefs file whenever its own key is empty.
 */
package app.prefs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dravevo.proxy.KKApp;

import app.common.AppPrefs;
import app.common.ConfigCache;
import app.common.utils.LaunchCounter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VpnPrefs {

  public static final String KEY_SERVER_MODE = "key_server_mode";
  /**
   * These two keys are public and not final, so any code can reassign them;
   * KEY_COMMON_BY_PASS_APPS is read by isByPassApps with a default of true.
   */
  public static String KEY_COMMON_GLOBAL_PROXY_MODE = "sp_key_common_is_global_proxy_mode";
  public static String KEY_COMMON_BY_PASS_APPS = "sp_key_common_is_by_pass_apps";
  private static String KEY_COMMON_SELECT_PROXY_APPS = "sp_key_common_select_option_proxy_apps_pkg_str";
  /**
   * Name of the separate preference file that getDisallowedApps reads through AppPrefs when the
   * value in this class's own ConfigCache is empty; KEY_DISALLOW_PROXY_APPS is the key inside that
   * file.
   */
  private static String DEFAULT_PREF_NAME = "go_free_vpn_android";
  private static String KEY_DISALLOW_PROXY_APPS = "key_disallow_proxy_apps_pkg_names";

  /**
   * Stop-time durations in milliseconds: 25 * 60 * 1000 = 1,500,000 and 60 * 60 * 1000 =
   * 3,600,000, both small enough for int arithmetic before widening. getStopTimeMode returns
   * DEFAULT_STOP_TIME when nothing has been stored.
   */
  public static long DEFAULT_STOP_TIME = 25 * 60 * 1000;
  public static long STOP_TIME_30_MIN = 30 * 60 * 1000;
  public static long STOP_TIME_1_HOUR = 60 * 60 * 1000;
  public static final String PREF_NAME = "vpn_pref";

  public static final String KEY_SELECT_APPS_PKG_STR = "sp_key_vpn_select_option_apps_pkg_str";
  public static final String KEY_GLOBAL_PROXY_MODE = "sp_key_vpn_is_global_proxy_mode";
  public static final String KEY_LAST_SHOW_SERVER = "sp_key_vpn_last_show_server";
  public static final String KEY_LAST_SHOW_HOST = "sp_key_vpn_last_show_host";
  public static final String KEY_LAST_CONNECT_TS = "sp_key_vpn_last_connect_vpn_ts";
  public static final String KEY_VPN_MODE = "sp_key_vpn_mode";
  public static final String KEY_GET_REWARD = "sp_key_vpn_get_reward";
  public static final String KEY_CONNECT_ERROR_HOST = "sp_key_vpn_connect_error_host";
  public static final String KEY_STOP_TIME_MODE = "sp_key_stop_time_mode";
  /**
   * Only a prefix: the stored key adds LaunchCounter.getDateKey of the current time, so each date
   * key gets its own click count and a new day starts from 0.
   */
  public static final String KEY_AD_CLICK_COUNT_PREFIX = "sp_key_ad_click_count_";
  public static final String KEY_ADPV_COUNT = "sp_key_adpv_count";
  public static final String KEY_SHOW_LEFT_TIME_NOTIFICATION = "key_show_left_time_notification";
  public static final String KEY_SERVER_LIST_VERSION = "key_server_list_version";
  public static final String KEY_SERVER_LIST = "key_server_list";
  public static final String KEY_IS_INTER_CLICK = "key_is_inter_click";
  public static final String KEY_IS_REWARD_CLICK = "key_is_reward_click";
  public static final String KEY_INSTALL_DATE = "install_date";

  /**
   * Created in the static block below, so it exists before any method of the class can run.
   */
  private static ConfigCache prefs;

  static {
    prefs = new ConfigCache(PREF_NAME);
  }

  public static void setRewardClaimed(Context context, boolean isComplete) {
    prefs.putBoolean(context, KEY_GET_REWARD, isComplete);
  }

  public static void setLastConnectTime(Context context, long ts) {
    prefs.putLong(context, KEY_LAST_CONNECT_TS, ts);
  }

  public static void setServerList(String serverList) {
    prefs.putString(KKApp.getAppContext(), KEY_SERVER_LIST, serverList);
  }

  public static void setServerMode(String serverMode) {
    prefs.putString(KKApp.getAppContext(), KEY_SERVER_MODE, serverMode);
  }

  public static void setServerListVersion(long version) {
    prefs.putLong(KKApp.getAppContext(), KEY_SERVER_LIST_VERSION, version);
  }

  public static void setGlobalProxyMode(Context context, boolean isGlobal) {
    prefs.putBoolean(context, KEY_GLOBAL_PROXY_MODE, isGlobal);
  }

  public static void saveInstallDate() {
    prefs.putLong(KKApp.getAppContext(), KEY_INSTALL_DATE,
        System.currentTimeMillis());
  }

  public static void setInterClicked(boolean isInterClicked) {
    prefs.putBoolean(KKApp.getAppContext(), KEY_IS_INTER_CLICK, isInterClicked);
  }

  public static void setLastShowHost(String lastShowHost) {
    prefs.putString(KKApp.getAppContext(), KEY_LAST_SHOW_HOST, lastShowHost);
  }

  public static void setLastShowServer(Context context, String lastShowServer) {
    prefs.putString(context, KEY_LAST_SHOW_SERVER, lastShowServer);
  }

  public static void setShowLeftTimeNotification(boolean result) {
    prefs.putBoolean(KKApp.getAppContext(), KEY_SHOW_LEFT_TIME_NOTIFICATION, result);
  }

  public static void setRewardClicked(boolean isClick) {
    prefs.putBoolean(KKApp.getAppContext(), KEY_IS_REWARD_CLICK, isClick);
  }

  /**
   * Mutates the caller's list: duplicates are removed through a HashSet and the list is refilled
   * in set order. The list must therefore support clear and addAll. For example, ["a", "b", "a"]
   * becomes two entries and is stored as "a\nb" or "b\na". A non-empty result turns global proxy
   * mode off. An empty list stores "" and turns global mode on.
   */
  public static void setSelectedApps(Context context, List<String> appPkgStrList) {
    // Drop duplicates, then store the packages joined by newlines.
    Set<String> tempSet = new HashSet<>(appPkgStrList);
    appPkgStrList.clear();
    appPkgStrList.addAll(tempSet);
    StringBuilder sb = new StringBuilder();
    if (appPkgStrList.size() != 0) {
      // Iterating over toArray with an instanceof check skips null entries, because null is never
      // an instance of String.
      for (Object str : appPkgStrList.toArray()) {
        if (str instanceof String) {
          // The first string goes in with no separator; each later one is preceded by "\n". This
          // matches the split("\n") done in getSelectedAppList.
          if (sb.toString().equals("")) {
            sb.append(str);
          } else {
            sb.append("\n").append(str);
          }
        }
      }
      prefs.putString(context, KEY_SELECT_APPS_PKG_STR, sb.toString());
      setGlobalProxyMode(context, false);
    } else {
      prefs.putString(context, KEY_SELECT_APPS_PKG_STR, "");
      setGlobalProxyMode(context, true);
    }
  }

  public static void setStopTimeMode(long stopTimeMode) {
    prefs.putLong(KKApp.getAppContext(), KEY_STOP_TIME_MODE, stopTimeMode);
  }

  public static void clearConnectErrorHost(Context context) {
    prefs.putString(context, KEY_CONNECT_ERROR_HOST, "");
  }

  public static int getAdPvCount() {
    return prefs.getInt(KKApp.getAppContext(), KEY_ADPV_COUNT, 0);
  }

  /**
   * Reads only today's counter. The key is built the same way incrementAdClickCount builds it.
   */
  public static int getAdClickCount() {
    String dateKey = LaunchCounter.getDateKey(System.currentTimeMillis());
    return prefs.getInt(KKApp.getAppContext(), KEY_AD_CLICK_COUNT_PREFIX + dateKey, 0);
  }

  @NonNull
  public static String getDisallowedApps(Context context) {
    String apps = prefs.getString(context, KEY_COMMON_SELECT_PROXY_APPS, "");
    if (TextUtils.isEmpty(apps)) {
      // Fall back to the other preference file and copy the value over.
      AppPrefs legacyPrefs = new AppPrefs(context, DEFAULT_PREF_NAME);
      apps = legacyPrefs.getString(KEY_DISALLOW_PROXY_APPS);
      prefs.putString(context, KEY_COMMON_SELECT_PROXY_APPS, apps);
    }
    return apps != null ? apps : "";
  }

  /**
   * Unlike getSelectedAppList, nothing here checks for empty input first. When nothing is stored,
   * "".split("\n") yields [""], so the returned list holds one empty string rather than being
   * empty.
   */
  public static List<String> getDisallowedAppList(Context context) {
    List<String> appList = new ArrayList<>();
    String apps = getDisallowedApps(context);
    appList.addAll(Arrays.asList(apps.split("\n")));
    return appList;
  }

  public static String getConnectErrorHost(Context context) {
    return prefs.getString(context, KEY_CONNECT_ERROR_HOST, "");
  }

  /**
   * With no stored value, the default is the current time, so before saveInstallDate runs, each
   * call reports "now".
   */
  public static long getInstallDate() {
    return prefs.getLong(KKApp.getAppContext(), KEY_INSTALL_DATE,
        System.currentTimeMillis());
  }

  public static long getLastConnectTime(Context context) {
    return prefs.getLong(context, KEY_LAST_CONNECT_TS, 0);
  }

  public static String getLastShowHost() {
    return prefs.getString(KKApp.getAppContext(), KEY_LAST_SHOW_HOST, "");
  }

  public static String getLastShowServer(Context context) {
    // Defaults to "auto" when no server has been saved.
    return prefs.getString(context, KEY_LAST_SHOW_SERVER, "auto");
  }

  public static boolean isShowLeftTimeNotification() {
    return prefs.getBoolean(KKApp.getAppContext(), KEY_SHOW_LEFT_TIME_NOTIFICATION, false);
  }

  public static List<String> getSelectedAppList(Context context) {
    String apps = getSelectedApps(context);
    List<String> appList = new ArrayList<>();
    // The empty check keeps an unset value from turning into a one-element list holding "".
    if (!TextUtils.isEmpty(apps)) {
      appList.addAll(Arrays.asList(apps.split("\n")));
    }
    return appList;
  }

  public static String getSelectedApps(Context context) {
    return prefs.getString(context, KEY_SELECT_APPS_PKG_STR, "");
  }

  public static String getServerList() {
    return prefs.getString(KKApp.getAppContext(), KEY_SERVER_LIST, "");
  }

  public static long getServerListVersion() {
    return prefs.getLong(KKApp.getAppContext(), KEY_SERVER_LIST_VERSION, 0);
  }

  public static String getServerMode() {
    // Defaults to "product" when no mode has been stored.
    return prefs.getString(KKApp.getAppContext(), KEY_SERVER_MODE, "product");
  }

  public static long getStopTimeMode() {
    return prefs.getLong(KKApp.getAppContext(), KEY_STOP_TIME_MODE, DEFAULT_STOP_TIME);
  }

  public static boolean isByPassApps(Context context) {
    return prefs.getBoolean(context, KEY_COMMON_BY_PASS_APPS, true);
  }

  public static boolean isRewardGot(Context context) {
    return prefs.getBoolean(context, KEY_GET_REWARD, false);
  }

  public static boolean isGlobalProxyMode(Context context) {
    // Defaults to true, the same state setSelectedApps writes for an empty selection.
    return prefs.getBoolean(context, KEY_GLOBAL_PROXY_MODE, true);
  }

  public static boolean isInterClicked() {
    return prefs.getBoolean(KKApp.getAppContext(), KEY_IS_INTER_CLICK, false);
  }

  public static boolean isRewardClicked() {
    return prefs.getBoolean(KKApp.getAppContext(),
        KEY_IS_REWARD_CLICK, false);
  }

  /**
   * Reads the current count, adds one and writes it back as two separate steps. Starting from an
   * unset key, the first call stores 1.
   */
  public static void incrementAdPvCount() {
    int nowAdPv = getAdPvCount();
    prefs.putInt(KKApp.getAppContext(), KEY_ADPV_COUNT, ++nowAdPv);
  }

  /**
   * Uses the same per-date key as getAdClickCount, so only the current date's counter grows.
   */
  public static void incrementAdClickCount() {
    int nowAdClick = getAdClickCount();
    String dateKey = LaunchCounter.getDateKey(System.currentTimeMillis());
    prefs.putInt(KKApp.getAppContext(), KEY_AD_CLICK_COUNT_PREFIX + dateKey, ++nowAdClick);
  }

  /**
   * Uses the same dedup-and-join steps as setSelectedApps and also mutates the caller's list. It
   * writes to the key that getDisallowedApps reads. Global proxy mode is set to false even when
   * the list is empty, and an empty list stores "".
   */
  public static void setProxyApps(Context context, List<String> appPkgStrList) {
    Set<String> tempSet = new HashSet<>(appPkgStrList);
    appPkgStrList.clear();
    appPkgStrList.addAll(tempSet);
    StringBuilder sb = new StringBuilder();
    if (appPkgStrList.size() != 0) {
      for (Object str : appPkgStrList.toArray()) {
        if (str instanceof String) {
          if (sb.toString().equals("")) {
            sb.append(str);
          } else {
            sb.append("\n").append(str);
          }
        }
      }
    }
    prefs.putString(context, KEY_COMMON_SELECT_PROXY_APPS, sb.toString());
    prefs.putBoolean(context, KEY_GLOBAL_PROXY_MODE, false);
  }

  /**
   * Appends with a comma separator and does no duplicate check. For example, stored "h1" plus "h2"
   * gives "h1,h2", and adding "h1" again gives "h1,h2,h1". clearConnectErrorHost resets the value
   * to "".
   */
  public static void addConnectErrorHost(Context context, String host) {
    String errorHosts = getConnectErrorHost(context);
    StringBuilder sb = new StringBuilder();
    if (TextUtils.isEmpty(errorHosts)) {
      sb.append(host);
    } else {
      sb.append(errorHosts).append(",").append(host);
    }
    prefs.putString(context, KEY_CONNECT_ERROR_HOST, sb.toString());
  }
}
