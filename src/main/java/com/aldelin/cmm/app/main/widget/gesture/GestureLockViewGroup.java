package com.aldelin.cmm.app.main.widget.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture lock: a 3x3 grid of points numbered 0 to 8, row by row. A finger drawn across it
 * chooses points in order; when it lifts, the listener gets the chosen points. setChoose shows a
 * pattern without input (the small preview of the set-up screen).
 */
public class GestureLockViewGroup extends View {

    private static final int COUNT = 3;

    public interface OnGestureLockViewListener {
        void onGestureResult(List<Integer> data);
    }

    private final List<Integer> choose = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGestureLockViewListener listener;
    private float touchX = -1;
    private float touchY = -1;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    /** Shows the given points as chosen; an empty list clears the grid. */
    public void setChoose(List<Integer> points) {
        choose.clear();
        if (points != null) choose.addAll(points);
        invalidate();
    }

    /** Whether both patterns choose the same points in the same order. */
    public boolean checkChooseSame(List<Integer> data, List<Integer> pattern) {
        return data != null && pattern != null && data.equals(pattern);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) width = (int) (240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, width);
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) COUNT;
    }

    private float centerX(int point) {
        return (point % COUNT + 0.5f) * cell();
    }

    private float centerY(int point) {
        return (point / COUNT + 0.5f) * cell();
    }

    /** The point whose circle holds (x, y), or -1. */
    private int pointAt(float x, float y) {
        float radius = cell() / 3;
        for (int i = 0; i < COUNT * COUNT; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                choose.clear();
                // fall through: the first touch may already be on a point
            case MotionEvent.ACTION_MOVE:
                int point = pointAt(event.getX(), event.getY());
                if (point >= 0 && !choose.contains(point)) choose.add(point);
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = touchY = -1;
                List<Integer> result = new ArrayList<>(choose);
                choose.clear();
                invalidate();
                if (listener != null && !result.isEmpty()) listener.onGestureResult(result);
                return true;
            case MotionEvent.ACTION_CANCEL:
                choose.clear();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() / 3;
        for (int i = 0; i < COUNT * COUNT; i++) {
            paint.setStyle(choose.contains(i) ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(choose.contains(i) ? Color.parseColor("#1492FF") : Color.LTGRAY);
            canvas.drawCircle(centerX(i), centerY(i), choose.contains(i) ? radius / 2 : radius, paint);
        }
        paint.setColor(Color.parseColor("#1492FF"));
        for (int i = 1; i < choose.size(); i++) {
            canvas.drawLine(centerX(choose.get(i - 1)), centerY(choose.get(i - 1)), centerX(choose.get(i)), centerY(choose.get(i)), paint);
        }
        if (!choose.isEmpty() && touchX >= 0) {
            int last = choose.get(choose.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
        }
    }
}
