/*
 * Picks one server from a group, starts a VPN connection with it, and keeps simple per-session
 * statistics. selectAndConnect filters the group's server list against excluded hosts and stored
 * error hosts, prefers servers with a ping score, and shuffles them. It then favours the last
 * shown host and sets per-app proxy options on the chosen profile before handing it to Core. The
 * listener receives the chosen profile, or null when nothing is left. Static fields hold the
 * exclusions, the peak speeds and the running ping average, and resetStats clears the statistics
 * between sessions.
 */
package app.connect;

import android.text.TextUtils;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.model.bean.ServerGroup;

import app.ads.AdManager;
import app.ads.AppOpenManager;
import app.callback.ProfileListener;
import app.common.analytics.AnalyticsTracker;
import app.common.utils.DeviceUtils;
import app.common.utils.Logger;
import proxy.vpn.app.common.util.PingUtil;
import app.common.utils.ToastUtils;
import app.prefs.VpnPrefs;
import app.region.RegionLimitUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class ConnectManager {
    public static final String TAG = "ConnectManager";
    public static final int CONNECT_DELAY_MS = 2 * 1000;
    public static final int POLL_INTERVAL_MS = 15 * 60 * 1000;
    public static final int RETRY_DELAY_MS = 500;
    public static final int STEP_DELAY_MS = 500;
    /**
     * For device countries in this list, the app's own package is added to the per-app list and
     * per-app mode is forced on.
     */
    private static final List<String> preferredCountries = Arrays.asList("AU", "US", "GB", "CA");
    private static final List<String> excludedCountries = Arrays.asList("IN", "PK", "BD");
    /**
     * Hosts skipped by every selectAndConnect until clearExcludedHosts runs; addExcludedHost
     * ignores duplicates and returns the new count.
     */
    private static final List<String> excludedHosts = new ArrayList<>();
    private static int averagePing;
    private static long maxDownSpeed;
    private static long maxUpSpeed;
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    public static long connectTimeLimit = 5 * 60 * 1000;
    public static String connectDuration = "00:00:00";
    public static boolean connecting = false;

    public static int addExcludedHost(String host) {
        if (!excludedHosts.contains(host)) {
            excludedHosts.add(host);
        }
        return excludedHosts.size();
    }

    public static void clearExcludedHosts() {
        excludedHosts.clear();
    }

    public static int getExcludedCount() {
        return excludedHosts.size();
    }

    public static String getConnectDuration() {
        return connectDuration;
    }

    public static BaseService.State getServiceState() {
        return Core.INSTANCE.p();
    }

    public static int getAveragePing() {
        return averagePing;
    }

    public static long getMaxDownSpeed() {
        return maxDownSpeed;
    }

    public static long getMaxUpSpeed() {
        return maxUpSpeed;
    }

    public static boolean isConnecting() {
        return connecting;
    }

    /**
     * nextInt(85) yields 0 to 84, so results range from 14 to 98.
     */
    public static int randomPing() {
        return (new Random()).nextInt(85) + 14;
    }

    /**
     * Zeroing averagePing makes the next updatePing take its reading unaveraged.
     */
    public static void resetStats() {
        maxUpSpeed = 0L;
        maxDownSpeed = 0L;
        averagePing = 0;
        connectDuration = "00:00:00";
    }

    public static void selectAndConnect(final ServerGroup serverGroup, final boolean reload, final ProfileListener profileListener) {
        // Returns without calling the listener, as does the null server list check below.
        if (RegionLimitUtils.checkRegionLimited()){
            return;
        }

        String lastShowHost = VpnPrefs.getLastShowHost();
        // This is the group's own list, so the removals and the shuffle below change
        // serverGroup.servers for later callers.
        final ArrayList<Profile> servers = serverGroup.servers;
        if (servers == null) { // 判断是否为空的判断
            return;
        }
        AdManager.getInstance().releaseAds();
        AdManager.getInstance().resetListeners();
        AppOpenManager.getInstance().clearCache();

        if (excludedHosts.size() > 0) {
            // A remembered host that is now excluded is forgotten, both in prefs and in the local
            // variable, so it is not favoured below.
            if (excludedHosts.contains(lastShowHost)) {
                VpnPrefs.setLastShowHost("");
                lastShowHost = "";
            }

            Iterator<Profile> iterator = servers.iterator();
            while (iterator.hasNext()) {
                Profile profile = iterator.next();
                if (excludedHosts.contains(profile.getHost())) {
                    iterator.remove();
                }
            }
        }

        // Error hosts are one stored comma-separated string; a host is removed when it is one of
        // its entries.
        String errorHosts = VpnPrefs.getConnectErrorHost(KKApp.getAppContext());
        List<String> errorHostList = Arrays.asList(errorHosts.split(","));
        if ((!TextUtils.isEmpty(errorHosts)) && servers.size() > 0) {
            if (errorHostList.contains(lastShowHost)) {
                VpnPrefs.setLastShowHost("");
                lastShowHost = "";
            }

            Iterator<Profile> iterator = servers.iterator();
            while (iterator.hasNext()) {
                Profile profile = iterator.next();
                if (errorHostList.contains(profile.getHost())) {
                    iterator.remove();
                }
            }
        }

        Profile profile = null;
        // 按ping打分,去掉无分节点后随机打乱
        if (servers.size() > 0) {
            // Scores are refreshed only when ping results exist and either the group is auto or
            // some host was filtered out; otherwise each profile keeps the score it already had.
            if (PingUtil.getPingCount() > 0 && ("auto".equals(serverGroup.groupId) || excludedHosts.size() > 0 || (!TextUtils.isEmpty(errorHosts)))) {
                for (Profile server : servers) {
                    long score = PingUtil.getPingScore(server.getHost());
                    server.setScore(score);
                }
            }

            // Zero-score servers are dropped only if at least one server scored. For example,
            // scores 0, 120, 0 leave only the 120 server, while scores 0, 0 keep both.
            List<Profile> pingSuccessList = new ArrayList<>(servers);
            Iterator<Profile> profileIterator = pingSuccessList.iterator();
            while (profileIterator.hasNext()) {
                Profile server = profileIterator.next();
                if (server.getScore() == 0L) {
                    profileIterator.remove();
                }
            }
            if (pingSuccessList.size() > 0) {
                servers.clear();
                servers.addAll(pingSuccessList);
            }

            // Shuffling makes the pick random among the remaining servers; the last shown host
            // still wins if it passed the filters.
            Collections.shuffle(servers);
            if (!TextUtils.isEmpty(lastShowHost)) {
                for (Profile server : servers) {
                    if (server.getHost().equals(lastShowHost)) {
                        profile = server;
                        break;
                    }
                }
            }
        }

        // Fallback when no host was remembered or the remembered one was filtered out: the first
        // server after shuffling.
        if (servers.size() > 0 && profile == null) {
            profile = servers.get(0);
        }

        if (profile != null) {
            // An empty device country code falls back to the default code.
            String countryISO = Objects.equals(DeviceUtils.getCountryCode(), "") ? DeviceUtils.getDefaultCountryCode() : DeviceUtils.getCountryCode();
            String pkgName = KKApp.getAppContext().getPackageName();
            String selectedApps = VpnPrefs.getSelectedApps(KKApp.getAppContext());
            boolean isByPassApps = VpnPrefs.isByPassApps(KKApp.getAppContext());
            boolean isGlobalProxyMode = VpnPrefs.isGlobalProxyMode(KKApp.getAppContext());

            if (preferredCountries.contains(countryISO)) {
                // Selected apps are separated by newlines. The own package is appended unless the
                // parsed list already holds it, so "a.b" becomes "a.b\n" followed by the package
                // name.
                if (!"".equals(selectedApps)) {
                    selectedApps = VpnPrefs.getSelectedAppList(KKApp.getAppContext()).contains(pkgName) ? selectedApps : (selectedApps + "\n" + pkgName);
                } else {
                    selectedApps = pkgName;
                }
                profile.setProxyApps(true);
                profile.setBypass(isByPassApps);
                profile.setIndividual(selectedApps);
            } else {
                // Global mode turns per-app proxying off for the profile.
                if (isGlobalProxyMode) {
                    profile.setProxyApps(false);
                } else {
                    // Bypass mode with no selected apps would exclude nothing, so it is treated
                    // like global mode.
                    if (isByPassApps && TextUtils.isEmpty(selectedApps)) {
                        profile.setProxyApps(false);
                    } else {
                        profile.setProxyApps(true);
                        profile.setBypass(isByPassApps);
                        profile.setIndividual(selectedApps);
                    }
                }
            }

            // The toast and log show the final list, including the appended package in preferred
            // countries.
            ToastUtils.showToast(KKApp.getAppContext(), "不走代理应用列表：" + selectedApps);
            Logger.log(TAG, "不走代理应用列表:" + selectedApps);
            ArrayList<Profile> list = new ArrayList<>();
            list.add(profile);
            // Only the chosen profile is passed on, in a one-element list; reload decides which
            // Core call receives it.
            if (reload) {
                Core.INSTANCE.y(list);
            } else {
                Core.INSTANCE.b(list);
            }

            // 非auto分组时改为节点实际所在的分组
            if (!TextUtils.isEmpty(serverGroup.groupId) && !"auto".equals(serverGroup.groupId)) {
                String groupId = ServerGroupUtil.getGroupIdByHost(profile.getHost());
                VpnPrefs.setLastShowServer(KKApp.getAppContext(), groupId);
                serverGroup.groupId = groupId;
            }

            // Stored so the next selectAndConnect favours this host if it is still available.
            VpnPrefs.setLastShowHost(profile.getHost());

            if (profileListener != null) {
                profileListener.onProfileSelected(profile);
            }

            AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("V开始连接", ServerGroupUtil.getGroupIdByHost(profile.getHost()), "null");
        } else if (profileListener != null) {
            profileListener.onProfileSelected(null);
        }
    }

    public static void setConnectDuration(String sConnectDuration) {
        connectDuration = sConnectDuration;
    }

    /**
     * Keeps the largest value seen since resetStats.
     */
    private static void updateMaxDownSpeed(long sMaxDownSpeed) {
        if (sMaxDownSpeed > maxDownSpeed) {
            maxDownSpeed = sMaxDownSpeed;
        }
    }

    private static void updateMaxUpSpeed(long sMaxUpSpeed) {
        if (sMaxUpSpeed > maxUpSpeed) {
            maxUpSpeed = sMaxUpSpeed;
        }
    }

    /**
     * Halving the sum gives recent readings more weight: readings 80, then 40, then 100 give
     * averages of 80, 60 and 80.
     */
    public static void updatePing(int ping) {
        // The first reading after a reset is taken as it is, not averaged with zero.
        averagePing = averagePing == 0 ? ping : (averagePing + ping) / 2;
    }

    public static void updateSpeed(long upSpeed, long downSpeed) {
        updateMaxUpSpeed(upSpeed);
        updateMaxDownSpeed(downSpeed);
    }

    /**
     * Besides stopping the service, this resets the reward claim and the stop-time mode so the
     * next session starts from defaults.
     */
    public static void stopConnect() {
        Core.INSTANCE.E();

        VpnPrefs.setRewardClaimed(KKApp.getAppContext(), false);
        VpnPrefs.setStopTimeMode(VpnPrefs.DEFAULT_STOP_TIME);
    }
}
