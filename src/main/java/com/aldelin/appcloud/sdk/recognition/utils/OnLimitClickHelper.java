/*
 * Wraps a click listener and forwards a click only when more than LIMIT_TIME (600 ms) has passed
 * since the last forwarded click, which suppresses rapid repeat taps per instance.
 */
package com.aldelin.appcloud.sdk.recognition.utils;

import android.view.View;

import java.util.Calendar;

public class OnLimitClickHelper implements View.OnClickListener {
    public static final int LIMIT_TIME = 600;// 0.6s 点击一次绑定事件，防止多次点击，造成bug
    private long lastClickTime = 0;
    private OnLimitClickListener onLimitClickListener = null;

    public OnLimitClickHelper(OnLimitClickListener onLimitClickListener) {
        this.onLimitClickListener = onLimitClickListener;
    }

    @Override
    public void onClick(View v) {
        long mNowTime = Calendar.getInstance().getTimeInMillis();
        // lastClickTime starts at 0, so the first click passes. If a click is forwarded at 1000
        // ms, one at 1500 ms is dropped without moving the window, and one at 1700 ms is
        // forwarded.
        if ((mNowTime - lastClickTime) > LIMIT_TIME) {
            lastClickTime = mNowTime;
            if (onLimitClickListener != null) {
                onLimitClickListener.onClick(v);
            }
        }
    }

    public interface OnLimitClickListener {
        void onClick(View v);
    }
}
