/*
 * Key showing a fixed symbol; each press deletes one character before the cursor, or does nothing
 * while the keyboard has no input connection.
 */
package keyboard2

import android.content.Context
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView

class BackspaceKey(context: Context, override val keyboard: InlineKeyboardView) :
    KeyboardKey(context, keyboard) {

    init {
        text = "\u232b"
    }

    override fun onPress() {
        keyboard.inputConnection?.deleteSurroundingText(1, 0)
    }
}
