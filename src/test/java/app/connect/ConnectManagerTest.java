/*
 * Exercises ConnectManager's static methods with server groups built from JSON in the test, and
 * reads the chosen Profile through the selectAndConnect callback. ConnectManager's excluded hosts
 * and any service still running are process-wide. So stopped runs before and after every test to
 * clear them, and each test starts from a stopped VPN with nothing excluded.
 */
package app.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dravevo.proxy.model.bean.ServerGroup;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;
import com.github.shadowsocks.bg.BaseService.State;
import com.github.shadowsocks.database.Profile;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.prefs.VpnPrefs;
import proxy.vpn.app.common.util.PingUtil;

/** Stopping the VPN, and the rules ConnectManager applies when it picks a server. */
@RunWith(RobolectricTestRunner.class)
public class ConnectManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by pick's callback; a null here means the callback was given null.
     */
    private Profile picked;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    @After
    public void stopped() {
        AppFlow.stopLeftovers();
        ConnectManager.clearExcludedHosts();
    }

    @Test
    public void stopConnectEndsInStoppedAndDropsTheReward() {
        ConnectManager.selectAndConnect(group("auto", "one.test"), false, null);
        AppFlow.idle(1000);
        VpnPrefs.setRewardClaimed(app, true);
        // The stop time is lengthened by an hour, which stopping must undo.
        VpnPrefs.setStopTimeMode(VpnPrefs.DEFAULT_STOP_TIME + VpnPrefs.STOP_TIME_1_HOUR);
        ConnectManager.stopConnect();
        AppFlow.idle(1000);
        assertEquals(State.Stopped, ConnectManager.getServiceState());
        // A claimed reward does not survive the stop.
        assertFalse(VpnPrefs.isRewardGot(app));
        assertEquals(VpnPrefs.DEFAULT_STOP_TIME, VpnPrefs.getStopTimeMode());
    }

    @Test
    public void excludedAndErrorHostsAreSkippedAndNothingLeftGivesNull() {
        ConnectManager.addExcludedHost("one.test");
        // An excluded host and a host with a recorded connect error are both skipped, which leaves
        // only three.test.
        VpnPrefs.addConnectErrorHost(app, "two.test");
        pick(group("auto", "one.test", "two.test", "three.test"));
        assertEquals("three.test", picked.getHost());
        assertEquals(State.Connecting, ConnectManager.getServiceState());

        ConnectManager.addExcludedHost("three.test");
        pick(group("auto", "one.test", "two.test", "three.test"));
        // No eligible host is left, so the callback receives null.
        assertNull(picked);
    }

    @Test
    public void perAppListBypassesTheChosenAppsAndThisAppInPreferredCountries() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimCountryIso("fr");
        pick(group("auto", "one.test"));
        assertFalse(options(picked).get("proxyApps").getAsBoolean()); // global mode: every app in the tunnel

        VpnPrefs.setSelectedApps(app, new ArrayList<>(Arrays.asList("org.chosen")));
        pick(group("auto", "one.test"));
        // With chosen apps, proxyApps and bypass are both on and the list holds just those apps.
        assertEquals("true true org.chosen", perApp(picked));

        shadowOf(telephony).setSimCountryIso("us");
        pick(group("auto", "one.test"));
        // With a us SIM, this app's own package joins the list on a new line.
        assertEquals("true true org.chosen\n" + app.getPackageName(), perApp(picked));
    }

    @Test
    public void onlyHostsWithAPingScoreArePickedAndTheLastHostWinsAmongThem() {
        PingUtil.putScore("two.test", 900L);
        // Repeated so that a random pick among the hosts would show; only the host with a score is
        // chosen each time.
        for (int i = 0; i < 5; i++) {
            VpnPrefs.setLastShowHost("");
            pick(group("auto", "one.test", "two.test", "three.test"));
            assertEquals("two.test", picked.getHost());
        }
        PingUtil.putScore("three.test", 500L);
        // Both hosts now have scores, and the last shown host is the one picked.
        VpnPrefs.setLastShowHost("three.test");
        pick(group("auto", "one.test", "two.test", "three.test"));
        assertEquals("three.test", picked.getHost());
    }

    private void pick(ServerGroup group) {
        // A non-null start value, so a callback that never ran cannot pass assertNull.
        picked = new Profile();
        ConnectManager.selectAndConnect(group, false, profile -> picked = profile);
    }

    private static ServerGroup group(String id, String... hosts) {
        ServerGroup group = new ServerGroup();
        group.groupId = id;
        group.servers = new ArrayList<>();
        for (String host : hosts) {
            // name and host are the same, so picked.getHost() identifies the server chosen.
            group.servers.add(new Gson().fromJson("{\"name\":\"" + host + "\",\"host\":\"" + host + "\"}", Profile.class));
        }
        return group;
    }

    private static JsonObject options(Profile profile) {
        // Serialised through Gson, so the tests read Profile's options by field name.
        return new Gson().toJsonTree(profile).getAsJsonObject();
    }

    /** proxyApps, bypass and the per-app list, as the VPN core reads them. */
    private static String perApp(Profile profile) {
        JsonObject options = options(profile);
        return options.get("proxyApps").getAsBoolean() + " " + options.get("bypass").getAsBoolean() + " " + options.get("individual").getAsString();
    }
}
