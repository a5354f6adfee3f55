/*
 * Highlights the days in the given date list with a translucent circle and white text.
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
 * 事件日历修饰器
 */
public class EventDecorator implements DayViewDecorator {
    /**
     * Shared with the caller, so edits to that list change which days are highlighted.
     */
    private List<Date> dates;
    private Context mContext;

    public EventDecorator(List<Date> dates,Context mConext) {
        this.dates = dates;
        this.mContext = mConext;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A day counts only when day.getDate() equals a stored Date to the millisecond.
        return dates.contains(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The alpha byte a0 in the #AARRGGBB string lets the day behind show through the circle.
        view.addSpan(new CircleBackGroundSpan(mContext,"#a033b5e5"));
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")));
    }
}
