/*
 * Marks calendar days that appear in the given date list with a CircleBackGroundSpan in a fixed
 * hex color, and recolors their day text with a ForegroundColorSpan.
 */
package com.aldelin.cmm.app.mobileoffice.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.aldelin.cmm.lib.framework.widget.calendarview.CalendarDay;
import com.aldelin.cmm.lib.framework.widget.calendarview.view.DayViewDecorator;
import com.aldelin.cmm.lib.framework.widget.calendarview.view.DayViewFacade;

import java.util.Date;
import java.util.List;

public class DayDecorator implements DayViewDecorator{
    private List<Date> dates;

    private Context mContext;

    public DayDecorator(List<Date> dates, Context context) {
        this.dates = dates;
        this.mContext = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // List.contains uses equals, so a day is decorated only when the list holds an element
        // equal to day.getDate(); an empty list decorates no day.
        return dates.contains(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The circle span is added before the text-color span, and both are created fresh for each
        // decorated view.
        view.addSpan(new CircleBackGroundSpan(mContext, "#818181"));
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")));
    }

}
