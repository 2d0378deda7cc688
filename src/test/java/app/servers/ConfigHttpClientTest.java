/*
 * Checks ConfigHttpClient's three fetches against TestBackend by observing the singletons they
 * fill: the ad config of AdManager, the block config of InstallReferrerHelper, and the server list
 * of ServerManager with its cached copy in VpnPrefs. Private fields are read and reset through
 * field, and every wait goes through await, which other test classes import to pump the main
 * looper. The singletons live for the whole test process, so each test clears what it is about to
 * read and restores what it replaced.
 */
package app.servers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dravevo.proxy.activity.SplashActivity;
import com.dravevo.proxy.model.bean.ServerGroup;
import com.dravevo.proxy.model.bean.ServerResponse;
import com.dravevo.proxy.testing.TestBackend;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AdManager;
import app.common.analytics.InstallReferrerHelper;
import app.connect.ServerManager;
import app.prefs.VpnPrefs;
import proxy.vpn.app.common.util.PingUtil;

/**
 * The fetches of ConfigHttpClient against the backend stand-in: the ad and block config at start,
 * the server list from the splash's remote-config callback, and the default list from day five.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigHttpClientTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void startAppliesNewerAdConfigAndKeepsBlockConfig() throws Exception {
        AdManager ads = AdManager.getInstance();
        InstallReferrerHelper referrer = InstallReferrerHelper.getInstance();
        Field adConfig = field(AdManager.class, "adConfig");
        Field blockConfig = field(InstallReferrerHelper.class, "configJson");
        // The app's start fetched both; forget them and fetch again the way KKApp.onCreate does.
        await(() -> "local-reward-1".equals(ads.getRewardId()));
        // Nulling both fields means the await below can only pass once the new start has fetched
        // them again.
        adConfig.set(ads, null);
        blockConfig.set(referrer, "");
        ConfigHttpClient.getInstance().start();
        // Both fetches must land: the reward id comes back from the ad config, and the block
        // config JSON contains device_ids.
        await(() -> "local-reward-1".equals(ads.getRewardId()) && ((String) blockConfig.get(referrer)).contains("device_ids"));

        Object fetched = adConfig.get(ads);
        // An update with version 1 is not applied, so the fetched reward id stays.
        ads.updateAdConfig("{\"version\":1,\"reward_four_hour\":\"same-version\"}");
        assertEquals("local-reward-1", ads.getRewardId());
        // Version 2 is higher, so this update replaces the config.
        ads.updateAdConfig("{\"version\":2,\"reward_four_hour\":\"newer\"}");
        assertEquals("newer", ads.getRewardId());
        // Puts the fetched config back so that later tests see the backend's reward id, not
        // "newer".
        adConfig.set(ads, fetched);
    }

    @Test
    public void splashConfigCallbackFetchesSelectsCachesAndPingsTheList() throws Exception {
        // Clears ServerManager's static cache so that getServerResponse below can only return what
        // this fetch produced.
        field(ServerManager.class, "cachedResponse").set(null, null);
        // Ping counts start at zero, so a positive count proves the fetched list was pinged.
        PingUtil.clear();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Setting up the splash runs its remote-config callback, which requests the server list.
        await(() -> !VpnPrefs.getServerList().isEmpty() && PingUtil.getPingCount() > 0);

        // Cached encrypted: one server kept for each of the six groups of servers.json.
        ServerResponse cached = new Gson().fromJson(ServerManager.decryptConfig(VpnPrefs.getServerList()), ServerResponse.class);
        // The stored list is encrypted; decryptConfig must reverse it before Gson can parse it.
        assertTrue(cached.version > 0);
        assertEquals(cached.version, VpnPrefs.getServerListVersion());
        assertEquals(6, cached.serverGroups.size());
        for (ServerGroup group : cached.serverGroups) {
            assertEquals(1, group.servers.size());
        }
        // The in-memory response holds the same six groups as the cached one.
        assertEquals(6, ServerManager.getServerResponse().serverGroups.size());
        assertTrue(PingUtil.getPingScore("127.0.0.1") > 0);
    }

    @Test
    public void fromTheFifthDayTheDefaultListIsFetched() throws Exception {
        field(ServerManager.class, "cachedResponse").set(null, null);
        // Five days back is the point from which the default list is used; commit writes
        // synchronously, so requestServerList reads the new date.
        RuntimeEnvironment.getApplication().getSharedPreferences(VpnPrefs.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putLong(VpnPrefs.KEY_INSTALL_DATE, System.currentTimeMillis() - 5 * 24 * 3600_000L).commit();
        ConfigHttpClient client = ConfigHttpClient.getInstance();
        client.requestServerList();
        // The URL is chosen synchronously inside requestServerList, before any response arrives.
        assertEquals(ConfigHttpClient.DEFAULT_SERVER_LIST_URL, field(ConfigHttpClient.class, "serverListUrl").get(client));
        await(() -> !VpnPrefs.getServerList().isEmpty());
        assertEquals(6, ServerManager.getServerResponse().serverGroups.size());
    }

    /**
     * Finds a field declared on exactly this class, not an inherited one, and makes it accessible
     * for get and set.
     */
    public static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds of 50 ms bound the wait; the sleep lets background threads deliver,
        // and the next idle runs the callbacks they posted.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so one met in the last round passes
        // and one never met fails with this message.
        assertTrue("condition not met in time", condition.call());
    }
}
