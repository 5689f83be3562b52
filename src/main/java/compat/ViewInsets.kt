/*
 * Each getter queries the system-bar insets of the held WindowInsetsCompat again on every call;
 * nothing is cached, and no top inset is offered.
 */
package compat

import androidx.core.view.WindowInsetsCompat

/** The system-window insets of a view, in pixels, read from [insets]. */
class ViewInsets(val insets: WindowInsetsCompat) {
    fun left(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).left

    fun right(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).right

    fun bottom(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
}
