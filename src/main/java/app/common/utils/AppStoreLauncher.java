/*
 * Builds ACTION_VIEW or ACTION_SEND intents for a package's store page and starts them from any
 * Context.
 */
package app.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens an app's store page, or shares it.
 */
public class AppStoreLauncher {
    private static final String STORE_WEB_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the package's page in the store app, or in the browser when no store app is present.
     */
    public static void openStore(Context context, String packageName) {
        try {
            // The market scheme is tried first so the store app handles it; the https link is used
            // only when no activity resolves the first intent.
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            try {
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB_URL + packageName)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Shares the package's store link through the system share sheet.
     */
    public static void openPage(Context context, String packageName) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, STORE_WEB_URL + packageName);
        try {
            // The chooser lets the user pick a target each time; if nothing can handle it, the
            // failure is ignored.
            start(context, Intent.createChooser(send, null));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK is needed because the Context may be an application context rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
