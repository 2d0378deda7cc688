/*
 * Tests ServerManager's static server list. getServerResponse falls back from the list held in
 * memory to the encrypted list saved in VpnPrefs, and then to the asset. refreshServers accepts a
 * fetched body only when it decrypts and brings a new version. The static cachedResponse is
 * cleared by reflection before each test, and again inside tests, so the next read goes past
 * memory. Bodies are built as the server sends them: list JSON encrypted with the app key, Base64
 * encoded, in a data field.
 */
package app.connect;

import static app.servers.ConfigHttpClientTest.await;
import static app.servers.ConfigHttpClientTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Base64;

import com.dravevo.proxy.model.bean.ServerResponse;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.VpnPrefs;
import app.util.crypto.CryptoUtils;
import proxy.vpn.app.common.util.PingUtil;

/**
 * Where the server list comes from when no fetch has brought one, and the rules by which a fetched
 * body replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerManagerTest {

    @Before
    public void forgetList() throws Exception {
        field(ServerManager.class, "cachedResponse").set(null, null);
    }

    @Test
    public void withoutAFetchTheCachedListElseTheAssetIsUsed() throws Exception {
        // The asset holds six groups, the first with one server.
        ServerResponse fromAsset = ServerManager.getServerResponse();
        assertEquals(6, fromAsset.serverGroups.size());
        assertEquals(1, fromAsset.serverGroups.get(0).servers.size());

        // Once memory is cleared, a saved list of version 3 with one group wins over the asset.
        VpnPrefs.setServerList(ServerManager.encryptConfig(list(3, 1)));
        forgetList();
        assertEquals(1, ServerManager.getServerResponse().serverGroups.size());

        // the saved list is gone while the asset's version is still the saved one
        VpnPrefs.setServerList("");
        forgetList();
        assertEquals(6, ServerManager.getServerResponse().serverGroups.size());
    }

    @Test
    public void aBodyReplacesTheListOnlyWhenItDecryptsToANewVersion() throws Exception {
        refresh(body(key(), list(5, 2)));
        ServerResponse held = ServerManager.getServerResponse();
        assertEquals(2, held.serverGroups.size());
        String saved = VpnPrefs.getServerList();

        // A wrong key, data that is not Base64, and the held version again: all three leave both
        // the held list and the saved string as they were.
        refresh(body(CryptoUtils.generateKey(), list(6, 3)));
        refresh("{\"data\":\"not base64 ciphertext\"}");
        refresh(body(key(), list(5, 3)));
        assertSame(held, ServerManager.getServerResponse());
        assertEquals(saved, VpnPrefs.getServerList());

        // A correct body with version 6 replaces the list and saves its version.
        refresh(body(key(), list(6, 3)));
        assertEquals(3, ServerManager.getServerResponse().serverGroups.size());
        assertEquals(6, VpnPrefs.getServerListVersion());
    }

    /** refreshServers ends by pinging the list it holds. */
    private static void refresh(String body) throws Exception {
        PingUtil.clear();
        ServerManager.refreshServers(body);
        // refreshServers pings even after rejecting a body, so a non-zero ping count marks the end
        // of each refresh.
        await(() -> PingUtil.getPingCount() > 0);
    }

    private static String list(long version, int groups) {
        StringBuilder json = new StringBuilder("{\"version\":" + version + ",\"server_list\":[");
        for (int i = 0; i < groups; i++) {
            json.append(i == 0 ? "" : ",").append("{\"iso_code\":\"US\",\"group_id\":\"g").append(i)
                    .append("\",\"country\":\"C\",\"desc\":\"C\",\"servers\":[{\"name\":\"s\",\"host\":\"127.0.0.1\",\"remotePort\":1}]}");
        }
        return json.append("]}").toString();
    }

    private static String key() {
        // The first 16 characters of the app's key bytes, read as UTF-8, which is the key the app
        // decrypts bodies with.
        return new String(CryptoUtils.getKeyBytes(RuntimeEnvironment.getApplication()), StandardCharsets.UTF_8).substring(0, 16);
    }

    private static String body(String key, String plain) {
        // NO_WRAP keeps the Base64 on one line inside the JSON string.
        return "{\"data\":\"" + Base64.encodeToString(CryptoUtils.encrypt(null, key, plain), Base64.NO_WRAP) + "\"}";
    }
}
