/*
 * Four enums implement KeyCode for the character keys. The Latin letters and the digits derive
 * their code from their ordinal, while the Russian letters and the punctuation store it per entry.
 * A code is unique only inside one enum, since Ф and the Latin A both report KEYCODE_A.
 */
package keyboard

import android.view.KeyEvent

/*
 * The characters of the keyboard's character keys: each types its (lower case) character, and its
 * code is the Android key code of the US key that types it (shifted or not), so a Russian letter
 * has the code of the Latin key it lies on (ЙЦУКЕН over QWERTY).
 */

/** The Latin letters, typed by the en-US letters layout. */
enum class DeviceActionType(private val char: Char) : KeyCode {
    A('a'), B('b'), C('c'), D('d'), E('e'), F('f'), G('g'), H('h'), I('i'), J('j'), K('k'), L('l'),
    M('m'), N('n'), O('o'), P('p'), Q('q'), R('r'), S('s'), T('t'), U('u'), V('v'), W('w'),
    X('x'), Y('y'), Z('z');

    /**
     * Android's letter codes run without gaps from KEYCODE_A to KEYCODE_Z, so E (ordinal 4) gives
     * KEYCODE_A + 4, which is KEYCODE_E. The entries must stay in alphabetical order, or every
     * later code shifts.
     */
    override fun getCode() = KeyEvent.KEYCODE_A + ordinal
    override fun getCharacter() = char
}

/** The Russian letters, typed by the ru-RU letters layout, each on its QWERTY key. */
enum class MultiInstanceClient(private val char: Char, private val keyCode: Int) : KeyCode {
    /**
     * The entries follow the keyboard rows, not the alphabet; each letter's key comes from its
     * stored code, not from its ordinal.
     */
    Й('й', KeyEvent.KEYCODE_Q), Ц('ц', KeyEvent.KEYCODE_W), У('у', KeyEvent.KEYCODE_E),
    К('к', KeyEvent.KEYCODE_R), Е('е', KeyEvent.KEYCODE_T), Н('н', KeyEvent.KEYCODE_Y),
    Г('г', KeyEvent.KEYCODE_U), Ш('ш', KeyEvent.KEYCODE_I), Щ('щ', KeyEvent.KEYCODE_O),
    З('з', KeyEvent.KEYCODE_P), Х('х', KeyEvent.KEYCODE_LEFT_BRACKET),
    Ъ('ъ', KeyEvent.KEYCODE_RIGHT_BRACKET), Ф('ф', KeyEvent.KEYCODE_A), Ы('ы', KeyEvent.KEYCODE_S),
    В('в', KeyEvent.KEYCODE_D), А('а', KeyEvent.KEYCODE_F), П('п', KeyEvent.KEYCODE_G),
    Р('р', KeyEvent.KEYCODE_H), О('о', KeyEvent.KEYCODE_J), Л('л', KeyEvent.KEYCODE_K),
    /**
     * Ж, Э, Б and Ю reuse the codes SymbolName gives ';', '\'', ',' and '.'.
     */
    Д('д', KeyEvent.KEYCODE_L), Ж('ж', KeyEvent.KEYCODE_SEMICOLON),
    Э('э', KeyEvent.KEYCODE_APOSTROPHE), Я('я', KeyEvent.KEYCODE_Z), Ч('ч', KeyEvent.KEYCODE_X),
    С('с', KeyEvent.KEYCODE_C), М('м', KeyEvent.KEYCODE_V), И('и', KeyEvent.KEYCODE_B),
    Т('т', KeyEvent.KEYCODE_N), Ь('ь', KeyEvent.KEYCODE_M), Б('б', KeyEvent.KEYCODE_COMMA),
    Ю('ю', KeyEvent.KEYCODE_PERIOD);

    override fun getCode() = keyCode
    override fun getCharacter() = char
}

/** The digits of the symbols layout. */
enum class KeyName(private val char: Char) : KeyCode {
    DIGIT_0('0'), DIGIT_1('1'), DIGIT_2('2'), DIGIT_3('3'), DIGIT_4('4'), DIGIT_5('5'),
    DIGIT_6('6'), DIGIT_7('7'), DIGIT_8('8'), DIGIT_9('9');

    /**
     * This uses the same ordinal rule as the letters: KEYCODE_0 to KEYCODE_9 run without gaps, so
     * DIGIT_7 gives KEYCODE_0 + 7, which is KEYCODE_7. DIGIT_0 must stay first.
     */
    override fun getCode() = KeyEvent.KEYCODE_0 + ordinal
    override fun getCharacter() = char
}

/**
 * The punctuation of the symbols layout and of the Latin letters layout. The space's code is 100,
 * the one the keyboard's renderer draws as "␣"; the space is typed by its character.
 */
enum class SymbolName(private val char: Char, private val keyCode: Int) : KeyCode {
    LEFT_BRACKET('[', KeyEvent.KEYCODE_LEFT_BRACKET), RIGHT_BRACKET(']', KeyEvent.KEYCODE_RIGHT_BRACKET),
    /**
     * A shifted symbol carries the code of the digit key it is typed with, so '@' has KEYCODE_2
     * and '(' has KEYCODE_9.
     */
    AT('@', KeyEvent.KEYCODE_2), HASH('#', KeyEvent.KEYCODE_3), DOLLAR('$', KeyEvent.KEYCODE_4),
    PERCENT('%', KeyEvent.KEYCODE_5), AMPERSAND('&', KeyEvent.KEYCODE_7),
    ASTERISK('*', KeyEvent.KEYCODE_8), LEFT_PAREN('(', KeyEvent.KEYCODE_9),
    RIGHT_PAREN(')', KeyEvent.KEYCODE_0), EXCLAMATION('!', KeyEvent.KEYCODE_1),
    /**
     * Pairs such as '_' and '-', or '+' and '=', share one key code, so the code alone cannot tell
     * them apart; getCharacter gives the character actually typed.
     */
    UNDERSCORE('_', KeyEvent.KEYCODE_MINUS), DASH('-', KeyEvent.KEYCODE_MINUS),
    PLUS('+', KeyEvent.KEYCODE_EQUALS), EQUAL('=', KeyEvent.KEYCODE_EQUALS),
    SLASH('/', KeyEvent.KEYCODE_SLASH), QUESTION('?', KeyEvent.KEYCODE_SLASH),
    QUOTE('"', KeyEvent.KEYCODE_APOSTROPHE), APOSTROPHE('\'', KeyEvent.KEYCODE_APOSTROPHE),
    COLON(':', KeyEvent.KEYCODE_SEMICOLON), SEMICOLON(';', KeyEvent.KEYCODE_SEMICOLON),
    PERIOD('.', KeyEvent.KEYCODE_PERIOD), COMMA(',', KeyEvent.KEYCODE_COMMA),
    SPACE(' ', 100);

    override fun getCode() = keyCode
    override fun getCharacter() = char
}

/** The punctuation under the name the letters layout (app.support.AppUtils) uses. */
typealias SymbolKey = SymbolName
