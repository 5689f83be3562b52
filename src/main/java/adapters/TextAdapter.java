/*
 * A binding-adapter helper that skips setText when the new text matches the shown one.
 */
package adapters;

import android.widget.TextView;

/**
 * The text setter of the app's data-binding classes: sets the text only when it differs from the
 * shown one, so an unchanged bind keeps the cursor and selection.
 */
public final class TextAdapter {
    private TextAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // Same instance, or null against empty text, counts as unchanged: binding null to an empty
        // view does nothing.
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        // Compares by content, so a new String equal to the shown text is skipped too.
        if (text != null && text.toString().contentEquals(old)) {
            return;
        }
        view.setText(text);
    }
}
