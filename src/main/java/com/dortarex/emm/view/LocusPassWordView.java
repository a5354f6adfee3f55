package com.dortarex.emm.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dortarex.emm.tools.EncDecUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine-point gesture lock: the user joins points, the drawn pattern is the point indices in
 * order, comma-separated ("0,1,4,8"). The saved pattern (its MD5) lives in shared preferences "lock".
 */
public class LocusPassWordView extends View {

    public interface OnCompleteListener {
        void onComplete(String password);
    }

    private static final String SP = "lock";
    private static final String KEY = "lock_key";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> selected = new ArrayList<Integer>();
    private OnCompleteListener listener;
    private boolean error;

    public LocusPassWordView(Context context) {
        super(context);
    }

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    public boolean isPasswordEmpty() {
        return prefs().getString(KEY, "").length() == 0;
    }

    /** True when the pattern matches the saved one. */
    public boolean verifyPassword(String password) {
        String saved = prefs().getString(KEY, "");
        return saved.length() > 0 && password != null && saved.equals(EncDecUtils.encMD5_32(password));
    }

    /** Saves a new pattern. */
    public void resetPassWord(String password) {
        prefs().edit().putString(KEY, EncDecUtils.encMD5_32(password)).commit();
    }

    public void markError() {
        error = true;
        invalidate();
    }

    public void clearPassword() {
        selected.clear();
        error = false;
        invalidate();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private int pointAt(float x, float y) {
        float c = cell();
        if (c <= 0) return -1;
        int col = (int) (x / c), row = (int) (y / c);
        if (col < 0 || col > 2 || row < 0 || row > 2) return -1;
        float cx = col * c + c / 2, cy = row * c + c / 2;
        return Math.hypot(x - cx, y - cy) < c / 3 ? row * 3 + col : -1;
    }

    /** Square: as tall as it is wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(w, w);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clearPassword();
            case MotionEvent.ACTION_MOVE:
                int p = pointAt(event.getX(), event.getY());
                if (p >= 0 && !selected.contains(p)) {
                    selected.add(p);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!selected.isEmpty() && listener != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i : selected) {
                        if (sb.length() > 0) sb.append(',');
                        sb.append(i);
                    }
                    listener.onComplete(sb.toString());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = cell();
        for (int i = 0; i < 9; i++) {
            paint.setColor(selected.contains(i) ? (error ? Color.RED : Color.BLUE) : Color.GRAY);
            canvas.drawCircle((i % 3) * c + c / 2, (i / 3) * c + c / 2, c / 6, paint);
        }
    }
}
