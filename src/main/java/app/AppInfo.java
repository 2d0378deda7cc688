/*
 * Answers app identity questions from the package manager, through the application context that
 * KKApp supplies; the uid and the token are always null.
 */
package app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dravevo.proxy.KKApp;

/**
 * This app's identity as sent to the backend.
 */
public class AppInfo {
    /**
     * Shared instance; the class keeps no state, so every call reads the package info afresh.
     */
    public static final AppInfo instance = new AppInfo();

    /**
     * The installed version name, or "" when the package cannot be read.
     */
    public String getVersion() {
        Context context = KKApp.getAppContext();
        try {
            // Flags 0 ask for no extra package details, only the basic PackageInfo fields such as
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getPackageName() {
        return KKApp.getAppContext().getPackageName();
    }

    /**
     * The app has no sign-in, so no user id is issued.
     */
    public String getUid() {
        return null;
    }

    /**
     * The app has no sign-in, so no token is issued.
     */
    public String getToken() {
        return null;
    }
}
