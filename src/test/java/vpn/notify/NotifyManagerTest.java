/*
 * Checks that each NotifyManager notice goes out on its own channel and that tapping it starts
 * MainActivity with extras telling which notice it was. A main screen opened from the last intent
 * must then stay up. Each notice is read back from the shadow NotificationManager by id, its
 * content PendingIntent is sent, and the start is taken with AppFlow.nextScreen.
 */
package vpn.notify;

import static com.dravevo.proxy.testing.AppFlow.idle;
import static com.dravevo.proxy.testing.AppFlow.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.dravevo.proxy.R;
import com.dravevo.proxy.activity.MainActivity;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyManagerTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /** Taps the notice with this id and returns the screen that it starts. */
    private static Intent tap(NotificationManager manager, int id, String channel) throws PendingIntent.CanceledException {
        // Returns the latest notice posted under id, so a notice with the same id replaces the one
        // before it.
        Notification notice = shadowOf(manager).getNotification(id);
        assertEquals(channel, notice.getChannelId());
        // The channel itself must exist, not only be named by the notice.
        assertNotNull(manager.getNotificationChannel(channel));
        notice.contentIntent.send();
        // nextScreen returns null if nothing was started, and the next line then fails with
        // NullPointerException.
        Intent opened = nextScreen();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    @Test
    public void tappingANoticeOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notices = app.getSystemService(NotificationManager.class);

        NotifyManager.showFiveMinLeftNotification();
        // The five-minute notice shares the disconnect id and channel, and the disconnect notice
        // posted next replaces it.
        tap(notices, NotifyManager.DISCONNECT_NOTIFY_ID, NotifyManager.DISCONNECT_CHANNEL_ID);
        NotifyManager.showDisconnectNotification(app);
        // The default of -1 matches no expected key, so a notice without notify_key fails here;
        // the disconnect notice must carry 3.
        assertEquals(3, tap(notices, NotifyManager.DISCONNECT_NOTIFY_ID, NotifyManager.DISCONNECT_CHANNEL_ID).getIntExtra("notify_key", -1));
        // a later notice of another kind opens the main screen with its own key
        NotifyManager.showNotification(app, R.string.notification_stop_title, R.string.notification_stop_content, 0);
        assertEquals(0, tap(notices, NotifyManager.FLASH_NOTIFY_ID, NotifyManager.FLASH_CHANNEL_ID).getIntExtra("notify_key", -1));
        NotifyManager.showHighSpeedNotification();
        // The speed notice is told apart by its from extra rather than by a key.
        assertEquals("speed", tap(notices, NotifyManager.SPEED_NOTIFY_ID, NotifyManager.SPEED_CHANNEL_ID).getStringExtra("from"));
        NotifyManager.showSecureNotification();
        Intent opened = tap(notices, NotifyManager.SECURE_NOTIFY_ID, NotifyManager.SECURE_CHANNEL_ID);
        assertEquals("wifi", opened.getStringExtra("from"));

        // Built from the secure notice's intent, so the screen receives from set to wifi.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, opened).setup();
        idle(1000);
        // After a second of looper time, the screen opened this way must not have finished itself.
        assertFalse(main.get().isFinishing());
        // a main screen left open would go on following the VPN in later tests
        main.pause().stop().destroy();
    }
}
