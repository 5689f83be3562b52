package keys

/**
 * A key of an on-screen keyboard layout (a row item of [keyboard.KeyLayout]); [kind] is its width
 * weight in the row, which keyboard.LayoutBuilder hands on to the key's cell.
 */
abstract class KeyboardKey(val kind: Int)
