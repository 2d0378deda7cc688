/*
 * Checks runtime permissions through ContextCompat.
 */
package app.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * True when every given permission is granted.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; with no permissions passed, the loop is
        // skipped and the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
