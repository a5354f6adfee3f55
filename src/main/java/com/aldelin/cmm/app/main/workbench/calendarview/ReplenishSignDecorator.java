/*
 * Applies a fixed foreground colour span to each calendar day whose Date is in the list passed to
 * the constructor.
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
 * 补签 的样式
 */
public class ReplenishSignDecorator implements DayViewDecorator {

    private List<Date> dates;
    private Context mContext;

    public ReplenishSignDecorator(List<Date> dates, Context context) {
        this.dates = dates;
        this.mContext = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // contains is a linear scan of the list using Date.equals, so a listed entry must hold the
        // same millisecond value as day.getDate() to match.
        return dates.contains(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#00CCC4")));
    }
}
