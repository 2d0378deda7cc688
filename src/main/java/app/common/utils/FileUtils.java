/*
 * Text helpers: a blank check, and reading a whole asset file into a string.
 */
package app.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        // trim removes every character up to space, so a string of only tabs or newlines counts as
        // blank.
        return text == null || text.trim().isEmpty();
    }

    /**
     * The asset's text as UTF-8, or null when it cannot be read.
     */
    public static String readAssetFile(Context context, String name) {
        // try-with-resources closes the asset stream both on success and on error.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; each pass copies only the n bytes just
            // read.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
