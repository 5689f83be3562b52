/*
 * Supplies a keyboard layout as rows, each an array of KeyboardKey.
 */
package keyboard;

import keys.KeyboardKey;

public interface KeyLayout {
    KeyboardKey[][] getRows();
}
