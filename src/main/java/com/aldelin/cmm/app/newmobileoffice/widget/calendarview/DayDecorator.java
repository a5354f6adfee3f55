/*
 * Marks each calendar day whose date is in the given list with a circle behind it and white text.
 */
package com.aldelin.cmm.app.newmobileoffice.widget.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.aldelin.cmm.lib.framework.widget.calendarview.CalendarDay;
import com.aldelin.cmm.lib.framework.widget.calendarview.view.DayViewDecorator;
import com.aldelin.cmm.lib.framework.widget.calendarview.view.DayViewFacade;

import java.util.Date;
import java.util.List;

/**
 * 普通考勤日历修饰器
 */
public class DayDecorator implements DayViewDecorator {
    /**
     * Kept by reference, so later changes to the caller's list change which days match.
     */
    private List<Date> dates;
    private Context mContext;

    public DayDecorator(List<Date> dates, Context mContext) {
        this.dates = dates;
        this.mContext = mContext;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // List.contains uses Date.equals, so a day matches only when a stored Date has exactly the
        // same millisecond value as day.getDate().
        return dates.contains(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new CircleBackGroundSpan(mContext, "#818181"));
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")));
    }
}
