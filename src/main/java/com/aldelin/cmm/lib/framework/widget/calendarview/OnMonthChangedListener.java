package com.aldelin.cmm.lib.framework.widget.calendarview;

/**
 * Interface definition for a callback to be invoked when a tap event is dispatched for the currently displayed month.
 */
public interface OnMonthChangedListener {

    /**
     * Called when the visible month changes
     *
     * @param widget the MaterialCalendarView the date has been selected in
     * @param date   the first day of the new month
     */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
