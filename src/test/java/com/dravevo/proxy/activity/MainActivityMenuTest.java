package com.dravevo.proxy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.databinding.ActivityMainBinding;
import com.dravevo.proxy.testing.TestBackend;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;

/** The main screen's drawer and region chip lead where they should. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMenuTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @Test
    public void drawerItemsLeadWhereTheyShould() {
        ShadowVpnService.setPrepareResult(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = ((ActivityMainBinding) MainActivity.getBinding(activity)).drawerLayout;
        int[] items = {R.id.tv_rate, R.id.tv_share, R.id.tv_app_using, R.id.tv_about, R.id.tv_faq};
        Intent[] started = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(R.id.iv_menu).performClick();
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            activity.findViewById(items[i]).performClick();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            started[i] = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("market://details?id=com.dravevo.proxy", started[0].getDataString());
        Intent shared = started[1].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.dravevo.proxy"));
        assertEquals(AppUsingActivity.class.getName(), started[2].getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), started[3].getComponent().getClassName());
        assertEquals(FAQActivity.class.getName(), started[4].getComponent().getClassName());
    }

    @Test
    public void regionChipOpensTheListAndAPickReconnectsWithThatGroup() {
        ShadowVpnService.setPrepareResult(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ImageView flag = main.findViewById(R.id.iv_iso);
        TextView name = main.findViewById(R.id.tv_region);
        assertEquals("Smart Connect", name.getText().toString());
        assertEquals(R.mipmap.auto, shadowOf(flag.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.rl_region).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RegionActivity.class.getName(), open.getComponent().getClassName());
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = region.findViewById(R.id.rv_region);
        list.getChildAt(0).findViewById(R.id.ib_radio).performClick();   // the first group: United States
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(region.isFinishing());
        assertEquals("United States", name.getText().toString());
        assertEquals(R.mipmap.us, shadowOf(flag.getDrawable()).getCreatedFromResId());
        assertEquals(BaseService.State.Connected, Core.INSTANCE.p());
        assertEquals("127.0.0.1", MMKVStore.INSTANCE.getBestServerHost());
    }

    /** Lets the drawer's slide run out, as the next drawn frame would. */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
