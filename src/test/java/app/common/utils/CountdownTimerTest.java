package app.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The remaining-time countdown that KKApp, MainActivity and SummaryActivity share: listeners form a
 * set, so a screen adding itself twice is told once, and adding one never drops KKApp's.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {
    private final CountdownTimer timer = CountdownTimer.getInstance();
    private final List<String> calls = new ArrayList<>();
    private final CountdownTimer.CountdownListener screen = new CountdownTimer.CountdownListener() {
        @Override
        public void onTick(long remainingMillis) {
            calls.add("tick " + remainingMillis / 1000);
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    };

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @After
    public void removeScreen() {
        timer.removeListener(screen);
        timer.reset();
        KKApp.inBackground = false;
    }

    @Test
    public void ticksEachListenerOnceASecondThenFinishes() {
        // KKApp registered itself at start without starting a countdown
        assertFalse(timer.isRunning());
        KKApp.inBackground = true;
        KKApp.exitRequested = false;
        timer.addListener(screen);
        timer.addListener(screen);
        timer.setTime(3000);
        timer.start();
        assertTrue(timer.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(List.of("tick 3", "tick 2", "tick 1", "finish"), calls);
        assertFalse(timer.isRunning());
        // KKApp, still a listener, ends the connection when the time runs out in the background
        assertTrue(KKApp.exitRequested);
    }
}
