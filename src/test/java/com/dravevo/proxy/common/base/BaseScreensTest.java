/*
 * Checks what the three base screen classes do for a subclass. Each subclass only supplies a
 * binding and a hook. A fragment or sheet must have its binding root shown as its view or dialog
 * content and its onViewReady called once after inflation. The bottom dialog must build its
 * binding in its constructor, before show.
 */
package com.dravevo.proxy.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dravevo.proxy.R;
import com.dravevo.proxy.databinding.ListItemRegionBinding;
import com.dravevo.proxy.testing.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What a subclass of BaseFragment, BaseSheetDialogFragment and BaseSheetBottomDialog gets: its binding inflated and shown, then its hook. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Counts onViewReady calls and marks its text, so the test can see that the hook ran once and
     * after the binding existed.
     */
    public static class Page extends BaseFragment<ListItemRegionBinding> {
        int ready;

        @Override
        public ListItemRegionBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
            return ListItemRegionBinding.inflate(inflater, container, false);
        }

        @Override
        public void onViewReady() {
            binding.tvServerName.setText("ready");
            ready++;
        }
    }

    /**
     * Same hook counting as Page, on a sheet dialog fragment.
     */
    public static class Sheet extends BaseSheetDialogFragment<ListItemRegionBinding> {
        int ready;

        @Override
        public ListItemRegionBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
            return ListItemRegionBinding.inflate(inflater, container, false);
        }

        @Override
        public void onViewReady() {
            binding.tvServerName.setText("ready");
            ready++;
        }
    }

    /**
     * Needs only a binding; its initViews does nothing.
     */
    static class BottomDialog extends BaseSheetBottomDialog<ListItemRegionBinding> {
        BottomDialog(AppCompatActivity activity) {
            super(activity);
        }

        @Override
        public ListItemRegionBinding createBinding(@NonNull LayoutInflater layoutInflater) {
            return ListItemRegionBinding.inflate(layoutInflater);
        }

        @Override
        public void initViews() {
        }
    }

    @Test
    public void fragmentsInflateTheirBindingThenCallOnViewReadyOnce() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Page page = new Page();
        // commitNow runs the transaction synchronously, so the view exists when the next line
        // reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The fragment's view is its binding's root, the same object.
        assertSame(page.binding.getRoot(), page.getView());
        assertEquals(1, page.ready);
        assertEquals("ready", page.binding.tvServerName.getText().toString());

        Sheet sheet = new Sheet();
        sheet.show(activity.getSupportFragmentManager(), "sheet");
        // show() posts the transaction, so the looper is idled before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.getDialog().isShowing());
        assertEquals(1, sheet.ready);
        // The sheet's dialog shows the binding's views, the same objects.
        assertSame(sheet.binding.tvServerName, sheet.getDialog().findViewById(R.id.tv_server_name));
        assertEquals("ready", sheet.binding.tvServerName.getText().toString());
    }

    @Test
    public void bottomDialogHasItsBindingAsContentOnceBuilt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BottomDialog dialog = new BottomDialog(activity);
        // The binding exists right after construction, before show.
        assertNotNull(dialog.binding);
        dialog.show();
        assertSame(dialog.binding.tvServerName, dialog.findViewById(R.id.tv_server_name));
    }
}
