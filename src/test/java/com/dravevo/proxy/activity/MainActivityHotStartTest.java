/*
 * Checks what the main screen does when the user leaves and comes back, and when a notification's
 * intent reaches it. leaveAndReturn walks the lifecycle by hand: the main screen stops and
 * restarts, sends the user through the splash screen, and resumes once the splash finishes.
 * chooseMode switches the install-referrer mode through its dialog, which changes the dialog a
 * return shows. tearDown switches the mode back, so later tests start in the device's usual mode.
 * Notification taps are simulated by delivering the posted notification's saved intent through
 * newIntent.
 */
package com.dravevo.proxy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;
import com.github.shadowsocks.bg.BaseService.State;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.common.analytics.InstallReferrerHelper;
import app.flags.FlagStore;
import app.prefs.VpnPrefs;
import vpn.notify.NotifyManager;

/** Coming back to the main screen: the hot start's dialogs, and taps on notifications. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHotStartTest {
    private ActivityController<MainActivity> main;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        chooseMode(R.id.tv_test);   // the mode the test device has on its own
        AppFlow.close();
    }

    @Test
    public void aHotStartWhileIdleWelcomesBackAndItsCardConnects() {
        main = AppFlow.startMain(false);
        // Ads mode is set before leaving, so the return runs with it.
        chooseMode(R.id.tv_ads);
        leaveAndReturn();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.get().getString(R.string.welcome_back), text(dialog, R.id.tv_dialog_title));
        // The card's positive button starts a connection, which reaches Connected within 1 s of
        // idled time.
        dialog.findViewById(R.id.rl_positive).performClick();
        AppFlow.idle(1000);
        assertEquals(State.Connected, AppFlow.state());
    }

    @Test
    public void aHotStartWhileConnectedShowsTheConnectedDialogThenAnInterstitial() {
        main = AppFlow.startMain(true);
        // 20 s of idling gets past the connect check, so the return happens while fully connected.
        AppFlow.idle(20000);
        returnAndTakeTheDialog(R.string.vpn_connected_state);
        // After another 10 s the mode switches to ads, and the second return must show the
        // smart-connect content instead of the connected one.
        AppFlow.idle(10000);
        chooseMode(R.id.tv_ads);
        returnAndTakeTheDialog(R.string.dlg_smart_connect_content);
    }

    @Test
    public void tappingANotificationDoesWhatItsExtrasAsk() {
        main = AppFlow.startMain(true);
        AppFlow.idle(20000);
        // the secure-connection notice only counts the tap
        NotifyManager.showSecureNotification();
        tap(NotifyManager.SECURE_NOTIFY_ID);
        // The analytics call is checked through the log AppFlow records, keyed as wifi. The label
        // staying on tap to stop shows that the tap left the connection alone.
        assertTrue(AppFlow.logged("FirebaseAnalytics", "logEvent Noti_click Bundle[{key=wifi}]"));
        assertEquals(main.get().getString(R.string.tap_to_stop), text(main.get(), R.id.tv_connect_state));
        // notify_key 0 while connected reloads the VPN
        NotifyManager.showNotification(main.get(), R.string.notification_secure_title, R.string.notification_secure_content, 0);
        tap(NotifyManager.FLASH_NOTIFY_ID);
        // Connecting right after the tap shows the reload has begun, and it reaches Connected
        // within 1 s of idled time.
        assertEquals(State.Connecting, AppFlow.state());
        assertEquals(main.get().getString(R.string.vpn_connecting_state), text(main.get(), R.id.tv_connect_state));
        AppFlow.idle(1000);
        assertEquals(State.Connected, AppFlow.state());
    }

    /** A tap on a posted notification brings its intent to the running screen, as the system does. */
    private void tap(int notificationId) {
        NotificationManager manager = main.get().getSystemService(NotificationManager.class);
        // The content intent is a PendingIntent, and its shadow keeps the intent it wraps, which
        // is what a tap would deliver.
        Intent intent = shadowOf(shadowOf(manager).getNotification(notificationId).contentIntent).getSavedIntent();
        // Pausing before newIntent and resuming after follows the order the framework uses when a
        // running activity gets a new intent.
        main.pause().newIntent(intent).resume();
        AppFlow.idle(0);
    }

    /** After the return the screen replays the connecting progress, then its dialog leads to an interstitial. */
    private void returnAndTakeTheDialog(int content) {
        leaveAndReturn();
        // Read right after the return, before any idling, so the label shows the replay and not
        // the real state.
        assertEquals(main.get().getString(R.string.vpn_connecting_state), text(main.get(), R.id.tv_connect_state));
        AppFlow.idle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.get().getString(content), text(dialog, R.id.tv_dialog_content));
        // The ad page-view count is read before the tap, so the assertion proves exactly one
        // interstitial was shown.
        int shown = VpnPrefs.getAdPvCount();
        dialog.findViewById(R.id.rl_positive).performClick();
        AppFlow.idle(1000);
        assertEquals(shown + 1, VpnPrefs.getAdPvCount());
    }

    /** The user leaves the app and comes back: the app routes the return through the splash. */
    private void leaveAndReturn() {
        FlagStore.setFlag("statement");   // the agreement was accepted at the first start
        // The media read permissions are granted, so the splash finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        main.pause().stop();
        main.restart().resume();
        // Restarting the main screen must launch the splash rather than stay put.
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The main screen pauses before the splash is set up and stops after it, following the
        // order of a real switch between activities.
        main.pause();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, next);
        // Marked as not the task root, since the main screen sits below it in the task.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        main.stop();
        // Up to 20 rounds of 500 ms of idled time, 10 s in all, for the splash to finish by
        // itself.
        for (int i = 0; i < 20 && !splash.get().isFinishing(); i++) {
            AppFlow.idle(500);
        }
        assertTrue(splash.get().isFinishing());
        splash.pause();
        // The main screen resumes before the splash stops and is destroyed, as happens when a
        // finished top activity gives way.
        main.restart().resume();
        splash.stop().destroy();
        AppFlow.idle(100);
    }

    private void chooseMode(int button) {
        // Needs main to be set, because the mode dialog is shown over that screen before the given
        // option is tapped.
        InstallReferrerHelper.getInstance().showModeDialog(main.get());
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
