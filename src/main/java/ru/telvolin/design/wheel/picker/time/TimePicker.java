/*
 * Two equal-width wheels, filled once with zero-padded numbers, in which an item's index is also
 * its value: hour index 7 shows "07" and means 7. The TimeFactory holds the time and gets this
 * view as its listener. Wheel listeners write changes into the factory, and the listener callbacks
 * move the wheels and report the time.
 */
package ru.telvolin.design.wheel.picker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.telvolin.design.wheel.WheelItem;
import ru.telvolin.design.wheel.view.WheelView;
import text.TextItem;

/**
 * Time picker of two wheels (hours 00-23, minutes 00-59) driven by a {@link TimeFactory}; the
 * {@link TimeSelectListener} hears every new time.
 */
public class TimePicker extends LinearLayout implements TimePickerListener {

    /** Hears the time after every change. */
    public interface TimeSelectListener {
        void onTimeSelected(int hour, int minute);
    }

    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final TimeFactory factory;
    private TimeSelectListener timeSelectListener;

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The wheels are built before the factory, so they already exist if the factory calls back
        // from its constructor.
        hourWheel = addWheel(numbers(24));
        minuteWheel = addWheel(numbers(60));
        factory = new TimeFactory(this);
        hourWheel.setOnWheelViewListener((index, item) -> {
            // The index is the hour itself; the check skips setting an hour the factory already
            // holds.
            if (factory.getHour() != index) factory.setHour(index);
        });
        minuteWheel.setOnWheelViewListener((index, item) -> {
            if (factory.getMinute() != index) factory.setMinute(index);
        });
    }

    private WheelView addWheel(List<WheelItem> items) {
        WheelView wheel = new WheelView(getContext());
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        wheel.setItems(items);
        return wheel;
    }

    private static List<WheelItem> numbers(int count) {
        List<WheelItem> items = new ArrayList<>();
        // Locale.ROOT keeps ASCII digits whatever the device locale, so 5 becomes "05".
        for (int i = 0; i < count; i++) items.add(new TextItem(String.format(Locale.ROOT, "%02d", i)));
        return items;
    }

    public TimeFactory getFactory() {
        return factory;
    }

    public WheelView getHourWheel() {
        return hourWheel;
    }

    public WheelView getMinuteWheel() {
        return minuteWheel;
    }

    public int getHour() {
        return factory.getHour();
    }

    public int getMinute() {
        return factory.getMinute();
    }

    /** Shows [hour]:[minute] (clamped to 23:59). */
    public void setTime(int hour, int minute) {
        // These are two separate factory calls, so a listener notified on each change first hears
        // the new hour with the old minute.
        factory.setHour(hour);
        factory.setMinute(minute);
    }

    public void setTimeSelectListener(TimeSelectListener listener) {
        timeSelectListener = listener;
    }

    @Override
    public void onHourChanged(int hour) {
        // Index equals value, so the hour itself is the wheel position.
        if (hourWheel != null) hourWheel.setSelection(hour);
        notifySelected();
    }

    @Override
    public void onMinuteChanged(int minute) {
        if (minuteWheel != null) minuteWheel.setSelection(minute);
        notifySelected();
    }

    private void notifySelected() {
        // factory is still null while the TimeFactory constructor runs, so a callback from there
        // reports nothing.
        if (timeSelectListener != null && factory != null) {
            timeSelectListener.onTimeSelected(factory.getHour(), factory.getMinute());
        }
    }
}
