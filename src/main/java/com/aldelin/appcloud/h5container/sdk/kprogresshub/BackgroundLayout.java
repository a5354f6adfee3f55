package com.aldelin.appcloud.h5container.sdk.kprogresshub;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aldelin.appcloud.sdk.h5container.R;

/**
 * Background layout for the progress dialog
 **/
public class BackgroundLayout extends LinearLayout {

    /** Corner radius */
    private float mCornerRadius;

    public BackgroundLayout(Context context) {
        super(context);
        init();
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Default background color
        int color = getContext().getResources().getColor(R.color.kprogresshud_default_color);
        // mCornerRadius is still 0 during construction, so the default background has square
        // corners.
        mBackgroundColor = color;
        initBackground(color,mCornerRadius);
    }

    private void initBackground(int color,float cornerRadius){
        // Each call builds a new drawable that replaces the previous background.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(color);
        background.setCornerRadius(cornerRadius);
        // setBackground exists only from API 16; older versions need the deprecated setter.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            setBackground(background);
        }else{
            setBackgroundDrawable(background);
        }
    }

    /**
     * Sets the corner radius
     *
     * @param radius The radius in dp of the corners of the rectangle
     * shape
     */
    public void setCornerRadius(float radius) {
        // Stored in pixels; dp is converted once here.
        mCornerRadius = Helper.dpToPixel(radius, getContext());
        // Uses mBackgroundColor, which holds the resource color from init until setBaseColor
        // runs.
        initBackground( mBackgroundColor,mCornerRadius);
    }

    private int mBackgroundColor;

    public void setBaseColor(int color) {
        mBackgroundColor=color;
        initBackground(mBackgroundColor,mCornerRadius);
    }

}
