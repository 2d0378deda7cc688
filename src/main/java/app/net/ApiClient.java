/*
 * Sends GET and POST requests on a background executor through one shared HttpClient, then passes
 * each response or local failure code to ResponseParser, which delivers it on the main thread.
 * getInstance builds the client once, with fixed timeouts. getWithParams appends device and app
 * query parameters to the caller's URL. postClientInfo fills in a ClientInfo, serializes it to
 * JSON, and encrypts and signs it before posting it.
 */
package app.net;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.github.shadowsocks.Core;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import app.AppExecutors;
import app.AppInfo;
import app.common.utils.DeviceUtils;
import app.util.NetworkUtils;
import app.util.crypto.CryptoUtils;
import app.util.signature.SignatureUtils;
import app.net.config.ApiConfig;
import app.net.config.HttpHeaders;
import app.net.http.HttpClient;
import app.net.http.HttpConfig;
import app.net.task.ResultCallback;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * Process-wide singleton. Requests run on AppExecutors.getExecutor(), and every outcome, local
 * failures included, goes through ResponseParser to the main thread.
 */
public class ApiClient {
    private static ApiClient instance;
    /**
     * Application context, taken in the constructor, so the process-wide instance never holds on
     * to a caller's Activity.
     */
    private Context appContext;
    private HttpClient httpClient = null;


    private ApiClient(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        initHttpClient();
    }

    private void initHttpClient() {
        // The config is read only once, when the singleton is built, so a change here applies to
        // every later request.
        HttpConfig config = new HttpConfig();
        config.readTimeout = 30000;
        config.writeTimeout = 30000;
        config.connectTimeout = 8000;
        config.interceptor = null;
        this.httpClient = new HttpClient(config);
    }

    @NonNull
    public static synchronized ApiClient getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    /**
     * Wraps a local failure code in a fresh ApiResult and sends it down the same delivery path as
     * parsed responses, so callbacks handle both alike.
     */
    private <TResult> void deliverError(@NonNull ResultCallback<TResult> callback, int error) {
        ApiResult task = new ApiResult();
        task.setError(error);
        ResponseParser.deliver(this.appContext, task, callback);
    }

    /**
     * Returns at once. The callback later gets -17 when offline, -11 on any IOException, or
     * whatever ResponseParser makes of the response.
     */
    public <TResult> void getWithParams(@NonNull final String url, @NonNull final Map<String, String> requestList, @NonNull final ResultCallback<TResult> callback) {
        AppExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected(appContext)) {
                    deliverError(callback, -17);
                    return;
                }
                // url must be an absolute http or https URL that HttpUrl.parse accepts.
                HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();
                // Encoded parameters are added as given, so the device, app and caller values must
                // already be URL-safe.
                httpUrlBuilder.addEncodedQueryParameter("mcc", DeviceUtils.getMcc(appContext));
                httpUrlBuilder.addEncodedQueryParameter("mnc", DeviceUtils.getMnc(appContext));
                httpUrlBuilder.addEncodedQueryParameter("lang", DeviceUtils.getLanguage(appContext));
                AppInfo appInfo = AppInfo.instance;
                httpUrlBuilder.addEncodedQueryParameter("cv", appInfo.getVersion());
                httpUrlBuilder.addEncodedQueryParameter("pkg", appInfo.getPackageName());
                // Caller parameters are appended after the fixed ones, so a caller key such as
                // lang adds a second lang parameter instead of replacing the first.
                for (Map.Entry<String, String> param : requestList.entrySet()) {
                    httpUrlBuilder.addEncodedQueryParameter(param.getKey(), param.getValue());
                }
                Call call = httpClient.get(httpUrlBuilder.build().toString(), null);
                try {
                    // Blocks the executor thread until the response arrives or a timeout ends the
                    // call.
                    Response response = call.execute();
                    ResponseParser.parseResponse(appContext, response, callback);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Every IOException maps to -11 here, timeouts included. postClientInfo gives
                    // timeouts their own code.
                    deliverError(callback, -11);
                }
            }
        });
    }

    /**
     * Mutates the caller's clientInfo in place: device, app, identity and VPN fields are
     * overwritten, and only channel and rooted keep values the caller set.
     */
    public <TResult> void postClientInfo(@NonNull final String url, @NonNull final ClientInfo clientInfo, @NonNull final ResultCallback<TResult> callback) {
        AppExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected(appContext)) {
                    deliverError(callback, -17);
                    return;
                }
                HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();
                Map<String, String> addHeaders = new HashMap();
                clientInfo.setDeviceId(DeviceUtils.getDeviceId(appContext));
                clientInfo.setMcc(DeviceUtils.getMcc(appContext));
                clientInfo.setMnc(DeviceUtils.getMnc(appContext));
                clientInfo.setLanguage(DeviceUtils.getLanguage(appContext));
                AppInfo appInfo = AppInfo.instance;
                clientInfo.setClientVersion(appInfo.getVersion());
                clientInfo.setTimestamp(DeviceUtils.getTimestamp());
                clientInfo.setPackageName(appInfo.getPackageName());
                clientInfo.setVpnUsed(DeviceUtils.isVpnActive(appContext));

                clientInfo.setUid(appInfo.getUid());
                clientInfo.setToken(appInfo.getToken());
                String json = new GsonBuilder().create().toJson(clientInfo);
                // The body is encrypted with a fresh key that travels in a header, then signed
                String key = CryptoUtils.generateKey();
                addHeaders.put(HttpHeaders.KEY, key);
                String payload = Base64.encodeToString(CryptoUtils.encrypt(Core.app, key, json), Base64.DEFAULT);
                // The signature covers the Base64 text that is sent, not the raw JSON.
                String sign = SignatureUtils.sign(payload, ApiConfig.SIGN_KEY);
                addHeaders.put(HttpHeaders.SIGN, sign);
                Call call = httpClient.post(httpUrlBuilder.build().toString(), addHeaders, payload);
                try {
                    Response response = call.execute();
                    ResponseParser.parseResponse(appContext, response, callback);
                } catch (IOException e) {
                    e.printStackTrace();
                    // This is an exact class comparison, not instanceof, so only
                    // SocketTimeoutException itself maps to -18; subclasses fall through to -11.
                    if (e.getClass().equals(SocketTimeoutException.class)) {
                        deliverError(callback, -18);
                    } else {
                        deliverError(callback, -11);
                    }
                }
            }
        });
    }
}
