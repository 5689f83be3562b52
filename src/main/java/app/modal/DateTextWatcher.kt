/*
 * Masks an EditText as a DD.MM.YYYY date on each change. onTextChanged keeps only the digits,
 * fills positions not yet typed from a fixed eight-character placeholder, and once eight digits
 * exist clamps month to 1–12, year to 1900–2100 and day to the month's length using the supplied
 * Calendar. It then writes the dotted text back, gives it the hint colour when it equals the hint,
 * and puts the cursor after the last typed digit. The state reference holds the last text written,
 * so the re-entrant call caused by setText returns at once.
 */
package app.modal

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import ru.telvolin.mivivia.R
import app.resources.ColorResources
import contracts.QuadHandler

internal class DateTextWatcher(
    private val state: Ref.ObjectRef<String>,
    private val calendar: Calendar,
    private val input: EditText
) : TextWatcher {
    /** The action of this watcher's Input, given each formatted date. */
    var phoneChangeCallback: QuadHandler? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // setText below triggers this method again; state already holds the new text then, so that
        // call stops here.
        if (s.toString() == state.element) return
        var newIndex: Int
        // The pattern drops every non-digit including dots, leaving digits only; the previous text
        // is cleaned the same way.
        val cleanStringCopy = s.toString().replace("[^\\d.]|\\.".toRegex(), "")
        val cleanString =
            (state.element as CharSequence).replace("[^\\d.]|\\.".toRegex(), "")
        // One position per digit plus one per dot reached, e.g. 5 digits give 7, just after the
        // fifth digit in "12.03.1…"; 8 digits give 10.
        newIndex = cleanStringCopy.length
        // One extra position for each separator after the day and the month
        for (clearPosition in 2..cleanStringCopy.length step 2) {
            if (clearPosition >= 6) {
                break
            }
            ++newIndex
        }
        // Same digits as before means only a dot or placeholder was removed, so the cursor steps
        // back one.
        if (cleanStringCopy == cleanString) {
            --newIndex
        }
        // Fewer than eight digits: the placeholder's tail fills the rest, so dateString is always
        // eight characters; digits beyond eight are ignored.
        val dateString = if (cleanStringCopy.length < 8) {
            val text = "\u0434\u0434\u043c\u043c\u0433\u0433\u0433\u0433".substring(cleanStringCopy.length)
            cleanStringCopy + text
        } else {
            var clearDay = cleanStringCopy.substring(0, 2).toInt()
            var clearMonth = cleanStringCopy.substring(2, 4).toInt()
            var clearYear = cleanStringCopy.substring(4, 8).toInt()
            clearMonth = clearMonth.takeIf { it >= 1 } ?: 1
            clearMonth = clearMonth.takeIf { it <= 12 } ?: 12
            // Day is set to 1 before month and year so the calendar cannot roll into the next
            // month, then the month's real length bounds the day: 30022023 becomes 28.02.2023. The
            // month is stored zero-based, hence the decrement and the +1 when formatting.
            calendar.set(5, 1)
            calendar.set(2, --clearMonth)
            clearYear = clearYear.takeIf { it >= 1900 } ?: 1900
            clearYear = clearYear.takeIf { it <= 2100 } ?: 2100
            calendar.set(1, clearYear)
            var day = calendar.getActualMaximum(5)
            clearDay = clearDay.takeIf { it <= day } ?: day
            String.format(Locale.getDefault(), "%02d%02d%02d", clearDay, clearMonth + 1, clearYear)
        }
        var formattedDate = String.format(
            Locale.getDefault(), "%s.%s.%s",
            dateString.substring(0, 2), dateString.substring(2, 4), dateString.substring(4, 8)
        )
        // Only the lower bound is applied here; the upper one is applied when the selection is
        // set.
        if (newIndex < 0) {
            newIndex = 0
        }
        state.element = formattedDate
        input.setText((state.element as CharSequence).let { formattedDate = it as String; it })
        phoneChangeCallback?.apply(formattedDate, before, count, start)
        // Text equal to the hint gets the hint colour, anything else the normal text colour.
        input.setTextColor(
            if (formattedDate == input.hint) {
                ColorResources.resolveColor(R.color.color_mts_input_hint, input.context)
            } else {
                ColorResources.resolveColor(R.color.color_mts_input_text, input.context)
            }
        )
        val formattedDateLength = formattedDate.length
        // Clamping matters from nine digits on, where newIndex reaches 11 but the text has 10
        // characters.
        input.setSelection(
            if (newIndex > formattedDateLength)
                formattedDateLength else newIndex
        )
    }

    override fun afterTextChanged(s: Editable?) {
        // Forwards every change, including the re-entrant one from setText, since this watcher
        // stays attached.
        ViewUtils.textCallback?.invoke(s)
    }
}
