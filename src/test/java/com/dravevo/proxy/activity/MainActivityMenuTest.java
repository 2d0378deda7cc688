/*
 * Checks the main screen's side drawer and its region chip. The first test opens the drawer, taps
 * each item in turn, collects the intent each tap started and checks them all at the end. The
 * second test opens the region list and picks a group the VPN is not using. It then checks that
 * the app reconnects to that group's server and updates the chip. Drawer slides are animated, so
 * settle advances the clock and forces the scroll step that completes them.
 */
package com.dravevo.proxy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.databinding.ActivityMainBinding;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;
import com.github.shadowsocks.bg.BaseService.State;
import com.github.shadowsocks.preference.MMKVStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's drawer and region chip lead where they should. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMenuTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        AppFlow.close();
    }

    @Test
    public void theDrawerOpensAndEachItemLeadsWhereItShould() {
        MainActivity main = AppFlow.startMain(false).get();
        DrawerLayout drawer = ((ActivityMainBinding) MainActivity.getBinding(main)).drawerLayout;
        int[] items = {R.id.tv_rate, R.id.tv_share, R.id.tv_app_using, R.id.tv_about, R.id.tv_faq};
        Intent[] started = new Intent[items.length];
        // The drawer closes after each item, so the menu button is tapped again each round. The
        // started intent is read right after the item tap, before the next round can add another
        // one.
        for (int i = 0; i < items.length; i++) {
            main.findViewById(R.id.iv_menu).performClick();
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            main.findViewById(items[i]).performClick();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            started[i] = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        // Rate opens the store listing through a market link built from the package name.
        assertEquals("market://details?id=com.dravevo.proxy", started[0].getDataString());
        // Share goes through a chooser, so the send intent is the one wrapped in EXTRA_INTENT.
        Intent shared = started[1].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.dravevo.proxy"));
        assertEquals(AppUsingActivity.class.getName(), started[2].getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), started[3].getComponent().getClassName());
        assertEquals(FAQActivity.class.getName(), started[4].getComponent().getClassName());
    }

    @Test
    public void theRegionChipOpensTheListAndAPickReconnectsWithThatGroup() {
        MainActivity main = AppFlow.startMain(true).get();
        ImageView flag = main.findViewById(R.id.iv_iso);
        TextView name = main.findViewById(R.id.tv_region);
        assertEquals("Smart Connect", name.getText().toString());
        // Before any pick, the chip shows the automatic choice with its own icon.
        assertEquals(R.mipmap.auto, shadowOf(flag.getDrawable()).getCreatedFromResId());
        // rows: United States, its server, United Kingdom, ...; pick a group the VPN is not on
        boolean onUs = "127.0.0.1".equals(MMKVStore.INSTANCE.getBestServerHost());

        main.findViewById(R.id.rl_region).performClick();
        RegionActivity region = AppFlow.open(RegionActivity.class);
        RecyclerView list = region.findViewById(R.id.rv_region);
        // The row index follows from onUs: 2 picks the United Kingdom and 0 picks the United
        // States, whichever group the VPN is not on.
        list.getChildAt(onUs ? 2 : 0).findViewById(R.id.ib_radio).performClick();
        assertTrue(region.isFinishing());
        AppFlow.back();
        // Connecting right after the return shows that the pick started a new connection.
        assertEquals(State.Connecting, AppFlow.state());
        AppFlow.idle(1000);

        assertEquals(State.Connected, AppFlow.state());
        assertEquals(onUs ? "127.0.0.2" : "127.0.0.1", MMKVStore.INSTANCE.getBestServerHost());
        assertEquals(onUs ? "United Kingdom" : "United States", name.getText().toString());
        assertEquals(onUs ? R.mipmap.gb : R.mipmap.us, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    /** Lets the drawer's slide run out, as the next drawn frames would. */
    private static void settle(DrawerLayout drawer) {
        // The scroll step is called by hand because no frames are drawn here. The final idle runs
        // what the finished slide posts, such as drawer state callbacks.
        AppFlow.idle(1000);
        drawer.computeScroll();
        AppFlow.idle(0);
    }
}
