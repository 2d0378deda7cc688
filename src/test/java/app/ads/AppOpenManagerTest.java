/*
 * Drives the app-open ad through the real app flow against TestBackend. The first test takes a
 * main screen through stop and restart to a hot-start splash; the others call the AppOpenManager
 * singleton directly. Every test shares that singleton and its cached ad. So each test that needs
 * an ad clears the cache, loads again, and idles the main looper until the load is done before it
 * asserts.
 */
package app.ads;

import static com.dravevo.proxy.testing.AppFlow.idle;
import static com.dravevo.proxy.testing.AppFlow.logged;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;

import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.activity.MainActivity;
import com.dravevo.proxy.activity.SplashActivity;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;
import com.google.android.gms.ads.AdStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.flags.FlagStore;

/** The app-open ad: loaded while connected, shown on a hot start with the splash waiting for it, fresh for four hours. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    /**
     * 3,600,000 ms; the freshness test shifts the load time by multiples of it.
     */
    private static final long HOUR = 60L * 60 * 1000;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** KKApp sets the manager up only when it starts in the foreground; a test before may leave its static flag set. */
    @Before
    public void startedInTheForeground() {
        // Resets and re-inits only when the flag was left set, so normally KKApp's own start-up
        // set-up is the one in use.
        if (KKApp.inBackground) {
            KKApp.inBackground = false;
            AppOpenManager.getInstance().init(RuntimeEnvironment.getApplication(), SplashActivity.class, AdManager.getInstance().getAppOpenIds());
        }
    }

    @After
    public void close() {
        AppFlow.close();
    }

    @Test
    public void hotStartWhileConnectedShowsTheAdAndTheSplashWaitsForIt() {
        FlagStore.setFlag("statement");
        ActivityController<MainActivity> main = AppFlow.startMain(true);
        // Gives the ad load time to finish before the cache is checked.
        idle(AdStandIn.SHOW_MS + 8000);
        assertTrue(AppOpenManager.getInstance().hasCachedAd());
        Application app = RuntimeEnvironment.getApplication();
        main.pause().stop();
        // Drops the activities started so far, so the next one read is the splash launched by the
        // restart.
        shadowOf(app).clearNextStartedActivities();

        main.restart().resume();
        Intent hotStart = shadowOf(app).getNextStartedActivity();
        assertTrue(hotStart.getBooleanExtra("extra_is_hot_start", false));
        // Taken before the splash opens, so the idle below ends 3.5 s after it; Math.max avoids
        // idling a negative time if opening took longer than that.
        long start = SystemClock.uptimeMillis();
        SplashActivity splash = AppFlow.open(SplashActivity.class, hotStart).get();
        AppFlow.allowPermissions(splash);
        // Past the splash's 3 s wait, with the ad still on screen.
        idle(Math.max(0, start + 3500 - SystemClock.uptimeMillis()));
        assertTrue(AppOpenManager.isShowingAd && logged("Adjust", "trackEvent 3f7nxz"));
        // The splash is still waiting for the ad to close.
        assertFalse(splash.isFinishing());
        // Once the ad's show time has passed, the ad is dismissed and the splash finishes.
        idle(AdStandIn.SHOW_MS);
        assertFalse(AppOpenManager.isShowingAd);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anAdThatFailsToShowIsDroppedAndTheWaitingScreenGoesOn() {
        AppFlow.connect();
        AppOpenManager manager = AppOpenManager.getInstance();
        manager.clearCache();
        manager.loadAd();
        idle(500);
        assertTrue(manager.hasCachedAd());
        // A one-element array, because the lambda can only capture effectively final locals.
        boolean[] dismissed = new boolean[1];
        manager.setListener(() -> dismissed[0] = true);
        try {
            // the screen it was for has gone, so the ad fails to show
            manager.onActivityDestroyed(null);
            manager.showAd();
            idle(100);
        } finally {
            // The singleton outlives the test, so its listener is cleared even when a step throws.
            manager.setListener(null);
        }
        // A failed show still calls the listener, so the waiting screen moves on, and the ad is
        // gone from the cache.
        assertTrue(dismissed[0]);
        assertFalse(manager.hasCachedAd());
    }

    @Test
    public void aCachedAdIsFreshForFourHours() throws Exception {
        AppFlow.connect();
        AppOpenManager manager = AppOpenManager.getInstance();
        manager.clearCache();
        manager.loadAd();
        idle(500);
        Field lastLoadTime = AppOpenManager.class.getDeclaredField("lastLoadTime");
        lastLoadTime.setAccessible(true);
        long loaded = lastLoadTime.getLong(manager);
        // One minute short of four hours old, so it still counts as cached.
        lastLoadTime.setLong(manager, loaded - 4 * HOUR + 60_000);
        assertTrue(manager.hasCachedAd());
        // Exactly four hours old, or more if the clock has moved, so it counts as stale.
        lastLoadTime.setLong(manager, loaded - 4 * HOUR);
        assertFalse(manager.hasCachedAd());
    }
}
