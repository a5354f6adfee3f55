/*
 * Puts a translucent circle and white text on each calendar day listed in the given dates.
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
 * 异常修饰器
 */
public class UnNormalDecorator implements DayViewDecorator {
    /**
     * Stored as the caller's list itself, so changes made there change the matches.
     */
    private List<Date> dates;
    private Context mContext;

    public UnNormalDecorator(List<Date> dates,Context mConext) {
        this.dates = dates;
        this.mContext = mConext;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Date.equals compares millisecond values, so stored dates must equal day.getDate()
        // exactly to match.
        return dates.contains(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new CircleBackGroundSpan(mContext,"#a0FF0000"));
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")));
    }
}
