/*
 * Opens the FAQ screen, waits for its list to load and compares the rows with the faq.json asset
 * read directly. It then checks that answers expand one at a time. The helpers reach rows by child
 * index, so they only work for rows the RecyclerView has laid out.
 */
package com.dravevo.proxy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravevo.proxy.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    @Test
    public void listLoadsFromDataFileAndQuestionOpensAndClosesItsAnswer() throws Exception {
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
        View loading = activity.findViewById(R.id.wl_loading);
        // Loading finishes through work posted back to the main looper, so the loop sleeps in real
        // time and drains that looper between sleeps. It gives up after 200 rounds of 10 ms, about
        // two seconds, and the assertions below then fail if loading never ended.
        for (int i = 0; i < 200 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more drain after the loop, so that work posted by the last loading step, such as
        // filling the adapter, has run before rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyler_fqa_list);
        JSONArray faq;
        try (InputStream in = activity.getAssets().open("faq.json")) {
            faq = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals(faq.length(), list.getAdapter().getItemCount());
        // Row 1 is compared rather than row 0, so the check covers a row past the first one, which
        // starts expanded.
        assertEquals(faq.getJSONObject(1).getString("question"), text(list, 1, R.id.tv_faq_question));
        assertEquals(faq.getJSONObject(1).getString("answer"), text(list, 1, R.id.tv_faq_answer));
        // The first answer is open at the start; opening another closes it, tapping again closes that one.
        assertTrue(answerShown(list, 0));
        tapQuestion(list, 1);
        assertEquals("opened, first closed", "true false", answerShown(list, 1) + " " + answerShown(list, 0));
        tapQuestion(list, 1);
        assertEquals("closed", "false false", answerShown(list, 1) + " " + answerShown(list, 0));
    }

    private static void tapQuestion(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.diary_title_layout).performClick();
        // Idling runs any click handling posted to the main looper before a caller reads
        // visibility.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean answerShown(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tv_faq_answer).getVisibility() == View.VISIBLE;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
