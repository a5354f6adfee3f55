package org.garrotra.framework.updatepluginlib.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.garrotra.framework.updatepluginlib.base.CheckNotifier;

/**
 * "New version" dialog: update, or (unless forced) cancel, or ignore this version.
 */
public class DefaultUpdateNotifier extends CheckNotifier {

    @Override
    public Dialog create(Activity activity) {
        String content = update.getUpdateContent() == null ? "" : update.getUpdateContent();
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setTitle("发现新版本:" + update.getVersionName())
                .setMessage(content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDownloadRequest();
                    }
                });
        if (!update.isForced()) {
            b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sendUserCancel();
                }
            });
            if (update.isIgnore()) {
                b.setNeutralButton("忽略此版本", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendUserIgnore();
                    }
                });
            }
        }
        AlertDialog dialog = b.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
