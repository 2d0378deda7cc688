/*
 * Loads, decrypts, caches and re-selects the VPN server list, and builds the server groups the app
 * connects from. A list comes from encrypted preferences or, when none is saved, from an encrypted
 * bundled asset. When the list's version changes, selectServers keeps one random server per group
 * and writes that reduced list back to preferences. All readers share the static cachedResponse,
 * which getServerResponse fills lazily under the class lock and refreshServers replaces from a
 * background task before starting pings. Group builders flatten every group's servers into one
 * list, putting the chosen group's servers first or shuffling them for the auto group.
 */
package app.connect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.database.Profile;
import com.google.gson.Gson;
import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.model.bean.DataResponse;
import com.dravevo.proxy.model.bean.ServerGroup;
import com.dravevo.proxy.model.bean.ServerResponse;

import proxy.vpn.app.common.ping.PingResult;
import app.util.crypto.CryptoUtils;
import app.common.utils.AdIdProvider;
import app.common.utils.BackgroundExecutor;
import app.common.utils.FileUtils;
import proxy.vpn.app.common.util.PingTester;
import proxy.vpn.app.common.util.PingUtil;
import app.prefs.VpnPrefs;

import app.AppExecutors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerManager {
    /**
     * Volatile so that a list assigned in refreshServers' background task is seen by readers that
     * do not take the class lock.
     */
    private static volatile ServerResponse cachedResponse;

    /**
     * Expects Base64 text of encrypted bytes, as written by encryptConfig, and returns the plain
     * text. It returns null when the key cannot be loaded or when decoding or decryption throws.
     */
    public static String decryptConfig(String content) {
        String data;
        String key;
        Context context = KKApp.getAppContext();
        try {
            key = loadKey(context);
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            data = CryptoUtils.decrypt(context, key, Base64.decode(content, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;

    }

    /**
     * Expects JSON of a DataResponse whose data field holds Base64 ciphertext. It returns null
     * when the key is missing or parsing, decoding or decryption throws, because data keeps its
     * initial null.
     */
    public static String decryptResponse(String configStr) {
        String data = null;
        String key;
        Context context = KKApp.getAppContext();
        Gson gson = new Gson();
        DataResponse dataResponse;
        try {
            dataResponse = gson.fromJson(configStr, DataResponse.class);
            key = loadKey(context);
            if (TextUtils.isEmpty(key)) {
                return null;
            }

            data = CryptoUtils.decrypt(context, key, Base64.decode(dataResponse.getData(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Reverse of decryptConfig: encrypts with the same 16-character key and Base64-encodes the
     * bytes so they can be kept as a preference string.
     */
    public static String encryptConfig(String configStr) {
        Context context = KKApp.getAppContext();
        String key = loadKey(context);
        byte[] bytes = CryptoUtils.encrypt(context, key, configStr);
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Keeps only the first 16 characters of the key string: a 20-character string yields its first
     * 16. An absent key or one shorter than 16 gives null, which both decrypt methods turn into a
     * null result.
     */
    @Nullable
    private static String loadKey(Context context) {
        byte[] keyBytes = CryptoUtils.getKeyBytes(context);
        if (keyBytes == null) {
            return null;
        }
        String tmpKey = new String(keyBytes);
        if (TextUtils.isEmpty(tmpKey) || tmpKey.length() < 16) {
            return null;
        }
        return tmpKey.substring(0, 16);
    }

    /**
     * 获得加载的服务器列表，本地没有保存时从 default_region.json 加载
     */
    @NonNull
    public static synchronized ServerResponse getServerResponse() {
        if (cachedResponse != null) {
            return cachedResponse;
        }
        cachedResponse = loadServers();
        return cachedResponse;
    }

    /**
     * Prefers the list saved in preferences, which selectServers has already reduced, and returns
     * it without selecting again. Only when nothing is saved does it decrypt the bundled asset and
     * run selection.
     */
    private static ServerResponse loadServers() {
        String data;
        ServerResponse serverResponse = new ServerResponse();
        String content = VpnPrefs.getServerList();
        if (!TextUtils.isEmpty(content)) {
            data = decryptConfig(content);
            try {
                serverResponse = new Gson().fromJson(data, ServerResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If parsing throws, the empty ServerResponse created above is returned; the asset is
            // not tried as a fallback.
            return serverResponse;
        }
        // The asset is wrapped like a server reply, so it goes through decryptResponse rather than
        // decryptConfig.
        content = FileUtils.readAssetFile(KKApp.getAppContext(), "default_region.json");
        data = decryptResponse(content);
        serverResponse = new Gson().fromJson(data, ServerResponse.class);
        //每组随机保留一个服务器
        ServerResponse response = selectServers(serverResponse);
        // With the version unchanged nothing new is selected, and the asset's list is used as it is.
        return response != null ? response : serverResponse;
    }

    /**
     * Returns a new group holding every server of every cached group, with the matching group's
     * servers moved to the front. With no match it is labelled as the auto group but keeps the
     * unshuffled full list. It reads cachedResponse directly, so the list must already be loaded.
     */
    public static ServerGroup getGroupById(String groupId) {

        ArrayList<Profile> servers = new ArrayList<Profile>();
        ServerGroup localServerGroup = new ServerGroup();
        for (ServerGroup g : cachedResponse.serverGroups) {
            if (g.groupId.equals(groupId)) {
                localServerGroup.groupId = g.groupId;
                localServerGroup.desc = g.desc;
                localServerGroup.isoCode = g.isoCode;
                localServerGroup.country = g.country;
                localServerGroup.select = g.select;
                // Inserting at index 0 puts this group ahead of servers from earlier groups as
                // well as later ones.
                servers.addAll(0, g.servers);
            } else {
                servers.addAll(g.servers);
            }
        }
        if (TextUtils.isEmpty(localServerGroup.groupId)){
            localServerGroup.groupId = "auto";
            localServerGroup.isoCode = "AUTO";
            localServerGroup.desc = "Smart Connect";
            localServerGroup.country = "Smart Connect";
        }
        localServerGroup.servers = servers;
        return localServerGroup;
    }

    /**
     * 获取保存的上次有效选择的服务器组
     *
     * @return 如果服务器组列表为空或者组列表不包含该组，返回自动组
     */
    public static ServerGroup getSelectedGroup(Context context) {
        ServerGroup localServerGroup;
        String defaultShowServer = VpnPrefs.getLastShowServer(context);
        if (TextUtils.isEmpty(defaultShowServer) || "auto".equals(defaultShowServer)) { //未选择或选择了自动时返回自动组
            return getAutoGroup();
        }

        if (cachedResponse != null) {
            if (null != cachedResponse.serverGroups) {
                ArrayList<Profile> servers = new ArrayList<Profile>();
                localServerGroup = new ServerGroup();
                // Example: for saved id jp and groups [us with 2, jp with 3], us appends its 2
                // servers, then jp's 3 are inserted at the front, giving jp1, jp2, jp3, us1, us2.
                for (ServerGroup g : cachedResponse.serverGroups) {
                    if (g.groupId.equals(defaultShowServer)) {
                        localServerGroup.groupId = g.groupId;
                        localServerGroup.desc = g.desc;
                        localServerGroup.isoCode = g.isoCode;
                        localServerGroup.country = g.country;
                        localServerGroup.select = g.select;
                        servers.addAll(0, g.servers);
                    } else {
                        servers.addAll(g.servers);
                    }
                }
                // An empty desc, whether from no match or from a matched group without one, resets
                // the saved choice to auto. The next call then goes straight to getAutoGroup,
                // while this call still returns the unshuffled full list.
                if (TextUtils.isEmpty(localServerGroup.desc)) {
                    localServerGroup.groupId = "auto";
                    localServerGroup.isoCode = "AUTO";
                    localServerGroup.country = "Smart Connect";
                    localServerGroup.desc = "Smart Connect";
                    VpnPrefs.setLastShowServer(context, "auto");
                }
                localServerGroup.servers = servers;
                return localServerGroup;
            }
        }

        return getAutoGroup();
    }

    /**
     * 计算服务器的评分
     */
    private static long calcScore(PingResult result) {
        long score = 0;
        // A missing result, or a loss rate of 100 or -1, means the host did not answer, and the
        // score is 0.
        if (result == null || result.getLossRate() == 100 || result.getLossRate() == -1) { //ping 不通
            return score;
        }
        // Higher is better: loss 10, average 120 and maximum 300 give 1000 - 10 - 2 - 10 = 978,
        // with the divisions rounding toward zero.
        score = 1000 - result.getLossRate() - result.getAvgTime() / 60 - result.getMaxTime() / 30;
        return score;
    }

    /**
     * 获取自动组
     */
    public static ServerGroup getAutoGroup() {
        // Loads the list first if needed. If no groups are loaded, the returned group's servers
        // field is left unset.
        if (cachedResponse == null || cachedResponse.serverGroups == null) {
            getServerResponse();
        }
        ArrayList<Profile> servers = new ArrayList<Profile>();
        ServerGroup localServerGroup = new ServerGroup();
        localServerGroup.groupId = "auto";
        localServerGroup.isoCode = "AUTO";
        localServerGroup.country = "Smart Connect";
        localServerGroup.desc = "Smart Connect";
        if (cachedResponse != null) {
            List<ServerGroup> serverGroups = cachedResponse.serverGroups;
            if (serverGroups != null) {
                for (ServerGroup g : serverGroups) {
                    servers.addAll(g.servers);
                }
                // Shuffled on every call, so each auto group tries the servers in a new random
                // order.
                Collections.shuffle(servers);
                localServerGroup.servers = servers;
            }
        }

        return localServerGroup;
    }

    /**
     * 异步解析服务器配置并更新缓存，完成后对服务器测速
     */
    public static void refreshServers(String configStr) {
        // Decryption and selection run off the calling thread. The done callback runs after the
        // task and pings whatever list ended up cached.
        BackgroundExecutor.getInstance().when(() -> {
            String data = decryptResponse(configStr);
            ServerResponse serverResponse = null;
            if (!TextUtils.isEmpty(data)) {
                serverResponse = new Gson().fromJson(data, ServerResponse.class);
            }

            // A reply that cannot be decrypted or parsed keeps the existing list, loading it first
            // if nothing was cached yet.
            if (serverResponse == null) {
                cachedResponse = getServerResponse();
                return;
            }
            ServerResponse response = selectServers(serverResponse);
            // Null means the version equals the saved one or no group had servers, so the list
            // already in use stays.
            if (response == null) {

                cachedResponse = getServerResponse();
                return;
            }
            cachedResponse = response;

        }).done(ignored -> {
            if (cachedResponse != null) {
                pingServers(cachedResponse);
            }
        });

    }


    /**
     * Starts one asynchronous ping per server and stores each score in PingUtil under the host of
     * its result. Nothing is started when the state compared below is Connected or an ad is
     * showing.
     */
    public static void pingServers(ServerResponse serverResponse) {
        try {
            if (Core.INSTANCE.p() == BaseService.State.Connected) {
                return;
            }

            if (AdIdProvider.isAdShowing()) {
                return;
            }
            final List<Profile> profiles = new ArrayList<Profile>();
            for (ServerGroup serverGroup : serverResponse.serverGroups) {
                profiles.addAll(serverGroup.servers);
            }
            PingUtil.clear();
            //服务器重新排序
            Collections.sort(profiles);
            // Pings are submitted in sorted order, each as its own task on the shared executor. A
            // null result stores no score.
            for (Profile p : profiles) {
                AppExecutors.getExecutor().execute(() -> {
                    PingResult result = pingProfile(p);
                    if (result != null) {
                        long score = calcScore(result);
                        PingUtil.putScore(result.getHost(), score);
                    }
                });
            }
        } catch (Throwable t) {
            // Any Throwable is printed and swallowed; pings already submitted keep running.
            t.printStackTrace();
        }
    }

    /**
     * 版本变化时挑选新的服务器(从每个servergroup中随机选择一个并保存)
     */
    private static ServerResponse selectServers(ServerResponse serverResponse) {
        // Selection runs when the saved version differs or the new version is -1, which forces it
        // every time. For example, saved 5 and new 6 selects, while saved 6 and new 6 returns
        // null.
        long preVersion = VpnPrefs.getServerListVersion();
        if (preVersion != serverResponse.version || serverResponse.version == -1) {
            ServerResponse newServerResponse = new ServerResponse();
            newServerResponse.version = serverResponse.version;
            List<ServerGroup> serverGroups = new ArrayList<ServerGroup>();
            for (ServerGroup serverGroup : serverResponse.serverGroups) {
                // Shuffles the input group's own list in place and keeps its first element, so
                // each non-empty group contributes one random server. Empty groups are dropped,
                // and select is not copied.
                Collections.shuffle(serverGroup.servers);
                if (serverGroup.servers.size() > 0) {
                    ServerGroup selectedGroup = new ServerGroup();
                    selectedGroup.groupId = serverGroup.groupId;
                    selectedGroup.desc = serverGroup.desc;
                    selectedGroup.country = serverGroup.country;
                    selectedGroup.isoCode = serverGroup.isoCode;

                    ArrayList<Profile> oneServers = new ArrayList<Profile>();
                    oneServers.add(serverGroup.servers.get(0));
                    selectedGroup.servers = oneServers;
                    serverGroups.add(selectedGroup);
                }
            }
            if (serverGroups.size() > 0) {
                newServerResponse.serverGroups = serverGroups;
                // Saved in the encrypted form that loadServers reads on the next start. The version
                // is saved only with a list, so a version without servers is selected again later.
                String configStr = new Gson().toJson(newServerResponse);
                String encryptStr = encryptConfig(configStr);
                VpnPrefs.setServerListVersion(serverResponse.version);
                VpnPrefs.setServerList(encryptStr);
                return newServerResponse;
            }

        }
        return null;

    }

    private static PingResult pingProfile(Profile profile) {
        return new PingTester().ping(profile.getHost(), 3);
    }


}
