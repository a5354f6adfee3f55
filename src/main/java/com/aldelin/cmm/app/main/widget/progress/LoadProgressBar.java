/*
 * Draws a bar from a drawable resource and paints two centred white lines of text over it: the
 * current progress as a percentage, and a fixed loading label below it. The text size is a tenth
 * of the measured width, so both lines scale with the view. Every constructor runs init, and every
 * setProgress call invalidates so that onDraw repaints the new percentage.
 */
package com.aldelin.cmm.app.main.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.aldelin.cmm.app.main.R;

public class LoadProgressBar extends ProgressBar {
    private final Paint paint = new Paint();
    /**
     * This object is filled once here and then refilled in place on each draw, so onDraw reuses it
     * rather than allocating a new one.
     */
    private final Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    private final Paint loadingPaint = new Paint();
    Paint.FontMetrics loadingFontMetrics = loadingPaint.getFontMetrics();

    private void init() {
        setProgressDrawable(getResources().getDrawable(R.drawable.progressbar));
    }


    public LoadProgressBar(Context context) {
        super(context);
        init();
    }

    public LoadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public LoadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // This runs first so that the bar is drawn underneath the text.
        super.onDraw(canvas);

        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        paint.setTypeface(Typeface.SANS_SERIF);
        String text = getProgress() + "%";
        paint.setColor(Color.WHITE);
        // With a 300px width the size is 30, and w / 10 / 2 is 15 in integer division. The
        // percentage baseline sits at h / 2 + textHeight / 2 - 15, and the label baseline sits
        // textHeight + 30px below it.
        paint.setTextSize(w / 10);
        paint.getFontMetrics(fontMetrics);
        int textHeight = (int) (fontMetrics.bottom - fontMetrics.top);
        int textWidth = (int) paint.measureText(text);
        canvas.drawText(text, getMeasuredWidth() / 2 - textWidth / 2,
                getMeasuredHeight() / 2 + textHeight / 2 - w / 10 / 2, paint);

        loadingPaint.setColor(Color.WHITE);
        loadingPaint.setTextSize(w / 10);
        int tvLoadingWidth = (int)loadingPaint.measureText("加载中..");
        canvas.drawText("加载中..",getMeasuredWidth()/2-tvLoadingWidth/2,
                getMeasuredHeight() / 2 + textHeight / 2+textHeight+w/10 / 2,loadingPaint);
    }
}
