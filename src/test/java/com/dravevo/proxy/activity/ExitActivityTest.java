/*
 * Drives the app through connecting, simulated traffic, a stop from the main screen and the
 * summary screen's countdown to reach the exit screen. It then checks what that screen shows and
 * where its back key and button lead. Every test takes the shared path in openExit, then idles the
 * looper clock by set amounts so that the screens' timed work runs. TestBackend starts once for
 * the class and AppFlow.close runs after each test, so every test begins from fresh screens.
 */
package com.dravevo.proxy.activity;

import static com.dravevo.proxy.testing.AppFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.connect.ConnectManager;
import app.prefs.VpnPrefs;

/** The exit screen, reached by stopping on the summary screen. */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    /**
     * Kept from openExit so the back test can read the main screen's state label after returning
     * to it.
     */
    private MainActivity main;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        AppFlow.close();
    }

    /**
     * Connects, reports traffic as the VPN service does (peaks, then less), stops from the main
     * screen and lets the summary screen's stop countdown run out.
     */
    private ExitActivity openExit() {
        main = AppFlow.startMain(true).get();
        // Two updates, the second smaller. The exit screen must show the peaks, 2048 up and 5120
        // down, which the first test reads as 2.0 KB/s and 5.0 KB/s, rather than the latest
        // values.
        ConnectManager.updateSpeed(2048, 5120);
        ConnectManager.updateSpeed(1024, 1024);
        main.findViewById(R.id.fl_connect).performClick();
        AppFlow.open(SummaryActivity.class).findViewById(R.id.btn_stop).performClick();
        return AppFlow.open(ExitActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void disconnectsAndShowsPeakSpeedsAndConnectedTime() {
        ExitActivity exit = openExit();
        idle(1000);
        assertEquals(BaseService.State.Stopped, AppFlow.state());
        assertEquals("2.0 KB/s", text(exit, R.id.tv_upload_speed));
        assertEquals("5.0 KB/s", text(exit, R.id.tv_download_speed));
        String duration = text(exit, R.id.tv_duration);
        // The pattern only admits durations under ten minutes, and excluding 00:00:00 requires
        // that at least one connected second was counted.
        assertTrue(duration, duration.matches("00:0\\d:\\d\\d") && !"00:00:00".equals(duration));
    }

    @Test
    public void backReturnsHomeDisconnected() {
        ExitActivity exit = openExit();
        exit.onBackPressed();
        assertTrue(exit.isFinishing());
        AppFlow.back();
        idle(3000);
        assertEquals(BaseService.State.Stopped, AppFlow.state());
        assertEquals("Tap to connect", text(main, R.id.tv_connect_state));
    }

    @Test
    public void buttonConnectsAgainAndAnUnexpectedStopThenFailsOver() {
        ExitActivity exit = openExit();
        idle(1000);
        exit.findViewById(R.id.btn_exit).performClick();
        assertTrue(exit.isFinishing());
        AppFlow.back();
        idle(3000);
        assertEquals(BaseService.State.Connected, AppFlow.state());
        // Recorded before the unexpected stop, so the last assertion proves the failover moved to
        // a different host and did not just reconnect to the same one.
        String host = VpnPrefs.getLastShowHost();
        Core.INSTANCE.E(); // the service stops by itself
        idle(3000);
        assertEquals(BaseService.State.Connected, AppFlow.state());
        assertNotEquals(host, VpnPrefs.getLastShowHost());
    }
}
