/*
 * Inserts received content into a TextView's editable text. Each clip item is coerced to plain or
 * styled text. The first item with text replaces the current selection, and each later one is
 * appended on a new line. The method returns the payload unchanged only for source 2; otherwise it
 * returns null after handling it.
 */
package app.widget2;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class ContentReceiver {

    public static viewcompat.ReceivedContent receiveContent(View view, viewcompat.ReceivedContent
            payload) {
        if (Log.isLoggable(TAG_SOURCE, Log.DEBUG)) {
            Log.d(TAG_SOURCE, "onReceive: " + payload);
        }
        final viewcompat.ContentPayload content = payload.payload;
        if (content.getSource() == 2) {
            // Payloads from source 2 are handed back unconsumed.
            return payload;
        }
        final ClipData clip = content.getClip();
        final int flags = content.getFlags();

        // The view must be a TextView whose text is Editable, or these casts throw
        // ClassCastException.
        final TextView textView = (TextView) view;
        final Editable editable = (Editable) textView.getText();
        final Context context = textView.getContext();

        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            final ClipData.Item item = clip.getItemAt(i);
            CharSequence text;
            // Flag 1 asks for plain text.
            if ((flags & 1) != 0) {
                text = item.coerceToText(context);
                // coerceToText can still return styled text, and converting to String drops the
                // spans.
                if (text instanceof Spanned) {
                    text = text.toString();
                }
            } else {
                text = item.coerceToStyledText(context);
            }
            if (text == null) {
                continue;
            }

            // First item coerced successfully to text.
            if (!didFirst) {
                // Replace selection with the content.
                final int selStart = Selection.getSelectionStart(editable);
                final int selEnd = Selection.getSelectionEnd(editable);
                // The min and max calls order the two ends, and Math.max(0, …) handles no
                // selection, where both are -1. A selection of 5..2 replaces 2..5, and -1..-1
                // inserts at 0.
                final int start = Math.max(0, Math.min(selStart, selEnd));
                final int end = Math.max(0, Math.max(selStart, selEnd));
                // The cursor is moved to the end before replacing, so it follows the inserted
                // text, where later items are appended.
                Selection.setSelection(editable, end);
                editable.replace(start, end, text);
                didFirst = true;
            } else {
                // For subsequent items, add a line break (instead of replacing the selection).
                editable.insert(Selection.getSelectionEnd(editable), "\n");
                editable.insert(Selection.getSelectionEnd(editable), text);
            }
        }
        // Returns null even when no item yielded text.
        return null;
    }

    private final static String TAG_SOURCE = "ReceiveContent";
}
