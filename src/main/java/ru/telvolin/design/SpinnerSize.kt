package ru.telvolin.design

import androidx.annotation.DimenRes
import ru.telvolin.design.spinner.R

/**
 * Spinner size.
 */
enum class SpinnerSize(@DimenRes val value: Int) {
    SMALL(R.dimen.mts_spinner_small),
    MEDIUM(R.dimen.mts_spinner_medium),
    LARGE(R.dimen.mts_spinner_large);

    companion object {

        /**
         * Return element from spinner size set by integer.
         * @param value - size number.
         * @return element size from MTS design system.
         */
        fun valueOf(value: Int): SpinnerSize {
            // Matches by ordinal, so entry order matters; an unknown number such as 5 gives
            // MEDIUM.
            return values().firstOrNull { size -> size.ordinal == value } ?: MEDIUM
        }
    }
}
