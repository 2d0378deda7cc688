package app.util.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class CryptoUtilsTest {

    @Test
    public void roundTripsAndFailsWithAnotherKey() throws Exception {
        String key = CryptoUtils.generateKey();
        String plain = "{\"version\":7,\"server_list\":[]} äö";
        byte[] data = CryptoUtils.encrypt(null, key, plain);
        assertEquals(plain, CryptoUtils.decrypt(null, key, data));
        String other = CryptoUtils.generateKey();
        assertNotEquals(key, other);
        try {
            // A wrong key fails the padding check, or rarely yields other bytes.
            assertNotEquals(plain, CryptoUtils.decrypt(null, other, data));
        } catch (GeneralSecurityException expected) {
            // the usual outcome
        }
    }
}
