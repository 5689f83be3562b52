package app.mivivia.coroutines

import android.view.KeyEvent
import ru.telvolin.mivivia.share.keyboard.KeyboardXmlView
import ru.telvolin.mivivia_tv.common.ui.MiviviaKeyboardFragment

/**
 * Forwards key events to the keyboard view: [mode] 0 passes key-up events,
 * any other value key-down events.
 */
class KeyboardKeyListener(
    private val fragment: MiviviaKeyboardFragment,
    private val mode: Int,
) : (Int, KeyEvent) -> Boolean {
    override fun invoke(key: Int, event: KeyEvent): Boolean {
        // A null binding, such as after the view is destroyed, or a keyboard view of another type,
        // makes the listener report the event as unhandled.
        val keyboardView = fragment.binding?.keyboard as KeyboardXmlView?
        return when (mode) {
            // Only the exact value 0 selects key-up; negative or other values fall through to
            // key-down.
            0 -> keyboardView?.onKeyUp(key, event) ?: false
            else -> keyboardView?.onKeyDown(key, event) ?: false
        }
    }
}
