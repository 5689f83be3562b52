/*
 * Converts one keyboard cell into down and up KeyEvents and passes them to the callbacks
 * KeyboardBinder holds. Escape is handled first and sends no events. Character cells are typed
 * through the virtual key character map, and anything it cannot type falls back to a plain down/up
 * pair carrying the cell's code.
 */
package input

import android.os.SystemClock
import android.view.KeyCharacterMap
import android.view.KeyEvent
import keyboard.ActionCell
import keyboard.EscapeKey
import keyboard.KeyCell
import keyboard.KeyItem

/**
 * Turns a pressed cell of the TV keyboard into key events for the listeners bound in
 * [KeyboardBinder], as if a hardware key was pressed and released: a character cell sends the
 * events that type its character (with Shift where it needs it), or, for a character the virtual
 * key map lacks (Cyrillic), its physical key's code; an action cell sends its key code, and Esc
 * closes the keyboard through the bound handler. [kind] is the caller's dispatcher kind.
 */
class KeyDispatcher(val kind: Int) {
    fun dispatch(key: KeyCell) {
        // Escape goes only to the close handler; if none is bound, the press does nothing.
        if (key is ActionCell && key.action == EscapeKey.instance) {
            KeyboardBinder.fragmentHandler?.invoke()
            return
        }
        val typed = (key as? KeyItem)?.let {
            // getEvents returns null for characters the map cannot produce, which sends those
            // cells down the key-code path below.
            KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(charArrayOf(it.symbol))
        }
        val now = SystemClock.uptimeMillis()
        // Both fallback events share one timestamp, with a zero repeat count and no meta state.
        val events = typed ?: arrayOf(
            KeyEvent(now, now, KeyEvent.ACTION_DOWN, key.code, 0),
            KeyEvent(now, now, KeyEvent.ACTION_UP, key.code, 0),
        )
        events.forEach { event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Missing callbacks drop events. Every event that is not ACTION_DOWN, including a
                // Shift release, goes to keyRelease.
                KeyboardBinder.keyPress?.invoke(event)
            } else {
                KeyboardBinder.keyRelease?.invoke(event)
            }
        }
    }
}
