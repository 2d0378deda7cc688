/*
 * Stand-in for the VPN core library's connection test (com.github.shadowsocks.net.HttpsTester).
 * The real one requests a page through the tunnel; the stand-in tunnels nothing, so it really
 * requests a URL on this machine: the system property "vpn.test.url", by default
 * http://127.0.0.1:8080/. Any HTTP answer counts as reachable.
 */
package com.github.shadowsocks.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HttpsTester {
    public static final HttpsTester a = new HttpsTester();
    private static final int TIMEOUT_MS = 5000;

    private HttpsTester() {
    }

    /** Tests the connection off the main thread and answers 0 (reachable) or 1 on the main thread. */
    public void e(Context context, Function1<Integer, Unit> callback) {
        new Thread(() -> {
            int result = reachable(System.getProperty("vpn.test.url", "http://127.0.0.1:8080/")) ? 0 : 1;
            new Handler(Looper.getMainLooper()).post(() -> callback.invoke(result));
        }).start();
    }

    private static boolean reachable(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            return connection.getResponseCode() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
