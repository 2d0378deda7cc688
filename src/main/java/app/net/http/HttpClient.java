/*
 * Turns a URL, optional headers and an optional text body into an OkHttp Call that has not been
 * executed yet. All calls come from one client built from an HttpConfig, so they share its
 * timeouts and its interceptor, which are fixed at construction.
 */
package app.net.http;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * OkHttp wrapper that builds calls; the caller executes them.
 */
public class HttpClient {
    /**
     * The content type of every POST body.
     */
    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    private final OkHttpClient client;

    public HttpClient(HttpConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS);
        if (config.interceptor != null) {
            builder.addInterceptor(config.interceptor);
        }
        client = builder.build();
    }

    /**
     * headers may be null.
     */
    public Call get(String url, Map<String, String> headers) {
        return client.newCall(request(url, headers).build());
    }

    public Call post(String url, Map<String, String> headers, String body) {
        // The body is always sent as UTF-8 text/plain, whatever it holds; for example, a JSON
        // string goes out with this content type.
        return client.newCall(request(url, headers).post(RequestBody.create(body, TEXT)).build());
    }

    private Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() sets a single value per name, so each map entry yields one request
                // header.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }
}
