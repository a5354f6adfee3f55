package com.aldelin.appcloud.lib.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts on the host context; the *Safe forms may be called from any thread.
 */
public final class ToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void showShortToastSafe(final CharSequence text) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                showShortToast(text);
            }
        });
    }

    public static void showLongToastSafe(final CharSequence text) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                showLongToast(text);
            }
        });
    }

    private static void show(CharSequence text, int duration) {
        Toast.makeText(Utils.getHostContext(), text, duration).show();
    }
}
