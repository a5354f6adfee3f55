/*
 * Shows a wait dialog while a photo is compressed and then uploaded, and hands the upload result
 * to the subclass. The dialog is kept in one field shared by the callbacks. onPhotoPreCompress
 * shows a dialog under the tag "wait", and onFilePreUpload looks for that tag so it can reuse the
 * dialog and only change its text. onFileUploaded dismisses the dialog and then calls
 * onUploadCompletely. Upload progress is ignored.
 */
package com.aldelin.cmm.lib.framework.listener;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.aldelin.cmm.lib.framework.widget.dialog.WaitDialogFragment;
import com.aldelin.lib.util.TQPathUtils;

/**
 * 默认的文件上传监听器
 */
public abstract class DefaultFileUploadListener implements FileUploadListener {

    /**
     * Tag under which onPhotoPreCompress shows its dialog, so that onFilePreUpload can find the
     * same one again.
     */
    private static final String FRAGMENT_TAG = "wait";
    private final FragmentManager mFragmentManager;
    /**
     * Holds the most recent dialog created or found; onFileUploaded dismisses it.
     */
    private WaitDialogFragment mWaitDialogFragment;

    public DefaultFileUploadListener(FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public void onFileUploading(int progress, long currentSize,
                                long totalSize) {
    }

    @Override
    public String getPhotoCachePath() {
        return TQPathUtils.CACHE_PATH_IMAGE;
    }

    @Override
    public void onFilePreUpload() {
        if (mFragmentManager != null) {
            // Reusing the compression dialog found by tag keeps one spinner on screen from
            // compression through upload.
            mWaitDialogFragment = (WaitDialogFragment) mFragmentManager
                    .findFragmentByTag(FRAGMENT_TAG);

            String tip = getDialogTitle();
            // A null or empty title from getDialogTitle falls back to the default upload tip.
            if (TextUtils.isEmpty(tip)) {
                tip = "正在上传..";
            }

            if (mWaitDialogFragment == null) {
                mWaitDialogFragment = new WaitDialogFragment(tip);
                if (mWaitDialogFragment.isAdded()) {
                    mWaitDialogFragment.dismiss();
                }
                mWaitDialogFragment.show(mFragmentManager, "");
            } else {
                mWaitDialogFragment.setTip(tip);
            }
        }
    }

    @Override
    public void onFileUploaded(boolean success, String message) {
        /*关闭菊花*/
        if (mWaitDialogFragment != null && mWaitDialogFragment.isShow()) {
            // dismissAllowingStateLoss still dismisses when the result arrives after the
            // activity's state has been saved.
            mWaitDialogFragment.dismissAllowingStateLoss();
        }

        // Called whether or not the upload succeeded, and only after the dialog is closed.
        onUploadCompletely(success, message);
    }

    @Override
    public void onPhotoPreCompress() {
        if (mFragmentManager != null) {
            String tip = getDialogTitle();
            if (TextUtils.isEmpty(tip)) {
                tip = "正在压缩图片";
            }
            mWaitDialogFragment = new WaitDialogFragment(tip);
            mWaitDialogFragment.show(mFragmentManager, FRAGMENT_TAG);
        }
    }

    public abstract void onUploadCompletely(boolean success, String message);

    /**
     * Returning null keeps the default tips; a subclass overrides this to set its own text.
     */
    public String getDialogTitle() {
        return null;
    }
}
