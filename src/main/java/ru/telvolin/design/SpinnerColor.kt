package ru.telvolin.design

import android.annotation.SuppressLint
import androidx.annotation.ColorRes
import ru.telvolin.design.spinner.R

@SuppressLint("SupportAnnotationUsage")
enum class SpinnerColor(@ColorRes val value: Int) {
    Accent(R.color.brand),
    AlwaysWhite(R.color.greyscale_0),
    AlwaysBlack(R.color.greyscale_900),
    Default(R.color.icon_primary),
    Negative(R.color.accent_negative),
    Inverted(R.color.text_inverted);

    companion object {
        /**
         * Return element from spinner color set by integer.
         * @param value - color number.
         * @return element color from MTS design system.
         */
        fun valueOf(value: Int): SpinnerColor {
            // Matches by ordinal, so the order of entries is the attribute contract; an unknown
            // number gives Accent.
            return values().firstOrNull { color -> color.ordinal == value } ?: Accent
        }
    }
}
