/*
 * Lists the twelve months in calendar order, so their ordinals run from 0 for January to 11 for
 * December, matching the 0-based months used by the date picker.
 */
package ru.telvolin.design.wheel.picker.date

enum class DateMonth {
    JANUARY, // 31
    FEBRUARY, // 28-29
    MARCH, // 31
    APRIL, // 30
    MAY, // 31
    JUNE, // 30
    JULY, // 31
    AUGUST, // 31
    SEPTEMBER, // 30
    OCTOBER, // 31
    NOVEMBER, // 30
    DECEMBER; // 31

    companion object {
        /**
         * Maps a 0-based index to its month by ordinal; any index outside 0..11, such as 12 or -1,
         * falls back to JANUARY instead of throwing.
         */
        fun valueOf(value: Int): DateMonth = when (value) {
            JANUARY.ordinal -> JANUARY
            FEBRUARY.ordinal -> FEBRUARY
            MARCH.ordinal -> MARCH
            APRIL.ordinal -> APRIL
            MAY.ordinal -> MAY
            JUNE.ordinal -> JUNE
            JULY.ordinal -> JULY
            AUGUST.ordinal -> AUGUST
            SEPTEMBER.ordinal -> SEPTEMBER
            OCTOBER.ordinal -> OCTOBER
            NOVEMBER.ordinal -> NOVEMBER
            DECEMBER.ordinal -> DECEMBER
            else -> {
                JANUARY
            }
        }
    }
}
