/*
 * Draws a filled circle centred horizontally just below a text line, acting as a line background
 * span, in either its own colour or the paint's colour.
 */
package com.aldelin.cmm.lib.framework.widget.calendarview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Span to add a dot under a day in the current month
 */
public class DotSpan implements LineBackgroundSpan {

  public static final float DEFAULT_RADIUS = 3;

  private final float radius;
  private final int color;

  public DotSpan() {
    this.radius = DEFAULT_RADIUS;
    // A colour of 0 means drawBackground keeps the paint's existing colour.
    this.color = 0;
  }

  public DotSpan(int color) {
    this.radius = DEFAULT_RADIUS;
    this.color = color;
  }

  public DotSpan(float radius) {
    this.radius = radius;
    this.color = 0;
  }

  public DotSpan(float radius, int color) {
    this.radius = radius;
    this.color = color;
  }

  @Override public void drawBackground(
      Canvas canvas, Paint paint,
      int left, int right,
      int top, int baseline, int bottom,
      CharSequence charSequence,
      int start, int end, int lineNum) {
    final int oldColor = paint.getColor();
    if (color != 0) {
      paint.setColor(color);
    }
    // The centre sits one radius below bottom, so the top of the dot touches the line's bottom
    // edge; for example, left 0, right 40, bottom 30 and radius 3 draw a circle centred at (20,
    // 33).
    canvas.drawCircle((left + right) / 2, bottom + radius, radius, paint);
    // Restores the original colour so later drawing with the same Paint is unaffected.
    paint.setColor(oldColor);
  }
}
