/*
 * Serves two click roles chosen by kind. Kind 0 acts on an input's trailing button: it toggles
 * password visibility for a password field and clears the text otherwise. Any other kind cancels a
 * search by running its cancelAction, or, without one, by clearing focus, hiding an image view and
 * hiding the soft keyboard. Each role casts the untyped constructor slots to different classes, so
 * a caller must pass objects that match the kind.
 */
package app.modal

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.leanback.widget.f2_2
import inputkit.TextInputType
import androidx.viewbinding.ViewBinding as RootHolder
import ru.telvolin.design.input.databinding.LayoutMtsInputBinding as InputBinding
import ru.telvolin.design.IconButton
import ru.telvolin.design.Input
import ru.telvolin.design.Search
import ru.telvolin.mivivia.R

internal class ClickActionListener(
    val target: Any?,
    val holder: RootHolder,
    val extra: Any?,
    val view: View,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Any non-password type takes the clearing branch.
                when (target as TextInputType) {
                    TextInputType.PASSWORD -> {
                        ViewUtils.togglePasswordVisibility(
                            (holder as InputBinding).editText as AppCompatEditText, holder.editButton as IconButton
                        )
                        (extra as IconButton).contentDescription =
                            extra.context.getString(R.string.input_button_show_password)
                    }

                    else -> {
                        (view as Input).text = ""
                        (extra as IconButton).contentDescription = ""
                    }
                }
            }

            else -> {
                val input = target as Search
                val textClear = (holder as f2_2).e as AppCompatEditText
                val imm = extra as InputMethodManager
                val text = view as AppCompatEditText
                // The run block is the fallback for a null cancelAction, or for a null result from
                // it.
                input.cancelAction?.invoke() ?: run {
                    textClear.clearFocus()
                    ((holder as f2_2).d as ImageView).isVisible = false
                    imm.hideSoftInputFromWindow(text.windowToken, 0)
                }
            }
        }
    }
}
