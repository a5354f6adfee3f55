/*
 * Detects whether the soft keyboard is showing by watching global layout changes on an activity's
 * decor view, and reports the state to a listener. Each layout pass subtracts the bottom of the
 * visible window frame from the screen height. A gap larger than the dp_150 dimension counts as
 * shown. The report is posted to the content view with a 10 ms delay rather than delivered inside
 * the layout pass. enable and disable add and remove the observer, and a static helper hides the
 * keyboard for the focused view.
 */
package com.aldelin.cmm.app.mvp.common.base.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.aldelin.cmm.app.mvp.common.R;

/**
 * 键盘工具类
 */

public class KeyboardUtil {

    private View decorView;
    private View contentView;
    private OnKeyListener listener;

    /**
     * Fires on every global layout of the decor view, so the listener is called again with the
     * same state, not only when the state changes.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect); // 获取可视范围
            // Example: with heightPixels 2340 and a frame bottom of 1500, the gap is 840 px. At
            // density 3 the 150 dp threshold is 450 px, so 840 counts as shown.
            int keyboardHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels - rect.bottom;
            if (keyboardHeight > decorView.getContext().getResources().getDimension(R.dimen.dp_150)) { // 说明可能出现软键盘
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both branches pass 0 as the height.
                        listener.onKeyListener(true,0);
                    }
                }, 10);
            } else {
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onKeyListener(false,0);
                    }
                }, 10);
            }
        }
    };

    /**
     * Registers the observer without a listener, so setListener has to be called before a posted
     * report runs.
     */
    public KeyboardUtil(Activity act, View contentView) {
        this.decorView = act.getWindow().getDecorView();
        this.contentView = contentView;
        // The observer is attached only on KitKat and later, so older devices get no callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    public KeyboardUtil(Activity act, View contentView, OnKeyListener listener) {
        this.decorView = act.getWindow().getDecorView();
        this.contentView = contentView;
        setListener(listener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * Attaches the layout observer to the decor view again, for example after disable.
     */
    public void enable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * Stops future layout callbacks. Runnables already posted with the delay still run.
     */
    public void disable() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Returns quietly when there is no activity or no focused view, because the window token
        // comes from the focused view.
        if(activity == null || activity.getCurrentFocus() == null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public interface OnKeyListener {
        void onKeyListener(final boolean isShow, final int keyboardHeight);
    }

    public void setListener(OnKeyListener listener) {
        this.listener = listener;
    }
}
