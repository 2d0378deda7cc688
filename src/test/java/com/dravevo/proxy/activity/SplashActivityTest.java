/*
 * Checks the splash screen across two kinds of launch. A first launch shows two consent boxes that
 * gate the Start button, and its policy link opens WebActivity. A later launch, marked by the
 * "statement" flag, asks for the media permissions and opens main three seconds after they are
 * answered. Screens started by the splash are read through AppFlow.nextScreen rather than built,
 * except WebActivity, which the test builds itself to check the loaded page.
 */
package com.dravevo.proxy.activity;

import static com.dravevo.proxy.testing.AppFlow.idle;
import static com.dravevo.proxy.testing.AppFlow.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.AppInfo;
import app.flags.FlagStore;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void firstLaunchAsksConsentOnceAndStartOpensMain() {
        // setup() takes the activity through create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Answers the permission request that the splash makes on start.
        AppFlow.allowPermissions(splash);
        idle(5000);
        CheckedTextView privacy = splash.findViewById(R.id.tv_privacy);
        CheckedTextView watchAd = splash.findViewById(R.id.tv_watch_ad);
        View start = splash.findViewById(R.id.btn_loading);
        assertEquals(AppInfo.instance.getVersion(), ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, privacy.getVisibility());
        assertEquals(View.VISIBLE, watchAd.getVisibility());

        // The consent gate: Start is enabled only while both boxes are ticked.
        assertFalse(start.isEnabled());
        // Ticking one box alone leaves Start disabled; unticking either box disables it again.
        privacy.performClick();
        assertFalse(start.isEnabled());
        watchAd.performClick();
        assertTrue(start.isEnabled());
        privacy.performClick();
        assertFalse(start.isEnabled());
        privacy.performClick();
        assertTrue(start.isEnabled());

        start.performClick();
        // Start opens main and finishes the splash.
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The consent given above persists, so a new splash hides both boxes.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tv_privacy).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_watch_ad).getVisibility());
    }

    @Test
    public void policyLinkOpensPrivacyPageAndBackReturns() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppFlow.allowPermissions(splash);
        idle(5000);
        TextView privacy = splash.findViewById(R.id.tv_privacy);
        // The first clickable span in the privacy text is the policy link.
        ClickableSpan[] link = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        link[0].onClick(privacy);

        Intent page = nextScreen();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals(WebActivity.PRIVACY_POLICY_URL, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.ib_left).performClick();
        assertTrue(web.isFinishing());
        // The splash stays under the page, so Back returns to it.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void laterLaunchGoesToMainAfterThreeSeconds() {
        FlagStore.setFlag("statement");
        // Frames would advance the clock through the splash animation.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The media permissions are asked once, and the splash waits for the answer.
        idle(5000);
        // Before the permissions are answered, nothing opens however long the splash waits.
        assertNull(nextScreen());
        AppFlow.allowPermissions(splash);
        // Allowing the permissions starts no further request.
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        // The three seconds run from the permission answer: nothing has opened at 2.9s, and main
        // opens by 3.1s, exactly once.
        idle(2900);
        assertNull(nextScreen());
        idle(200);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertNull(nextScreen());
        assertTrue(splash.isFinishing());
    }
}
