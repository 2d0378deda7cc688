/*
 * Checks that the ad-click count is keyed by date. A count stored under yesterday's key is
 * invisible to getAdClickCount, and increments start from zero under today's key.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.ConfigCache;
import app.common.utils.LaunchCounter;

/** The ad-click count that limits the ads is kept per day (LaunchCounter.getDateKey): another day's clicks do not count. */
@RunWith(RobolectricTestRunner.class)
public class VpnPrefsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void adClickCountIsKeptPerLocalDay() {
        // three clicks yesterday, none yet today
        long yesterday = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
        // Writes straight into the prefs file under the key VpnPrefs builds, the prefix plus a
        // date key, so the read below only skips it if it derives a different key for today.
        new ConfigCache(VpnPrefs.PREF_NAME).putInt(RuntimeEnvironment.getApplication(),
                VpnPrefs.KEY_AD_CLICK_COUNT_PREFIX + LaunchCounter.getDateKey(yesterday), 3);
        assertEquals(0, VpnPrefs.getAdClickCount());
        VpnPrefs.incrementAdClickCount();
        VpnPrefs.incrementAdClickCount();
        assertEquals(2, VpnPrefs.getAdClickCount());
    }
}
