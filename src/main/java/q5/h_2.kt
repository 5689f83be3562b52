/*
 * t reads the field's popup state on each call, so it flips the list correctly even when the list
 * was opened or closed some other way.
 */
package q5

import android.widget.AutoCompleteTextView

/**
 * Drop-down of a text field opened and closed by taps on the field: [o] is when the last tap
 * ended (ms), [m] marks a repeat tap within 300 ms of it, and [t] toggles the list unless [m] is
 * set.
 */
class h_2(val field: AutoCompleteTextView) {
    var o: Long = Long.MAX_VALUE
    var m = false

    fun t() {
        if (m) return
        if (field.isPopupShowing) field.dismissDropDown() else field.showDropDown()
    }
}
