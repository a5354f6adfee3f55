package com.aldelin.cmm.lib.framework.widget.calendarview;

/**
 * Interface definition for a callback to be invoked when a tap event is dispatched with this date.
 */
public interface OnDateSelectedListener {

    /**
     * Called when a day is selected.
     *
     * @param widget       the MaterialCalendarView the date has been selected in
     * @param date         the date that has been selected
     * @param selected     true if the date is now selected, false if the date is now not selected
     */
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
