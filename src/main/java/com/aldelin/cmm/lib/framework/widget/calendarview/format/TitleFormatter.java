package com.aldelin.cmm.lib.framework.widget.calendarview.format;

import com.aldelin.cmm.lib.framework.widget.calendarview.CalendarDay;

/**
 * Writes the calendar's title for the month shown (the month's first day).
 */
public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}
