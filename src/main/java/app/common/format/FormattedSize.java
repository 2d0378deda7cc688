/*
 * Immutable holder for the text SpeedFormatter builds, such as "1.5 KB".
 */
package app.common.format;

/**
 * A byte count as readable text, such as "1.2 MB".
 */
public class FormattedSize {
    private final String text;

    public FormattedSize(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
