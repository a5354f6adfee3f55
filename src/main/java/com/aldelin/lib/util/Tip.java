package com.aldelin.lib.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a Toast through the application context given to UtilLibrary.init; safe to call
 * from any thread. The flag asks for a long Toast.
 */
public class Tip {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        show(text, false);
    }

    public static void show(int resId) {
        show(resId, false);
    }

    public static void show(int resId, boolean longTime) {
        show(UtilLibrary.getContext().getString(resId), longTime);
    }

    public static void show(final CharSequence text, final boolean longTime) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(UtilLibrary.getContext(), text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(text, longTime);
                }
            });
        }
    }
}
