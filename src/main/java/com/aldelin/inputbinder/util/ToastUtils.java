/*
 * Shows short-duration toasts on the application context from ContextUtils, taking either a string
 * resource id, which is resolved through its resources, or a literal message.
 */
package com.aldelin.inputbinder.util;

import android.widget.Toast;

public class ToastUtils {

    public static void show(int resId) {
        Toast.makeText(ContextUtils.getApplicationContext(), ContextUtils.getApplicationContext().getResources()
                .getString(resId), Toast.LENGTH_SHORT).show();
    }

    public static void show(String msg) {
        Toast.makeText(ContextUtils.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showDebugToast(String msg) {
    }
}
