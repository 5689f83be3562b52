/*
 * Gives read access to a selected month, as a DateMonth, and an integer year.
 */
package ui.datepicker;

import ru.telvolin.design.wheel.picker.date.DateMonth;

public interface DateFields {
    DateMonth getMonth();

    int getYear();
}
