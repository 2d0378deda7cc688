/*
 * Reaches the summary screen the way a user does: connect from main, then tap the connect button
 * again while connected. The tests check the flag and the countdown on the summary, that Back
 * leaves the connection up, and that Stop runs a short progress before the exit screen. The last
 * test makes sure that a summary which has been closed no longer acts on a later session's timer.
 */
package com.dravevo.proxy.activity;

import static com.dravevo.proxy.testing.AppFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;
import com.github.shadowsocks.bg.BaseService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.VpnPrefs;

/** The summary screen that a stop while connected opens. */
@RunWith(RobolectricTestRunner.class)
public class SummaryActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        AppFlow.close();
    }

    /** Connects, waits until the checks that follow a connect are done, then taps the connect button again to stop. */
    private static SummaryActivity openSummary() {
        MainActivity main = AppFlow.startMain(true).get();
        // Twenty seconds lets the work that follows a connect finish before the stop tap.
        idle(20000);
        main.findViewById(R.id.fl_connect).performClick();
        return AppFlow.open(SummaryActivity.class);
    }

    private static String text(SummaryActivity summary, int id) {
        return ((TextView) summary.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFlagAndTheRemainingTimeCountingDown() {
        // A preference for "jp" is set, but the connection may land on any group, so the flag is
        // checked against whatever group is stored afterwards.
        VpnPrefs.setLastShowServer(RuntimeEnvironment.getApplication(), "jp");
        SummaryActivity summary = openSummary();
        idle(500);
        // the connection goes to a server of any group, and that group is then the selected one
        String group = VpnPrefs.getLastShowServer(summary);
        ImageView flag = summary.findViewById(R.id.iv_iso);
        // The flag is the mipmap whose name equals the group id, and it is never the auto image.
        assertEquals(summary.getResources().getIdentifier(group, "mipmap", summary.getPackageName()), shadowOf(flag.getDrawable()).getCreatedFromResId());
        assertNotEquals(R.mipmap.auto, shadowOf(flag.getDrawable()).getCreatedFromResId());
        String first = text(summary, R.id.tv_duration);
        // The remaining time starts just under 25 minutes, so the first reading is 00:24:xx or
        // 00:25:xx.
        assertTrue(first, first.matches("00:2[45]:\\d\\d"));
        idle(2000);
        // Zero-padded fixed-width text sorts like time, so a lower string means the count went
        // down.
        assertTrue(text(summary, R.id.tv_duration).compareTo(first) < 0);
    }

    @Test
    public void backReturnsHomeStillConnected() {
        SummaryActivity summary = openSummary();
        summary.onBackPressed();
        assertTrue(summary.isFinishing());
        AppFlow.back();
        idle(3000);
        assertEquals(BaseService.State.Connected, AppFlow.state());
    }

    @Test
    public void stopCountsFiveSecondsThenOpensTheExitScreen() {
        SummaryActivity summary = openSummary();
        summary.findViewById(R.id.btn_stop).performClick();
        idle(1000);
        // One second into the stop, the button shows a percentage from 10 to 29.
        assertTrue(text(summary, R.id.btn_stop).matches("Stopping… [1-2]\\d%"));
        // Back during the stop does not close the summary; it finishes only once the exit screen
        // opens.
        summary.onBackPressed();
        idle(3500);
        assertFalse(summary.isFinishing());
        AppFlow.open(ExitActivity.class);
        assertTrue(summary.isFinishing());
    }

    @Test
    public void aClosedSummaryNoLongerEndsALaterSession() {
        MainActivity main = AppFlow.startMain(true).get();
        main.findViewById(R.id.fl_connect).performClick();
        AppFlow.open(SummaryActivity.class).findViewById(R.id.btn_stop).performClick();
        ExitActivity exit = AppFlow.open(ExitActivity.class);
        idle(1000);
        // The stop has ended the session; the test goes back to main and connects again.
        exit.onBackPressed();
        AppFlow.back();
        main.findViewById(R.id.fl_connect).performClick();
        AppFlow.awaitConnected(main);
        // Drains every screen the new connection started, so the final check sees only what the
        // timeout starts.
        while (AppFlow.nextScreen() != null) {
            // drop what the connection started
        }
        // the later session's time runs out on the main screen
        idle(25 * 60_000L + 1000);
        assertEquals(BaseService.State.Stopped, AppFlow.state());
        // The session stops on main, and no summary or exit screen is started by the closed
        // summary.
        assertNull(AppFlow.nextScreen());
    }
}
