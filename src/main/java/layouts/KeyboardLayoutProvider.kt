package layouts

import android.view.KeyEvent
import keyboard.ArrowLeftKey
import keyboard.ArrowRightKey
import keyboard.BackspaceKey
import keyboard.ChangeLocaleKey
import keyboard.EnterKey
import keyboard.EscapeKey
import keyboard.KeyLayout
import keyboard.NumKey
import keyboard.ShiftKey
import keyboard.TabKey
import keys.KeyboardKey

/**
 * The TV keyboard's letters layout: an Esc row, a Tab row, a Shift row ending in Backspace, and a
 * row of symbols, locale, arrow, space and Enter keys. Each letter key types its ЙЦУКЕН letter in
 * ru-RU and its QWERTY character in en-US. [kind] is the caller's layout kind.
 */
class KeyboardLayoutProvider(val kind: Int) : KeyLayout {
    override fun getRows(): Array<Array<KeyboardKey>> = arrayOf(
        row(
            listOf(actionKey(EscapeKey.instance, KeyEvent.KEYCODE_ESCAPE, 1, '\u001b')),
            localeKeys("йцукенгшщзхъ", "qwertyuiop[]", 1),
        ),
        row(
            listOf(actionKey(TabKey.instance, KeyEvent.KEYCODE_TAB, 15, '\t')),
            localeKeys("фывапролджэ", "asdfghjkl;'", 10),
        ),
        row(
            listOf(actionKey(ShiftKey.instance, KeyEvent.KEYCODE_SHIFT_LEFT, 2)),
            localeKeys("ячсмитьбю", "zxcvbnm,.", 1),
            listOf(actionKey(BackspaceKey.instance, KeyEvent.KEYCODE_DEL, 2, '\b')),
        ),
        row(
            listOf(
                actionKey(NumKey.instance, KeyEvent.KEYCODE_NUM, 1),
                actionKey(ChangeLocaleKey.instance, KeyEvent.KEYCODE_LANGUAGE_SWITCH, 1),
                actionKey(ArrowLeftKey.instance, KeyEvent.KEYCODE_DPAD_LEFT, 1),
                actionKey(ArrowRightKey.instance, KeyEvent.KEYCODE_DPAD_RIGHT, 1),
            ),
            characterKeys(" ", 6),
            listOf(actionKey(EnterKey.instance, KeyEvent.KEYCODE_ENTER, 3, '\n')),
        ),
    )
}

/** One layout row from its parts, in order. */
fun row(vararg parts: List<KeyboardKey>): Array<KeyboardKey> = parts.flatMap { it }.toTypedArray()
