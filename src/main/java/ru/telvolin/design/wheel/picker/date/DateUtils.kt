/*
 * Static Calendar helpers, all using the default time zone and locale. Each call builds its own
 * Calendar, either from epoch milliseconds or from field values, and reads or sets single fields,
 * so no state is shared between calls. getTimeMiles is the reverse of getDay, getMonth and
 * getYear, and it uses the same zero-based month index that getMonth returns.
 */
package ru.telvolin.design.wheel.picker.date

import java.util.Calendar

object DateUtils {

    /**
     * Returns today's midnight in milliseconds, because the time fields are zeroed before
     * timeInMillis is read.
     */
    fun getCurrentTime(): Long {
        Calendar.getInstance()
            .apply {
                this[Calendar.HOUR_OF_DAY] = 0
                this[Calendar.MINUTE] = 0
                this[Calendar.SECOND] = 0
                this[Calendar.MILLISECOND] = 0
            }
            .run {
                return timeInMillis
            }
    }

    fun getDay(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar[Calendar.DAY_OF_MONTH]
    }

    /**
     * Gives the length of the month containing time: a February 2024 timestamp gives 29, and a
     * February 2023 one gives 28.
     */
    fun getMonthDayCount(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Calendar.MONTH is zero-based, so January gives 0 and December gives 11.
     */
    fun getMonth(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar[Calendar.MONTH]
    }

    fun getYear(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar[Calendar.YEAR]
    }

    fun getCurrentHour(): Int {
        return Calendar.getInstance()[Calendar.HOUR_OF_DAY]
    }

    fun getCurrentMinute(): Int {
        return Calendar.getInstance()[Calendar.MINUTE]
    }

    /**
     * Returns Russian month names in the genitive form, the form used after a day number.
     */
    fun getMonthName(month: DateMonth): String? {
        return when (month) {
            DateMonth.JANUARY -> "января"
            DateMonth.FEBRUARY -> "февраля"
            DateMonth.MARCH -> "марта"
            DateMonth.APRIL -> "апреля"
            DateMonth.MAY -> "мая"
            DateMonth.JUNE -> "июня"
            DateMonth.JULY -> "июля"
            DateMonth.AUGUST -> "августа"
            DateMonth.SEPTEMBER -> "сентября"
            DateMonth.OCTOBER -> "октября"
            DateMonth.NOVEMBER -> "ноября"
            DateMonth.DECEMBER -> "декабря"
        }
    }

    /**
     * The month is zero-based, as in getMonth. The time of day is left at the current clock time
     * and is not reset to midnight.
     */
    fun getTimeMiles(year: Int, month: Int, day: Int): Long {
        return Calendar
            .getInstance()
            .apply {
                // keep the current day from spilling the target month into the next one
                this[Calendar.DAY_OF_MONTH] = 1
                this[Calendar.YEAR] = year
                this[Calendar.MONTH] = month
                // Clamps the day to the target month's length: year 2023, month 1, day 31 gives 28
                // February 2023.
                this[Calendar.DAY_OF_MONTH] = day.coerceAtMost(this.getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            .run {
                timeInMillis
            }
    }
}
