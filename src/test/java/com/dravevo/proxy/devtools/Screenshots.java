/*
 * Renders Android views into ARGB_8888 bitmaps and writes them as PNG files for tests. save draws
 * one laid-out view at its own size. saveScreen stacks every root window that WindowManagerGlobal
 * reports onto one black canvas, each at its on-screen offset and with the dim its flags ask for.
 * Both end in write, which picks the folder from the screenshot.dir system property and prints the
 * file path and pixel size.
 */
package com.dravevo.proxy.devtools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** Draws views into a Bitmap (Robolectric NATIVE graphics mode) and writes PNG files. */
public final class Screenshots {
    private Screenshots() {}

    /** One view (e.g. an activity's decor view) drawn alone. */
    public static File save(View view, String name) throws IOException {
        // A view not yet measured and laid out has zero size, and Bitmap.createBitmap rejects a
        // zero width or height, so this fails first with the view named in the message.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("view not laid out: " + view);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return write(bitmap, name);
    }

    /** The whole "screen": every attached window (activity, dialogs, popups) in z-order, with dimming. */
    public static File saveScreen(String name) throws IOException {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        int w = 0, h = 0;
        // Width and height are maxima taken separately, so they may come from different windows: a
        // 1080x1920 activity and a 1200x600 dialog give a 1200x1920 canvas.
        for (View v : roots) { w = Math.max(w, v.getWidth()); h = Math.max(h, v.getHeight()); }
        if (w == 0 || h == 0) throw new IllegalStateException("no window is laid out");
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        int[] loc = new int[2];
        for (View v : roots) {
            if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0) continue;
            if (v.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // The dim is applied before this window is drawn, so it darkens only the
                    // windows already on the canvas; a dimAmount of 0.6 becomes alpha round(153.0)
                    // = 153.
                    canvas.drawColor(Color.argb(Math.round(lp.dimAmount * 255), 0, 0, 0));
                }
            }
            v.getLocationOnScreen(loc);
            // save and restoreToCount undo the translation after each window, so offsets never add
            // up from one window to the next.
            int save = canvas.save();
            canvas.translate(loc[0], loc[1]);
            v.draw(canvas);
            canvas.restoreToCount(save);
        }
        return write(bitmap, name);
    }

    private static File write(Bitmap bitmap, String name) throws IOException {
        // The path is relative to the working directory unless -Dscreenshot.dir names another
        // folder; an existing file of the same name is overwritten.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        return out;
    }
}
