/*
 * Builds the day, month and year string lists for a wheel date picker and tracks a selected date
 * against a minimum and a maximum. Each setter updates selectedDate, a bound or a visibility flag,
 * then notifies the DatePickerListener. The day list takes its month and year from that listener
 * rather than from selectedDate. Months are 0-based indexes into the months array, which is read
 * in calendar order.
 */
package ru.telvolin.design.wheel.picker.date

private const val LONG_MONTH_DAY_COUNT = 31
private const val SHORT_MONTH_DAY_COUNT = 30
private const val LEAP_YEAR_PERIOD = 4
private const val FEBRUARY_COMMON_YEAR_DAY_COUNT = 28
private const val FEBRUARY_LEAP_YEAR_DAY_COUNT = 29

class DatePickerFactory(
    private val datePickerListener: DatePickerListener,
    private val months: Array<String>
) {
    companion object {
        const val LONG_NUMBER_THRESHOLD = 10
        const val MIN_YEAR = 1900
        const val MAX_YEAR = 2100
        const val MIN_MONTH = 0
        const val MAX_MONTH = 11
        const val MIN_DAY = 1
        const val MAX_DAY = 31
        const val MIN_HOUR = 0
        const val MAX_HOUR = 23
        const val MIN_MINUTE = 0
        const val MAX_MINUTE = 59
    }

    /**
     * Set by getMonthList to the first month index it lists: minDate.month in the minimum year,
     * otherwise 0.
     */
    var monthMin: Int = 0
    /**
     * The default bounds run from day 1 of month 0 in 1900 to day 31 of month 11 in 2100.
     */
    var minDate = DateModel(DateUtils.getTimeMiles(MIN_YEAR, MIN_MONTH, MIN_DAY))
    var maxDate = DateModel(DateUtils.getTimeMiles(MAX_YEAR, MAX_MONTH, MAX_DAY))
    var daysIsVisible = true
    var monthsIsVisible = true
    var yearsIsVisible = true

    /**
     * Starts at the current time; the year, month and day setters change this instance in place,
     * whereas setSelectedDate replaces it.
     */
    var selectedDate = DateModel(DateUtils.getCurrentTime())

    fun setSelectedYear(year: Int) {

        selectedDate.year = year

        // The month is raised to minDate.month in the minimum year and capped at maxDate.month in
        // the maximum year.
        if (selectedDate.year == minDate.year && selectedDate.month < minDate.month) {
            selectedDate.month = minDate.month
        }
        if (selectedDate.year == maxDate.year && selectedDate.month > maxDate.month) {
            selectedDate.month = maxDate.month
        }
        // Rebuilds the timestamp from the adjusted fields before the listener runs, so the
        // listener sees the updated date.
        selectedDate.updateModel()
        datePickerListener.onYearChanged()
    }

    fun setSelectedMonth(month: Int) {
        selectedDate.month = month
        selectedDate.updateModel()
        datePickerListener.onMonthChanged()
    }

    fun setSelectedDay(day: Int) {
        selectedDate.day = day
        selectedDate.updateModel()
        datePickerListener.onDayChanged()
    }

    /**
     * Replaces the bound and notifies the listener with onConfigsChanged; selectedDate is left as
     * it is.
     */
    fun setMaxDate(maxDate: Long) {
        this.maxDate = DateModel(maxDate)
        datePickerListener.onConfigsChanged()
    }

    fun setMinDate(minDate: Long) {
        this.minDate = DateModel(minDate)
        datePickerListener.onConfigsChanged()
    }

    fun setIsVisibleDays(isVisible: Boolean) {
        // An unchanged value returns early without notifying, which the months and years setters
        // do not do.
        if (this.daysIsVisible == isVisible) return
        this.daysIsVisible = isVisible
        datePickerListener.onConfigsChanged()
    }

    fun setIsVisibleMonths(isVisible: Boolean) {
        this.monthsIsVisible = isVisible
        datePickerListener.onConfigsChanged()
    }

    fun setIsVisibleYears(isVisible: Boolean) {
        this.yearsIsVisible = isVisible
        datePickerListener.onConfigsChanged()
    }

    fun setSelectedDate(selectedDate: Long) {
        this.selectedDate = DateModel(selectedDate)
        datePickerListener.onConfigsChanged()
    }

    fun isBorderYear(): Boolean {
        return isMinYear() || isMaxYear()
    }

    fun isBorderMonth(): Boolean {
        return isMinMonth() || isMaxMonth()
    }

    private fun isMinYear(): Boolean {
        return selectedDate.year == minDate.year
    }

    private fun isMaxYear(): Boolean {
        return selectedDate.year == maxDate.year
    }

    /**
     * A month match counts only within the bound's year; e.g. month 2 of 2020 against a minimum in
     * month 2 of 2019 is not a border month.
     */
    private fun isMinMonth(): Boolean {
        return (selectedDate.month == minDate.month) && isMinYear()
    }

    private fun isMaxMonth(): Boolean {
        return (selectedDate.month == maxDate.month) && isMaxYear()
    }

    fun getDayList(): List<String> {

        val currentDayInMonth: Int
        // Gregorian leap rules: 2024 and 2000 give 29 February days, while 1900 and 2023 give 28.
        when (datePickerListener.month) {
            DateMonth.FEBRUARY -> {
                val year = datePickerListener.year
                currentDayInMonth = if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                    29
                } else {
                    28
                }
            }
            DateMonth.MARCH, DateMonth.MAY, DateMonth.JULY, DateMonth.AUGUST, DateMonth.OCTOBER, DateMonth.DECEMBER, DateMonth.JANUARY -> currentDayInMonth =
                31
            else -> currentDayInMonth = 30
        }
        val _dayList = mutableListOf<String>()

        // Days below 10 are zero-padded, so the list reads 01, 02, and so on up to the month
        // length.
        for (i in DatePickerFactory.MIN_DAY until currentDayInMonth + 1) {
            if (i < LONG_NUMBER_THRESHOLD) {
                _dayList.add("0$i")
            } else {
                _dayList.add(i.toString())
            }
        }
        // Cuts the list at the maximum day; when maxDate.day reaches the month length the whole
        // month is kept, e.g. a 31st maximum yields 31 entries.
        if (this.isMaxMonth()) {
            return _dayList.subList(
                0,
                if (maxDate.day >= _dayList.size) {
                    _dayList.size
                } else {
                    maxDate.day
                }
            )
        } else if (this.isMinMonth()) {
            // In the minimum month the list starts at minDate.day; e.g. a minimum of 15 returns
            // subList(14, size), which begins with "15". When both bounds fall in the same month,
            // only the maximum branch runs.
            return _dayList.subList(minDate.day - 1, _dayList.size)
        }

        return _dayList
    }

    fun getMonthList(): List<String> {
        // Without the maximum-year cap every months entry is listed; in maxDate.year the exclusive
        // end is maxDate.month + 1, so a maximum month of 5 lists indexes up to 5.
        var maxMonth = months.size

        if (selectedDate.year == maxDate.year) {
            maxMonth = maxDate.month + 1
        }

        // E.g. a minimum month of 3 with the selected year equal to minDate.year gives monthMin 3,
        // so the list begins at months[3].
        monthMin = if (selectedDate.year == minDate.year) {
            minDate.month
        } else {
            0
        }
        val _monthList = mutableListOf<String>()

        for (i in monthMin until maxMonth) {
            _monthList.add(months[i])
        }

        return _monthList
    }

    fun getYearList(): List<String> {
        // Counts the years inclusive of both bounds: 1900 to 2100 gives 201 entries, starting at
        // "1900".
        val currentYear = maxDate.year - minDate.year + 1
        val _yearList = mutableListOf<String>()
        for (i in 0 until currentYear) {
            _yearList.add("${minDate.year + i}")
        }
        return _yearList
    }

}
