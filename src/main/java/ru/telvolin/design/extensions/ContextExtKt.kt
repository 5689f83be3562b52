/*
 * Returns true only when the configuration's night bits say yes, and false when resources or
 * configuration is null.
 */
package ru.telvolin.design.extensions

import android.content.Context
import android.content.res.Configuration

/**
 * Определение темной темы
 */
fun Context.isDarkTheme(): Boolean {
    return this.resources?.configuration?.let {
        (it.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    } ?: false
}
