/*
 * Thin property and function aliases over LayoutBuilder and CursorEditText; every read or write
 * passes straight to the underlying member, and they keep no state of their own.
 */
package app.mivivia.coroutines

import android.text.Editable
import keyboard.CursorEditText
import keyboard.KeyLayout
import keyboard.LayoutBuilder

/*
 * The TV keyboard's layout builder and input field under the names that ActionClickListener2's
 * keyboard branch (kind 11) reads: shift is the builder's uppercase, the key mapper its layout,
 * applying the state a new build; the field's cursor index is its cursor position.
 */
internal var LayoutBuilder.shiftEnabled: Boolean
    get() = uppercase
    set(value) { uppercase = value }

internal var LayoutBuilder.keyMapper: KeyLayout
    get() = layout
    set(value) { layout = value }

/**
 * Runs buildLayout once per call, while the shift and mapper properties above only forward their
 * values.
 */
internal fun LayoutBuilder.applyState() = buildLayout()

internal fun CursorEditText.editable(): Editable? = ensureEditable()

internal val CursorEditText.cursorIndex: Int get() = cursorPosition

internal fun CursorEditText.setCursorPosition(position: Int) {
    // The position goes unchecked to the field's cursorPosition setter.
    cursorPosition = position
}

/** The keyboard's close button listener (ActionClickListener kind 14: the keyboard is hidden). */
typealias ViewClickListener = ActionClickListener

/** The keyboard's key listener (ActionClickListener2 kind 11: the key is typed or its action run). */
typealias KeyClickListener = ActionClickListener2
