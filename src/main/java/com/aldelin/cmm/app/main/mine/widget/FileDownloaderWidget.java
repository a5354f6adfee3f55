/*
 * Shows download progress in a non-cancelable dialog, built lazily from a layout with a progress
 * bar, a text label and two buttons. onPreDownload opens the dialog and the progress callbacks
 * update the bar and label. onDownloadCompletely then either launches the APK installer or turns
 * the dialog into a failure state with a continue button. Both buttons share one click handler,
 * which either installs or dismisses and cancels, or clears the pause flag to continue.
 */
package com.aldelin.cmm.app.main.mine.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldelin.cmm.app.main.R;
import com.aldelin.cmm.dialog.MaterialDialog;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.Util;

public class FileDownloaderWidget extends FileDownloader {

    private ProgressBar progressBar = null;
    private TextView progressText = null;
    private Button actionButton = null;
    private Button mGoOnActionButton = null;
    private MaterialDialog dialog = null;
    private Context mContext;
    private int currentProgress = 0;
    private String fileSavePath = null;
    /**
     * True only after a successful completion; onPreDownload resets it.
     */
    private boolean downloadFinish = false;
    private final View.OnClickListener onclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.download_action_button) {
                if (dialog != null && dialog.isShowing()) {
                    // Tapping the action button after a success runs the installer again before
                    // the dialog closes.
                    if (downloadFinish) {
                        Util.installAPK(mContext, fileSavePath);
                    }
                    dialog.dismiss();
                    // Closing always cancels, whatever state the download is in.
                    FileDownloaderWidget.this.cancel();
                }
            }else if(v.getId() == R.id.download_action_button_go_on){
                // Clears the pause flag and sets the start flag through the base class, then hides
                // the continue button.
                FileDownloaderWidget.super.reDownLoad();
                v.setVisibility(View.GONE);
            }
        }
    };

    public FileDownloaderWidget(Context context) {
        mContext = context;
    }

    private void loadView() {

        View view = LayoutInflater.from(mContext).inflate(
                R.layout.download_progress_bar, null);
        progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
        progressText = (TextView) view.findViewById(R.id.download_progress_text);
        actionButton = (Button) view
                .findViewById(R.id.download_action_button);
        mGoOnActionButton = (Button) view.findViewById(R.id.download_action_button_go_on);
        actionButton.setOnClickListener(onclick);
        mGoOnActionButton.setOnClickListener(onclick);
        initDialog(view);
    }

    public int getProgress() {
        return currentProgress;
    }

    @Override
    public void downloadFile(String url, String saveFilePath) {
        super.downloadFile(url, saveFilePath);
    }

    private void initDialog(View view) {
        dialog = new MaterialDialog.Builder(mContext)
                .setTitle(R.string.update_on_running).setContentView(view)
                .setCancelable(false)
                .create();
    }

    @Override
    public void onDownloadProcessUpdated(long total, long current, int tag) {
        // Float division avoids integer truncation: 512 of 2048 bytes gives 0.25 × 100 = 25. A
        // total of 0 gives Infinity, which casts to Integer.MAX_VALUE, or NaN, which casts to 0
        // when current is also 0.
        int progress = (int) (((float) current / total) * 100);
        String currentProgressText = mContext.getString(R.string.update_downloaded)
                + progress + "%";
        progressText.setText(currentProgressText);
        progressBar.setProgress(progress);
        currentProgress = progress;
    }

    @Override
    public void onPreDownload(int tag) {
        if (dialog == null) {
            loadView();
        }
        // 创建下载任务后没有进行完操作
        if ((!downloadFinish) && dialog != null && dialog.isShowing()) {
            return;
        }
        // A dialog still showing at this point belongs to a finished download. It is replaced by a
        // fresh view, so the old title and button states are discarded.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            loadView();
        }
        downloadFinish = false;
        currentProgress = 0;
        // dialog cannot be null here, because loadView ran above if it was missing.
        dialog.show();
    }

    @Override
    public void onDownloadCompletely(String savePath, int tag,
                                     boolean downloadFinish) {
        this.downloadFinish = downloadFinish;
        if (savePath != null && downloadFinish) {
            actionButton.setVisibility(View.VISIBLE);
            fileSavePath = savePath;
            dialog.setTitle(R.string.update_complete);
            actionButton.setText(R.string.download_setup);
            // The installer starts at once, and the action button remains as a second way to start
            // it.
            Util.installAPK(mContext, fileSavePath);
        } else {
            Tip.show(R.string.download_failed, false);
            fileSavePath = null;
            actionButton.setText(R.string.cancel);
            // The continue button appears only after a failure.
            mGoOnActionButton.setVisibility(View.VISIBLE);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
