/*
 * Drives the region list through the real app flow: each test starts the main screen, either
 * disconnected or connected, taps its region chip and picks up the started RegionActivity through
 * AppFlow. The list is then laid out tall enough to hold every row, and the test checks the rows,
 * the fold state, the radio marks and the banner. Picking a row ends the region screen. The test
 * then returns to main, waits for the connection and reads back the stored group id and the chip
 * text.
 */
package com.dravevo.proxy.activity;

import static com.dravevo.proxy.testing.AppFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;
import com.github.shadowsocks.bg.BaseService;
import com.github.shadowsocks.preference.MMKVStore;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.VpnPrefs;

/** The region list, opened from the main screen's region chip. */
@RunWith(RobolectricTestRunner.class)
public class RegionActivityTest {
    /**
     * Expected order of the country groups in the list; every group is shown as its header row
     * followed by one server row.
     */
    private static final String[] COUNTRIES = {"United States", "United Kingdom", "Germany", "Japan", "Singapore", "Canada"};

    @BeforeClass
    public static void startBackend() {
        TestBackend.start();
    }

    @After
    public void closeScreens() {
        // Closes whatever screens AppFlow opened, so the next test starts from an empty stack.
        AppFlow.close();
    }

    private static RegionActivity openRegion(MainActivity main) {
        // The tap only asks for the screen; AppFlow.open then builds the RegionActivity from the
        // intent that the tap started.
        main.findViewById(R.id.rl_region).performClick();
        return AppFlow.open(RegionActivity.class);
    }

    /** The list laid out tall enough to hold every row, once row animations have ended. */
    private static RecyclerView list(RegionActivity region) {
        idle(1000);
        RecyclerView list = region.findViewById(R.id.rv_region);
        // A RecyclerView only creates children for the area it is given, so an exact 5000px height
        // makes every header and server row a child that getChildAt can reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        return list;
    }

    private static String country(View row) {
        return ((TextView) row.findViewById(R.id.tv_region)).getText().toString();
    }

    private static View autoRow(RegionActivity region) {
        return region.findViewById(R.id.rl_auto_item);
    }

    @Test
    public void showsSmartRowAndOneExpandedGroupPerCountry() {
        RegionActivity region = openRegion(AppFlow.startMain(false).get());
        assertEquals("Smart Connect", country(autoRow(region)));
        RecyclerView list = list(region);
        // Six countries with one expanded server row each give 12 children.
        assertEquals(2 * COUNTRIES.length, list.getChildCount());
        for (int i = 0; i < COUNTRIES.length; i++) {
            // Even indexes are headers and odd indexes their server rows; both rows show the
            // country name.
            assertEquals(COUNTRIES[i], country(list.getChildAt(2 * i)));
            assertTrue(list.getChildAt(2 * i).findViewById(R.id.ib_fold).isSelected());
            assertEquals(COUNTRIES[i], country(list.getChildAt(2 * i + 1)));
        }
        // Started disconnected, the screen keeps its banner container hidden.
        assertEquals(View.GONE, region.findViewById(R.id.fl_banner_container).getVisibility());
    }

    @Test
    public void groupCollapsesAndExpandsThroughItsHeader() {
        RegionActivity region = openRegion(AppFlow.startMain(false).get());
        View fold = list(region).getChildAt(0).findViewById(R.id.ib_fold);
        fold.performClick();
        assertFalse(fold.isSelected());
        // Collapsing the first group hides its server row, so index 1 is now the United Kingdom
        // header and the count drops to 11.
        assertEquals(COUNTRIES[1], country(list(region).getChildAt(1)));
        assertEquals(2 * COUNTRIES.length - 1, list(region).getChildCount());
        // Tapping the header row itself, and not only its fold button, expands the group again.
        list(region).getChildAt(0).performClick();
        assertTrue(fold.isSelected());
        assertEquals(COUNTRIES[0], country(list(region).getChildAt(1)));
        assertEquals(2 * COUNTRIES.length, list(region).getChildCount());
    }

    @Test
    public void marksTheCurrentChoice() {
        VpnPrefs.setLastShowServer(RuntimeEnvironment.getApplication(), "de");
        MainActivity main = AppFlow.startMain(false).get();
        RegionActivity region = openRegion(main);
        assertFalse(autoRow(region).findViewById(R.id.ib_radio).isSelected());
        RecyclerView list = list(region);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only Germany's header and server row, indexes 4 and 5, carry a selected radio.
            assertEquals("Germany".equals(country(list.getChildAt(i))), list.getChildAt(i).findViewById(R.id.ib_radio).isSelected());
        }
        // The region screen is closed and main brought back before the preference changes, because
        // the mark is read when the screen opens.
        region.onBackPressed();
        AppFlow.back();
        VpnPrefs.setLastShowServer(RuntimeEnvironment.getApplication(), "auto");
        assertTrue(autoRow(openRegion(main)).findViewById(R.id.ib_radio).isSelected());
    }

    @Test
    public void pickingAServerAGroupOrSmartReturnsToMainWhichConnectsWithIt() {
        MainActivity main = AppFlow.startMain(true).get();
        RegionActivity region = openRegion(main);
        // Index 5 is 2 * 2 + 1, the server row of the third group.
        list(region).getChildAt(5).performClick(); // a server row of Germany
        assertPicked(main, region, "de", "Germany");
        assertEquals("127.0.0.3", MMKVStore.INSTANCE.getBestServerHost());
        region = openRegion(main);
        // Index 2 is the second header; its radio picks the whole group rather than one server.
        list(region).getChildAt(2).findViewById(R.id.ib_radio).performClick(); // the header of the United Kingdom
        assertPicked(main, region, "gb", "United Kingdom");
        assertEquals("127.0.0.2", MMKVStore.INSTANCE.getBestServerHost());
        region = openRegion(main);
        autoRow(region).performClick();
        assertPicked(main, region, "auto", "Smart Connect");
    }

    private static void assertPicked(MainActivity main, RegionActivity region, String groupId, String chip) {
        // Shared check for a pick: the region screen has finished itself, main is brought back and
        // reaches Connected, and both the stored group id and the chip text show the choice.
        assertTrue(region.isFinishing());
        AppFlow.back();
        AppFlow.awaitConnected(main);
        assertEquals(BaseService.State.Connected, AppFlow.state());
        assertEquals(groupId, VpnPrefs.getLastShowServer(main));
        assertEquals(chip, country(main.findViewById(R.id.rl_region)));
    }

    @Test
    public void showsABannerWhileConnected() {
        MainActivity main = AppFlow.startMain(true).get();
        RegionActivity region = openRegion(main);
        // Once connected, the banner is given time to load.
        idle(1000);
        ViewGroup banner = region.findViewById(R.id.fl_banner_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // a screen left before its banner has loaded is given no banner
        region.onBackPressed();
        AppFlow.back();
        RegionActivity left = openRegion(main);
        // This screen is left at once, so the load that finishes during the following idle must
        // not add a view.
        left.onBackPressed();
        idle(1000);
        assertEquals(0, ((ViewGroup) left.findViewById(R.id.fl_banner_container)).getChildCount());
    }
}
