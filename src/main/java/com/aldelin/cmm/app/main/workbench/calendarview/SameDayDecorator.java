/*
 * Marks today's date with the AnnulusSpan ring by comparing each day against the start of the
 * current day. That start is recomputed on every shouldDecorate call.
 */
package com.aldelin.cmm.app.main.workbench.calendarview;

import android.content.Context;

import com.aldelin.cmm.lib.framework.widget.calendarview.CalendarDay;
import com.aldelin.cmm.lib.framework.widget.calendarview.view.DayViewDecorator;
import com.aldelin.cmm.lib.framework.widget.calendarview.view.DayViewFacade;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当天的样式
 */
public class SameDayDecorator implements DayViewDecorator {

    private Context mContext;

    public SameDayDecorator(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Formatting the current time to yyyy-MM-dd and parsing it back drops the time of day, so
        // 15:42 today becomes today at 00:00:00.000 in the default time zone.
        String currentDay = dateToString(new Date(), "yyyy-MM-dd");
        Date currentData = stringToDate(currentDay, "yyyy-MM-dd");
        if (day.getDate().equals(currentData)) {
            return true;
        }
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new AnnulusSpan());
    }

    public String dateToString(Date date, String type) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    public Date stringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        ParsePosition position = new ParsePosition(0);
        // The ParsePosition overload returns null instead of throwing when the text does not match
        // the pattern.
        return dateFormat.parse(dateString, position);

    }

}
