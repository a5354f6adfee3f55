/*
 * LinearLayout that limits its own measured height. The constructors read an optional ratio and an
 * optional fixed pixel height from XML, then init() turns them into one cap against the screen
 * height. onMeasure rewrites the incoming height spec so the children are never measured taller
 * than that cap.
 */
package com.aldelin.cmm.app.fightcrime.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.fightcrime.R;

public class DialogLayout extends LinearLayout {


    /**
     * A value of 0 for mMaxHeight means no fixed height was given, and init() then uses the ratio
     * alone.
     */
    private float mMaxRatio = DEFAULT_MAX_RATIO;
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

    private static final float DEFAULT_MAX_RATIO = 0.8f;
    private static final float DEFAULT_MAX_HEIGHT = 0;

    public DialogLayout(Context context) {
        super(context);
        init();
    }

    public DialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init();
    }

    public DialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init();
    }

    /**
     * Only the ratio and dimension attributes are read, and others are ignored. A missing
     * attribute keeps its default. The TypedArray must be recycled after the loop.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int indexCount = attributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = attributes.getIndex(i);
            if (index == R.styleable.MaxHeightView_mhv_HeightRatio) {
                //相对于高度的百分比
                mMaxRatio = attributes.getFloat(index, DEFAULT_MAX_RATIO);
            } else if (index == R.styleable.MaxHeightView_mhv_HeightDimen) {
                //固定高度单位为px
                mMaxHeight = attributes.getDimension(index, DEFAULT_MAX_HEIGHT);
            }
        }
        attributes.recycle();
    }

    /**
     * The cap is computed once, at construction, so later display changes do not update it.
     * Example on a 2000 px screen with ratio 0.8: with no fixed height the cap is 1600; a fixed
     * 1800 gives min(1800, 1600) = 1600; a fixed 1200 stays 1200.
     */
    private void init() {
        if (mMaxHeight <= 0) {
            //按比例取屏幕高度
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
        } else {
            mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
        }
    }


    /**
     * With a 1600 cap: EXACTLY 2000 becomes EXACTLY 1600, and EXACTLY 900 is kept. UNSPECIFIED
     * becomes AT_MOST 1600 so the children get a bound, and the AT_MOST check after it leaves 1600
     * unchanged. AT_MOST 2500 becomes AT_MOST 1600.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //三种测量模式下都将高度限制在mMaxHeight以内
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSize = heightSize > mMaxHeight ? (int) mMaxHeight : heightSize;
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = (int) mMaxHeight;
            heightMode = MeasureSpec.AT_MOST;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = heightSize > mMaxHeight ? (int) mMaxHeight : heightSize;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Returns the default display's height in pixels, the base that the ratio multiplies.
     */
    private int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }
}
