/*
 * Checks analytics through the log lines the Firebase and Adjust SDKs write, read with
 * AppFlow.logged, with the app and TestBackend started as in a real launch. One test changes
 * process-wide state, the default locale and AnalyticsManager's tokens. It restores both in a
 * finally block so later tests see the usual set-up.
 */
package app.common;

import static com.dravevo.proxy.testing.AppFlow.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.billingclient.api.SkuDetails;
import com.dravevo.proxy.activity.SplashActivity;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.common.analytics.AnalyticsTracker;
import app.common.analytics.InstallReferrerHelper;

/** Analytics as the app starts it: Adjust set up with the app's token, events reaching Firebase and Adjust. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @After
    public void close() {
        AppFlow.close();
    }

    @Test
    public void appEventsReachFirebaseAndAdjust() {
        // Adjust is set up when the application is created, before any screen opens.
        assertTrue(logged("Adjust", "onCreate appToken=YOUR_APP_TOKEN"));
        AppFlow.open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // Opening the splash logs its Firebase event; nothing follows the event name, so it
        // carries no parameters.
        assertTrue(logged("FirebaseAnalytics", "logEvent M1_启动页 "));
        assertTrue(logged("Adjust", "trackEvent wnwbg0"));
    }

    @Test
    public void adjustAttributionIsLoggedAndBecomesTheSourceWhenNoReferrerIsKnown() {
        // Gives the Adjust attribution callback time to arrive on the main looper.
        AppFlow.idle(1000);
        assertTrue(logged("FirebaseAnalytics", "logEvent adjustNetwork Bundle[{key=Organic}]"));
        assertEquals("Organic", InstallReferrerHelper.getInstance().getReferrerSource());
    }

    @Test
    public void aPurchaseReportsItsRevenueWhateverTheDevicesLanguage() throws Exception {
        Locale before = Locale.getDefault();
        // German formats decimals with a comma, so the dot in the expected revenue shows the
        // amount is written the same whatever the default locale.
        Locale.setDefault(Locale.GERMANY);
        AnalyticsManager.getInstance().withTokens("YOUR_APP_TOKEN", "purchase");
        try {
            AnalyticsTracker.getInstance(RuntimeEnvironment.getApplication())
                    .trackPurchase(new SkuDetails("{\"price_amount_micros\":2000000,\"price_currency_code\":\"EUR\"}"));
        } finally {
            // Puts back an empty purchase token, so later tests do not report purchases to this
            // event.
            AnalyticsManager.getInstance().withTokens("YOUR_APP_TOKEN", "");
            Locale.setDefault(before);
        }
        assertTrue(logged("Adjust", "trackEvent purchase revenue=1.7 EUR"));
    }

    @Test
    public void eventNamesAreMadeValidForFirebase() {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(RuntimeEnvironment.getApplication());
        // The leading digit gets a K prefix, and the space, hyphen and dot become underscores: "1
        // a-b.c" is logged as K1_a_b_c.
        tracker.logFirebaseEvent("1 a-b.c", "x", "y");
        // 41 characters, cut to the 40 that Firebase allows in an event name.
        tracker.logSimpleEvent("a123456789b123456789c123456789d123456789e");
        assertTrue(logged("FirebaseAnalytics", "logEvent K1_a_b_c "));
        assertTrue(logged("FirebaseAnalytics", "logEvent a123456789b123456789c123456789d123456789 "));
    }
}
