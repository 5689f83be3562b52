/*
 * refresh derives the activated state from the field's current transformation method.
 */
package textfield

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

/**
 * A password field's show/hide end icon: clicking it toggles the password transformation of
 * [editText] (ActionClickListener kind 18); [refresh] marks the icon activated while the password
 * is shown.
 */
class PasswordToggleIcon(val editText: EditText?, private val icon: View) {
    fun refresh() {
        // A missing field leaves the icon not activated; any method other than the password one,
        // including none, counts as shown.
        icon.isActivated = editText != null && editText.transformationMethod !is PasswordTransformationMethod
    }
}
