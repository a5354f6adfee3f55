/*
 * Highlights calendar days listed in the given dates by drawing a CircleBackGroundSpan in a fixed
 * alpha-prefixed hex color behind the number, with the number recolored by a ForegroundColorSpan.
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

public class EventDecorator implements DayViewDecorator{

    private List<Date> dates;

    private Context mContext;

    public EventDecorator(List<Date> dates, Context context) {
        this.dates = dates;
        this.mContext = context;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A day qualifies only when the list holds an element equal to day.getDate(), since
        // List.contains compares with equals; with no dates, nothing is decorated.
        return dates.contains(day.getDate());
    }

    @Override
    public void decorate(DayViewFacade view) {
        // The circle span goes on before the text-color span, and new span objects are built for
        // every decorated view.
        view.addSpan(new CircleBackGroundSpan(mContext, "#a033b5e5"));
        view.addSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")));
    }
}
