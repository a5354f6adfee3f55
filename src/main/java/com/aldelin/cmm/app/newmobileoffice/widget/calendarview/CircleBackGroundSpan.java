/*
 * Draws a filled circle behind a line of calendar text, in a color given as a string.
 */
package com.aldelin.cmm.app.newmobileoffice.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * 带有选中背景的日历样式
 */
public class CircleBackGroundSpan implements LineBackgroundSpan {
    private Context mContext;
    private String color;

    public CircleBackGroundSpan(Context mConext, String color) {
        this.mContext = mConext;
        this.color = color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lineNum) {
        //设置颜色
        Paint circlePaint = new Paint();
        // A new Paint is made on every draw. The circle's center is half the line width across and
        // a quarter of its height plus 4dp down, with a radius of 14dp, using integer division: a
        // 100 by 80 px line gives (50, 20 + 4dp).
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.parseColor(color));
        //计算点的位置
        canvas.drawCircle((right - left) / 2, (bottom - top) / 4 + ConversionUtils.dip2px(4f), ConversionUtils.dip2px(14f), circlePaint);
    }

}
