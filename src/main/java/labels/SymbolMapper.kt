package labels

import android.view.KeyEvent
import keyboard.AbcKey
import keyboard.ArrowLeftKey
import keyboard.ArrowRightKey
import keyboard.BackspaceKey
import keyboard.EnterKey
import keyboard.KeyLayout
import keys.KeyboardKey
import layouts.actionKey
import layouts.characterKeys
import layouts.row

/**
 * The TV keyboard's symbols layout (its "123?" key): digits, shifted digits, punctuation, and a
 * row of letters, arrow, space, Backspace and Enter keys. [kind] is the caller's layout kind.
 */
class SymbolMapper(val kind: Int) : KeyLayout {
    override fun getRows(): Array<Array<KeyboardKey>> = arrayOf(
        row(characterKeys("1234567890", 1)),
        row(characterKeys("!@#$%^&*()", 1)),
        row(characterKeys("-_=+;:'\"/?", 1)),
        row(
            listOf(
                actionKey(AbcKey.instance, KeyEvent.KEYCODE_UNKNOWN, 2),
                actionKey(ArrowLeftKey.instance, KeyEvent.KEYCODE_DPAD_LEFT, 1),
                actionKey(ArrowRightKey.instance, KeyEvent.KEYCODE_DPAD_RIGHT, 1),
            ),
            characterKeys(",", 1),
            characterKeys(" ", 4),
            characterKeys(".", 1),
            listOf(
                actionKey(BackspaceKey.instance, KeyEvent.KEYCODE_DEL, 2, '\b'),
                actionKey(EnterKey.instance, KeyEvent.KEYCODE_ENTER, 2, '\n'),
            ),
        ),
    )
}
