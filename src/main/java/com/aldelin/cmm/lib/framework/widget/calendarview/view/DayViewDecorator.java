package com.aldelin.cmm.lib.framework.widget.calendarview.view;

import com.aldelin.cmm.lib.framework.widget.calendarview.CalendarDay;

/**
 * Marks days of the calendar: decorate is applied to each day shouldDecorate accepts.
 */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
