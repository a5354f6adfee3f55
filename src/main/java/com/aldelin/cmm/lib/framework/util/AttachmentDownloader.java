/*
 * Shows a non-cancelable progress dialog while a file downloads through the base downloader, then
 * hands the saved path to a subclass. The base class calls onPreDownload first, which builds a
 * fresh dialog, then onDownloadProcessUpdated for each progress report, then onDownloadCompletely.
 * The bar, text and button are created together in initDialog, so the progress callback relies on
 * onPreDownload having run before it. Failures show a tip and clear the stored path instead of
 * reaching the subclass.
 */
package com.aldelin.cmm.lib.framework.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldelin.cmm.lib.framework.R;
import com.aldelin.lib.util.Tip;
import com.aldelin.cmm.dialog.MaterialDialog;

import java.text.DecimalFormat;

public abstract class AttachmentDownloader extends FileDownloader {

    /**
     * Five megabytes in bytes: 5 × 1024 × 1024 = 5,242,880.
     */
    public static final long ATTACHMENT_DOWNLOAD_MAXSIZE = 5 * 1024 * 1024;

    private final View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }

    };

    private ProgressBar mProgressBar;
    private TextView mProgressText;
    private Button mActionButton;

    private MaterialDialog mDialog;

    private int mCurrentProgress = 0;
    private String mFileSavePath = null;
    /**
     * Formats percentages with exactly two decimals, so 42.5 is shown as 42.50.
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    private Context context;

    public AttachmentDownloader(Context context) {
        super();
        this.mProgressBar = null;
        this.mProgressText = null;
        this.mActionButton = null;
        this.mDialog = null;
        this.mProgressText = null;
        this.mCurrentProgress = 0;
        this.mFileSavePath = null;
        this.context = context;
    }

    public abstract void onDownloadFinished(String fileSavePath);

    private void initDialog() {

        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.download_progress_bar, null);
        mProgressBar = (ProgressBar) view.findViewById(R.id.download_progress);
        mProgressText = (TextView) view.findViewById(R.id.download_progress_text);
        mActionButton = (Button) view.findViewById(R.id.download_action_button);
        mActionButton.setOnClickListener(onclick);
        mActionButton.setText(R.string.cancel);
        mDialog = new MaterialDialog.Builder(context).setTitle(R.string.update_on_running)
                                                     .setContentView(view)
                                                     .setCancelable(false)
                                                     .create();

    }

    public int getProgress() {
        return mCurrentProgress;
    }


    @Override
    public void downloadFile(String url, String filePath) {
        super.downloadFile(url, filePath);
    }

    @Override
    public void onDownloadProcessUpdated(long current, long total, int tag) {
        // Percent done as a float; for example, 512 of 2048 bytes gives 25.0, so the bar gets the
        // cast int 25 and the text shows 25.00%.
        float progress = (current / (float) total) * 100;
        int currentProgress = (int) progress;
        mProgressBar.setProgress(currentProgress);
        String downloadedText = context.getString(R.string.attachment_update_downloaded) + df.format(progress) + "%";
        mProgressText.setText(downloadedText);

        mCurrentProgress = currentProgress;
    }

    @Override
    public void onPreDownload(int tag) {
        // A dialog still showing from an earlier download is dismissed before a new one replaces
        // it, so only one progress dialog is visible at a time.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        initDialog();
        mCurrentProgress = 0;
        mDialog.show();

    }

    @Override
    public void onDownloadCompletely(String savePath, int tag, boolean isSuccess) {
        if (mDialog != null) {
            mDialog.dismiss();
        }

        // A null path and a false success flag both count as failure; only a successful download
        // with a path reaches onDownloadFinished.
        if (savePath == null || !isSuccess) {
            Tip.show(R.string.attachment_download_failed);
            mFileSavePath = null;

        } else {
            mFileSavePath = savePath;
            onDownloadFinished(savePath);
        }
    }

}
