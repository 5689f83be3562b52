/*
 * A keyboard key holding one CharKey per LocaleTag, plus its kind.
 */
package keyboard

import keys.KeyboardKey

class LocaleMappedKey(val keys: Map<LocaleTag, CharKey>, kind: Int) :
    KeyboardKey(kind)
