/*
 * Colours the day numbers of the supplied dates with a fixed foreground tint, matching each day by
 * Date equality against the list.
 */
package com.aldelin.cmm.app.main.workbench.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.aldelin.cmm.lib.framework.widget.calendarview.CalendarDay;
import com.aldelin.cmm.lib.framework.widget.calendarview.view.DayViewDecorator;
import com.aldelin.cmm.lib.framework.widget.calendarview.view.DayViewFacade;

import java.util.Date;
import java.util.List;

/**
 * 未签到 的样式
 */
public class NoSignDecorator implements DayViewDecorator {

    private List<Date> dates;
    private Context mContext;

    public NoSignDecorator(List<Date> dates, Context context) {
        this.dates = dates;
        this.mContext = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // List.contains uses equals, so the time of day must match day.getDate() to the
        // millisecond. The caller's list is shared rather than copied, so later edits to it change
        // which days match.
        return dates.contains(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#FFA434")));
    }
}
