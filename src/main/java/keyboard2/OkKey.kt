/*
 * Key labelled OK that runs the keyboard's main action when pressed, or does nothing if none is
 * set.
 */
package keyboard2

import android.content.Context
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView

class OkKey(context: Context, override val keyboard: InlineKeyboardView) :
    KeyboardKey(context, keyboard) {

    init {
        text = "OK"
    }

    override fun onPress() {
        keyboard.mainAction?.run()
    }
}
