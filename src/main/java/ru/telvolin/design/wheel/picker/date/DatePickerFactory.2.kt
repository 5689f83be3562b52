package ru.telvolin.design.wheel.picker.date

/**
 * Day counts used to size the day wheel; February depends on whether the year is a multiple of
 * LEAP_YEAR_PERIOD.
 */
private const val LONG_MONTH_DAY_COUNT = 31
private const val SHORT_MONTH_DAY_COUNT = 30
private const val LEAP_YEAR_PERIOD = 4
private const val FEBRUARY_COMMON_YEAR_DAY_COUNT = 28
private const val FEBRUARY_LEAP_YEAR_DAY_COUNT = 29
