/*
 * An image view kept square: after the normal measure pass, the measured width is reused as the
 * height, so a grid cell 240 px wide becomes 240×240.
 */
package com.aldelin.appcloud.h5container.ability.view.imagechooser.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquaredImageView extends AppCompatImageView {

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super must run first so that getMeasuredWidth holds this pass's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
