/*
 * Checks LoadingButton from its attributes to the end of a click. An AttributeSet built in code
 * sets the label, the progress format, a 1000 ms duration and two colours. A click must call
 * onClick once and disable the button. Then, as frames are stepped by hand, the button must show
 * progress in that format and scale the loading view until onComplete comes once at 100%.
 */
package com.dravevo.proxy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.AppFlow;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** LoadingButton: the label and colours from its attributes, then a click that fills the button showing the progress. */
@RunWith(RobolectricTestRunner.class)
public class LoadingButtonTest {

    @BeforeClass
    public static void backend() {
        // The backend is started before the app's classes read their addresses, as TestBackend
        // requires.
        TestBackend.start();
    }

    /** One frame each 10 ms: with the choreographer paused, frames come only as the test advances the clock. */
    private static void advance(int millis) {
        ShadowChoreographer.setPaused(true);
        // Integer division drops any remainder, so 505 ms still gives 50 steps of 10 ms.
        for (int i = 0; i < millis / 10; i++) {
            AppFlow.idle(10);
        }
    }

    @Test
    public void clickShowsProgressInItsFormatAndCompletesOnce() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.btnText, "Start")
                .addAttribute(R.attr.btnTextFormat, "Loading %d%%")
                .addAttribute(R.attr.btnDuration, "1000")
                .addAttribute(R.attr.btnLoadingColor, "#FF0000")
                .addAttribute(R.attr.btnBgColor, "#0000FF")
                .build();
        LoadingButton button = new LoadingButton(RuntimeEnvironment.getApplication(), attrs);
        View loading = button.findViewById(R.id.btn_loading);
        TextView content = button.findViewById(R.id.tv_content);
        assertEquals("Start", content.getText().toString());
        // #FF0000 parses as opaque red, equal to Color.RED, and #0000FF as Color.BLUE.
        assertEquals(Color.RED, ((ColorDrawable) loading.getBackground()).getColor());
        assertEquals(Color.BLUE, ((CardView) button.getChildAt(0)).getCardBackgroundColor().getDefaultColor());

        // The counters sit in an array because the anonymous listener cannot reassign a local
        // variable; index 0 counts onClick and index 1 counts onComplete.
        int[] calls = new int[2];
        button.setClickListener(new LoadingButton.LoadingButtonListener() {
            @Override
            public void onClick() {
                calls[0]++;
            }

            @Override
            public void onComplete() {
                calls[1]++;
            }
        });
        loading.performClick();
        assertEquals(1, calls[0]);
        assertFalse(loading.isEnabled());

        advance(500);
        String text = content.getText().toString();
        // Halfway through 1000 ms the text must hold a two-digit percentage from 10 to 99: Loading
        // 50% matches, while Loading 5% and Loading 100% do not.
        assertTrue(text, text.matches("Loading [1-9][0-9]%"));
        assertTrue(loading.getScaleX() > 0f && loading.getScaleX() < 1f);
        assertEquals(0, calls[1]);

        // 500 + 700 = 1200 ms runs past the 1000 ms duration, so the last frame must have set
        // 100%, full scale and exactly one onComplete.
        advance(700);
        assertEquals("Loading 100%", content.getText().toString());
        assertEquals(1f, loading.getScaleX(), 0f);
        assertEquals(1, calls[1]);
    }
}
