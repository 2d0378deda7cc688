/*
 * Static helpers that check for a connected active network and tell the user with a toast when
 * there is none.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravevo.proxy.R;

import app.common.utils.ToastUtils;

/**
 * Network state checks.
 */
public class NetworkUtils {

    /**
     * True when there is a connected active network (the same check as MainActivity's network
     * receiver).
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated as offline rather than as an error.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, gives false.
        return info != null && info.isConnected();
    }

    public static void notifyNoNetwork(Context context) {
        // The context must be able to show a toast.
        ToastUtils.showToast(context, R.string.network_unavailable_warning_str);
    }
}
