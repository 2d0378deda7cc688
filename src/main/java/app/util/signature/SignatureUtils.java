/*
 * Computes the HMAC-SHA256 of a payload's UTF-8 bytes under a text key and returns it as 64 hex
 * characters.
 */
package app.util.signature;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signatures: HMAC-SHA256 of the exact payload text, as lower-case hex.
 */
public class SignatureUtils {

    public static String sign(String payload, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(payload.getBytes(StandardCharsets.UTF_8))) {
                // Each of the 32 digest bytes, negative ones included, becomes exactly two digits;
                // for example, -1 prints as ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Checked crypto failures become unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
