/*
 * Opens AboutActivity and checks what it shows and does: the version text includes AppInfo's
 * version, the privacy row starts WebActivity, and the back button finishes the screen.
 */
package com.dravevo.proxy.activity;

import static com.dravevo.proxy.testing.AppFlow.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void showsVersionAndOpensPrivacyPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        while (nextScreen() != null) ;
        // Screens started during setup were drained above, so the next nextScreen returns only the
        // one the privacy click starts.
        String version = ((TextView) about.findViewById(R.id.about_app_version_tv)).getText().toString();
        // The text is passed as the assertion message, so a failure shows what was displayed.
        assertTrue(version, version.contains(AppInfo.instance.getVersion()));
        about.findViewById(R.id.about_privacy_policy_layout).performClick();
        assertEquals(WebActivity.class.getName(), nextScreen().getComponent().getClassName());
        about.findViewById(R.id.ib_back).performClick();
        // Back finishes this screen directly instead of starting another one.
        assertTrue(about.isFinishing());
    }
}
