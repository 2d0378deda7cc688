/*
 * Downloads JSON configuration files from one base URL with a shared OkHttp client and passes each
 * body as a string to its consumer: ad config to AdManager, block config to InstallReferrerHelper,
 * and the server list to ServerManager.refreshServers. start() queues the block and ad fetches on
 * BackgroundExecutor. The server list is fetched only through requestServerList(), which first
 * picks which list URL to use. Ad and server list fetches retry after a failure or an unsuccessful
 * response until their counter passes three, then reset it, while block config is tried once. The
 * requesting flag makes requestServerList return early while a server list fetch is pending.
 */
package app.servers;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.dravevo.proxy.KKApp;

import app.ads.AdManager;
import app.common.analytics.AnalyticsTracker;
import app.common.analytics.InstallReferrerHelper;
import app.common.utils.BackgroundExecutor;
import app.common.utils.LaunchCounter;
import app.connect.ServerManager;
import app.prefs.VpnPrefs;
import app.region.RegionLimitUtils;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ConfigHttpClient {

    public static final String TAG = "HttpHelper";
    /**
     * Decoded once at class load and suffixed with "release", unless the system property
     * backend.baseUrl replaces it. All four endpoint URLs below share this prefix.
     */
    public static final String BASE_URL=System.getProperty("backend.baseUrl", new String(Base64.decode("aHR0cHM6Ly9ray1mYXN0LXZwbi5zZ3AxLmRpZ2l0YWxvY2VhbnNwYWNlcy5jb20v", Base64.DEFAULT))+"release");
    public static final String SERVER_LIST_URL = BASE_URL + "/server_list.json";
    public static final String AD_CONFIG_URL = BASE_URL + "/ad_config.json";
    public static final String DEFAULT_SERVER_LIST_URL = BASE_URL + "/default_server_list.json";
    public static final String BLOCK_CONFIG_URL = BASE_URL + "/block_config.json";

    /**
     * Written by requestServerList just before the fetch is queued and read by fetchServerList, so
     * it holds whichever list URL the last request chose.
     */
    private String serverListUrl;
    /**
     * Set when a server list fetch is queued and cleared at the top of both callbacks, so a retry
     * started from inside a callback gets past the guard in requestServerList.
     */
    private boolean requesting = false;
    private int serverRetryCount = 0;
    /**
     * Both counters track consecutive failures: failures 1, 2 and 3 each trigger a retry, and the
     * fourth resets the counter to 0 without retrying, giving four attempts per cycle.
     */
    private int adRetryCount = 0;

    private final OkHttpClient client;

    private ConfigHttpClient() {
        // One 60-second timeout for connect, write and read, shared by every fetch.
        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static class ConfigHttpClientHolder {

        /**
         * The holder class is loaded, and INSTANCE built, on the first getInstance() call, and
         * class initialization makes this happen once.
         */
        private static final ConfigHttpClient INSTANCE = new ConfigHttpClient();

        private ConfigHttpClientHolder() {
        }

        public static ConfigHttpClient getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigHttpClient getInstance() {
        return ConfigHttpClientHolder.getInstance();
    }

    private void fetchAdConfig() {
        client.newCall(new Request.Builder().url(AD_CONFIG_URL).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                adRetryCount++;
                if (adRetryCount <= 3) {
                    scheduleAdConfig();
                } else {
                    adRetryCount = 0;
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    // Closes the unread response to release its connection before deciding on a
                    // retry.
                    response.close();
                    adRetryCount++;
                    if (adRetryCount <= 3) {
                        scheduleAdConfig();
                    } else {
                        adRetryCount = 0;
                    }
                    return;
                }
                // A success resets the counter so a later failure gets the full three retries
                // again.
                adRetryCount = 0;
                ResponseBody body = response.body();
                Objects.requireNonNull(body);
                // string() reads the whole body and closes it, and the raw JSON goes to AdManager
                // unparsed here.
                AdManager.getInstance().updateAdConfig(body.string());
            }
        });
    }

    private void fetchBlockConfig() {
        client.newCall(new Request.Builder().url(BLOCK_CONFIG_URL).build()).enqueue(new Callback() {
             @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    return;
                }
                ResponseBody body = response.body();
                Objects.requireNonNull(body);
                // Same response handling as the ad config, but the body goes to
                // InstallReferrerHelper and nothing is retried.
                InstallReferrerHelper.getInstance().setConfig(body.string());
            }
        });
    }

    private void fetchServerList() {
        client.newCall(new Request.Builder().url(serverListUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent(
                        "服务器列表", "加载失败", "null");
                requesting = false;
                serverRetryCount++;
                if (serverRetryCount <= 3) {
                    // Retries call requestServerList rather than fetchServerList, so the region
                    // check and URL choice are redone, and requesting was cleared just above so
                    // the guard does not block it.
                    requestServerList();
                } else {
                    serverRetryCount = 0;
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Cleared before any branch so every outcome, including the early return, leaves
                // the guard open.
                requesting = false;
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    serverRetryCount++;
                    if (serverRetryCount <= 3) {
                        requestServerList();
                    } else {
                        serverRetryCount = 0;
                    }
                    return;
                }
                serverRetryCount = 0;
                ResponseBody body = response.body();
                Objects.requireNonNull(body);
                // Receives the raw JSON, and a success analytics event is logged after it returns.
                ServerManager.refreshServers(body.string());
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent(
                        "获取网络配置", "成功", "null");
            }
        });
    }

    private void scheduleAdConfig() {
        BackgroundExecutor.getInstance().when(() -> {
            fetchAdConfig();
        });
    }

    private void scheduleBlockConfig() {
        BackgroundExecutor.getInstance().when(() -> {
            fetchBlockConfig();
        });
    }

    /**
     * Queues block config before ad config. The server list is not part of this and needs its own
     * requestServerList() call.
     */
    public void start() {
        scheduleBlockConfig();
        scheduleAdConfig();
    }

    public void requestServerList() {
        /// 受限地区判断
        if (RegionLimitUtils.checkRegionLimited()) return;
        // A second call while a fetch is pending is dropped, not queued.
        if (requesting) return;
        requesting = true;
        // From the fifth day after install on, the default server list is fetched instead. Days
        // 0–4 use the regular list.
        if (LaunchCounter.daysSinceInstall(VpnPrefs.getInstallDate()) >= 5) {
            serverListUrl = DEFAULT_SERVER_LIST_URL;
        } else {
            serverListUrl = SERVER_LIST_URL;
        }
        // Only the network call is queued, and the URL choice above runs on the caller's thread.
        BackgroundExecutor.getInstance().when(() -> {
            fetchServerList();
        });
    }
}
