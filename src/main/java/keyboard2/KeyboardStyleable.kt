/*
 * Exposes the generated styleable array to Java as a static field.
 */
package keyboard2

import ru.telvolin.mivivia.R

/** The styled attributes of the on-screen keyboard views (InlineKeyboardView reads them by index). */
object KeyboardStyleable {
    @JvmField
    val INLINE_KEYBOARD_VIEW: IntArray = R.styleable.InlineKeyboardView
}
