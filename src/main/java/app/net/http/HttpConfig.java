/*
 * Holder of the timeouts and the optional interceptor; the HttpClient constructor reads it once.
 */
package app.net.http;

import okhttp3.Interceptor;

/**
 * Settings of an HttpClient. Timeouts are in milliseconds; the interceptor may be null.
 */
public class HttpConfig {
    /**
     * OkHttp treats 0 as no timeout.
     */
    public int readTimeout;
    public int writeTimeout;
    public int connectTimeout;
    public Interceptor interceptor;
}
