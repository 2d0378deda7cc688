/*
 * Drives RegionLimitUtils both through the splash screen and directly. With a limited locale, the
 * splash shows a limit dialog whose positive button sends the user to the home screen.
 * checkRegionLimited answers for the SIM operator, the country and the language. RegionLimitUtils
 * keeps its result and its dialog in static fields, so newProcess resets both by reflection after
 * each test and between checks within a test.
 */
package app.region;

import static com.dravevo.proxy.testing.AppFlow.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.activity.SplashActivity;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RegionLimitUtilsTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    /** The limit is sticky for the life of the process; each test is a new start. */
    @After
    public void newProcess() throws Exception {
        // The names must match the private statics of RegionLimitUtils; after a rename this throws
        // NoSuchFieldException instead of leaving old state behind.
        Field limited = RegionLimitUtils.class.getDeclaredField("regionLimited");
        Field dialog = RegionLimitUtils.class.getDeclaredField("dialog");
        limited.setAccessible(true);
        dialog.setAccessible(true);
        limited.set(null, false);
        dialog.set(null, null);
    }

    @Test
    @Config(qualifiers = "en-rIR")
    public void limitedRegionShowsLimitDialogAndOkLeavesApp() {
        // The en-rIR qualifier makes the region limited, so the first splash shows the dialog
        // during setup.
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog shownFirst = ShadowDialog.getLatestDialog();
        assertTrue(shownFirst.isShowing());
        // a screen started after the first one is gone shows the warning over itself
        first.pause().stop().destroy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A different instance shows that the dialog of the destroyed screen was not reused.
        assertNotSame(shownFirst, dialog);
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.limit_tip), ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        while (nextScreen() != null) ;

        // The started screens were drained just above, so the only started activity left to read
        // is the one this click launches.
        dialog.findViewById(R.id.rl_positive).performClick();
        assertFalse(dialog.isShowing());
        // ACTION_MAIN with CATEGORY_HOME is the launcher intent, so this is how OK leaves the app.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void limitedByMccCountryOrChineseLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The default test locale with no SIM operator is not limited.
        assertFalse(RegionLimitUtils.checkRegionLimited());
        // The SIM operator alone is enough to limit.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        assertTrue(RegionLimitUtils.checkRegionLimited());
        // Reset here because a limited result sticks and would make the next check return true
        // regardless of its input.
        newProcess();
        // A different operator with the default locale is not limited, so the operator's value
        // decides, not merely its presence.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("31026");
        assertFalse(RegionLimitUtils.checkRegionLimited());
        // The country alone limits: the language is English and only the region changes.
        RuntimeEnvironment.setQualifiers("en-rIQ");
        assertTrue(RegionLimitUtils.checkRegionLimited());
        newProcess();
        // A Chinese locale limits here even with TW as its region.
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertTrue(RegionLimitUtils.checkRegionLimited());
        newProcess();
        // The operator set above is still in place, so neither this locale nor that operator
        // limits.
        RuntimeEnvironment.setQualifiers("fr-rFR");
        assertFalse(RegionLimitUtils.checkRegionLimited());
    }
}
