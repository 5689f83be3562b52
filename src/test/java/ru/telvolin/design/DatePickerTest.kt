/*
 * Each test builds a DatePicker on a set-up activity, sets a 2020 to 2030 year range and a
 * selected date, and idles the main looper before reading anything. The first test finds the day
 * wheel item labelled 20 by its text, selects it and checks the triple handed to the listener, the
 * picker's day and month, and the number of day labels. The second checks that a day set by the
 * caller is both the picker's day and the wheel's selected label.
 */
package ru.telvolin.design

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import ru.telvolin.design.wheel.picker.date.DateMonth
import ru.telvolin.design.wheel.picker.date.DatePicker

/** Turning the date picker's day wheel picks that day of the selected month and year; a day set by the caller is shown and kept. */
@RunWith(RobolectricTestRunner::class)
class DatePickerTest {
    @Test
    fun dayWheelPicksTheDate() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picker = DatePicker(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(picker)
        picker.minYear = 2020
        picker.maxYear = 2030
        picker.selectedYear = 2025
        picker.selectedMonth = DateMonth.MARCH
        picker.selectedDay = 15
        ShadowLooper.idleMainLooper()

        var picked: Triple<Int, Int, Int>? = null
        // The listener's arguments are captured as a day, month, year triple; the first argument
        // is ignored.
        picker.setDataSelectListener { _, day, month, year -> picked = Triple(day, month, year) }
        // Each wheel item is cast to a text item and its label collected, so a day's position can
        // be looked up by its text.
        val days = picker.dayWheel.getItems().map { (it as text.TextItem).text }
        picker.dayWheel.setSelection(days.indexOf("20"))
        ShadowLooper.idleMainLooper()

        // The listener reports the month as a number, compared here with DateMonth's ordinal,
        // while picker.month below returns the enum itself.
        assertEquals(Triple(20, DateMonth.MARCH.ordinal, 2025), picked)
        assertEquals(20, picker.day)
        assertEquals(DateMonth.MARCH, picker.month)
        assertEquals(31, days.size)
    }

    @Test
    fun selectedDayIsShownAndKept() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picker = DatePicker(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(picker)
        // A day other than today's, which the picker starts on.
        val day = if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 15) 16 else 15
        picker.minYear = 2020
        picker.maxYear = 2030
        picker.selectedYear = 2025
        picker.selectedMonth = DateMonth.MARCH
        picker.selectedDay = day
        ShadowLooper.idleMainLooper()

        assertEquals(day, picker.day)
        // The wheel's selected item is compared with the day's text, so the visible label must
        // agree with the day property.
        assertEquals(day.toString(), picker.dayWheel.selectedItem)
    }
}
