/*
 * A subclass overrides only the gestures it needs. The detector calls these hooks, and the empty
 * defaults make every other gesture a no-op.
 */
package keyinput

import android.view.KeyEvent

/**
 * What a [combo.ComboDetector] hands a watched key's gestures to: the press, its release, a hold
 * past the detector's window and a short click. Each does nothing unless overridden.
 */
abstract class BaseKeyHandler {
    open fun onPressStart() {}

    open fun onPressEnd() {}

    /** The key is held; [longPressPeriodMs] is how long it has been down. */
    open fun onLongPress(keyEvent: KeyEvent, longPressPeriodMs: Long) {}

    open fun onSingleClick(keyEvent: KeyEvent) {}
}
