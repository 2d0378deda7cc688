/*
 * Tests the per-app screen and the bypass list it edits in VpnPrefs. Fake packages are installed
 * through the shadow PackageManager, the screen is opened over a main screen started by AppFlow,
 * and rows reads each row back as its name plus on or off. An on row is an app routed through the
 * VPN; an off row is one in the selected list. Closing the screen reconnects with the new list,
 * which the test sees in a toast, and AppFlow.close tears the screens down after each test.
 */
package com.dravevo.proxy.activity;

import static com.dravevo.proxy.testing.AppFlow.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.VpnPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppUsingActivityTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @After
    public void close() {
        AppFlow.close();
    }

    @Test
    public void listsAppsByNameAndSwitchingOneOffReconnectsWithItBypassed() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.zeta", "zeta", 0);
        install(context, "com.example.alpha", "Alpha", 0);
        // a label with styling, as some apps have
        SpannableString mail = new SpannableString("Mail");
        mail.setSpan(new StyleSpan(Typeface.BOLD), 0, mail.length(), 0);
        install(context, "com.example.mid", mail, 0);
        // The system app is left out of the list, which shows only three rows.
        install(context, "com.example.system", "Settings", ApplicationInfo.FLAG_SYSTEM);
        // mid starts in the bypass list, so its row must read off.
        VpnPrefs.setSelectedApps(context, new ArrayList<>(Arrays.asList("com.example.mid")));
        // The VPN is allowed; the main screen behind receives the change.
        AppFlow.startMain(false);

        // Opened through AppFlow so it sits above the main screen that receives the change.
        AppUsingActivity activity = AppFlow.open(AppUsingActivity.class, new Intent(context, AppUsingActivity.class)).get();
        RecyclerView list = activity.findViewById(R.id.rv_apps);
        // the apps are read on a background thread
        for (int i = 0; i < 200 && activity.findViewById(R.id.loading_view).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle(0);
        }
        // The loop gives up after about 2 s; if loading has not finished by then, this assertion
        // fails.
        assertEquals(View.VISIBLE, list.getVisibility());
        // The rows come in label order, and the styled label is read back as plain text.
        assertEquals("[Alpha on, Mail off, zeta on]", rows(list).toString());

        // Row 2 is zeta; switching it off adds its package to the stored list beside mid.
        list.getChildAt(2).findViewById(R.id.ib_switch).performClick();
        assertEquals("[Alpha on, Mail off, zeta off]", rows(list).toString());
        assertEquals(2, VpnPrefs.getSelectedAppList(context).size());
        assertTrue(VpnPrefs.getSelectedAppList(context).containsAll(Arrays.asList("com.example.mid", "com.example.zeta")));

        // Reset here so that the toast read below can only be the one from closing.
        ShadowToast.reset();
        activity.findViewById(R.id.ib_back).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
        String connectToast = ShadowToast.getTextOfLatestToast();
        // The toast names both bypassed packages, which shows that the reconnect used the new
        // list.
        assertTrue(connectToast, connectToast.contains("com.example.zeta") && connectToast.contains("com.example.mid"));
    }

    @Test
    public void bypassListIsStoredWithoutRepeatsAndAnEmptyOneMeansAllApps() {
        Context context = RuntimeEnvironment.getApplication();
        // The repeated a.b is stored once; the stored form is one package per line, split on
        // newline below.
        VpnPrefs.setSelectedApps(context, new ArrayList<>(Arrays.asList("a.b", "c.d", "a.b")));
        assertEquals(2, VpnPrefs.getSelectedApps(context).split("\n").length);
        assertTrue(VpnPrefs.getSelectedAppList(context).containsAll(Arrays.asList("a.b", "c.d")));
        // A non-empty list turns global proxy mode off.
        assertFalse(VpnPrefs.isGlobalProxyMode(context));
        VpnPrefs.setSelectedApps(context, new ArrayList<>());
        // An empty list is stored as an empty string and turns global proxy mode on.
        assertEquals("", VpnPrefs.getSelectedApps(context));
        assertTrue(VpnPrefs.getSelectedAppList(context).isEmpty());
        assertTrue(VpnPrefs.isGlobalProxyMode(context));
    }

    /**
     * Fills only the fields the screen reads; nonLocalizedLabel takes any CharSequence, so a
     * styled label can be installed.
     */
    private static void install(Context context, String pkg, CharSequence label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Idles first so pending adapter changes are laid out; it reads only the attached children, so
     * it sees every row only when all of them fit on screen.
     */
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
}
