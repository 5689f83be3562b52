/*
 * The text is set even when the view is hidden, and whitespace-only text also hides the view.
 */
package app.modal

import android.widget.TextView
import androidx.core.view.isGone

/** Shows [text] in this view, or hides the view when the text is blank (as ViewUtils.setTextOrHide). */
fun TextView.setTextOrHide(text: String?) {
    this.text = text
    isGone = text.isNullOrBlank()
}
