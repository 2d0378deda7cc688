/*
 * Encrypts and decrypts UTF-8 text with AES-CBC and makes random 16-character keys for single
 * messages. The output is a fresh random IV followed by the ciphertext. encrypt and decrypt build
 * their Cipher the same way, so a key only works if its UTF-8 bytes number 16, 24 or 32; a key
 * from generateKey is 16 bytes.
 */
package app.util.crypto;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.AppConstants;

/**
 * AES for the server list and the API bodies: AES/CBC/PKCS5Padding, the 16 characters of the key
 * are the AES-128 key, and a random 16-byte IV leads the ciphertext. The backend uses this class
 * too, so both ends agree.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /**
     * 62 characters. Each key character is drawn uniformly from them, giving 62^16 possible keys.
     */
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * One SecureRandom shared by key generation and IV generation.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Key material of the server list; its source is AppConstants.encryptKey.
     */
    public static byte[] getKeyBytes(Context context) {
        return AppConstants.encryptKey.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A fresh 16-character key for one API message. Letters and digits only, so it can travel in
     * a header.
     */
    public static String generateKey() {
        StringBuilder key = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /**
     * Returns the IV followed by the ciphertext of the UTF-8 text.
     */
    public static byte[] encrypt(Context context, String key, String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on every call means the same text under the same key encrypts differently
            // each time.
            RANDOM.nextBytes(iv);
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // PKCS5 padding rounds the text up to the next 16-byte block. For example, a 20-byte
            // text gives 32 bytes of ciphertext, so out is 48 bytes.
            byte[] out = new byte[IV_LENGTH + body.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            // A bad key length surfaces here as an unchecked exception, whereas decrypt declares
            // it as checked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reverses encrypt. Throws when the key is wrong or the data is damaged.
     */
    public static String decrypt(Context context, String key, byte[] data) throws GeneralSecurityException {
        // Below 16 bytes there is no whole IV. An input of exactly 16 bytes passes this check but
        // leaves no cipher block for doFinal.
        if (data.length < IV_LENGTH) {
            throw new GeneralSecurityException("data too short");
        }
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(data, 0, iv, 0, IV_LENGTH);
        // Decrypts from offset 16 onward, so the IV never enters the plaintext. Padding is checked
        // and removed here, which is where a wrong key usually fails.
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key's bytes are used directly, with no key derivation.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
