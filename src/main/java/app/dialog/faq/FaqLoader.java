/*
 * Parses the FAQ asset with Gson straight from a UTF-8 reader into FaqItem objects.
 */
package app.dialog.faq;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the FAQ from the asset faq.json, a JSON array of {"question", "answer"} objects. It reads
 * a file, so callers run it off the main thread.
 */
public class FaqLoader {
    private static final String FAQ_FILE = "faq.json";

    private FaqLoader() {
    }

    /**
     * Returns the questions in file order, or an empty list when the asset cannot be read.
     */
    public static List<FaqItem> load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(FAQ_FILE), StandardCharsets.UTF_8)) {
            // The anonymous TypeToken subclass keeps the List<FaqItem> element type, which erasure
            // would drop from a plain List.class.
            return new Gson().fromJson(reader, new TypeToken<List<FaqItem>>() { }.getType());
        } catch (IOException e) {
            // Only read errors are caught here; malformed JSON throws Gson's unchecked exception
            // to the caller.
            return new ArrayList<>();
        }
    }
}
