/*
 * Draws a filled, anti-aliased circle in the given hex color behind a calendar day's text, sized
 * in dp through ConversionUtils.
 */
package com.aldelin.cmm.app.mobileoffice.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class CircleBackGroundSpan implements LineBackgroundSpan {

    private Context mContext;

    private String color;

    public CircleBackGroundSpan(Context context, String color) {
        this.mContext = context;
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColor(Color.parseColor(color));
        // The centre's x is half the line width and its y a quarter of the line height plus 4dp.
        // For example, at density 2 with width 100 and height 80, that gives (50, 28) with a 28px
        // radius.
        c.drawCircle((right - left) / 2, (bottom - top) / 4 + ConversionUtils.dip2px(4),
                ConversionUtils.dip2px(14), paint);
    }
}
