package com.aldelin.cmm.lib.framework.widget.calendarview.view;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a decorator may set on a day: spans over its number, a background, or that it can't be
 * picked.
 */
public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();
    Drawable background;
    boolean daysDisabled;

    public void addSpan(Object span) {
        if (span != null) spans.add(span);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
    }

    public List<Object> getSpans() {
        return spans;
    }

    public Drawable getBackground() {
        return background;
    }

    public boolean isDaysDisabled() {
        return daysDisabled;
    }
}
