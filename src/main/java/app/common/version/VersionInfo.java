/*
 * Caches the installed version code in a static field, read once when the class loads and again on
 * each checkUpdate.
 */
package app.common.version;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.dravevo.proxy.KKApp;

/**
 * The installed version of this app.
 */
public class VersionInfo {
    private static final VersionInfo INSTANCE = new VersionInfo();

    /**
     * Read when the class is first loaded, through KKApp.getAppContext(); it is 0 when the package
     * lookup fails.
     */
    public static int versionCode = readVersionCode(KKApp.getAppContext());

    public static VersionInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the installed version again, so an update installed meanwhile is seen.
     */
    public void checkUpdate(Context context) {
        versionCode = readVersionCode(context);
    }

    private static int readVersionCode(Context context) {
        try {
            // The long version code is cast to int, which keeps only its low 32 bits.
            return (int) PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
