/*
 * A key-gesture detector that keeps state per instance. longPressed persists across onKeyDown
 * repeats until onKeyUp, so the calls for one key must arrive in down, repeat, up order. A hold is
 * noticed only when a repeat arrives. Keys outside keyCodes return false untouched, while watched
 * keys always return true and are consumed.
 */
package combo

import android.view.KeyEvent
import keyinput.BaseKeyHandler

/**
 * Watches the keys in [keyCodes] and turns their presses into [handler]'s gestures: a press, its
 * release, a hold of [longPressMs] or more (once per press, with how long the key was down) and,
 * when released before that, a single click. Other keys are left to the caller.
 */
class ComboDetector(
    private val keyCodes: List<Int>,
    private val handler: BaseKeyHandler,
    private val longPressMs: Long,
) {
    private var longPressed = false

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode !in keyCodes) return false
        // repeatCount 0 is the first down event of a press, and it resets any hold flag left over
        // from an earlier press.
        if (event.repeatCount == 0) {
            longPressed = false
            handler.onPressStart()
        } else if (!longPressed && event.eventTime - event.downTime >= longPressMs) {
            longPressed = true
            handler.onLongPress(event, event.eventTime - event.downTime)
        }
        return true
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode !in keyCodes) return false
        handler.onPressEnd()
        // A press that already produced a long press ends without a click.
        if (!longPressed) handler.onSingleClick(event)
        longPressed = false
        return true
    }
}
