package com.aldelin.lib.util;

import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Shakes a view sideways to point at an input that needs attention.
 */
public class ViewShakeUtil {

    private final Context context;

    private ViewShakeUtil(Context context) {
        this.context = context;
    }

    public static ViewShakeUtil newInstance(Context context) {
        return new ViewShakeUtil(context);
    }

    public void shake(View view) {
        if (view == null) return;
        TranslateAnimation animation = new TranslateAnimation(0, TQWindowsUtils.dip2px(context, 8), 0, 0);
        animation.setInterpolator(new CycleInterpolator(4));
        animation.setDuration(500);
        view.startAnimation(animation);
        view.requestFocus();
    }
}
