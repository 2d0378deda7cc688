package app.net.config;

/**
 * Settings of the encrypted API shared with the backend.
 */
public class ApiConfig {

    /**
     * Secret that signs request bodies (SignatureUtils); the backend checks it with the same key.
     */
    public static final String SIGN_KEY = "api-sign-key-v1";
}
