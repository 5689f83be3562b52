/*
 * Shows a date as three wheels backed by a DatePickerFactory, which holds the selected, minimum
 * and maximum dates and builds each wheel's text list; the picker passes itself to the factory as
 * its DatePickerListener. A wheel turn calls one of the factory's setters, and the listener
 * methods here refill and move the wheels below the changed part and report the date. Changes run
 * downward: a year change rebuilds months and days, a month change rebuilds days, a day change
 * only reports. Limit setters edit the factory's min or max date and rebuild every wheel.
 */
package ru.telvolin.design.wheel.picker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.telvolin.design.wheel.WheelItem;
import ru.telvolin.design.wheel.view.WheelView;
import ru.telvolin.mivivia.R;
import text.TextItem;

/**
 * Date picker of three wheels (day, month, year) driven by a {@link DatePickerFactory}: turning a
 * wheel selects that part of the date, the other wheels follow the limits (min/max date, days in
 * the month), and the {@link DataSelectListener} hears every new date.
 */
public class DatePicker extends LinearLayout implements DatePickerListener {

    /** Hears the date after every change: its time in millis and its day, month (0-11) and year. */
    public interface DataSelectListener {
        void onDateSelected(long date, int day, int month, int year);
    }

    private final DatePickerFactory factory;
    private final WheelView dayWheel;
    private final WheelView monthWheel;
    private final WheelView yearWheel;
    private DataSelectListener dataSelectListener;

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        factory = new DatePickerFactory(this, getResources().getStringArray(R.array.mts_calendar_months));
        // Width 0 with weights splits the row: of 3.2 in all the month wheel, which shows names,
        // gets 1.4 (about 44 %), the day wheel 0.8 (25 %) and the year wheel the remaining 31 %.
        dayWheel = addWheel(0.8f);
        monthWheel = addWheel(1.4f);
        yearWheel = addWheel(1f);
        dayWheel.setOnWheelViewListener((index, item) -> {
            // Day items are numbers as text, so a "05" item parses back to 5.
            if (item instanceof TextItem) factory.setSelectedDay(Integer.parseInt(((TextItem) item).getText()));
        });
        monthWheel.setOnWheelViewListener((index, item) -> {
            // The month list starts at getMonthMin, so the index is offset by it: with a minimum
            // of 3, index 2 is month 5; a report of the month already selected changes nothing.
            if (item instanceof TextItem && factory.getSelectedDate().getMonth() != factory.getMonthMin() + index) {
                factory.setSelectedMonth(factory.getMonthMin() + index);
            }
        });
        yearWheel.setOnWheelViewListener((index, item) -> {
            if (item instanceof TextItem) {
                int year = Integer.parseInt(((TextItem) item).getText());
                // As with months, a report of the year already selected changes nothing.
                if (factory.getSelectedDate().getYear() != year) factory.setSelectedYear(year);
            }
        });
        // Runs after all three wheels exist because it fills each of them: years here, then months
        // and days through onYearChanged, and it sets their visibility.
        onConfigsChanged();
    }

    private WheelView addWheel(float weight) {
        WheelView wheel = new WheelView(getContext());
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    public void setDataSelectListener(DataSelectListener listener) {
        dataSelectListener = listener;
    }

    public DatePickerFactory getFactory() {
        return factory;
    }

    public WheelView getDayWheel() {
        return dayWheel;
    }

    @Override
    public int getDay() {
        return factory.getSelectedDate().getDay();
    }

    @Override
    public DateMonth getMonth() {
        // Months are numbered 0-11 and setMinMonth and setMaxMonth store ordinal(), so DateMonth's
        // ordinals must follow that numbering for the round trip to hold.
        return DateMonth.Companion.valueOf(factory.getSelectedDate().getMonth());
    }

    @Override
    public int getYear() {
        return factory.getSelectedDate().getYear();
    }

    public int getMinYear() { return factory.getMinDate().getYear(); }
    /**
     * Each limit setter changes one field of the factory's min or max date and then rebuilds all
     * wheels from the new limits through limitsChanged.
     */
    public void setMinYear(int year) { factory.getMinDate().setYear(year); limitsChanged(); }
    public int getMaxYear() { return factory.getMaxDate().getYear(); }
    public void setMaxYear(int year) { factory.getMaxDate().setYear(year); limitsChanged(); }
    public DateMonth getMinMonth() { return DateMonth.Companion.valueOf(factory.getMinDate().getMonth()); }
    public void setMinMonth(DateMonth month) { factory.getMinDate().setMonth(month.ordinal()); limitsChanged(); }
    public DateMonth getMaxMonth() { return DateMonth.Companion.valueOf(factory.getMaxDate().getMonth()); }
    public void setMaxMonth(DateMonth month) { factory.getMaxDate().setMonth(month.ordinal()); limitsChanged(); }
    public int getMinDay() { return factory.getMinDate().getDay(); }
    public void setMinDay(int day) { factory.getMinDate().setDay(day); limitsChanged(); }
    public int getMaxDay() { return factory.getMaxDate().getDay(); }
    public void setMaxDay(int day) { factory.getMaxDate().setDay(day); limitsChanged(); }

    public int getSelectedYear() { return getYear(); }
    /**
     * The factory calls back the matching listener method, which moves and refills the wheels and
     * reports the date.
     */
    public void setSelectedYear(int year) { factory.setSelectedYear(year); }
    public DateMonth getSelectedMonth() { return getMonth(); }
    public void setSelectedMonth(DateMonth month) { factory.setSelectedMonth(month.ordinal()); }
    public int getSelectedDay() { return getDay(); }
    public void setSelectedDay(int day) {
        factory.setSelectedDay(day);
        // onDayChanged leaves the day wheel alone (the wheel itself reports turns), so it is moved
        // here; else its pending turn puts the day it showed before back into the date.
        dayWheel.setSelection(dayText(getDay()));
    }

    private void limitsChanged() {
        // Both limit dates are updated whichever one changed, before onConfigsChanged rebuilds the
        // lists from them.
        factory.getMinDate().updateModel();
        factory.getMaxDate().updateModel();
        onConfigsChanged();
    }

    @Override
    public void onDayChanged() {
        notifySelected();
    }

    @Override
    public void onMonthChanged() {
        // With the offset list the index is month minus minimum: month 5 with minimum 3 sits at
        // index 2.
        monthWheel.setSelection(factory.getSelectedDate().getMonth() - factory.getMonthMin());
        // Rebuilt because the month decides how many days there are; the selected day is found
        // again by its text.
        fill(dayWheel, factory.getDayList(), dayText(getDay()));
        notifySelected();
    }

    @Override
    public void onYearChanged() {
        yearWheel.setSelection(String.valueOf(getYear()));
        // Filled with no selection because month items are names, not numbers; the next line
        // selects by index instead.
        fill(monthWheel, factory.getMonthList(), null);
        monthWheel.setSelection(factory.getSelectedDate().getMonth() - factory.getMonthMin());
        fill(dayWheel, factory.getDayList(), dayText(getDay()));
        notifySelected();
    }

    @Override
    public void onConfigsChanged() {
        // Years are refilled and selected by text, and onYearChanged then does months, days and
        // the report.
        fill(yearWheel, factory.getYearList(), String.valueOf(getYear()));
        onYearChanged();
        dayWheel.setVisibility(factory.getDaysIsVisible() ? VISIBLE : GONE);
        monthWheel.setVisibility(factory.getMonthsIsVisible() ? VISIBLE : GONE);
        yearWheel.setVisibility(factory.getYearsIsVisible() ? VISIBLE : GONE);
    }

    private static String dayText(int day) {
        // A day below the threshold gets a zero in front, so 5 becomes "05"; selection by text
        // finds the item only if this form matches the day list's. Locale.ROOT keeps the digits
        // ASCII whatever the device locale.
        return day < DatePickerFactory.LONG_NUMBER_THRESHOLD
                ? String.format(Locale.ROOT, "0%d", day) : String.valueOf(day);
    }

    /**
     * Replaces all items, then selects by text only when one is given.
     */
    private static void fill(WheelView wheel, List<String> texts, String selected) {
        List<WheelItem> items = new ArrayList<>();
        for (String text : texts) items.add(new TextItem(text));
        wheel.setItems(items);
        if (selected != null) wheel.setSelection(selected);
    }

    private void notifySelected() {
        if (dataSelectListener != null) {
            // The month is passed as the factory's raw 0-11 number rather than a DateMonth.
            dataSelectListener.onDateSelected(factory.getSelectedDate().getDate(), getDay(),
                    factory.getSelectedDate().getMonth(), getYear());
        }
    }
}
