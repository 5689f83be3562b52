/*
 * Mutable day, month and year split from a millisecond timestamp using the default Calendar;
 * equality depends on those three fields only. setTime refreshes the fields from a timestamp.
 * clampDayToMonth rebuilds a timestamp from the fields, lowering the day to fit the month, and
 * feeds it back through setTime.
 */
package ui.datepicker;

import java.util.Calendar;

public final class DateModel {
    public int day = 0;
    /**
     * Zero-based, as Calendar.MONTH returns it.
     */
    public int month = 0;
    public long timeMillis;
    public int year = 0;

    public DateModel(long timeMillis) {
        setTime(timeMillis);
    }

    public final void setTime(long timeMillis) {
        this.timeMillis = timeMillis;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.timeMillis);
        // Fields 5, 2 and 1 are Calendar.DAY_OF_MONTH, MONTH and YEAR, read in the default time
        // zone.
        this.day = calendar.get(5);
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.setTimeInMillis(this.timeMillis);
        this.month = monthCalendar.get(2);
        Calendar yearCalendar = Calendar.getInstance();
        yearCalendar.setTimeInMillis(this.timeMillis);
        this.year = yearCalendar.get(1);
    }

    public final void clampDayToMonth() {
        long timeInMillis;
        int year = this.year;
        int month = this.month;
        int day = this.day;
        Calendar calendar = Calendar.getInstance();
        // Setting day 1 first stops the year and month change from rolling over; a day 31 left in
        // a 30-day month would spill into the next month.
        calendar.set(5, 1);
        calendar.set(1, year);
        calendar.set(2, month);
        int actualMaximum = calendar.getActualMaximum(5);
        if (day > actualMaximum) {
            day = actualMaximum;
        }
        // For example, day 31 in a 30-day month becomes 30. The time of day comes from
        // Calendar.getInstance, the moment of the call, not from the old timeMillis.
        calendar.set(5, day);
        timeInMillis = calendar.getTimeInMillis();
        setTime(timeInMillis);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DateModel)) {
            return false;
        }
        DateModel dateModel = (DateModel) obj;
        // timeMillis is ignored, so two models on the same day at different times are equal;
        // hashCode uses the same three fields.
        if (this.year != dateModel.year || this.month != dateModel.month || this.day != dateModel.day) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.day) + android.support.v4.media.session.a_2.a(this.month, Integer.hashCode(this.year) * 31, 31);
    }

    @Override
    public final String toString() {
        int year = this.year;
        int month = this.month;
        return text.HashHelper.concat(android.support.v4.media.session.a_2.r("DateModel(year=", year, ", month=", month, ", day="), this.day, ")");
    }
}
