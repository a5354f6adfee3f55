package com.aldelin.cmm.lib.framework.widget.calendarview;

import java.util.List;

/**
 * Interface definition for a callback to be invoked when a tap event is dispatched with the
 * consecutive dates in this range.
 */
public interface OnRangeSelectedListener {

    /**
     * Called when days in the range have been selected.
     *
     * @param widget the MaterialCalendarView the date has been selected in
     * @param dates  the consecutive dates that have been selected
     */
    void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates);
}
