/*
 * Finds which server group in the current server response holds a host, and sets a country flag
 * image from an ISO code.
 */
package app.connect;

import android.text.TextUtils;
import android.widget.ImageView;

import com.github.shadowsocks.database.Profile;
import com.dravevo.proxy.R;
import com.dravevo.proxy.model.bean.ServerGroup;

import java.util.List;

public class ServerGroupUtil {
    /**
     * The break leaves only the inner loop, so scanning continues and the last group holding the
     * host wins; returns null when nothing matches.
     */
    public static ServerGroup findGroupByHost(String host) {
        ServerGroup matchGroup = null;
        List<ServerGroup> groups = ServerManager.getServerResponse().serverGroups;
        if (groups != null) {
            for (ServerGroup group : groups) {
                for (Profile profile : group.servers) {
                    if (host.equals(profile.getHost())) {
                        matchGroup = group;
                        break;
                    }
                }
            }
        }
        return matchGroup;
    }

    /**
     * Same scan as findGroupByHost but returns the group's id, or an empty string when no group
     * lists the host.
     */
    public static String getGroupIdByHost(String host) {
        String matchGroupId = "";
        List<ServerGroup> groups = ServerManager.getServerResponse().serverGroups;
        if (groups != null) {
            for (ServerGroup group : groups) {
                for (Profile profile : group.servers) {
                    if (host.equals(profile.getHost())) {
                        matchGroupId = group.groupId;
                        break;
                    }
                }
            }
        }
        return matchGroupId;
    }

    public static void setCountryFlag(ImageView countryFlag, String isoCode) {
        if (countryFlag == null || TextUtils.isEmpty(isoCode)) {
            return;
        }

        // The flag is a mipmap named after the lowercase code. getIdentifier gives 0 for an
        // unknown name, which falls back to the default flag, and "auto" uses the smart-connect
        // icon.
        int resId = countryFlag.getResources().getIdentifier(isoCode.toLowerCase(), "mipmap", countryFlag.getContext().getPackageName());
        if (TextUtils.equals(isoCode.toLowerCase(), "auto")) {
            resId = R.mipmap.ic_smart_connect;
        }
        if (resId == 0) {
            resId = R.mipmap.iso_default;
        }
        countryFlag.setImageResource(resId);

    }
}
