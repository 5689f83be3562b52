/*
 * Base for every on-screen key: a focusable, centred text view that marks itself selected while
 * focused and runs the subclass's onPress on each click.
 */
package keyboard2

import android.content.Context
import android.view.Gravity
import android.view.View
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView

abstract class KeyboardKey(context: Context, open val keyboard: InlineKeyboardView) :
    androidx.appcompat.widget.AppCompatTextView(context){

    // Performs the key's action when it is clicked.
    abstract fun onPress()

    init {
        // Copies focus into the selected state; a subclass that sets its own focus listener
        // replaces this one.
        val fl = View.OnFocusChangeListener { _, hasFocus -> isSelected = hasFocus }
        val oncl = View.OnClickListener { onPress() }
        isFocusable = true
        setOnFocusChangeListener(fl)
        setOnClickListener(oncl)
        gravity = Gravity.CENTER
    }
}
