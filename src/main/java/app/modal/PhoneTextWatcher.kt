/*
 * Keeps an EditText in a "+7 XXX XXX-XX-XX" phone mask while the user types. beforeTextChanged
 * records the cursor, the length and the count of digits and dashes. onTextChanged then rebuilds
 * the masked text from what remains, caps it at 16 characters when full, reports it to
 * phoneChangeCallback and places the cursor by comparing against those records.
 */
package app.modal

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import app.modal.ViewUtils.allowedDigits
import app.modal.ViewUtils.textCallback
import contracts.QuadHandler

internal class PhoneTextWatcher(val editText: EditText) : TextWatcher {

    var digitsBefore = -1

    var selectionBefore = -1

    var lengthBefore = -1

    /** The action of this watcher's Input, given each formatted text. */
    var phoneChangeCallback: QuadHandler? = null

    companion object {
        // количество цифр и дефисов в строке
        @JvmStatic
        fun countDigits(s: String) = s.count { it.isDigit() } + s.count { it == '-' }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s ?: return

        // The watcher is detached while editing, because each setText below would otherwise
        // re-enter this method; every branch that returns reattaches it first.
        editText.removeTextChangedListener(this)
        var workingString = when {
            // добавляем "+" в начало
            s.isNotEmpty() && s[0] != '+' -> {
                editText.setText("+$s")
                // Перемещаем курсор на конец строки
                editText.setSelection(editText.text.length)

                // Восстанавливаем слушатель
                editText.addTextChangedListener(this)
                // With the watcher attached again, this setText re-enters onTextChanged with the
                // '+'-prefixed text, which the branches below then format.
                editText.setText(editText.text)
                return
            }

            s.length < 2 -> {
                processPhoneNumberAndSetToEditText("+7", before, count, start)
                return
            }

            (s.length == 13) && (s[2] in allowedDigits) -> {
                // e.g. a pasted "+789991234567" (13 characters, '8' at index 2) keeps the text
                // from index 3 and becomes "+7 999 123-45-67", with the cursor at the end.
                val processedString = StringBuilder().apply {
                    append("+7")
                    append(s.subSequence(3, s.length))
                }

                formatPhone(processedString)

                processPhoneNumberAndSetToEditText(processedString, before, count, start)
                return
            }
            else -> {
                // Strips the prefix and mask characters, leaving what was typed; e.g. "+7 999 12"
                // gives "99912".
                s.toString()
                    .replace("+7", "")
                    .replace("-", "")
                    .replace(" ", "")
                    .replace(".", "")
                    .replace("+", "")
            }
        }
        if (workingString.isEmpty()) {
            editText.setText("+7")
            phoneChangeCallback?.apply("+7", before, count, start)
            editText.setSelection(2)
            editText.addTextChangedListener(this)
            return
        }

        workingString = "+7" + workingString

        val builder = StringBuilder(workingString)
        formatPhone(builder)

        // e.g. eleven digits after "+7" format to 17 characters, so the last digit is dropped.
        val processedString = builder.toString().take(16)
        editText.setText(processedString)
        // полный номер в формате "+7 XXX XXX-XX-XX" занимает 16 символов
        val maxLength = if (processedString.length >= 16) {
            editText.setText(processedString.substring(0, 16))
            16
        } else {
            Int.MAX_VALUE
        }
        val lengthFilter: InputFilter = InputFilter.LengthFilter(maxLength)
        val filterArray: Array<InputFilter> = arrayOf(lengthFilter)
        editText.setFilters(filterArray)

        // Вызываем колбэк
        phoneChangeCallback?.apply(processedString, before, count, start)
        val digitsAfter = countDigits(processedString)
        val digitsDiff = digitsAfter - digitsBefore

        when {
            // длина строки не изменилась
            processedString.length == lengthBefore -> editText.setSelection(
                when {
                    selectionBefore <= 2 -> editText.text.length
                    else -> (selectionBefore - 1).takeIf { it >= 0 } ?: 0
                }
            )

            selectionBefore == 0 -> editText.setSelection(editText.text.length)

            // процесс удаления
            lengthBefore > processedString.length -> {
                // e.g. deleting the 5 of "+7 999 123-45-67" at index 13 gives "+7 999 123-46-7";
                // the count of digits and dashes falls from 13 to 12, so the cursor goes to 12,
                // right after the 4.
                if (digitsDiff < 0) {
                    // setSelection throws IndexOutOfBoundsException past the text length; the
                    // cursor then falls back to the end.
                    try {
                        editText.setSelection(selectionBefore - 1)
                    } catch (e: IndexOutOfBoundsException) {
                        editText.setSelection(editText.text.length)
                    }
                } else {
                    try {
                        editText.setSelection(selectionBefore + digitsDiff - 1)
                    } catch (e: IndexOutOfBoundsException) {
                        editText.setSelection(editText.text.length)
                    }
                }
            }

            // e.g. typing 1 after "+7 999" gives "+7 999 1"; start 6 plus count 1 plus digitsDiff
            // 1 puts the cursor at 8, past the inserted space.
            digitsDiff > 0 -> {
                try {
                    editText.setSelection(start + count + digitsDiff)
                } catch (e: IndexOutOfBoundsException) {
                    editText.setSelection(editText.text.length)
                }
            }

            else -> editText.setSelection(selectionBefore + 1)
        }

        editText.addTextChangedListener(this)
    }

    /**
     * Each position counts separators already inserted, so "+79991234567" becomes "+7 999
     * 123-45-67", while "+7999" reaches only the first space and becomes "+7 999".
     */
    fun formatPhone(phone: StringBuilder) {
        if (phone.length > 2) phone.insert(2, ' ')
        if (phone.length > 6) phone.insert(6, ' ')
        if (phone.length > 10) phone.insert(10, '-')
        if (phone.length > 13) phone.insert(13, '-')
    }

    private fun processPhoneNumberAndSetToEditText(phone: CharSequence, before: Int, count: Int, start: Int) {
        editText.setText(phone)

        phoneChangeCallback?.apply(phone, before, count, start)
        editText.setSelection(editText.text.length)
        editText.addTextChangedListener(this)
    }

    /**
     * Lifts any length cap left from the previous round and records the values onTextChanged
     * compares against.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        val lengthFilter: InputFilter = InputFilter.LengthFilter(Int.MAX_VALUE)
        val filterArray: Array<InputFilter> = arrayOf(lengthFilter)
        editText.setFilters(filterArray)

        selectionBefore = editText.selectionStart
        lengthBefore = s.toString().length
        digitsBefore = countDigits(s.toString())
    }

    /**
     * textCallback lives on ViewUtils, so every watcher feeds the same shared callback.
     */
    override fun afterTextChanged(s: Editable?) {
        textCallback?.invoke(s)
    }
}
