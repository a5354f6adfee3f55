package com.aldelin.cmm.lib.framework.widget.calendarview;

/**
 * What a page of the calendar shows: a month, or a week.
 */
public enum CalendarMode {
    MONTHS, WEEKS
}
