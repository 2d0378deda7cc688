/*
 * Checks the ways the main screen adds an hour of connected time: the offer dialog after
 * connecting, the reward button, the loading dialog when no ad is ready, a retry after a failed
 * load, and the fallback interstitial. Each timed test reads the remaining time from the countdown
 * label before and after the ad. It expects a gain of 3600 seconds minus the seconds idled in
 * between. The private ad config is reached through reflection, so one test can blank the rewarded
 * ad id for a while.
 */
package com.dravevo.proxy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static app.servers.ConfigHttpClientTest.field;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.ads.AdConfig;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;
import app.dialog.LoadingDialog;

/** Extra time through rewarded ads: the offer after connecting and the reward button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRewardTest {
    private MainActivity main;

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        AppFlow.close();
    }

    @Test
    public void theOfferAndTheButtonEachAddAnHourToTheTimeLeft() {
        main = AppFlow.startMain(true).get();
        // 20 s of idling gets past the connect check, after which the offer dialog is showing.
        AppFlow.idle(20000);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        long left = secondsLeft();
        offer.findViewById(R.id.btn).performClick();
        AppFlow.idle(6000);   // the ad runs 5 s
        // For example, 1490 s before and 6 s idled for the ad give 1490 + 3600 - 6 = 5084. The 1 s
        // tolerance covers a countdown tick landing at the edge.
        assertEquals(left + 3600 - 6, secondsLeft(), 1);
        assertEquals(main.getString(R.string.get_reward_content), ShadowToast.getTextOfLatestToast());
        // A reward also switches the screen to its reward look: the VIP marker is selected, the
        // state label takes color_FF7224, and the state icon becomes the reward icon.
        assertTrue(main.findViewById(R.id.iv_vip).isSelected());
        assertEquals(main.getColor(R.color.color_FF7224), ((TextView) main.findViewById(R.id.tv_connect_state)).getCurrentTextColor());
        assertEquals(R.drawable.ic_connect_reward,
                shadowOf(((ImageView) main.findViewById(R.id.iv_connect_state)).getDrawable()).getCreatedFromResId());

        // Five minutes later, the button must add another hour on top of the first.
        AppFlow.idle(5 * 60_000L);
        left = secondsLeft();
        main.findViewById(R.id.ib_get_four_hour_2).performClick();
        AppFlow.idle(6000);
        assertEquals(left + 3600 - 6, secondsLeft(), 1);
    }

    @Test
    public void withNoAdReadyTheButtonWaitsOnTheLoadingDialogThenShowsOne() {
        main = AppFlow.startMain(true).get();
        AppFlow.idle(20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
        AppFlow.idle(5000);   // that ad closes; the next one is still loading
        long left = secondsLeft();
        main.findViewById(R.id.ib_get_four_hour_2).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // With no ad ready, the tap shows a LoadingDialog instead of an ad.
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        AppFlow.idle(6000);   // loaded, shown half a second later, paid when it ends
        assertFalse(loading.isShowing());
        assertEquals(left + 3600 - 6, secondsLeft(), 1);
    }

    @Test
    public void aRewardThatFailsToLoadIsLoadedAgainAndShown() throws Exception {
        main = AppFlow.startMain(true).get();
        AppFlow.idle(20000);
        // The config is read from AdManager's private adConfig field. The finally block restores
        // the id, so later tests load ads normally.
        AdConfig config = (AdConfig) field(AdManager.class, "adConfig").get(AdManager.getInstance());
        String rewardId = config.getReward4hoursId();
        // for a while the ad network has no rewarded ad to give
        config.setReward4hoursId("");
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn).performClick();
            AppFlow.idle(5000);   // that ad closes; the next load fails
            long left = secondsLeft();
            // the loading dialog's animation frames would move the clock past the retry
            ShadowChoreographer.setPaused(true);
            main.findViewById(R.id.ib_get_four_hour_2).performClick();
            AppFlow.idle(500);    // this load fails as well; another is made 1.5 s later
            config.setReward4hoursId(rewardId);
            AppFlow.idle(7500);   // loaded, shown half a second later, paid when it ends
            // Eight seconds were idled between reading the time and the payout, 500 + 7500, so the
            // gain is 3600 - 8.
            assertEquals(left + 3600 - 8, secondsLeft(), 1);
        } finally {
            config.setReward4hoursId(rewardId);
        }
    }

    @Test
    public void aNewMainScreenShowsTheTimeRewardDialogOverItself() {
        MainActivity first = AppFlow.startMain(false).get();
        // The first screen's dialog is dismissed and that screen is closed, so the second call
        // must attach its dialog to the new screen.
        first.showTimeRewardDialog();
        ShadowDialog.getLatestDialog().dismiss();
        AppFlow.close();
        main = AppFlow.startMain(false).get();
        main.showTimeRewardDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the activity, so its base context shows which screen owns the
        // dialog.
        assertSame(main, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    @Test
    public void theFallbackInterstitialAlsoAddsAnHourToTheTimeLeft() {
        main = AppFlow.startMain(true).get();
        // Five minutes into the connection, the interstitial is shown directly with the label
        // string as it stands.
        AppFlow.idle(5 * 60_000L);
        long left = secondsLeft();
        // as the loading dialog does when no rewarded ad came in time
        MainActivity.showInterstitialFor(main, "获取一小时_插页");
        AppFlow.idle(6000);
        assertEquals(left + 3600 - 6, secondsLeft(), 1);
    }

    private long secondsLeft() {
        // Turns the HH:MM:SS countdown label into seconds, expecting exactly three numeric fields.
        String[] hms = ((TextView) main.findViewById(R.id.main_connected_time)).getText().toString().split(":");
        return Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
    }
}
