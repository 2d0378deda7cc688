/*
 * Fills the feedback form with a sequence of inputs, taps send each time and compares the toast
 * shown with the expected message string. The order of calls matters: the successful send must
 * come right before the last call, because that last refusal depends on a send having just been
 * made.
 */
package com.dravevo.proxy.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dravevo.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity activity;

    @Test
    public void sendRefusesEachMissingOrWrongFieldAndASecondSendTooSoon() {
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals(activity.getString(R.string.activity_feedback_content_null), send("", ""));
        assertEquals(activity.getString(R.string.activity_feedback_email_null), send("The app is slow", ""));
        // Each malformed address is passed as the assertion message, so a failure names the
        // address that was accepted.
        for (String email : new String[] {"user@", "user@example", "@example.com", "us er@example.com"}) {
            assertEquals(email, activity.getString(R.string.activity_feedback_email_illegal), send("The app is slow", email));
        }
        assertEquals(activity.getString(R.string.activity_feedback_success), send("The app is slow", "jo.smith-x@mail.example.org"));
        assertEquals(activity.getString(R.string.activity_feedback_prompt_time), send("Still slow", "jo@example.org"));
    }

    private String send(String content, String email) {
        ((EditText) activity.findViewById(R.id.content_feedback_editText)).setText(content);
        ((EditText) activity.findViewById(R.id.email_feedback_editText)).setText(email);
        // The toast record is cleared first, so a send that shows no toast cannot return the
        // message left by the previous call.
        ShadowToast.reset();
        activity.findViewById(R.id.ib_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
