/*
 * Stand-in for SiliCompressor's NormalProgressDialog (com.iceteck.silicompressorr), which no
 * registry serves here: one shared progress dialog.
 */
package com.iceteck.silicompressorr.view;

import android.app.ProgressDialog;
import android.content.Context;

public class NormalProgressDialog {
    private static ProgressDialog dialog;

    public static void showLoading(Context context, CharSequence message, boolean cancelable) {
        stopLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void stopLoading() {
        final ProgressDialog d = dialog;
        dialog = null;
        if (d != null && d.isShowing()) {
            d.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    d.dismiss();
                }
            });
        }
    }
}
