/*
 * Sets a TextView's text and hides the view entirely whenever that text is null or blank.
 */
package ru.telvolin.design.utils

import android.view.View
import android.widget.TextView

internal fun TextView.showIfNotBlank(text: String?) {
    this.text = text
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}
