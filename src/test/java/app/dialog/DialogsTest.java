/*
 * Shows each dialog over a bare AppCompatActivity built by Robolectric and drives it with clicks
 * on its views. Every listener appends to calls, which JUnit creates fresh for each test. So one
 * assertion at the end checks both which listeners ran and in what order. Each test also checks
 * the dialog's texts and that the back key leaves the dialog open.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravevo.proxy.R;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** PrivacyDialog, StopTipDialog and RewardResultDialog: their texts, and each button reaches its listener and closes. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static Activity activity() {
        // setup() takes the activity to resumed, so dialogs can be shown over it.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static String text(android.app.Dialog dialog, int id) {
        // Casts to TextView, so the id must name a TextView in the dialog's layout.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void privacyDialogTogglesItsTickAndOnlyTheButtonCloses() {
        Activity activity = activity();
        PrivacyDialog dialog = new PrivacyDialog(activity)
                .setPositiveListener(v -> calls.add("positive"))
                .setPrivacyListener(checked -> calls.add("checked " + checked));
        dialog.initView();
        dialog.show();
        TextView privacy = dialog.findViewById(R.id.tv_privacy);
        assertEquals(activity.getString(R.string.agree_privacy), privacy.getText().toString());
        assertEquals(activity.getString(R.string.dlg_privacy_content), text(dialog, R.id.tv_dialog_content));
        // The tick starts selected and the privacy text is underlined.
        assertTrue(privacy.isSelected());
        assertTrue((privacy.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);

        privacy.performClick();
        assertFalse(privacy.isSelected());
        // Back does not close the dialog; only the positive button does.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rl_positive).performClick();
        // The tick reported false first, then the button reported positive.
        assertEquals(List.of("checked false", "positive"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void stopTipDialogStopAndCancelReachTheirListeners() {
        Activity activity = activity();
        // A new dialog for each button, since each click closes its dialog.
        for (int button : new int[]{R.id.btn_stop, R.id.btn_cancel}) {
            StopTipDialog dialog = new StopTipDialog(activity)
                    .setPositiveListener(v -> calls.add("stop"))
                    .setNegativeListener(v -> calls.add("cancel"));
            dialog.initDialog();
            dialog.show();
            // The title is read from iv_img, which text() treats as a TextView.
            assertEquals(activity.getString(R.string.dlg_stop_title), text(dialog, R.id.iv_img));
            assertEquals(activity.getString(R.string.dlg_stop_content), text(dialog, R.id.tv_content));
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("stop", "cancel"), calls);
    }

    @Test
    public void rewardResultDialogOkAndCloseReachTheirListeners() {
        Activity activity = activity();
        for (int button : new int[]{R.id.dlg_btn_positive, R.id.ib_dismiss}) {
            // Built with an explicit style, unlike the other two dialogs.
            RewardResultDialog dialog = new RewardResultDialog(activity, R.style.Custom_dialog);
            dialog.setListener(new RewardResultDialog.RewardActionListener() {
                @Override
                public void onOk() {
                    calls.add("ok");
                }

                @Override
                public void onDetail() {
                    calls.add("detail");
                }
            });
            dialog.showDialog();
            assertEquals(activity.getString(R.string.dlg_ok), text(dialog, R.id.dlg_btn_positive));
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        // The positive button reached onOk and ib_dismiss reached onDetail, in that order.
        assertEquals(List.of("ok", "detail"), calls);
    }
}
