/*
 * Looks up the device's public IP address over HTTP after a one-second delay and reports the
 * address, or a failure, as analytics events. checkConnectIp posts scheduleRequest to the main
 * handler, and scheduleRequest hands requestIp to a background executor. The OkHttp callback then
 * either passes the body to parseIp or retries through checkConnectIp. Two fields are shared
 * across these steps: checking blocks overlapping lookups, and retryCount caps the retries before
 * a failure event is logged.
 */
package app.connect;

import androidx.annotation.NonNull;

import com.dravevo.proxy.KKApp;

import core.thread.MainHandler;
import app.common.utils.BackgroundExecutor;
import app.common.utils.Logger;
import app.common.analytics.AnalyticsTracker;
import app.flags.FlagStore;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckIpManager {
    public static final String TAG = "CheckIPManager";
    private final OkHttpClient client;

    /**
     * True from the moment a lookup is posted until its callback runs; calls to checkConnectIp in
     * between are dropped.
     */
    private boolean checking = false;
    /**
     * Counts consecutive failed attempts. Failures 1 to 3 each trigger a retry; the 4th logs a
     * failure and resets the count to 0, so at most four requests are made per lookup.
     */
    private int retryCount = 0;

    /**
     * One client with 60-second connect, write and read timeouts serves every lookup.
     */
    private CheckIpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        builder.writeTimeout(60L, TimeUnit.SECONDS);
        builder.readTimeout(60L, TimeUnit.SECONDS);

        client = builder.build();
    }

    public static CheckIpManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final CheckIpManager instance = new CheckIpManager();

        private SingletonHolder() {
        }

        public static CheckIpManager getInstance() {
            return instance;
        }
    }

    public void checkConnectIp() {
        Logger.log(TAG, "checkConnectIp:" + checking);
        if (checking) {
            return;
        }

        checking = true;
        MainHandler.get().postDelayed(this::scheduleRequest, 1000L);
    }

    private void scheduleRequest() {
        BackgroundExecutor.getInstance().when(() -> {
            requestIp();
        });
    }

    private void requestIp() {
        // A system property, when set, replaces the default endpoint; the reply must be a JSON
        // object with an ip field.
        Request.Builder builder = new Request.Builder().url(System.getProperty("backend.ipUrl", "https://jsonip.com"));
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Cleared before calling checkConnectIp, because otherwise the guard there would
                // see a lookup still running and drop the retry.
                checking = false;
                retryCount ++;
                if (retryCount <= 3) {
                    checkConnectIp();
                } else {
                    retryCount = 0;
                    // The event guarded by is_first_get_ip is logged only while that flag is
                    // unset; after that, failures log just the connection event.
                    if (!FlagStore.isSet("is_first_get_ip")) {
                        FlagStore.setFlag("is_first_get_ip");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("主流程1", "获取Ip地址", "获取失败");
                    }
                    AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("VPN连接", "获得Ip地址", "失败");
                }

                Logger.log(TAG, "onFailure:" + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                Logger.log(TAG, "isSuccess:" + response.isSuccessful() + ",msg:" + response.message());
                checking = false;
                // Counted before the outcome is known; a success with a body resets it to 0 right
                // after.
                retryCount ++;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        retryCount = 0;
                        parseIp(Objects.requireNonNull(response.body()).string());
                        return;
                    }
                }
                // Reached for an unsuccessful status or a missing body, and both are handled like
                // a network failure.
                response.close();
                if (retryCount <= 3) {
                    checkConnectIp();
                } else {
                    retryCount = 0;
                    if (!FlagStore.isSet("is_first_get_ip")) {
                        FlagStore.setFlag("is_first_get_ip");
                        AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("主流程1", "获取Ip地址", "失败");
                    }
                    AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("VPN连接", "获得Ip地址", "失败");
                }
            }
        });
    }

    private void parseIp(String response) {
        try {
            // A reply that is not JSON or lacks the ip key is only printed; no retry and no
            // failure event follow.
            String ip = new JSONObject(response).getString("ip");
            if (!FlagStore.isSet("is_first_get_ip")) {
                FlagStore.setFlag("is_first_get_ip");
                AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("主流程1", "获取Ip地址", ip);
            }
            AnalyticsTracker.getInstance(KKApp.getAppContext()).logFirebaseEvent("VPN连接", "获得Ip地址", ip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
