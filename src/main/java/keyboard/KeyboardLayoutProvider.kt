/*
 * An implementer supplies only buildKeyboardLayouts, and getRows forwards every read straight to
 * it.
 */
package keyboard

import keys.KeyboardKey

/** A keyboard layout that builds its rows anew on each call (the letters layout). */
interface KeyboardLayoutProvider : KeyLayout {
    fun buildKeyboardLayouts(): Array<Array<KeyboardKey>>

    override fun getRows(): Array<Array<KeyboardKey>> = buildKeyboardLayouts()
}
