/*
 * Focus listener for two widget types chosen by mode: 0 handles an Input with its input binding,
 * and any other value handles a Textarea with its textarea binding. For an Input it switches the
 * right text padding, saves or restores the cursor, shows the soft keyboard on focus, runs the
 * extra focus action and posts a ButtonVisibilityUpdater. For a Textarea it shows the keyboard,
 * runs the extra action and refreshes the counter label.
 */
package app.modal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding as RootHolder
import ru.telvolin.design.input.databinding.LayoutMtsInputBinding as DeviceCommunicator
import ru.telvolin.design.textarea.databinding.LayoutMtsTextareaBinding as MenuViews
import ru.telvolin.design.Input
import ru.telvolin.design.Textarea
import ru.telvolin.design.TextareaType
import ru.telvolin.mivivia.R

class InputFocusListener(
        @JvmField val container: FrameLayout,
        @JvmField val holder: RootHolder,
        @JvmField val mode: Int,
) : View.OnFocusChangeListener {


    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                (container as Input).also {
                    val binding = (holder as DeviceCommunicator)

                    // Focused padding is the default and is replaced by the widget's horizontal
                    // padding once the view has lost focus. The view passed in must not be null.
                    var rightPadding = it.resources.getDimensionPixelOffset(R.dimen.mts_input_padding_horizontal_focused)

                    // При потере фокуса возвращаем обычный отступ
                    if (!v!!.isFocused) {
                        rightPadding =
                            it.getHorizontalPadding()
                    }

                    // При получении фокуса восстанавливаем сохранённую позицию курсора,
                    // иначе ставим позицию по умолчанию для типа поля.
                    if (v.isFocused) {
                        val pos = it.selectionPosition
                        // A saved position of 0 counts as unset, and a larger one is clamped to
                        // the text length, so a saved 10 with 4 characters gives 4.
                        if (pos > 0) {
                            val textLength = binding.editText.length()
                            binding.editText.setSelection(if (pos > textLength) textLength else pos)
                        } else {
                            binding.editText.setSelection(it.textType.cursorPosition)
                        }

                        (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                            binding.editText,
                            InputMethodManager.SHOW_IMPLICIT
                        )
                    } else {
                        // Saves where the cursor ended before moving it to the type's default
                        // position, so the next focus gain can restore it.
                        it.selectionPosition = binding.editText.selectionEnd
                        binding.editText.setSelection(it.textType.cursorPosition)
                    }

                    binding.editText.setPadding(
                        binding.editText.paddingLeft,
                        binding.editText.paddingTop,
                        rightPadding,
                        binding.editText.paddingBottom
                    )

                    it.additionalFocusChangeAction?.invoke(hasFocus)

                    // Posted with a 50 ms delay on the main looper, carrying the focus state read
                    // now; mode 1 also hides the action button when it has no drawable.
                    Handler(Looper.getMainLooper()).postDelayed(
                        ButtonVisibilityUpdater(binding, it, v.isFocused, 1),
                        50
                    )
                }

            }

            else -> {
                (container as Textarea).also {
                    if (v!!.isFocused) {
                        (it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                            (holder as MenuViews).editText,
                            InputMethodManager.SHOW_IMPLICIT
                        )
                    }

                    it.additionalFocusChangeAction?.invoke(hasFocus)

                    if (it.type == TextareaType.COUNTER) {
                        // An empty, unfocused counter uses the template that takes only the max
                        // length; otherwise the template is filled with the current length and the
                        // max, for example 12 and 200.
                        val template = if (!hasFocus && it.text.isEmpty()) {
                            it.context.getString(R.string.mts_text_area_empty_counter_template, it.maxLength)
                        } else {
                            it.context.getString(R.string.mts_text_area_counter_template, it.text.length, it.maxLength)
                        }

                        (holder as MenuViews).bottomLabelTextView.text = template
                        it.refreshTextColors()
                    }
                }
            }
        }
    }
}
