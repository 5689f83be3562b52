package layouts

import android.view.KeyEvent
import keyboard.ActionKey
import keyboard.CharacterKey
import keyboard.Key
import keyboard.KeyCode
import keyboard.LocaleMappedKey
import keyboard.LocaleTag

/** A character and the key code of the physical (US) key that types it. */
class KeyChar(private val character: Char, private val code: Int) : KeyCode {
    override fun getCode() = code
    override fun getCharacter() = character
}

/** Key code of the US keyboard key that types [c] (shifted or not); 0 for other characters. */
fun physicalCode(c: Char): Int {
    val lower = c.lowercaseChar()
    return when {
        lower in 'a'..'z' -> KeyEvent.KEYCODE_A + (lower - 'a')
        c in '0'..'9' -> KeyEvent.KEYCODE_0 + (c - '0')
        else -> when ("!@#$%^&*()".indexOf(c)) {
            -1 -> SYMBOL_CODES[c] ?: 0
            9 -> KeyEvent.KEYCODE_0
            else -> KeyEvent.KEYCODE_1 + "!@#$%^&*()".indexOf(c)
        }
    }
}

private val SYMBOL_CODES = mapOf(
    '-' to KeyEvent.KEYCODE_MINUS, '_' to KeyEvent.KEYCODE_MINUS,
    '=' to KeyEvent.KEYCODE_EQUALS, '+' to KeyEvent.KEYCODE_EQUALS,
    '[' to KeyEvent.KEYCODE_LEFT_BRACKET, ']' to KeyEvent.KEYCODE_RIGHT_BRACKET,
    ';' to KeyEvent.KEYCODE_SEMICOLON, ':' to KeyEvent.KEYCODE_SEMICOLON,
    '\'' to KeyEvent.KEYCODE_APOSTROPHE, '"' to KeyEvent.KEYCODE_APOSTROPHE,
    ',' to KeyEvent.KEYCODE_COMMA, '.' to KeyEvent.KEYCODE_PERIOD,
    '/' to KeyEvent.KEYCODE_SLASH, '?' to KeyEvent.KEYCODE_SLASH,
    ' ' to KeyEvent.KEYCODE_SPACE,
)

/** Character keys typing [chars], one a character, each on its own physical key. */
fun characterKeys(chars: String, weight: Int): List<CharacterKey> =
    chars.map { CharacterKey(KeyChar(it, physicalCode(it)), weight) }

/**
 * Keys typing [russian] in the ru-RU locale and [english] in en-US, pairwise on the physical key
 * of the English character (the ЙЦУКЕН keys lie on the QWERTY ones).
 */
fun localeKeys(russian: String, english: String, weight: Int): List<LocaleMappedKey> =
    russian.zip(english) { ru, en ->
        val code = physicalCode(en)
        LocaleMappedKey(
            mapOf<LocaleTag, KeyCode>(
                keyboard.RussianLayout() to KeyChar(ru, code),
                keyboard.EnglishLayout() to KeyChar(en, code),
            ),
            weight
        )
    }

/** An action key for [action] sending [code] (and typing [character] where it types one). */
fun actionKey(action: Key, code: Int, weight: Int, character: Char = '\u0000') =
    ActionKey(action, KeyChar(character, code), weight)
