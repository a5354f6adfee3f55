/*
 * Gives the days whose dates are in the given list a translucent circle behind them and white
 * text.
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
 * 弹出事件修饰器
 */
public class DrainDecorator implements DayViewDecorator {
    /**
     * Not copied; the caller's own list is checked on every decorate pass.
     */
    private List<Date> dates;
    private Context mContext;

    public DrainDecorator(List<Date> dates, Context mContext) {
        this.dates = dates;
        this.mContext = mContext;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matching is by Date.equals on the millisecond value, scanning the list once per day.
        return dates.contains(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Same ARGB string as UnNormalDecorator; the leading a0 is the alpha byte, so the circle
        // is partly transparent.
        view.addSpan(new CircleBackGroundSpan(mContext, "#a0FF0000"));
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")));
    }
}
