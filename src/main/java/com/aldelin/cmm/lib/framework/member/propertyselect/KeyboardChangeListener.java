package com.aldelin.cmm.lib.framework.member.propertyselect;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells an activity when the soft keyboard opens or closes (and its height), from the change of
 * the window's visible area.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View mContentView;
    private KeyboardListener mKeyboardListener;
    private boolean mShowing;
    private int mOriginHeight;

    public interface KeyboardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public static KeyboardChangeListener create(Activity activity) {
        return new KeyboardChangeListener(activity);
    }

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView != null) mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        mKeyboardListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int height = visible.height();
        if (mOriginHeight == 0) {
            mOriginHeight = height;
            return;
        }
        int keyboardHeight = Math.max(0, mOriginHeight - height);
        boolean showing = keyboardHeight > mOriginHeight / 4;
        if (showing != mShowing) {
            mShowing = showing;
            if (mKeyboardListener != null) mKeyboardListener.onKeyboardChange(showing, keyboardHeight);
        }
    }

    public void destroy() {
        if (mContentView != null) mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mKeyboardListener = null;
    }
}
