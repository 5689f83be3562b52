package watchers

import android.text.Editable
import android.text.TextWatcher
import keyboard.CursorEditText

/**
 * Keeps [view]'s drawn cursor inside its text when the text changes (set, cleared or edited
 * through the input connection): the cursor setter clamps it and redraws.
 */
class GamepadTextWatcher(val kind: Int, private val view: CursorEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        view.cursorPosition = view.cursorPosition
    }
}
