/*
 * Shows short toasts from a string resource or from text; the resource is resolved on the caller's
 * thread, and the toast is shown on the main thread.
 */
package app.common.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Short toasts, shown on the main thread from any thread.
 */
public class ToastUtils {

    public static void showToast(Context context, @StringRes int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String text) {
        // Uses the application context so that a queued toast does not hold an Activity.
        Context appContext = context.getApplicationContext();
        BackgroundExecutor.runOnUiThread(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show());
    }
}
