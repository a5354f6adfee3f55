/*
 * Lays out its children like a LinearLayout but caps its own height. The cap is fixed once in the
 * constructor: initAttrs reads an optional ratio and an optional absolute height from XML, then
 * init combines them with the display height, so initAttrs must run before init. onMeasure
 * rewrites the incoming height spec against that cap before LinearLayout measures.
 */
package com.aldelin.cmm.app.fda;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 自定义DialogLayout，最大高度限制
 */
public class DialogLayout extends LinearLayout {
    private static final float DEFAULT_MAX_RATIO = 0.8f;
    /**
     * Zero means no absolute height was given, so init falls back to ratio times display height.
     */
    private static final float DEFAULT_MAX_HEIGHT = 0;
    // 屏幕高度比例（0-1）
    private float mMaxRatio = DEFAULT_MAX_RATIO;
    // 最大高度
    private float mMaxHeight = DEFAULT_MAX_HEIGHT;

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

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        int indexCount = array.getIndexCount();
        // Only attributes actually set in XML are visited, so unset ones keep their defaults.
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            if (index == R.styleable.MaxHeightView_mhv_HeightRatio) {
                mMaxRatio = array.getFloat(index, DEFAULT_MAX_RATIO);
            } else if (index == R.styleable.MaxHeightView_mhv_HeightDimen) {
                mMaxHeight = array.getDimension(index, DEFAULT_MAX_HEIGHT);
            }
        }
        array.recycle();
    }

    private void init() {
        // Example with a 2000 px display and ratio 0.8: no dimension gives 1600; a dimension of
        // 1800 gives min(1800, 1600) = 1600; a dimension of 1000 stays 1000.
        if (mMaxHeight <= 0) {
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
        } else {
            mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
        }
    }

    /**
     * Clamps the offered height to mMaxHeight in every mode; an unspecified height becomes an
     * AT_MOST limit of mMaxHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            if (specSize > mMaxHeight) {
                // The cast truncates the float cap, so 1600.7 becomes 1600.
                specSize = (int) mMaxHeight;
            }
        }
        if (specMode == MeasureSpec.UNSPECIFIED) {
            specSize = (int) mMaxHeight;
            specMode = MeasureSpec.AT_MOST;
        }
        if (specMode == MeasureSpec.AT_MOST) {
            if (specSize > mMaxHeight) {
                specSize = (int) mMaxHeight;
            }
        }
        // The width spec passes through unchanged; only the height is limited.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(specSize, specMode));
    }

    private int getScreenHeight(Context context) {
        // Read only from the constructors, so the cap keeps the display height from when the view
        // was created.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

}
