/*
 * Key showing a fixed symbol that commits a single space at the cursor, or does nothing without an
 * input connection.
 */
package keyboard2

import android.content.Context
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView

class SpaceKey(context: Context, override val keyboard: InlineKeyboardView) :
    KeyboardKey(context, keyboard) {

    init {
        text = "\u2334"
    }

    override fun onPress() {
        keyboard.inputConnection?.commitText(" ", 1)
    }
}
