/*
 * Key whose label is its input string, committed as typed text with the cursor placed after it
 * when pressed.
 */
package keyboard2

import android.content.Context
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView

class TextKey(context: Context, val input: String, override val keyboard: InlineKeyboardView) :
    KeyboardKey(context, keyboard) {

    init {
        text = input
    }

    override fun onPress() {
        keyboard.inputConnection?.commitText(input, 1)
    }
}
