/*
 * Decides whether the device is in a limited region. It compares the MCC, locale country, language
 * and language-country values from DeviceUtils against fixed lists, in that order, and the first
 * list that matches wins. checkRegion shows a blocking dialog and logs an analytics event;
 * checkRegionLimited only logs and returns the flag. A match sets the static regionLimited flag,
 * and nothing in the class resets it, so after one match isRegionLimited stays true while the
 * class stays loaded. One static dialog is shared across calls and rebuilt when the activity
 * changes.
 */
package app.region;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.R;

import app.common.analytics.AnalyticsTracker;
import app.common.utils.DeviceUtils;
import app.dialog.CustomDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RegionLimitUtils {
  /**
   * Keeps a reference to the activity the dialog was built for until another activity replaces it.
   */
  private static CustomDialog dialog;
  /**
   * Written only by matchesLimit, and only ever set to true.
   */
  private static boolean regionLimited = false;
  public static final String TAG = "RegionLimitUtils";

  public static void dismissDialog() {
    if (isDialogShowing()) {
      dialog.dismiss();
    }
  }

  // Marks the region as limited as soon as any entry matches.
  private static boolean matchesLimit(List<String> limitList, String limitValue) {
    // The loop checks every entry rather than stopping at the first hit. TextUtils.equals treats
    // two nulls as equal, so a null value never matches these non-null list entries.
    boolean match = false;
    for (int i = 0; i < limitList.size(); i++) {
      if (TextUtils.equals(limitList.get(i), limitValue)) {
        regionLimited = true;
        match = true;
      }
    }
    return match;
  }

  public static boolean isRegionLimited() {
    return regionLimited;
  }

  public static boolean isDialogShowing() {
    return dialog != null && dialog.isShowing();
  }

  public static void checkRegion(AppCompatActivity activity) {
    List<String> mccLimitList = Arrays.asList("460", "461", "432", "418");
    List<String> countryLimitList = Arrays.asList("CN", "IR", "IQ");
    List<String> languageLimitList = Collections.singletonList("zh");
    List<String> languageCountryLimitList = Collections.singletonList("CN_zh");

    Locale locale = DeviceUtils.getLocale(activity.getApplicationContext());
    // A null locale becomes "", which matches no country entry.
    String country = locale != null ? locale.getCountry() : "";
    String mcc = DeviceUtils.getMcc(activity.getApplicationContext());
    String language = DeviceUtils.getLanguage(activity.getApplicationContext());
    String languageCountry =
        DeviceUtils.getLanguageCountry(activity.getApplicationContext());

    // Each branch shows the same dialog. Only the analytics label differs, carrying the matched
    // value where the branch appends one.
    if (matchesLimit(mccLimitList, mcc)) {
      showLimitDialog(activity);
      AnalyticsTracker.getInstance(KKApp.getAppContext())
          .logFirebaseEvent("主页", "弹窗服务不支持_" + mcc, "null");
    } else if (matchesLimit(countryLimitList, country)) {
      showLimitDialog(activity);
      AnalyticsTracker.getInstance(KKApp.getAppContext())
          .logFirebaseEvent("主页", "弹窗服务不支持_" + country, "null");
    } else if (matchesLimit(languageLimitList, language)) {
      showLimitDialog(activity);
      AnalyticsTracker.getInstance(KKApp.getAppContext())
          .logFirebaseEvent("主页", "弹窗服务不支持_中国" + language, "null");
    } else if (matchesLimit(languageCountryLimitList, languageCountry)) {
      showLimitDialog(activity);
      AnalyticsTracker.getInstance(KKApp.getAppContext())
          .logFirebaseEvent("主页", "弹窗服务不支持_中国", "null");
    }
  }

  /**
   * Returns the sticky flag rather than this call's match result. So a match from an earlier
   * checkRegion or checkRegionLimited call still gives true even when nothing matches now. The
   * last branch logs and then falls through to the same final return.
   */
  public static boolean checkRegionLimited() {
    List<String> mccLimitList = Arrays.asList("460", "461", "432", "418");
    List<String> countryLimitList = Arrays.asList("CN", "IR", "IQ");
    List<String> languageLimitList = Collections.singletonList("zh");
    List<String> languageCountryLimitList = Collections.singletonList("CN_zh");

    Locale locale = DeviceUtils.getLocale(KKApp.getAppContext());
    String country = locale != null ? locale.getCountry() : "";
    String mcc = DeviceUtils.getMcc(KKApp.getAppContext());
    String language = DeviceUtils.getLanguage(KKApp.getAppContext());
    String languageCountry = DeviceUtils.getLanguageCountry(KKApp.getAppContext());

    if (matchesLimit(mccLimitList, mcc)) {
      AnalyticsTracker.getInstance(KKApp.getAppContext())
          .logFirebaseEvent("主页", "弹窗服务不支持_" + mcc, "null");
      return isRegionLimited();
    } else if (matchesLimit(countryLimitList, country)) {
      AnalyticsTracker.getInstance(KKApp.getAppContext())
          .logFirebaseEvent("主页", "弹窗服务不支持_" + country, "null");
      return isRegionLimited();
    } else if (matchesLimit(languageLimitList, language)) {
      AnalyticsTracker.getInstance(KKApp.getAppContext())
          .logFirebaseEvent("主页", "弹窗服务不支持_中国", "null");
      return isRegionLimited();
    } else if (matchesLimit(languageCountryLimitList, languageCountry)) {
      AnalyticsTracker.getInstance(KKApp.getAppContext())
          .logFirebaseEvent("主页", "弹窗服务不支持_中国", "null");
    }
    return isRegionLimited();
  }

  public static void showLimitDialog(final AppCompatActivity activity) {
    // Built for the activity passed in, and reused while later calls come from that same
    // activity; another activity gets a new one. OK sends the user home through KKApp.goHome.
    if (dialog == null || dialog.getOwnerActivity() != activity) {
      dialog = new CustomDialog(activity, R.style.Custom_dialog);
      dialog.setTitle(
          activity.getString(R.string.remind))
          .setContent(activity.getString(R.string.limit_tip))
          .setPositiveText(activity.getString(R.string.dlg_ok))
          .setPositiveListener((d, v) -> KKApp.goHome(activity))
          .setupLayout();
      dialog.setOwnerActivity(activity);
    }
    // Any exception thrown by show is swallowed, so a failed show leaves the dialog unshown
    // without reporting an error.
    try {
      // Skipping show while the dialog is already visible lets repeated checkRegion calls reuse it
      // without showing it twice.
      if (!dialog.isShowing()) {
        dialog.show();
      }
    } catch (Exception ignored) {
    }
  }
}
