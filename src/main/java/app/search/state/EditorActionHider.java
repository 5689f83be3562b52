/*
 * Editor action listener whose two kind branches behave the same. Only action id 6 is handled. It
 * hides the keyboard for the search input's window and returns true to consume the event; any
 * other action returns false and is not consumed.
 */
package app.search.state;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import ru.telvolin.design.Input;

/** Hides the soft keyboard when the "done" editor action is triggered. */
public final class EditorActionHider implements TextView.OnEditorActionListener {
    public final int kind;
    public final SearchFragment fragment;
    public final Input search;

    /**
     * The parameter order (kind, input, fragment) differs from the field order, so check call
     * sites when changing it.
     */
    public EditorActionHider(int i, Input input, SearchFragment searchFragment) {
        this.kind = i;
        this.fragment = searchFragment;
        this.search = input;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (kind) {
            case 0: {
                boolean z = false;
                // 6 is EditorInfo.IME_ACTION_DONE
                if (i == 6) {
                    // requireContext throws IllegalStateException if the fragment is detached when
                    // the action fires. Flags 0 means no extra hide options.
                    fragment.requireContext().getSystemService(InputMethodManager.class)
                            .hideSoftInputFromWindow(search.getWindowToken(), 0);
                    z = true;
                }
                return z;
            }
            // Any kind other than 0 behaves the same as kind 0.
            default: {
                boolean z = false;
                if (i == 6) {
                    fragment.requireContext().getSystemService(InputMethodManager.class)
                            .hideSoftInputFromWindow(search.getWindowToken(), 0);
                    z = true;
                }
                return z;
            }
        }
    }
}
