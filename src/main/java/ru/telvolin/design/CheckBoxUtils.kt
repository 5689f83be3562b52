package ru.telvolin.design

import android.view.View
import android.widget.TextView

/**
 * Показывает TextView только если оно содержит не пустую строку
 * @param text текст, который будет в TextView
 */
internal fun TextView.showIfNotBlank(text: String?) {
    // The text is assigned even when blank, so a hidden view never keeps stale text from an
    // earlier call.
    this.text = text
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}
