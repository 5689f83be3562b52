/*
 * TextWatcher adapter whose behaviour and target type are fixed at construction by a mode number,
 * letting one class serve a search box, a callback, a forwarding wrapper and a cursor guard.
 */
package app.gamepad3;

import kotlin.ranges.RangesKt;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

import keyboard.CursorEditText;

import ru.telvolin.mivivia_tv.television.GamesSearchFragment;

/**
 * One watcher serves four uses, chosen by mode. Mode 0 sends the text to the search fragment. Mode
 * 1 passes the Editable to a function. Mode 2 forwards onTextChanged to another TextWatcher. Any
 * other mode keeps a CursorEditText cursor in range.
 */
public final class GamesSearchTextWatcher implements TextWatcher {
    public final int mode;
    public final Object target;

    /**
     * The target must have the type the mode expects: GamesSearchFragment, Function1, TextWatcher
     * or CursorEditText for modes 0, 1, 2 and other values; a mismatch only shows as a
     * ClassCastException on the first callback that uses it.
     */
    public GamesSearchTextWatcher(int i, Object target) {
        this.mode = i;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                ((GamesSearchFragment) this.target).onSearchQueryChanged(String.valueOf(editable));
                return;
            case 1:
                ((Function1) this.target).invoke(editable);
                return;
            case 2:
                // Mode 2 forwards only onTextChanged; the before and after callbacks are dropped.
                return;
            default:
                // After the text is cleared the cursor is reset to 0; non-empty text leaves the
                // cursor to onTextChanged.
                if (editable == null || editable.length() == 0) {
                    ((CursorEditText) this.target).setCursorPosition(0);
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                ((TextWatcher) this.target).onTextChanged(charSequence, i, i2, i3);
                return;
            default:
                // A null sequence counts as length 0. Example: cursor at 10 and text shortened to
                // 4 characters, coerceIn gives 4; a cursor at -1 gives 0.
                int length = charSequence != null ? charSequence.length() : 0;
                CursorEditText editText = (CursorEditText) this.target;
                // keep the cursor within the current text
                editText.setCursorPosition(RangesKt.coerceIn(editText.getCursorPosition(), 0, length));
                return;
        }
    }

    private final void ignoreEditable(Editable editable) {
    }

    private final void ignoreTextB(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreTextC(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreTextD(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreTextE(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreTextF(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreTextG(int i, int i2, int i3, CharSequence charSequence) {
    }
}
