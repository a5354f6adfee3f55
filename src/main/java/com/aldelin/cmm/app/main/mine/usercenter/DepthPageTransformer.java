/*
 * ViewPager transformer that leaves pages at or left of center full size and opaque. The page
 * arriving from the right is held in place by counter-translation while it fades in and grows from
 * 0.75 to full scale.
 */
package com.aldelin.cmm.app.main.mine.usercenter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            view.setAlpha(1 - position);
            view.setTranslationX(pageWidth * -position);
            // At position 0.5: scale 0.75 + 0.25 × 0.5 = 0.875, alpha 0.5, shifted left by half a
            // page width.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            view.setAlpha(0);
        }
    }
}
