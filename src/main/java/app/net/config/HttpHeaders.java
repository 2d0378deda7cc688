package app.net.config;

/**
 * Header names of the encrypted API.
 */
public class HttpHeaders {

    /**
     * The per-message AES key, on requests and on encrypted responses.
     */
    public static final String KEY = "X-Key";

    /**
     * The signature of the request body.
     */
    public static final String SIGN = "X-Sign";
}
