/*
 * Draws a filled bar in the primary colour that marks the current page of a pager, one page's
 * share of the screen width wide. A scroll listener calls onScrollChange with the page index and
 * scroll fraction, which stores them and requests a redraw. draw then rebuilds the rectangle from
 * those values on every pass.
 */
package com.aldelin.cmm.app.im.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.aldelin.cmm.app.im.R;

public class LineView extends View {

    private final RectF mRect = new RectF();
    private Paint mPaint;
    //屏幕宽度
    private int screenWidth;
    private int width;
    private int pagerCount = 2;
    private int currentPage = 0;
    private float offSet = 0;

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        mPaint.setStyle(Paint.Style.FILL);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        setRect();
        canvas.save();
        canvas.drawRect(mRect, mPaint);
        canvas.restore();
    }

    /**
     * With pagerCount 2 on a 1080-pixel-wide screen, width is 540; page 0 at offset 0.5 gives a
     * bar from x 270 to 810, full view height. pagerCount must be nonzero for the integer
     * division.
     */
    private void setRect() {
        width = screenWidth / pagerCount;
        mRect.set((currentPage+offSet) * width,0,(currentPage+1+offSet)*width, getHeight());
    }

    public void setPagerCount(int pagerCount) {
        this.pagerCount = pagerCount;
    }

    public void onScrollChange(int currentPage, float offSet) {
        this.currentPage = currentPage;
        this.offSet = offSet;
        postInvalidate();
    }
}
