/*
 * Line background span that strokes a 1dp ring with an 18dp radius behind the line, using a new
 * anti-aliased Paint on each call.
 */
package com.aldelin.cmm.app.main.workbench.calendarview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class AnnulusSpan implements LineBackgroundSpan {

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lnum) {
        Paint annulusPaint = new Paint();
        annulusPaint.setAntiAlias(true);
        annulusPaint.setStyle(Paint.Style.STROKE);
        int strokeWidth = ConversionUtils.dip2px(1);
        annulusPaint.setColor(Color.parseColor("#ff40a9ff"));
        annulusPaint.setStrokeWidth(strokeWidth);
        // At density 2, a line from top 0 to bottom 80 gives a centre y of 20 + 8 = 28px and a
        // radius of 36px; the centre x is half the line width.
        canvas.drawCircle((right - left) / 2, (bottom - top) / 4 + ConversionUtils.dip2px(4), ConversionUtils.dip2px(18), annulusPaint);
    }
}
