/*
 * Stand-in for SpinKit's SpinKitView (com.github.ybq:Android-SpinKit:1.4.0), which no registry
 * serves: a ProgressBar (spinning indeterminate) whose colour can be set.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    private int color;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }

    public void setColor(int color) {
        this.color = color;
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public int getColor() {
        return color;
    }
}
