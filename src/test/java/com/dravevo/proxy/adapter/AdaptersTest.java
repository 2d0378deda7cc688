/*
 * Puts RegionAdapter and AppAdapter on a real RecyclerView inside a bare AppCompatActivity, then
 * checks what each bound row shows. It also checks what a tap reports and how removal and
 * select-all change the rows. Each change to the adapter is followed by a main-looper idle, so the
 * RecyclerView applies its pending updates before a child is read.
 */
package com.dravevo.proxy.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.model.bean.LocalAppInfo;
import com.dravevo.proxy.model.bean.ServerGroup;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** RegionAdapter and AppAdapter on a RecyclerView: BaseAdapter inflates each row's binding into a BaseHolder and binds its item. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Builds a vertical list around the adapter and idles the main looper so the first layout has
     * bound every row.
     */
    private static RecyclerView list(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Fills only the fields the region rows read.
     */
    private static ServerGroup group(String iso, String id, String country) {
        ServerGroup group = new ServerGroup();
        group.isoCode = iso;
        group.groupId = id;
        group.country = country;
        return group;
    }

    @Test
    public void regionRowsShowFlagAndNameHighlightTheSelectedAndReportAClick() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ServerGroup> picked = new ArrayList<>();
        // "g2" is the selected group id, and every tapped group is collected in picked.
        RegionAdapter adapter = new RegionAdapter(activity, "g2", picked::add);
        List<ServerGroup> groups = new ArrayList<>(List.of(group("JP", "g1", "Japan"), group("DE", "g2", "Germany")));
        adapter.setItems(groups);
        // The source list is cleared after setItems, yet two rows still show, so the adapter keeps
        // its own list.
        groups.clear();
        RecyclerView view = list(activity, adapter);

        assertEquals(2, view.getChildCount());
        TextView name = view.getChildAt(1).findViewById(R.id.tv_server_name);
        assertEquals("Germany", name.getText().toString());
        ImageView flag = view.getChildAt(0).findViewById(R.id.iv_iso);
        // The flag comes from the lower-cased iso code: "JP" shows R.mipmap.jp.
        assertEquals(R.mipmap.jp, shadowOf(flag.getDrawable()).getCreatedFromResId());
        assertFalse(view.getChildAt(0).isSelected());
        // Only the row whose groupId equals "g2" is selected.
        assertTrue(view.getChildAt(1).isSelected());

        view.getChildAt(0).performClick();
        assertEquals("g1", picked.get(0).groupId);

        // a position past the end is ignored; a removal rebinds the rows below
        adapter.removeItem(5);
        adapter.removeItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.getItemCount());
        assertEquals("Germany", ((TextView) view.getChildAt(0).findViewById(R.id.tv_server_name)).getText().toString());
    }

    @Test
    public void appSwitchTogglesItsAppAndSelectAllSetsEveryRow() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> changes = new ArrayList<>();
        AppAdapter adapter = new AppAdapter(activity);
        // The listener receives the new state and the package name, recorded as "pkg=state".
        adapter.setSelectListener((isSelect, pkg) -> changes.add(pkg + "=" + isSelect));
        List<LocalAppInfo> apps = new ArrayList<>();
        for (String pkg : new String[]{"a.one", "b.two"}) {
            LocalAppInfo app = new LocalAppInfo();
            app.setAppPkg(pkg);
            app.setName(pkg.toUpperCase());
            app.setAppIcon(new ColorDrawable(0xFF00FF00));
            apps.add(app);
        }
        adapter.setItems(apps);
        RecyclerView view = list(activity, adapter);

        assertEquals("B.TWO", ((TextView) view.getChildAt(1).findViewById(R.id.tv_app_name)).getText().toString());
        // Apps start switched on.
        assertTrue(view.getChildAt(0).findViewById(R.id.ib_switch).isSelected());
        view.getChildAt(0).findViewById(R.id.ib_switch).performClick();
        // A switch tap flips both the model and the row and reports the change once.
        assertFalse(apps.get(0).isSelect());
        assertFalse(view.getChildAt(0).findViewById(R.id.ib_switch).isSelected());
        assertEquals(List.of("a.one=false"), changes);

        // selectAll updates every model and row but reports nothing, so changes still holds one
        // entry.
        adapter.selectAll(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(apps.get(1).isSelect());
        assertFalse(view.getChildAt(1).findViewById(R.id.ib_switch).isSelected());
        assertEquals(1, changes.size());
    }
}
