/*
 * Click handler shared by the clear and copy buttons of an Input, working either on the input's
 * layout binding (mode 0) or on a separate IconButton. A clear button toggles password visibility
 * for password fields and otherwise empties the text. A copy button copies non-empty text to the
 * clipboard and runs copyButtonAction, or runs infoButtonAction when the text is empty. Only the
 * IconButton path recomputes the button's visibility afterwards.
 */
package app.modal

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import ru.telvolin.design.input.databinding.LayoutMtsInputBinding as DeviceCommunicator
import ru.telvolin.design.IconButton
import ru.telvolin.design.Input
import ru.telvolin.design.InputState
import inputkit.TextInputType

// mode 0 — кнопка из разметки поля ввода, иначе — отдельная кнопка IconButton
class InputButtonClickListener private constructor(
        @JvmField val mode: Int,
        @JvmField val input: Input,
        @JvmField val target: Any,
        @JvmField val isClearButton: Boolean
) : View.OnClickListener {

    /**
     * Stores the IconButton as target with mode 1, and onClick casts it back by mode, so the mode
     * and the target type must stay paired.
     */
    constructor(input: Input, button: IconButton, isClearButton: Boolean) : this(1, input, button, isClearButton)

    constructor(isClearButton: Boolean, input: Input, binding: DeviceCommunicator) : this(0, input, binding, isClearButton)

    override fun onClick(v: View?) {
        with(input) {
            when (mode) {
                0 -> {
                    // Inside with(input), text, textType, context and state refer to the Input's
                    // own properties.
                    val inputBinding = target as DeviceCommunicator
                    if (isClearButton) {
                        if (textType == TextInputType.PASSWORD) {
                            ViewUtils.togglePasswordVisibility(inputBinding.editText, inputBinding.editButton)
                        } else {
                            text = ""
                            // After emptying, the cursor goes to the default position for the
                            // field type and the edit button is hidden.
                            inputBinding.editText.setSelection(textType.cursorPosition)
                            inputBinding.editButton.visibility = View.GONE
                        }
                    } else {
                        if(text.isEmpty()) {
                            // Если нет текста для копирования, выполнение дополнительного действия для иконки
                            infoButtonAction?.invoke()
                        } else {
                            // Скопировать текст в буфер обмена
                            val clipboard = context.getSystemService(ClipboardManager::class.java)
                            // The clip label is empty, so only the text itself is copied.
                            val clip = ClipData.newPlainText("", text)
                            clipboard?.setPrimaryClip(clip)

                            // Выполнить дополнительное действие после копирования, если оно задано
                            copyButtonAction?.invoke()
                        }
                    }
                }

                else -> {
                    val button = target as IconButton
                    // Here binding is the Input's own binding, since this listener has no binding
                    // field, and clearing goes through the EditText instead of assigning text.
                    val editText = binding.editText
                    if (isClearButton) {
                        if (textType == TextInputType.PASSWORD) {
                            ViewUtils.togglePasswordVisibility(editText, button)
                        } else {
                            editText.setText("", TextView.BufferType.EDITABLE)
                        }
                    } else {
                        if(text.isEmpty()) {
                            // Если нет текста для копирования, выполнение дополнительного действия для иконки
                            infoButtonAction?.invoke()
                        } else {
                            // Скопировать текст в буфер обмена
                            val clipboard = context.getSystemService(ClipboardManager::class.java)
                            val clip = ClipData.newPlainText("", text)
                            clipboard?.setPrimaryClip(clip)

                            // Выполнить дополнительное действие после копирования, если оно задано
                            copyButtonAction?.invoke()
                        }
                    }

                    // A copy button always stays visible. A clear button stays visible only while
                    // the field has focus, state is NONE and text is non-empty, for example
                    // focused, NONE and "abc" gives VISIBLE, while any other state gives GONE.
                    button.visibility = if (
                            !isClearButton ||
                            (binding.editText.hasFocus()
                                    && state == InputState.NONE
                                    && text.isNotEmpty())
                    ) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
