package ui.datepicker;

/**
 * Supplies a year and a month model; both are read-only here.
 */
public interface DateFields {
    MonthModel getMonth();

    int getYear();
}
