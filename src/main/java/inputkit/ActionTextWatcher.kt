/*
 * Forwards each onTextChanged call to a QuadHandler; the before and after callbacks do nothing.
 */
package inputkit

import android.text.Editable
import android.text.TextWatcher
import contracts.QuadHandler

/**
 * Passes every text change of a field to [handler]; [kind] 0 is an Input's text action.
 */
class ActionTextWatcher(
    private val handler: QuadHandler,
    private val kind: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The arguments are reordered: the text, the removed count, the inserted count, then the
        // start offset.
        handler.apply(s, before, count, start)
    }

    override fun afterTextChanged(s: Editable?) {}
}
