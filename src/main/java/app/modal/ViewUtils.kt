/*
 * Process-wide helpers and hooks for the modal views: a scale animation, dismissing a dialog found
 * by tag, password toggling, resource lookups and show-or-hide text, plus mutable callback and
 * listener slots. Because they sit on a singleton object, each slot holds one value for the whole
 * process, and a later assignment replaces the earlier one for every reader.
 */
package app.modal

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.f1_2
import contracts.QuadHandler
import ru.telvolin.design.IconButton
import ru.telvolin.mivivia.R

internal object ViewUtils {
    const val DEFAULT_MODE = 0

    /**
     * At index 2 of a 13-character entry, either character makes PhoneTextWatcher drop it and keep
     * "+7".
     */
    val allowedDigits = arrayOf('7', '8')

    var phoneChangeCallback: QuadHandler? = null
    
    var textCallback: ((Editable?) -> Unit)? = null

    @JvmStatic
    internal fun scaleView(view: View, finalScaleXY: Float) {
        val pvhX = PropertyValuesHolder.ofFloat("scaleX", finalScaleXY)
        val pvhY = PropertyValuesHolder.ofFloat("scaleY", finalScaleXY)
        // Given one value per property, the animation runs from the current scale to finalScaleXY
        // over 500 ms; e.g. from 1 to 0.9 shrinks the view by a tenth.
        val animation = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY)
        animation.duration = 500L
        animation.start()
    }

    /**
     * Searches the parent, activity and child fragment managers in that order for a DialogFragment
     * tagged "fc.m0", dismisses the first one found, and does nothing if none has it.
     */
    internal fun dismissDialog(fragment: Fragment) {
        var dialog = fragment.parentFragmentManager.findFragmentByTag(
            "fc.m0"
        ) as DialogFragment?
        if (dialog == null) {
            dialog = fragment.activity?.supportFragmentManager?.findFragmentByTag(
                "fc.m0"
            ) as DialogFragment?
        }
        if (dialog == null) {
            dialog = fragment.childFragmentManager.findFragmentByTag(
                "fc.m0"
            ) as DialogFragment?
        }
        dialog?.dismissAllowingStateLoss()
    }

    fun togglePasswordVisibility(text: EditText, editButton: IconButton) {
        val position = text.selectionEnd
        // A plain TYPE_CLASS_TEXT field shows its text, so it gets masked; any other type is
        // unmasked.
        if (text.inputType == InputType.TYPE_CLASS_TEXT) {
            editButton.drawable = loadDrawable(R.drawable.ic_mts_input_password_show, text.context)
            editButton.contentDescription = text.context.getString(R.string.input_button_show_password)

            // The typeface is saved and put back because switching the input type can replace it.
            val typeface = text.typeface
            text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            text.typeface = typeface
        } else {
            editButton.drawable = loadDrawable(R.drawable.ic_mts_input_password_hide, text.context)
            editButton.contentDescription = text.context.getString(R.string.input_button_hide_password)

            val typeface = text.typeface
            text.inputType = InputType.TYPE_CLASS_TEXT
            text.typeface = typeface
        }
        text.setSelection(position)
    }

    fun getColorValue(color: Int, context: Context): Int {
        return context.getColor(color)
    }

    fun loadDrawable(drawable: Int, context: Context): Drawable? {
        return context.getDrawable(drawable)
    }

    fun getScreenHeight(activity: FragmentActivity): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    fun setTextOrHide(view: TextView, text: String?) {
        view.text = text
        // Null, empty and whitespace-only text all hide the view with GONE.
        view.isGone = text.isNullOrBlank()
    }

    var hintClickListener: DateTextWatcher? = null

    var sheetCallback: CurrencyTextWatcher? = null

    var itemListener: f1_2? = null

    var phoneTextWatcher: PhoneTextWatcher? = null
}
