package textfield

import android.view.View
import android.widget.EditText

/**
 * A text field's clear-text end icon: clicking it clears [editText] (ActionClickListener kind 16);
 * [refresh] shows the icon only while there is text to clear.
 */
class ClearTextIcon(val editText: EditText?, private val icon: View) {
    fun refresh() {
        icon.visibility = if (editText?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
