/*
 * Reformats an EditText as a currency amount while the user types, treating every digit as a minor
 * unit. beforeTextChanged records the cursor, length and digit count of the old text.
 * onTextChanged strips non-digits, divides by 100, formats with the locale's currency format,
 * writes the result back with this watcher detached and then places the cursor among the digits.
 * The shared state reference holds the last formatted text so a repeat of it is ignored, and
 * ViewUtils callbacks are told of each update.
 */
package app.modal

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.NumberFormat
import java.util.Locale
import kotlin.jvm.internal.Ref

internal class CurrencyTextWatcher(
    private val input: EditText,
    private val state: Ref.ObjectRef<String>,
    private val locale: Locale
) : TextWatcher {
    /**
     * Digit count of the old text minus one; the delta formulas below add the one back.
     */
    private var digitsBefore = -1
    private var selectionBefore = -1
    private var lengthBefore = -1

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        selectionBefore = input.selectionStart
        lengthBefore = s.toString().length
        digitsBefore = s.toString().count(Char::isDigit) - 1
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Text equal to the last formatted amount needs no work.
        if (s.toString() == state.element) return
        val cleanString = s.toString().replace("\\D".toRegex(), "")
        // No digits counts as 0; with Locale.US, digits 12345 give 12345.0, then 123.45 after
        // dividing by 100, formatted as "$123.45".
        val parsed = if (cleanString.isBlank()) 0.0 else cleanString.toDouble()
        val formattedAmount = NumberFormat.getCurrencyInstance(locale).format(parsed / 100)
        state.element = formattedAmount
        // Detach while replacing the text so the change does not re-enter this watcher
        input.removeTextChangedListener(this)
        // A zero amount, including text with no digits, empties the field, though state keeps the
        // formatted zero.
        if (parsed == 0.0) {
            input.setText("")
        } else {
            // Cursor positions below subtract currencyLength so the cursor stays before a trailing
            // symbol; for symbol-last formats it is widened by one for the character between
            // number and symbol.
            var currencyLength = NumberFormat.getCurrencyInstance(locale).currency.symbol.length
            if (formattedAmount[0].isDigit()) {
                input.setText(formattedAmount)
                ViewUtils.phoneChangeCallback?.apply(formattedAmount, before, count, start)
                currencyLength++
                val digitsAfter = formattedAmount.count(Char::isDigit)
                // Since digitsBefore is one short, this is the number of digits the edit added,
                // e.g. 4 digits before and 5 after give 1.
                val digitsDelta = digitsAfter - digitsBefore - 1
                // Shrinking text: a cursor past the new end goes just before the symbol, one at
                // the start stays there, and any other moves by the digit change.
                if (formattedAmount.length < lengthBefore) {
                    if (selectionBefore > formattedAmount.length) {
                        input.setSelection(formattedAmount.length - currencyLength)
                    } else if (selectionBefore == 0) {
                        input.setSelection(0)
                    } else {
                        input.setSelection(
                            selectionBefore + 1 + digitsDelta - currencyLength
                        )
                    }
                } else {
                    if (selectionBefore == 0) {
                        input.setSelection(formattedAmount.length - currencyLength)
                    } else {
                        // Growing text: the cursor moves right by the digit change, placed just
                        // before the symbol if it would pass the digit count.
                        if (
                            selectionBefore + digitsDelta + 1 > cleanString.length
                        ) {
                            input.setSelection(formattedAmount.length - currencyLength)
                        } else {
                            input.setSelection(selectionBefore + digitsDelta + 1)
                        }
                    }
                }
            } else {
                // Symbol first: a space goes after the symbol, commas and apostrophes become
                // spaces and the decimal point a comma, so with Locale.US "$1,234.56" is shown as
                // "$ 1 234,56".
                val stringBuilder = StringBuilder(formattedAmount).apply {
                    insert(currencyLength, ' ')
                }
                input.setText(
                    stringBuilder.toString()
                        .replace(",", " ")
                        .replace("’", " ")
                        .replace(".", ",")
                )
                ViewUtils.phoneChangeCallback?.apply(input.text, before, count, start)
                val digitsDelta = formattedAmount.count { it == ',' } - digitsBefore
                // The +1 here and below accounts for the space inserted after the symbol, which
                // formattedAmount does not contain.
                if (formattedAmount.length + 1 < lengthBefore) {
                    if (selectionBefore > formattedAmount.length) {
                        input.setSelection(formattedAmount.length)
                    } else {
                        input.setSelection(
                            selectionBefore + digitsDelta - 1
                        )
                    }
                } else {
                    if (selectionBefore == 0) {
                        input.setSelection(formattedAmount.length + 1)
                    } else {
                        // A computed cursor beyond the text makes setSelection throw; the old
                        // cursor position is used instead.
                        try {
                            input.setSelection(
                                selectionBefore + digitsDelta + 1
                            )
                        } catch (_: IndexOutOfBoundsException) {
                            input.setSelection(selectionBefore)
                        }
                    }
                }
            }
        }
        // Reattached only after text and cursor are final.
        input.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
        ViewUtils.textCallback?.invoke(s)
    }
}
