/*
 * Line background span that fills a solid circle behind the line, using the same centre and 18dp
 * radius as AnnulusSpan.
 */
package com.aldelin.cmm.app.main.workbench.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class CircleBackGroundSpan implements LineBackgroundSpan {
    private Context mContext;

    public CircleBackGroundSpan(Context context) {
        this.mContext = context;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lnum) {
        // A new Paint is made on each draw call and only its colour and anti-aliasing are set, so
        // the default FILL style applies.
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.parseColor("#FF5CC2F2"));
        canvas.drawCircle((right - left) / 2, (bottom - top) / 4 + ConversionUtils.dip2px(4), ConversionUtils.dip2px(18), circlePaint);
    }
}
