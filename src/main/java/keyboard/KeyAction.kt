/*
 * Each entry hands KeyCode's two getters the key code and character given in its constructor.
 */
package keyboard

import android.view.KeyEvent

/**
 * The key codes of the keyboard's action keys (Esc, Tab, Shift, Delete, the layout keys, the
 * arrows and Enter): the Android key code of the key, and the control character it types where
 * it types one. [KeyCode] names them too (KeyCode.ESC, ...).
 */
enum class KeyAction(private val keyCode: Int, private val char: Char = '\u0000') : KeyCode {
    ESC(KeyEvent.KEYCODE_ESCAPE, '\u001b'),
    TAB(KeyEvent.KEYCODE_TAB, '\t'),
    SHIFT(KeyEvent.KEYCODE_SHIFT_LEFT),
    DELETE(KeyEvent.KEYCODE_DEL, '\b'),
    NUM(KeyEvent.KEYCODE_NUM),
    ABC(KeyEvent.KEYCODE_UNKNOWN),
    ARROW_LEFT(KeyEvent.KEYCODE_DPAD_LEFT),
    ARROW_RIGHT(KeyEvent.KEYCODE_DPAD_RIGHT),
    ENTER(KeyEvent.KEYCODE_ENTER, '\n');

    override fun getCode() = keyCode
    override fun getCharacter() = char
}
