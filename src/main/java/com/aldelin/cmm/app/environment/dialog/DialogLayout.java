/*
 * LinearLayout that caps its own height so a dialog body cannot grow past a share of the screen.
 * The cap is computed once at construction, from a height ratio (0.8 by default) and an optional
 * fixed dimension read from the MaxHeightView attributes. onMeasure then clamps the incoming
 * height spec to that cap. Because the cap is never recomputed, it keeps the screen height from
 * the moment the view was created.
 */
package com.aldelin.cmm.app.environment.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.aldelin.cmm.app.environment.R;

public class DialogLayout extends LinearLayout {

    private final static float DEFAULT_MAX_RATIO = 0.8f;

    /**
     * Zero means no fixed dimension was given, and the ratio alone sets the cap.
     */
    private final static float DEFAULT_MAX_HEIGHT = 0;

    private float mMaxRatio = DEFAULT_MAX_RATIO;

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

    /**
     * Only attributes present in XML are read, so any that are missing keep their defaults.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightView);
        int count = mTypedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = mTypedArray.getIndex(i);
            if (attr == R.styleable.MaxHeightView_mhv_HeightRatio) {
                mMaxRatio = mTypedArray.getFloat(attr, DEFAULT_MAX_RATIO);
            } else if (attr == R.styleable.MaxHeightView_mhv_HeightDimen) {
                mMaxHeight = mTypedArray.getDimension(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        mTypedArray.recycle();
    }

    /**
     * Must run after initAttrs. On a 2000-pixel screen with ratio 0.8 the cap is 1600. A 1200
     * dimension gives min(1200, 1600) = 1200, and an 1800 dimension is reduced to 1600.
     */
    private void init() {
        if (mMaxHeight <= 0) {
            mMaxHeight = mMaxRatio * getScreenHeight(getContext());
        } else {
            mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and EXACTLY are clamped and keep their mode; UNSPECIFIED becomes AT_MOST at the
        // cap. With a 1600 cap, AT_MOST 1800 becomes AT_MOST 1600, and EXACTLY 1800 becomes
        // EXACTLY 1600.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            if (height > mMaxHeight) {
                height = (int) mMaxHeight;
            }
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            height = (int) mMaxHeight;
            mode = MeasureSpec.AT_MOST;
        }
        if (mode == MeasureSpec.AT_MOST) {
            if (height > mMaxHeight) {
                height = (int) mMaxHeight;
            }
        }
        // The width spec is passed through unchanged, and only the height spec is rebuilt.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, mode));
    }

    private int getScreenHeight(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
    }
}
