/*
 * Robolectric tests of AdManager against a local test backend started once for the class. They
 * check how the fetched or stored config sets the ad unit ids and limited mode. They also check
 * that the interstitial on the stop-connect tap delays the next screen, that the home banner loads
 * once connected, and that install age and daily clicks block full-screen ads. fresh builds an
 * AdManager through its private constructor, so a test sees only stored state.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.dravevo.proxy.R;
import com.dravevo.proxy.activity.MainActivity;
import com.dravevo.proxy.activity.SummaryActivity;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback.ConnectStateAdapter;
import app.callback.RewardCallback;
import app.dialog.HotRewardDialog;
import app.prefs.VpnPrefs;

/**
 * Ads through AdManager as the app joins it: the config, interstitials, banners and the limits. The rewarded
 * hour is MainActivityRewardTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Milliseconds in one day, used to move the install date back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @BeforeClass
    public static void backend() {
        // Started once for the class, because KKApp fetches the ad config from it at app start.
        TestBackend.start();
    }

    @After
    public void close() {
        // Tears down what AppFlow set up, so each test starts from a new app state.
        AppFlow.close();
    }

    @Test
    public void adConfigFromTheBackendReplacesTheBundledIds() throws InterruptedException {
        // KKApp fetches the config at start, off the main thread.
        for (int i = 0; i < 100 && !AdManager.getInstance().getInterstitialIds().equals(List.of("local-inter-1")); i++) {
            // Up to 100 waits of 50 ms each, about 5 s, for the background fetch to land; the
            // assertions below fail if it never does.
            Thread.sleep(50);
        }
        assertEquals(List.of("local-inter-1"), AdManager.getInstance().getInterstitialIds());
        assertEquals(List.of("local-app-open-1"), AdManager.getInstance().getAppOpenIds());
        assertEquals("local-reward-1", AdManager.getInstance().getRewardId());
    }

    @Test
    public void configNeedsAHigherVersionAndSwitchesAdLimitedMode() throws Exception {
        AdManager ads = fresh();
        // The blank banner_home keeps the bundled id, and the app-open ids, absent from this JSON,
        // stay the bundled ones.
        ads.updateAdConfig("{\"version\":2,\"ad_limit\":true,\"inter_id\":[\"i2\"],\"banner_home\":\" \"}");
        assertTrue(ads.isAdLimited());
        assertEquals(List.of("i2"), ads.getInterstitialIds());
        assertEquals(string(R.string.banner_home), ads.getBannerHomeId());
        assertEquals(bundled(R.string.app_open_h, R.string.app_open_m, R.string.app_open_a), ads.getAppOpenIds());

        AppFlow.connect();
        List<String> events = new ArrayList<>();
        ads.setAdListener(new ConnectStateAdapter() {
            @Override
            public void onLoadFailed() {
                events.add("no interstitial");
            }
        });
        ads.setRewardListener(new RewardCallback() {
            @Override
            public void onLoadFailed() {
                events.add("no reward");
            }
        });
        // In ad-limited mode both requests fail at once and in call order, so the events can be
        // checked with no idling.
        ads.requestInterstitialAd(null);
        ads.requestRewardAd();
        assertEquals(List.of("no interstitial", "no reward"), events);

        // Version 2 is not higher than the stored 2, so this config is ignored and limited mode
        // stays on.
        ads.updateAdConfig("{\"version\":2,\"ad_limit\":false}");
        assertTrue(ads.isAdLimited());
        // Version 3 is higher, so it is applied. A fresh manager then sees i3, which shows the
        // accepted config was stored.
        ads.updateAdConfig("{\"version\":3,\"ad_limit\":false,\"inter_id\":[\"i3\"]}");
        assertFalse(ads.isAdLimited());
        assertEquals(List.of("i3"), fresh().getInterstitialIds());
    }

    @Test
    public void interstitialAfterConnectIsShownAtItsTriggersAndTheNextStepRuns() {
        MainActivity main = AppFlow.startMain(true).get();
        // Five seconds lets the launch flow run far enough for the Adjust event to have been
        // tracked.
        AppFlow.idle(5000);
        assertTrue(AppFlow.logged("Adjust", "trackEvent pc7zur"));
        // Waits out one ad display plus a margin; the reward offer dialog must be showing by then.
        AppFlow.idle(AdStandIn.SHOW_MS + 1500);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof HotRewardDialog && offer.isShowing());
        offer.dismiss();
        // Closing the offer and draining the started screens leaves only later starts to check.
        drainStarted(null);

        // Tapping connect while connected stops the connection and shows the interstitial, which
        // logs its analytics event.
        main.findViewById(R.id.fl_connect).performClick();
        AppFlow.idle(1000);
        assertTrue(AppFlow.logged("FirebaseAnalytics", "展示_点击停止连接_插页"));
        // The summary screen waits for the ad: it has not started before SHOW_MS has passed, and
        // it has started afterwards.
        assertFalse(drainStarted(SummaryActivity.class));
        AppFlow.idle(AdStandIn.SHOW_MS);
        assertTrue(drainStarted(SummaryActivity.class));
    }

    @Test
    public void homeBannerLoadsIntoItsContainerOnceConnected() {
        MainActivity main = AppFlow.startMain(true).get();
        AppFlow.idle(5000);
        // The banner must sit in the visible native container as an AdView carrying the current
        // home banner id.
        FrameLayout container = main.findViewById(R.id.fl_native_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(AdManager.getInstance().getBannerHomeId(), ((AdView) container.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void threeClicksADayOrFiveDaysSinceInstallStopFullScreenAds() throws Exception {
        // The install date at test start, the baseline for moving it back.
        long now = VpnPrefs.getInstallDate();
        // A bare ComponentActivity serves as the host activity for the shows.
        Activity activity = AppFlow.open(ComponentActivity.class, new Intent(RuntimeEnvironment.getApplication(), ComponentActivity.class)).get();
        AdManager ads = fresh();
        AppFlow.connect();
        // Loads both ads; the 500 ms idle lets the loads finish.
        ads.requestInterstitialAd(null);
        ads.requestRewardAd();
        AppFlow.idle(500);
        List<String> events = new ArrayList<>();
        ConnectStateAdapter interstitial = new ConnectStateAdapter() {
            @Override
            public void onShown() {
                events.add("interstitial shown");
            }

            @Override
            public void onClosed() {
                events.add("after interstitial");
            }
        };
        RewardCallback reward = new RewardCallback() {
            @Override
            public void onShown() {
                events.add("reward shown");
            }

            @Override
            public void onShowFailed() {
                events.add("reward not shown");
            }
        };
        // an older listener is not the one told that this show failed
        ads.setRewardListener(new RewardCallback() {
        });

        // Four days after install, ads still count as ready; at five days, neither does.
        installedDaysAgo(now, 4);
        assertTrue(ads.isInterstitialReady(null) && ads.isRewardReady());
        installedDaysAgo(now, 5);
        assertFalse(ads.isInterstitialReady(null) || ads.isRewardReady());
        // Blocked shows: the interstitial listener gets onClosed but never onShown, so the next
        // step still runs, and the reward listener passed here gets onShowFailed.
        ads.showInterstitialAdWithListener(activity, "t", interstitial);
        ads.showRewardAdWithListener(activity, "t", reward);
        AppFlow.idle(AdStandIn.SHOW_MS + 500);
        assertEquals(List.of("after interstitial", "reward not shown"), events);

        // Back to a fresh install, so only the click limit applies: two clicks still allow ads and
        // the third blocks them.
        installedDaysAgo(now, 0);
        VpnPrefs.incrementAdClickCount();
        VpnPrefs.incrementAdClickCount();
        assertTrue(AdManager.canShowAds());
        VpnPrefs.incrementAdClickCount();
        assertFalse(AdManager.canShowAds());
        // The blocked interstitial again reports only onClosed.
        ads.showInterstitialAdWithListener(activity, "t", interstitial);
        AppFlow.idle(AdStandIn.SHOW_MS + 500);
        assertEquals(List.of("after interstitial", "reward not shown", "after interstitial"), events);
    }

    @Test
    public void firstCachedInterstitialInHmaOrderIsShown() throws Exception {
        Activity activity = AppFlow.open(ComponentActivity.class, new Intent(RuntimeEnvironment.getApplication(), ComponentActivity.class)).get();
        AdManager ads = fresh();
        // The bundled ids in h, m, a order form a fresh manager's interstitial list.
        List<String> ids = bundled(R.string.home_inter_h, R.string.home_inter_m, R.string.home_inter_a);
        assertEquals(ids, ads.getInterstitialIds());
        AppFlow.connect();
        ads.requestInterstitialAd(null);
        AppFlow.idle(500);

        ads.showInterstitialAdWithListener(activity, "t", null);
        AppFlow.idle(AdStandIn.SHOW_MS + 100);
        // The first show uses the h unit, which the Adjust log identifies.
        assertTrue(AppFlow.logged("Adjust", "unit=" + ids.get(0)));
        // The h ad was dismissed and is loading again: the m ad comes next.
        ads.showInterstitialAdWithListener(activity, "t", null);
        // 100 ms is enough for the second show to start with the m unit; the last idle lets it
        // finish.
        AppFlow.idle(100);
        assertTrue(AppFlow.logged("Adjust", "unit=" + ids.get(1)));
        AppFlow.idle(AdStandIn.SHOW_MS);
    }

    /** A manager as a new start of the app makes it, with only the stored config. */
    private static AdManager fresh() throws Exception {
        // Reflection reaches the private constructor, so the test gets a new manager instead of
        // the shared one.
        Constructor<AdManager> constructor = AdManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /** Empties the list of started activities; true when one of them was of the given class. */
    private static boolean drainStarted(Class<?> wanted) {
        boolean found = false;
        Intent intent;
        while ((intent = AppFlow.nextScreen()) != null) {
            // A null class only drains. Every started intent must name a component, because
            // getComponent is read directly.
            found |= wanted != null && wanted.getName().equals(intent.getComponent().getClassName());
        }
        return found;
    }

    private static void installedDaysAgo(long now, int days) {
        // Moves the install date back by whole days plus one minute, so day 5 lies just past the
        // limit. For example, days = 5 stores now - 432,000,000 - 60,000; the int times long
        // product is computed in long.
        RuntimeEnvironment.getApplication().getSharedPreferences(VpnPrefs.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putLong(VpnPrefs.KEY_INSTALL_DATE, now - days * DAY - 60_000).commit();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static List<String> bundled(int... ids) {
        List<String> strings = new ArrayList<>();
        // Keeps the argument order, so the list follows the h, m, a order the caller passes.
        Arrays.stream(ids).forEach(id -> strings.add(string(id)));
        return strings;
    }
}
