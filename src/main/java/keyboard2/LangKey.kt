/*
 * Key that draws an icon drawable as its foreground and swaps in a focused variant while it has
 * focus. Pressing it commits the literal text "Lang" when an input connection exists.
 */
package keyboard2

import android.content.Context
import android.view.Gravity
import ru.telvolin.mivivia.R
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView
import t5.getDrawableCompat

class LangKey(context: Context, override val keyboard: InlineKeyboardView) :
    KeyboardKey(context, keyboard) {
    val focusedForeground = getDrawableCompat(R.drawable.icon_globus_focused, context)
    val normalForeground = getDrawableCompat(R.drawable.icon_globus, context)

    init {
        // Replaces the base class's focus listener, so this key does not toggle isSelected on
        // focus.
        setOnFocusChangeListener { _, hasFocus ->
            foreground = if (hasFocus) focusedForeground else normalForeground
        }
        foregroundGravity = Gravity.CENTER
        foreground = normalForeground
    }

    override fun onPress() {
        keyboard.inputConnection?.commitText("Lang", 1)
    }
}
