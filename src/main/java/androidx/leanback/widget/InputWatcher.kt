/*
 * Text watcher whose behaviour is chosen by mode, and it casts target and view to a different pair
 * of types in each branch, so each constructor call must pass a matching pair. Mode 0 reposts a
 * runnable on a SearchBar's handler on each change. Mode 1 updates an edit button's visibility
 * after each change and schedules an InputRefresher 50 ms later. Any other mode rewrites the text
 * as a clamped "HH:MM" time, stores it in a GamepadEventHolder and restores the caret.
 */
package androidx.leanback.widget

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import app.device2.DeviceCommunicator
import gamepad.InputRefresher
import modal.ActionType
import modal.TextType
import app.modal.ViewUtils
import text.HashHelper
import ru.telvolin.design.IconButton
import ru.telvolin.design.Input
import ru.telvolin.mivivia.R
import keys.BaseKeyHandler
import events.GamepadEventHolder
import java.util.Locale

class InputWatcher : TextWatcher {
    /**
     * Object the active mode casts: TextChangedRunnable for mode 0, DeviceCommunicator for mode 1,
     * GamepadEventHolder otherwise; view is likewise a SearchBar, an Input or an EditText.
     */
    val target: Any?
    val view: View?
    val mode: Int

    /**
     * General constructor; a target or view that doesn't match the mode fails with a
     * ClassCastException on the first text change.
     */
    constructor(target: Any?, view: View?, mode: Int) {
        this.target = target
        this.view = view
        this.mode = mode
    }

    private  fun onTextReplaced(start: Int, before: Int, count: Int, text: CharSequence?) {
    }

    private fun onTextInserted(start: Int, before: Int, count: Int, text: CharSequence?) {
    }

    private fun  onTextDeleted(start: Int, before: Int, count: Int, text: CharSequence?) {
    }

    private fun onBeforeTextInput(start: Int, before: Int, count: Int, text: CharSequence?) {
    }

    private fun onEditableChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                val runnable = target as TextChangedRunnable
                val searchBar = view as SearchBar
                val handler = searchBar.mHandler
                // While the search bar reports mRecognizing, typed changes don't schedule the
                // runnable.
                if (!searchBar.mRecognizing) {
                    // Removing any pending copy first means a burst of keystrokes leaves only one
                    // queued run.
                    handler.removeCallbacks(runnable)
                    handler.post(runnable)
                }
                return
            }
            // Mode 1 does nothing here; its work happens in afterTextChanged.
            1 -> {

            }
            else -> {
                val et = view as EditText
                val currentText = s.toString()
                val m = target as GamepadEventHolder
                // m.value is set to the formatted result before setText, so the nested
                // onTextChanged that setText fires sees equal strings and stops here instead of
                // recursing.
                if (currentText != m.value) {
                    val editedText = m.value as String?
                    val fullFilteredText = s.toString().replace(Regex("[^\\d:]|:"), "")
                    // m.value must hold a non-null String here or this line throws; the regex
                    // drops every non-digit and every colon, so both strings keep only digits.
                    val editFilteredText = editedText!!.replace(Regex("[^\\d:]|:"), "")
                    // The caret starts after the digits and gains one for the colon once two
                    // digits exist: "123" gives 3, then 4, which lands after "12:3".
                    var selectionEd = fullFilteredText.length

                    val currentLength = fullFilteredText.length
                    var index = 2
                    while (index <= currentLength && index < 4) {
                        selectionEd++
                        index += 2
                    }
                    // Equal digit strings mean only the colon changed, e.g. deleting it from
                    // "12:34"; the caret then moves back one, from 5 to 4.
                    if (fullFilteredText == editFilteredText) selectionEd--
                    val filteredText: String
                    // With fewer than four digits, the missing positions are taken from the
                    // matching tail of the placeholder.
                    if (fullFilteredText.length < 4) {
                        val z = "ччмм".substring(fullFilteredText.length)
                        filteredText = HashHelper.join(fullFilteredText, z)
                    } else {
                        // Only the first four digits count; hours above 23 and minutes above 59
                        // are clamped, so "2575" becomes "2359".
                        val hours = fullFilteredText.substring(0, 2).toInt().let {
                            when {
                                it < 0 -> 0
                                it > 23 -> 23
                                else -> it
                            }
                        }
                        val minutes = fullFilteredText.substring(2, 4).toInt().let {
                            when {
                                it < 0 -> 0
                                it > 59 -> 59
                                else -> it
                            }
                        }
                        filteredText = String.format(Locale.getDefault(), "%02d%02d", hours, minutes)
                    }
                    // Inserts the colon after the first two characters, turning "2359" into
                    // "23:59".
                    val res =
                        String.format(Locale.getDefault(),
                            "%s:%s",
                            filteredText.substring(0, 2),
                            filteredText.substring(2)
                        )
                    if (selectionEd < 0) selectionEd = 0
                    m.value = res
                    et.setText(res)
                    // Passes the new value, along with the original edit's before, count and
                    // start, to an optional shared callback.
                    ViewUtils.callbackForNumbers?.run { apply(m.value, before, count, start) }
                    // Text equal to the hint takes the hint colour, so an untouched placeholder
                    // keeps that look.
                    et.setTextColor(
                        if (m.value == et.hint)
                            BaseKeyHandler.resolveColor(R.color.color_mts_input_hint, et.context)
                        else
                            BaseKeyHandler.resolveColor(R.color.color_mts_input_text, et.context)
                    )
                    val newLength = (m.value as String).length
                    // The caret is capped at the new text length.
                    et.setSelection(if (selectionEd > newLength) newLength else selectionEd)
                }
                return
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
            }
            1 -> {
                val g = target as DeviceCommunicator
                val d = (g.editButton as IconButton)
                val e = view as Input
                // The button shows for non-empty focused text with no action type, for any
                // non-empty password, or whenever the input is disabled; otherwise it is removed
                // from layout.
                d.visibility =
                    if ((e.text.isNotEmpty() && (g.editText as AppCompatEditText).isFocused && e.actionType == ActionType.NONE) ||
                        (e.textType == TextType.PASSWORD && e.text.isNotEmpty()) ||
                        !e.isEnabled) {
                        View.VISIBLE
                    } else View.GONE
                // Schedules an InputRefresher for this input on the main looper 50 ms later.
                Handler(Looper.getMainLooper()).postDelayed(InputRefresher(e, 6, g), 50)
            }
            else -> {
                // Other modes pass the edited text to an optional shared callback.
                ViewUtils.textCallback?.run {
                    invoke(s)
                }
            }
        }
    }

    /**
     * Constructor for the search bar case, which fixes mode 0.
     */
    constructor(searchBar: SearchBar?, runnable: TextChangedRunnable?) {
        mode = 0
        view = searchBar
        target = runnable
    }
}
