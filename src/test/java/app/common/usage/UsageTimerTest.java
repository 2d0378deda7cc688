package app.common.usage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.connect.ConnectManager;

/** The connected time that KKApp counts: a tick each second, and refreshMonitoring (stop, then start) counts again from 0. */
@RunWith(RobolectricTestRunner.class)
public class UsageTimerTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void restartCountsFromZeroAndStopEndsTheTicks() {
        KKApp app = (KKApp) RuntimeEnvironment.getApplication();
        UsageTimer timer = UsageTimer.getInstance();
        app.resumeMonitoring();
        idle(3000);
        assertEquals("00:00:03", ConnectManager.getConnectDuration());
        assertEquals(3000, timer.getElapsedTime());

        app.refreshMonitoring();
        assertEquals(0, timer.getElapsedTime());
        idle(1000);
        assertEquals("00:00:01", ConnectManager.getConnectDuration());

        timer.stop();
        idle(2000);
        assertEquals("00:00:01", ConnectManager.getConnectDuration());
        assertEquals(0, timer.getElapsedTime());
    }
}
