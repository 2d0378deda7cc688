/*
 * Drives InstallReferrerHelper's mode dialog on a bare AppCompatActivity. show opens the dialog
 * and returns the latest one, and modeText reads its mode line. Clicks on its buttons must close
 * it and change what isAds, isTester and isOrganic report. The choice is stored in the singleton's
 * mode field, which forgetChoice clears by reflection after each test.
 */
package app.ui.admode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.common.analytics.InstallReferrerHelper;

/** The tester's mode dialog, through InstallReferrerHelper.showModeDialog: it shows the mode, and a choice switches isAds. */
@RunWith(RobolectricTestRunner.class)
public class AdModeDialogTest {
    /**
     * This is the same singleton the app uses, so a choice made here outlives the test unless
     * cleared.
     */
    private final InstallReferrerHelper helper = InstallReferrerHelper.getInstance();

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** The choice lives in the helper singleton for the process; drop it so that later tests start unchosen. */
    @After
    public void forgetChoice() throws Exception {
        Field mode = InstallReferrerHelper.class.getDeclaredField("mode");
        mode.setAccessible(true);
        mode.set(helper, null);
    }

    /**
     * Relies on showModeDialog showing its dialog synchronously; the latest dialog must be showing
     * right after the call.
     */
    private Dialog show(Activity activity) {
        helper.showModeDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String modeText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_mode)).getText().toString();
    }

    @Test
    public void showsTheCurrentModeAndAChoiceSwitchesIsAds() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Under Robolectric the device passes the tester checks (no Play Store, an emulator).
        assertFalse(helper.isAds(activity));
        Dialog dialog = show(activity);
        // With no choice stored, the mode line reports the tester mode that the device checks
        // produce.
        assertEquals("当前模式：Tester", modeText(dialog));

        // Choosing ads closes the dialog and overrides the tester result that the device checks
        // gave.
        dialog.findViewById(R.id.tv_ads).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(helper.isAds(activity));

        dialog = show(activity);
        assertEquals("当前模式：Ads", modeText(dialog));
        // Organic turns off both ads and tester, so a stored choice wins over the device checks;
        // the reopened dialog shows it.
        dialog.findViewById(R.id.tv_organic).performClick();
        assertFalse(helper.isAds(activity));
        assertFalse(helper.isTester(activity));
        assertTrue(helper.isOrganic());
        assertEquals("当前模式：Organic", modeText(show(activity)));
    }
}
