package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.dravevo.proxy.R;

import app.common.utils.ToastUtils;

/**
 * Network state checks.
 */
public class NetworkUtils {

    /**
     * True when the active network has internet access.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static void notifyNoNetwork(Context context) {
        ToastUtils.showToast(context, R.string.network_unavailable_warning_str);
    }
}
