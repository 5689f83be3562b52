/*
 * refresh sets visibility at once from the text, while animateIcon fades the icon instead.
 */
package textfield

import android.view.View
import android.widget.EditText

/**
 * A text field's clear-text end icon: clicking it clears [editText] (ActionClickListener kind 16);
 * [refresh] shows the icon only while there is text to clear.
 */
class ClearTextIcon(val editText: EditText?, private val icon: View) {
    /** Shows or hides the icon with a short fade (ActionTask kind 20 shows it). */
    fun animateIcon(show: Boolean) {
        // Cancelling first stops a previous fade, whose end action could otherwise hide the icon
        // after it was shown.
        icon.animate().cancel()
        // Made visible before the fade so the fade-in can be seen; hiding waits for the end
        // action.
        if (show) icon.visibility = View.VISIBLE
        icon.animate().alpha(if (show) 1f else 0f).setDuration(FADE_MS)
            .withEndAction { if (!show) icon.visibility = View.GONE }
    }

    fun refresh() {
        icon.visibility = if (editText?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private companion object {
        const val FADE_MS = 100L
    }
}
