/*
 * Stand-in for PatternLocker (com.github.ihsg:PatternLocker, served by no registry here): the
 * pattern lock view, a 3x3 grid of cells numbered 0 to 8 row by row. A drawn gesture hits cells in
 * order; the listener hears the start, each change, the completed list and the clear.
 */
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockerView extends View {

    private final List<Integer> hitIndexList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternChangeListener listener;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    public void clearHitState() {
        hitIndexList.clear();
        invalidate();
        if (listener != null) listener.onClear(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) width = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, width);
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private int hit(float x, float y) {
        float cell = cell();
        for (int i = 0; i < 9; i++) {
            float dx = x - (i % 3 + 0.5f) * cell;
            float dy = y - (i / 3 + 0.5f) * cell;
            if (dx * dx + dy * dy <= cell * cell / 9) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hitIndexList.clear();
                if (listener != null) listener.onStart(this);
                // fall through: the first touch may already hit a cell
            case MotionEvent.ACTION_MOVE:
                int index = hit(event.getX(), event.getY());
                if (index >= 0 && !hitIndexList.contains(index)) {
                    hitIndexList.add(index);
                    invalidate();
                    if (listener != null) listener.onChange(this, new ArrayList<>(hitIndexList));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null && !hitIndexList.isEmpty()) {
                    listener.onComplete(this, new ArrayList<>(hitIndexList));
                }
                clearHitState();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cell();
        for (int i = 0; i < 9; i++) {
            boolean hit = hitIndexList.contains(i);
            paint.setStyle(hit ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(hit ? Color.parseColor("#1492FF") : Color.LTGRAY);
            canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell / 3, paint);
        }
    }
}
