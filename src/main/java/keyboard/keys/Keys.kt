/*
 * Gives the keyboard package's cell types and Key singletons a second set of names for code in
 * this package. Each val reads the same singleton expression that the matching name in KeyActions
 * reads, and @JvmField exposes it to Java as a static field.
 */
package keyboard.keys

import keyboard.AbcKey
import keyboard.ArrowLeftKey
import keyboard.ArrowRightKey
import keyboard.BackspaceKey
import keyboard.ChangeLocaleKey
import keyboard.EnglishLayout
import keyboard.EnterKey
import keyboard.EscapeKey
import keyboard.Key
import keyboard.NumKey
import keyboard.RussianLayout
import keyboard.ShiftKey
import keyboard.TabKey

/*
 * The TV keyboard's cells and actions under the names its click handler uses: a cell is a
 * keyboard.KeyCell built by keyboard.LayoutBuilder, either a character cell (keyboard.KeyItem) or
 * an action cell (keyboard.ActionCell) whose action is one of the keyboard.Key objects.
 */
typealias KeyboardKey = keyboard.KeyCell
/**
 * CharKey here names a cell, unlike keyboard.CharKey, which names the KeyCode a character key
 * types. The imports decide which one a file sees.
 */
typealias CharKey = keyboard.KeyItem
typealias ActionKey = keyboard.ActionCell

@JvmField val Shift: Key = ShiftKey.instance
@JvmField val Done: Key = EnterKey
@JvmField val Backspace: Key = BackspaceKey
@JvmField val SwitchLocale: Key = ChangeLocaleKey.instance
@JvmField val ShowLetters: Key = AbcKey.instance
@JvmField val Tab: Key = TabKey.instance
/** Escape: the click handler leaves it to the action listener. */
@JvmField val NoAction: Key = EscapeKey.instance
@JvmField val CursorLeft: Key = ArrowLeftKey.instance
@JvmField val CursorRight: Key = ArrowRightKey.instance
@JvmField val ShowSymbols: Key = NumKey.instance

/** The keyboard's first locale (en-US) and the one the locale key switches to (ru-RU). */
typealias DefaultLocale = EnglishLayout
typealias AlternateLocale = RussianLayout
