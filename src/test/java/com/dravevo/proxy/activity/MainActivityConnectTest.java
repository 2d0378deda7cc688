/*
 * Exercises the main screen's connect button against the backend started once for the class.
 * AppFlow.idle advances the looper clock through the connect check, the progress steps and the
 * connected countdown. Each test first stops whatever the previous test left running and ends by
 * closing the screens. startGranted pre-approves the VPN consent through ShadowVpnService, start
 * leaves the consent pending, and connect taps and idles past the 16 s check. Two tests also wait
 * in real time, where the work runs on another thread.
 */
package com.dravevo.proxy.activity;

import static com.dravevo.proxy.testing.AppFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService.State;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import app.common.utils.CountdownTimer;
import app.prefs.VpnPrefs;
import modules.vpn.core.connection.ServiceConnector;

/** The main screen's connection: connect, the connected look and its countdown, the checks, failover, stops. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityConnectTest {
    private MainActivity activity;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Before
    public void stopLeftovers() {
        // Runs before each test, so a VPN still connected or connecting from an earlier test does
        // not skew the state checks.
        AppFlow.stopLeftovers();
    }

    @After
    public void tearDown() {
        AppFlow.close();
    }

    @Test
    public void tapConnectAsksConsentThenShowsProgressThenTheConnectedLookWithSpeedsAndCountdown() throws Exception {
        start();
        ShadowActivity shadow = shadowOf(activity);
        // The first start asks for the VPN consent; declined there, a tap asks again.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        activity.findViewById(R.id.fl_connect).performClick();
        Intent consent = shadow.getNextStartedActivityForResult().intent;
        // A null prepare result makes later prepare calls report consent as already held, so
        // answering the second request with OK lets the connection go ahead.
        ShadowVpnService.setPrepareResult(null);
        // Taken in real time just before the consent is granted, so the bound below can allow for
        // the wall-clock time the progress may have run.
        long granted = System.nanoTime();
        shadow.receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.vpn_connecting_state), text(R.id.tv_connect_state));
        Thread.sleep(1000);
        idle(0);
        // One step of the progress every 160 ms, in step with the 16 s connect check.
        int percent = Integer.parseInt(text(R.id.tv_connect_pb).replace("%", ""));
        // The bound allows one extra step. After about 1 s, 1,000,000,000 / 160,000,000 gives 6
        // whole steps, so the label may read at most 7%.
        assertTrue(percent + "% after the consent", percent <= (System.nanoTime() - granted) / 160_000_000L + 1);

        idle(17000);
        assertEquals(State.Connected, Core.INSTANCE.p());
        assertEquals(activity.getString(R.string.tap_to_stop), text(R.id.tv_connect_state));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_speed).getVisibility());
        // Traffic is pushed through the connector's callback as the service would report it. 3L <<
        // 20 is 3,145,728, which formats as 3.0 MB/s, and 2048 formats as 2.0 KB/s.
        ServiceConnector.getInstance().trafficUpdated(1L, new TrafficStats(2048L, 3L << 20));
        idle(0);
        assertEquals("2.0 KB/s", text(R.id.tv_up_speed));
        assertEquals("3.0 MB/s", text(R.id.tv_down_speed));
        // 25 minutes by default, counting down.
        int left = seconds(text(R.id.main_connected_time));
        // The countdown began shortly before, so the value sits strictly between 1440 and 1500
        // seconds and not at exactly 25:00.
        assertTrue(left + " s left", left > 24 * 60 && left < 25 * 60);
        idle(3000);
        // 3000 ms of idled time must take exactly three seconds off, so the timer follows the
        // idled clock.
        assertEquals(left - 3, seconds(text(R.id.main_connected_time)));
    }

    @Test
    public void withoutAnInterstitialTheConnectedLookWaitsForTheSixteenSecondCheck() {
        // Reaching the daily click limit leaves no interstitial to show, so the 16 s check is the
        // only thing that can bring the connected look.
        for (int i = 0; i < 3; i++) {
            VpnPrefs.incrementAdClickCount(); // three ad clicks today: no more ads
        }
        startGranted();
        activity.findViewById(R.id.fl_connect).performClick();
        idle(500);
        // The state is already Connected after 500 ms, while the label must still read connecting
        // until the check runs.
        assertEquals(State.Connected, Core.INSTANCE.p());
        // The total idled time here is 16,400 ms, still before the check, and 16,600 ms after the
        // next idle. The connected look and the countdown must therefore appear within that 200 ms
        // window.
        idle(15900);
        assertEquals(activity.getString(R.string.vpn_connecting_state), text(R.id.tv_connect_state));
        assertFalse(CountdownTimer.getInstance().isRunning());
        idle(200);
        assertEquals(activity.getString(R.string.tap_to_stop), text(R.id.tv_connect_state));
        assertTrue(CountdownTimer.getInstance().isRunning());
    }

    @Test
    public void whenTheTimeRunsOutTheVpnStopsAndTheScreenResets() {
        startGranted();
        connect();
        // Idling the full default 25 minutes after connect runs the countdown out.
        idle(25 * 60 * 1000L);
        assertEquals(State.Stopped, Core.INSTANCE.p());
        assertEquals(activity.getString(R.string.tap_to_connect), text(R.id.tv_connect_state));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.main_connected_time).getVisibility());
    }

    @Test
    public void aFailedCheckStopsShowsTheDialogAndTryAgainReconnects() throws Exception {
        // The prior value is kept, so the finally block restores it for later tests even when an
        // assertion fails.
        String testUrl = System.getProperty("vpn.test.url");
        // Port 1 on the loopback address is used so that the check is expected to fail.
        System.setProperty("vpn.test.url", "http://127.0.0.1:1/");
        try {
            startGranted();
            activity.findViewById(R.id.fl_connect).performClick();
            idle(500);
            String failedHost = VpnPrefs.getLastShowHost();
            // The check runs 2 s after Connected.
            idle(1900);
            // Up to 300 ms of real waiting at 2,400 ms of idled time must leave the state
            // Connected, so the check has not fired yet. Idling 100 ms more passes the 2 s mark,
            // and the longer wait then gives the check's thread time to fail.
            waitWhileConnected(300);
            assertEquals(State.Connected, Core.INSTANCE.p());
            idle(100);
            waitWhileConnected(5000);
            assertEquals(activity.getString(R.string.connect_vpn_fail_msg), ShadowToast.getTextOfLatestToast());
            idle(500);
            assertEquals(State.Stopped, Core.INSTANCE.p());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.vpn_connected_failed), ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText());

            // The working URL is restored before tapping try again, so the new connection passes
            // its check.
            System.setProperty("vpn.test.url", testUrl);
            dialog.findViewById(R.id.rl_positive).performClick();
            idle(500);
            assertEquals(State.Connected, Core.INSTANCE.p());
            // Try again must pick a host other than the one whose check failed.
            assertNotEquals(failedHost, VpnPrefs.getLastShowHost());
        } finally {
            System.setProperty("vpn.test.url", testUrl);
        }
    }

    @Test
    public void anUnexpectedStopFailsOverToAnotherHostOfTheGroup() {
        startGranted();
        connect();
        String firstHost = VpnPrefs.getLastShowHost();
        Core.INSTANCE.E(); // the service stops by itself
        idle(500);
        assertEquals(State.Stopped, Core.INSTANCE.p());
        // The state is Stopped after 500 ms, the connecting label appears after 1000 ms more and
        // Connected follows 500 ms after that, so the reconnect is not immediate.
        idle(1000);
        assertEquals(activity.getString(R.string.vpn_connecting_state), text(R.id.tv_connect_state));
        idle(500);
        assertEquals(State.Connected, Core.INSTANCE.p());
        assertNotEquals(firstHost, VpnPrefs.getLastShowHost());
    }

    @Test
    public void losingTheNetworkResetsTheScreenWithAToast() {
        startGranted();
        connect();
        // Clearing the active network and then sending the connectivity broadcast makes the
        // screen's receiver find no network.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertEquals(activity.getString(R.string.tap_to_connect), text(R.id.tv_connect_state));
        assertEquals(activity.getString(R.string.network_unavailable_warning_str), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesHomeWhileIdleAndOpensTheSummaryWhileConnected() {
        startGranted();
        activity.onBackPressed();
        // While idle, back starts the home intent and does not just finish the screen.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        connect();
        // Draining the started intents ensures the next one read is the intent that back starts,
        // not one left over from connecting.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop what the connection started
        }
        activity.onBackPressed();
        assertEquals(SummaryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private void start() {
        activity = AppFlow.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).get();
    }

    /** Starts with the VPN consent already given. */
    private void startGranted() {
        ShadowVpnService.setPrepareResult(null);
        start();
    }

    /** Taps connect and waits for the connected look. */
    private void connect() {
        activity.findViewById(R.id.fl_connect).performClick();
        idle(17000);
        assertEquals(activity.getString(R.string.tap_to_stop), text(R.id.tv_connect_state));
    }

    /** Lets the reachability check's own thread answer: short real waits, within a bound. */
    private static void waitWhileConnected(long maxMillis) throws InterruptedException {
        // Polls every 20 ms of real time and drains the looper each round. It returns once the
        // state leaves Connected or maxMillis of sleep have passed. It never fails on timeout; the
        // caller's assertion decides.
        for (long waited = 0; waited < maxMillis && Core.INSTANCE.p() == State.Connected; waited += 20) {
            Thread.sleep(20);
            idle(0);
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Turns HH:MM:SS into total seconds: for example, 00:24:57 gives 0 + 1440 + 57 = 1497. It
     * expects exactly three numeric fields.
     */
    private static int seconds(String hhmmss) {
        String[] p = hhmmss.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }
}
