/*
 * A keyboard key that wraps one CharKey together with its kind.
 */
package keyboard

import keys.KeyboardKey

class CharacterKey(val key: CharKey, kind: Int) : KeyboardKey(kind)
