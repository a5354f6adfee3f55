package com.aldelin.cmm.app.main.widget;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The home's exit question: confirming closes the app's screens.
 */
public class ExitDialogModule {

    private final Activity activity;

    public ExitDialogModule(Activity activity) {
        this.activity = activity;
    }

    public void showExitDialog() {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确定要退出应用吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finishAffinity();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
