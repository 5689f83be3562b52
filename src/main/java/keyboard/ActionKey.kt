/*
 * A keyboard key that pairs a Call2 action with a KeyRef and kind.
 */
package keyboard

import keys.KeyboardKey

class ActionKey(val action: Call2, val key: KeyRef, kind: Int) :
    KeyboardKey(kind)
