/*
 * One watcher class serves two unrelated jobs picked by mode, and the types of target and view
 * depend on it. onTextChanged acts only in mode 2 and afterTextChanged only in mode 1, so any
 * other mode does nothing. In mode 2 the watcher rewrites the field's text itself, and it relies
 * on the stored last text to stop the recursion caused by its own setText.
 */
package androidx.leanback.widget

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import inputkit.ActionType
import inputkit.TextInputType
import kotlin.jvm.internal.Ref
import ru.telvolin.design.Input
import ru.telvolin.design.input.databinding.LayoutMtsInputBinding

/**
 * The text watcher [Input] attaches by [mode]: 1 keeps the edit button of the Input [view] (its
 * binding is [target]) in step with the text, as InputWatcher's mode 1 does; 2 formats the
 * EditText [view] as a SNILS number "XXX-XXX-XXX XX", [target] holding the last text it set.
 */
class f1_2(
    @JvmField val target: Any?,
    @JvmField val view: View?,
    @JvmField val mode: Int,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (mode != 2) return
        @Suppress("UNCHECKED_CAST")
        val previous = target as Ref.ObjectRef<String>
        val editText = view as EditText
        // A null text counts as empty.
        val current = s?.toString().orEmpty()
        // setText below re-enters this method with the text it has just stored, which is left as is.
        if (current == previous.element) return
        // Non-digits are dropped and at most 11 digits are kept, so typing "12345678901234" keeps
        // "12345678901".
        val digits = current.filter { it.isDigit() }.take(11)
        val formatted = StringBuilder()
        digits.forEachIndexed { index, c ->
            when (index) {
                // A separator goes before the digits at index 3, 6 and 9, so "12345678901" becomes
                // "123-456-789 01". A partial "1234" becomes "123-4" and never ends with a
                // separator.
                3, 6 -> formatted.append('-')
                9 -> formatted.append(' ')
            }
            formatted.append(c)
        }
        // Stored before setText, so the re-entrant call finds equal text and returns.
        previous.element = formatted.toString()
        editText.setText(previous.element)
        // setText resets the cursor, so it is moved to the end. An edit in the middle of the
        // number therefore leaves the cursor at the end.
        editText.setSelection(previous.element.length)
    }

    override fun afterTextChanged(s: Editable?) {
        if (mode != 1) return
        val binding = target as LayoutMtsInputBinding
        val input = view as Input
        // The button shows for non-empty focused input with no action, for non-empty passwords,
        // or whenever the input is disabled.
        binding.editButton.visibility =
            if ((input.text.isNotEmpty() && binding.editText.isFocused && input.actionType == ActionType.NONE) ||
                (input.textType == TextInputType.PASSWORD && input.text.isNotEmpty()) ||
                !input.isEnabled
            ) View.VISIBLE else View.GONE
        // A new main-thread handler is made on every text change and runs 50 ms later.
        // hideEditButtonForPhone therefore runs after the visibility just set and can override it.
        Handler(Looper.getMainLooper()).postDelayed({ input.hideEditButtonForPhone() }, 50)
    }
}
