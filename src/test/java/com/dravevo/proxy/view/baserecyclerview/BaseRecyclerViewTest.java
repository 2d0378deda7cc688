/*
 * Exercises BaseRecyclerView with a BaseRecyclerViewAdapter inside an AppCompatActivity. Thirty
 * rows of fixed height go into a list six rows tall. scrollToItemSmooth must then bring an item to
 * the top whether it starts below the screen or on it. The end-of-list callback must come once,
 * and only 200 ms after a scroll near the last row comes to rest. No time passes except as the
 * test advances the main looper's clock.
 */
package com.dravevo.proxy.view.baserecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** BaseRecyclerView with a BaseRecyclerViewAdapter: items bound, an item scrolled to the top, and the end-of-list callback. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerViewTest {
    /**
     * Row height in pixels; the list is 6 * ROW tall, so exactly rows 0 to 5 fit before any
     * scroll.
     */
    private static final int ROW = 100;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Every row is a full-width TextView of ROW pixels showing its item, so each position maps
     * straight to a pixel offset.
     */
    static class Rows extends BaseRecyclerViewAdapter<String> {
        Rows(Activity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(activity);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
            return new BaseRecyclerViewHolder(row, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getItem(position));
        }
    }

    private static void settle() {
        // Five steps of 500 ms give 2.5 s of looper time for the smooth scroll, and any scroll
        // queued after it, to finish.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static int firstVisible(BaseRecyclerView view) {
        // Only a fully shown row counts, so 12 means row 12's top lies at the list's top, not
        // merely that the row shows.
        return ((LinearLayoutManager) view.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    @Test
    public void scrollsAnItemToTheTopAndReportsTheEndAfterADelay() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BaseRecyclerView view = new BaseRecyclerView(activity);
        Rows rows = new Rows(activity);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            items.add("row " + i);
        }
        rows.addData(items);
        rows.addData(null);
        // Position 30 is past the thirty rows added above and must read null after addData(null).
        assertNull(rows.getItem(30));
        view.setAdapter(rows);
        activity.setContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6 * ROW));
        // Runs the queued layout so that the first rows are bound before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has scrolled yet, so child 4 is row 4.
        assertEquals("row 4", ((TextView) view.getChildAt(4)).getText().toString());

        int[] ends = new int[1];
        view.setScrollCallback(new OnRecyclerViewScrollImpl.OnRecyclerViewScrollCallback() {
            @Override
            public void onReachedEnd(RecyclerView recyclerView, int newState) {
                ends[0]++;
            }

            @Override
            public void onScrollDelta(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // below the screen: brought in, then aligned once that scroll has settled; on screen: scrolled by its top
        view.scrollToItemSmooth(12);
        // Row 12 starts below rows 0 to 5.
        settle();
        assertEquals(12, firstVisible(view));
        // With row 12 at the top, rows 12 to 17 show, so 14 is on screen and takes the other path.
        view.scrollToItemSmooth(14);
        settle();
        assertEquals(14, firstVisible(view));
        // once settled, only the end-of-list listener is left on the list
        Field scrollListeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        scrollListeners.setAccessible(true);
        assertEquals(1, ((List<?>) scrollListeners.get(view)).size());
        assertEquals(0, ends[0]);

        // the end is told 200 ms after the scroll comes to rest near the last item
        ShadowChoreographer.setPaused(true);
        view.smoothScrollToPosition(29);
        LinearLayoutManager layout = (LinearLayoutManager) view.getLayoutManager();
        // At most 300 steps of 10 ms, 3 s in all, until row 29 shows and the scroll is idle.
        for (int i = 0; i < 300 && (layout.findLastVisibleItemPosition() < 29 || view.getScrollState() != RecyclerView.SCROLL_STATE_IDLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, view.getScrollState());
        // The list is at rest but the end is not yet told, because the 200 ms delay has not
        // passed.
        assertEquals(0, ends[0]);
        // Exactly 200 ms more brings exactly one call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, ends[0]);
    }
}
