/*
 * Key labelled with a tab name that asks the keyboard to show that tab when pressed.
 */
package keyboard2

import android.content.Context
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView

class TabKey(context: Context, val tabName: String, override val keyboard: InlineKeyboardView) :
    KeyboardKey(context, keyboard) {

    init {
        text = tabName
    }

    override fun onPress() {
        keyboard.showTab(tabName)
    }
}
