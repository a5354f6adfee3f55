package org.garrotra.framework.updatepluginlib.impl;

import android.app.Activity;
import android.app.ProgressDialog;

import org.garrotra.framework.updatepluginlib.base.DownloadCallback;
import org.garrotra.framework.updatepluginlib.base.DownloadNotifier;
import org.garrotra.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * A progress dialog for the download.
 */
@SuppressWarnings("deprecation")
public class DefaultDownloadNotifier extends DownloadNotifier {

    @Override
    public DownloadCallback create(Update update, Activity activity) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        dialog.setTitle("下载中...");
        dialog.setCancelable(false);
        return new DownloadCallback() {
            @Override
            public void onDownloadStart() {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onDownloadComplete(File file) {
                dialog.dismiss();
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                if (total > 0) {
                    dialog.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onDownloadError(Throwable t) {
                dialog.dismiss();
            }
        };
    }
}
