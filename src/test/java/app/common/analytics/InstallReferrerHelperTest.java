/*
 * Sets up the Play Store's install-referrer service inside Robolectric, then runs
 * InstallReferrerHelper against it and checks what it stores and logs. playStoreAnswers runs
 * before startReferrerTracking. It installs the store package, makes the bind intent resolve to
 * the store's service, and answers the bind with a Stub that returns the referrer string. The
 * answer arrives asynchronously, so the test polls the log for the open_source event before
 * asserting on the rest.
 */
package app.common.analytics;

import static com.dravevo.proxy.testing.AppFlow.idle;
import static com.dravevo.proxy.testing.AppFlow.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.BatteryManager;
import android.os.Bundle;

import com.dravevo.proxy.common.bean.RefMode;
import com.dravevo.proxy.testing.TestBackend;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install referrer, read from the Play Store's referrer service, kept, and its source reported. */
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerHelperTest {
    /**
     * Package of the Play Store, used for the installed package, the resolved service and the
     * bound component.
     */
    private static final String STORE = "com.android.vending";

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void referrerSourceIsKeptAndReportedToFirebaseAndAdjust() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // an ordinary phone: charged, developer options off
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        playStoreAnswers(app, "utm_source=facebook_ads&utm_medium=cpc");
        InstallReferrerHelper.getInstance().startReferrerTracking(app);
        // Up to 100 rounds, each a 20 ms sleep that lets other threads run plus a 10 ms
        // main-looper idle: about 3 s for the open_source event to be logged.
        for (int i = 0; i < 100 && !logged("FirebaseAnalytics", "logEvent open_source "); i++) {
            Thread.sleep(20);
            idle(10);
        }
        assertEquals("facebook_ads", ReferrerStore.getUtmSource(app));
        assertTrue(logged("FirebaseAnalytics", "logEvent referrerUrl Bundle[{key=utm_source=facebook_ads&utm_medium=cpc}]"));
        // With this referrer the mode is ADS, and open_source carries the key FB.
        assertEquals(RefMode.ADS, InstallReferrerHelper.getInstance().resolveMode(app));
        assertTrue(logged("FirebaseAnalytics", "logEvent open_source Bundle[{key=FB}]"));
        assertTrue(logged("Adjust", "trackEvent umrcdu"));
    }

    /** A Play Store whose install-referrer service gives the referrer. */
    private static void playStoreAnswers(Application app, String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.versionCode = 90_000_000;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // The action and component the helper binds with; the resolve info and the bound service
        // below are registered for exactly this intent.
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = STORE;
        resolved.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolved);
        // Binding returns this Stub, whose one method ignores the request and answers with a
        // bundle holding the referrer under install_referrer.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                return details;
            }
        });
    }
}
