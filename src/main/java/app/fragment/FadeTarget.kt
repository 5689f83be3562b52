/*
 * Holds the dropdown field's icon state and a dirty flag that outside code writes and reads; only
 * setEndIconChecked touches the layout.
 */
package app.fragment

import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

/**
 * The end icon of an exposed dropdown field (the copy of Material's DropdownMenuEndIconDelegate,
 * package-private there, that ActionTask kind 21 and FocusChangeListener kind 6 run on): the icon
 * of [textInputLayout] shows checked while the popup of [autoCompleteTextView] is open, and
 * [dropdownPopupDirty] tells that the popup changed since the icon last followed it.
 */
class FadeTarget(private val textInputLayout: TextInputLayout, @JvmField val autoCompleteTextView: AutoCompleteTextView) {
    @JvmField var dropdownPopupDirty = false
    private var isEndIconChecked = false

    fun setEndIconChecked(checked: Boolean) {
        // Only a real change reaches setEndIconActivated, so repeated calls with the same state
        // leave the layout alone.
        if (isEndIconChecked != checked) {
            isEndIconChecked = checked
            textInputLayout.setEndIconActivated(checked)
        }
    }
}
