/*
 * Tints the label of each calendar day found in the given date list with a fixed foreground
 * colour.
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
 * 已签到的样式
 */
public class EventDecorator implements DayViewDecorator {


    private List<Date> dates;
    private Context mContext;


    public EventDecorator(List<Date> dates, Context context) {
        this.dates = dates;
        this.mContext = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Date.equals compares milliseconds, so a listed Date matches only if it equals
        // day.getDate() exactly. The list is held by reference, and a null list throws here.
        return dates.contains(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#40A9FF")));
    }
}
