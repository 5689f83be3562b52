/*
 * Routes input-method calls to a CursorEditText through its own cursor position. Committed text
 * goes to insertText, and deletions are cut to the text around the cursor. Selection requests only
 * move the cursor. When the editor has no Editable, deletion falls back to BaseInputConnection,
 * and getEditable supplies an empty builder.
 */
package keyboard;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.BaseInputConnection;

import app.ranges.FloatMath;

public final class EditorInputConnection extends BaseInputConnection {
    public final CursorEditText editor;

    public EditorInputConnection(CursorEditText editor) {
        // Passing true makes BaseInputConnection treat the view as a full editor.
        super(editor, true);
        this.editor = editor;
    }

    public final boolean commitText(CharSequence text, int newCursorPosition) {
        // Null text inserts nothing, and the call still reports success.
        if (text != null) {
            this.editor.insertText(text.toString());
        }
        return true;
    }

    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        CursorEditText target = this.editor;
        Editable editable = target.ensureEditable();
        if (editable == null) {
            // This falls back to BaseInputConnection's handling when the editor has no Editable.
            return super.deleteSurroundingText(beforeLength, afterLength);
        } else {
            // Start is the cursor minus beforeLength, floored at 0. End is the cursor plus
            // afterLength, capped at the length. For example, with cursor 3, before 5, after 2 and
            // length 4, the range runs from 0 to 4, and the cursor ends at 0.
            int start = target.getCursorPosition();
            int shifted = start - beforeLength;
            if (shifted >= 0) {
                start = shifted;
            } else {
                start = 0;
            }

            int end = target.getCursorPosition() + afterLength;
            int length = editable.length();
            if (end > length) {
                end = length;
            }

            // An empty range, as when both lengths are 0, deletes nothing and leaves the cursor
            // where it was.
            if (start < end) {
                editable.delete(start, end);
                target.setCursorPosition(start);
            }

            return true;
        }
    }

    public final Editable getEditable() {
        Editable editable = this.editor.ensureEditable();
        if (editable == null) {
            // A detached empty builder keeps the result non-null. Edits made to it are not stored
            // in the editor.
            editable = new SpannableStringBuilder("");
        }

        return editable;
    }

    public final boolean setSelection(int start, int end) {
        CursorEditText target = this.editor;
        CharSequence text = target.getText();
        int length;
        if (text != null) {
            length = text.length();
        } else {
            length = 0;
        }

        // Only start moves the cursor. It is passed with bounds 0 and the text length, which is 0
        // when getText is null.
        target.setCursorPosition(FloatMath.clamp(start, 0, length));
        return true;
    }
}
