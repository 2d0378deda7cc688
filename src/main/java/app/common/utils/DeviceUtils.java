/*
 * Static helpers that read device, locale, SIM, network and settings values from Android system
 * services, Build and Settings. Most take a Context, while a few use KKApp.getAppContext instead.
 * fetchGaid is the only asynchronous one and goes through BackgroundExecutor, so its answer
 * arrives later on the main thread.
 */
package app.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dravevo.proxy.KKApp;

import java.util.Locale;

/**
 * Device facts from the Android APIs.
 */
public class DeviceUtils {

    public interface GaidCallback {
        void onSuccess(String gaid);

        void onError(String error);
    }

    /**
     * Fetches the advertising id off the main thread and reports it on the main thread.
     */
    public static void fetchGaid(Context context, GaidCallback callback) {
        // The application context is captured so that the background task holds no Activity.
        Context appContext = context.getApplicationContext();
        // onSuccess gets the id stored by AdIdProvider; if the task throws, neither callback runs.
        BackgroundExecutor.getInstance().when(() -> AdIdProvider.getAdId(appContext)).done(callback::onSuccess);
    }

    /**
     * Manufacturer, model and Android version, for analytics.
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static long getTimestamp() {
        // Wall-clock time, which jumps when the user changes the clock.
        return System.currentTimeMillis();
    }

    public static boolean isEmulator(Context context) {
        // True when any build property matches one of the listed patterns; each check is a plain
        // prefix or substring test.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }

    public static boolean isPlayStoreInstalled(Context context) {
        try {
            // Looks up the store package by name; a NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isVpnActive(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Only the active network's capabilities are checked; null capabilities give false.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isDeveloperOptionsEnabled() {
        // A missing setting reads as the default 0, so the result is false.
        return Settings.Global.getInt(KKApp.getAppContext().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isAdbEnabled(Context context) {
        // The same reading as for developer options, applied to the ADB setting; a missing setting
        // means false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    /**
     * Battery charge in percent.
     */
    public static int getBatteryLevel() {
        BatteryManager manager = (BatteryManager) KKApp.getAppContext().getSystemService(Context.BATTERY_SERVICE);
        // Without a BatteryManager, the level reads as 0.
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static Locale getLocale(Context context) {
        // The first locale in the configuration's list is the user's top choice.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static String getLanguage(Context context) {
        Locale locale = getLocale(context);
        // Example: a Chinese locale gives "zh".
        return locale != null ? locale.getLanguage() : "";
    }

    /**
     * Country and language joined by "_", such as "CN_zh".
     */
    public static String getLanguageCountry(Context context) {
        Locale locale = getLocale(context);
        return locale != null ? locale.getCountry() + "_" + locale.getLanguage() : "";
    }

    /**
     * The SIM's mobile country code, or "" without a SIM.
     */
    public static String getMcc(Context context) {
        String operator = getSimOperator(context);
        // The operator string is the country code followed by the network code; for example,
        // "12345" gives "123" here and "45" from getMnc. A string shorter than 3 characters gives
        // "".
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /**
     * The SIM's mobile network code, or "" without a SIM.
     */
    public static String getMnc(Context context) {
        String operator = getSimOperator(context);
        // Needs more than 3 characters, so a 3-character operator gives "" here while getMcc still
        // returns it.
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    private static String getSimOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        // A missing TelephonyManager or operator becomes "", so callers never see null.
        return operator != null ? operator : "";
    }

    /**
     * The SIM's country as an upper-case ISO code, or "" without a SIM.
     */
    public static String getCountryCode() {
        TelephonyManager manager = (TelephonyManager) KKApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager == null ? null : manager.getSimCountryIso();
        // Locale.US keeps language-specific case rules out of the upper-casing; for example, "us"
        // becomes "US".
        return iso != null ? iso.toUpperCase(Locale.US) : "";
    }

    /**
     * The country of the default locale.
     */
    public static String getDefaultCountryCode() {
        // This may be "" when the default locale has no country.
        return Locale.getDefault().getCountry();
    }
}
