/*
 * Tests KKApp's process-wide behaviour. One part is the activity-lifecycle callbacks that route a
 * returning app through a hot-start splash; the other is the timed notices posted on screen-on and
 * while a connection counts down in the background. Time moves with AppFlow.idle, started screens
 * are read with AppFlow.nextScreen, and notices are read from the shadow NotificationManager by id
 * and title. The state lives in statics and singletons (inBackground, exiting, adShown, the
 * timers, the VPN core), so stopVpn winds them down after every test.
 */
package com.dravevo.proxy;

import static com.dravevo.proxy.testing.AppFlow.idle;
import static com.dravevo.proxy.testing.AppFlow.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.dravevo.proxy.activity.AboutActivity;
import com.dravevo.proxy.activity.SplashActivity;
import com.dravevo.proxy.activity.SummaryActivity;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNotificationManager;

import app.common.usage.UsageTimer;
import app.common.utils.CountdownTimer;
import app.flags.FlagStore;
import app.prefs.VpnPrefs;
import vpn.notify.NotifyManager;

@RunWith(RobolectricTestRunner.class)
public class KKAppTest {
    private final KKApp app = (KKApp) RuntimeEnvironment.getApplication();
    /**
     * Notices are looked up here by the ids that NotifyManager posts under.
     */
    private final ShadowNotificationManager notices = shadowOf(app.getSystemService(NotificationManager.class));

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @After
    public void stopVpn() {
        UsageTimer.getInstance().stop();
        CountdownTimer.getInstance().reset();
        Core.INSTANCE.E();
        // Runs what the calls above posted, so the next test starts with the timers stopped and
        // the looper drained.
        idle(1000);
    }

    /**
     * Returns null when nothing is posted under that id, so assertNull checks that the notice is
     * absent.
     */
    private String title(int id) {
        Notification notice = notices.getNotification(id);
        return notice == null ? null : notice.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void returningFromBackgroundRoutesThroughSplashBackToOpenScreen() {
        FlagStore.setFlag("statement");
        // With the Choreographer paused, frame callbacks wait instead of running while the flow is
        // driven by idle.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> cold = Robolectric.buildActivity(SplashActivity.class).setup();
        AppFlow.allowPermissions(cold.get());
        // Three seconds let the cold splash finish its timed steps before another screen opens.
        idle(3000);
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        // Destroying the cold splash and draining the started screens leaves About as the only
        // live screen.
        cold.pause().stop().destroy();
        while (nextScreen() != null) ;
        about.pause().stop();
        // Stopping the last started screen is what marks the app as being in the background.
        assertTrue(KKApp.inBackground);

        // Bringing About back is the return from background: KKApp starts a splash flagged with
        // extra_is_hot_start.
        about.restart().resume();
        Intent hot = nextScreen();
        assertEquals(SplashActivity.class.getName(), hot.getComponent().getClassName());
        assertTrue(hot.getBooleanExtra("extra_is_hot_start", false));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, hot);
        // It opens above the screen that was open.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        idle(3000);
        // The hot splash finishes itself without starting another screen, which uncovers About,
        // and About stays alive.
        assertTrue(splash.get().isFinishing());
        assertNull(nextScreen());
        assertFalse(about.get().isFinishing());
        assertTrue(KKApp.adShown);
    }

    @Test
    public void hotStartRoutingRules() {
        // The launcher's own splash is a cold start.
        SplashActivity launcher = Robolectric.buildActivity(SplashActivity.class).get();
        app.onActivityStarted(launcher);
        app.onActivityStopped(launcher);
        // Stopping it starts no screen, so no hot-start splash is routed.
        assertNull(nextScreen());
        // Coming back from an ad click shows no splash.
        KKApp.exiting = true;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).get();
        app.onActivityStarted(about);
        app.onActivityStopped(about);
        // Reset at once: exiting is static and would suppress splashes in the rest of the test and
        // in later tests.
        KKApp.exiting = false;
        assertNull(nextScreen());
        // A summary screen brought back is closed behind the splash.
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class).create().get();
        app.onActivityStarted(summary);
        assertEquals(SplashActivity.class.getName(), nextScreen().getComponent().getClassName());
        // onActivityStarted alone both starts the splash and finishes the summary.
        assertTrue(summary.isFinishing());
    }

    @Test
    public void screenOnPostsSecureOrHighSpeedNoticeAfter15Seconds() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // One second short of the delay nothing is posted; the next second reaches 15 s.
        idle(14_000);
        assertNull(title(NotifyManager.SECURE_NOTIFY_ID));
        idle(1_000);
        // The app is not connected, so the notice posted is the secure one.
        assertEquals(app.getString(R.string.notification_secure_title), title(NotifyManager.SECURE_NOTIFY_ID));

        AppFlow.connect();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(15_000);
        // Once connected, the high-speed notice is posted under its own id.
        assertEquals(app.getString(R.string.notification_high_speed_title), title(NotifyManager.SPEED_NOTIFY_ID));
    }

    @Test
    public void inBackgroundFiveMinutesLeftThenDisconnectedNotices() {
        AppFlow.connect();
        // The configured stop time in milliseconds; both thresholds below are derived from it.
        long limit = VpnPrefs.getStopTimeMode();
        // As the main screen does once connected.
        CountdownTimer.getInstance().setTime(limit);
        CountdownTimer.getInstance().start();
        // Without resumeMonitoring, KKApp does not watch the countdown and posts none of these
        // notices.
        app.resumeMonitoring();
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop();
        assertTrue(KKApp.inBackground);

        // For a limit of 60 minutes this idles 3,600,000 - 300,000 - 2,000 = 3,298,000 ms, two
        // seconds before five minutes remain; the next 3 s cross that point.
        idle(limit - 5 * 60_000 - 2_000);
        assertNull(title(NotifyManager.DISCONNECT_NOTIFY_ID));
        idle(3_000);
        assertEquals(app.getString(R.string.notification_five_min_left_title), title(NotifyManager.DISCONNECT_NOTIFY_ID));
        // Five more minutes run the countdown out, and the notice under the same id changes to the
        // stop title.
        idle(5 * 60_000);
        assertEquals(app.getString(R.string.notification_stop_title), title(NotifyManager.DISCONNECT_NOTIFY_ID));
        assertEquals(BaseService.State.Stopped, Core.INSTANCE.p());
    }

    @Test
    public void noticeConditions() {
        // Screen-on notices stop after eight full-screen ads.
        for (int i = 0; i < 8; i++) {
            VpnPrefs.incrementAdPvCount();
        }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(15_000);
        // No notices at all, not merely a different one.
        assertEquals(0, notices.size());
        // With the app on screen, five minutes left posts nothing.
        AppFlow.connect();
        // A six-minute limit reaches five minutes left after one minute, so idle(61_000) passes
        // that point with About still in front.
        VpnPrefs.setStopTimeMode(6 * 60_000L);
        app.resumeMonitoring();
        Robolectric.buildActivity(AboutActivity.class).setup();
        idle(61_000);
        assertEquals(0, notices.size());
    }
}
