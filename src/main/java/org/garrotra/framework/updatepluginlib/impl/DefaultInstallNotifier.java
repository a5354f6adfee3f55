package org.garrotra.framework.updatepluginlib.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.garrotra.framework.updatepluginlib.base.InstallNotifier;

/**
 * "Downloaded, install now?" dialog.
 */
public class DefaultInstallNotifier extends InstallNotifier {

    @Override
    public Dialog create(Activity activity) {
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setTitle(update.getVersionName() + "已下载完成")
                .setMessage(update.getUpdateContent() == null ? "" : update.getUpdateContent())
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendToInstall();
                    }
                });
        if (!update.isForced()) {
            b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendUserCancel();
                }
            });
        }
        AlertDialog dialog = b.create();
        dialog.setCancelable(false);
        return dialog;
    }
}
