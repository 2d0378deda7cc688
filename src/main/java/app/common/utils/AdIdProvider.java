/*
 * Keeps one random id per install in the "ad_id_pref" store and pairs it with the active network's
 * IPv4 address on request. Also exposes the full-screen ad flag kept by AppOpenManager.
 */
package app.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;

import java.net.Inet4Address;
import java.util.UUID;

import app.ads.AppOpenManager;
import app.common.ConfigCache;
import app.common.model.AdIdInfo;

/**
 * Advertising id facts. The advertising id itself comes from Google Play services, which the app
 * does not have; it is stood in for by a random id made once per install.
 */
public class AdIdProvider {
    private static final String KEY_AD_ID = "ad_id";
    private static final ConfigCache prefs = new ConfigCache("ad_id_pref");

    /**
     * Synchronized so that two first calls at once cannot each create and store a different id.
     * After the first store, every call returns the same text until the app data is cleared.
     */
    public static synchronized String getAdId(Context context) {
        String id = prefs.getString(context, KEY_AD_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.putString(context, KEY_AD_ID, id);
        }
        return id;
    }

    /**
     * The advertising id and the IPv4 address of the active network, or null without a network
     * address.
     */
    public static AdIdInfo getAdIdInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no network.
        LinkProperties link = manager == null ? null : manager.getLinkProperties(manager.getActiveNetwork());
        if (link != null) {
            for (LinkAddress address : link.getLinkAddresses()) {
                // Only the first IPv4 address counts; an IPv6-only network makes the method return
                // null.
                if (address.getAddress() instanceof Inet4Address) {
                    return new AdIdInfo(getAdId(context), address.getAddress().getHostAddress());
                }
            }
        }
        return null;
    }

    /**
     * True while a full-screen ad is on screen.
     */
    public static boolean isAdShowing() {
        return AppOpenManager.isShowingAd;
    }
}
