package com.dravevo.proxy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevo.proxy.KKApp;
import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.connect.ConnectManager;
import app.prefs.VpnPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppUsingActivityTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void stopLeftovers() {
        // The VPN state lives for the whole process: start stopped, as another test may leave it on.
        KKApp.exitRequested = false;
        ConnectManager.stopConnect();
        idle(1000);
    }

    @Test
    public void listsAppsByNameAndSwitchingOneOffReconnectsWithItBypassed() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.zeta", "zeta", 0);
        install(context, "com.example.alpha", "Alpha", 0);
        install(context, "com.example.mid", "Mail", 0);
        install(context, "com.example.system", "Settings", ApplicationInfo.FLAG_SYSTEM);
        VpnPrefs.setSelectedApps(context, new ArrayList<>(Arrays.asList("com.example.mid")));
        // The VPN is allowed; the main screen behind receives the change.
        ShadowVpnService.setPrepareResult(null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(1000);

        AppUsingActivity activity = Robolectric.buildActivity(AppUsingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_apps);
        for (int i = 0; i < 200 && activity.findViewById(R.id.loading_view).getVisibility() == View.VISIBLE; i++) {
            idle(10);
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("[Alpha on, Mail off, zeta on]", rows(list).toString());

        list.getChildAt(2).findViewById(R.id.ib_switch).performClick();
        assertEquals("[Alpha on, Mail off, zeta off]", rows(list).toString());
        assertEquals(2, VpnPrefs.getSelectedAppList(context).size());
        assertTrue(VpnPrefs.getSelectedAppList(context).containsAll(Arrays.asList("com.example.mid", "com.example.zeta")));

        ShadowToast.reset();
        activity.findViewById(R.id.ib_back).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
        String connectToast = ShadowToast.getTextOfLatestToast();
        assertTrue(connectToast, connectToast.contains("com.example.zeta") && connectToast.contains("com.example.mid"));
        // a main screen left open would go on following the VPN in later tests
        main.pause().stop().destroy();
    }

    @Test
    public void bypassListIsStoredWithoutRepeatsAndAnEmptyOneMeansAllApps() {
        Context context = RuntimeEnvironment.getApplication();
        VpnPrefs.setSelectedApps(context, new ArrayList<>(Arrays.asList("a.b", "c.d", "a.b")));
        assertEquals(2, VpnPrefs.getSelectedApps(context).split("\n").length);
        assertTrue(VpnPrefs.getSelectedAppList(context).containsAll(Arrays.asList("a.b", "c.d")));
        assertFalse(VpnPrefs.isGlobalProxyMode(context));
        VpnPrefs.setSelectedApps(context, new ArrayList<>());
        assertEquals("", VpnPrefs.getSelectedApps(context));
        assertTrue(VpnPrefs.getSelectedAppList(context).isEmpty());
        assertTrue(VpnPrefs.isGlobalProxyMode(context));
    }

    private static void install(Context context, String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private static List<String> rows(RecyclerView list) {
        idle(0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_app_name)).getText()
                    + (row.findViewById(R.id.ib_switch).isSelected() ? " on" : " off"));
        }
        return rows;
    }

    private static void idle(long sleepMillis) {
        try {
            Thread.sleep(sleepMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
