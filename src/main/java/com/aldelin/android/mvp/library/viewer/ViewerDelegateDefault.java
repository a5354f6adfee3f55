/*
 * Default view helper that shows one reused, centred Toast and a loading dialog through a
 * pluggable LoadViewer, using the context reference held by its parent class. Each public UI
 * method first calls checkViewer and returns without effect when it fails. The loader is created
 * lazily on the first loading request and then reused.
 */
package com.aldelin.android.mvp.library.viewer;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ViewerDelegateDefault extends ViewerAbstractDelegate {
    private LoadViewer loadViewer;
    private Toast toast;

    public ViewerDelegateDefault(Context context) {
        super(context);
    }

    @Override
    public void showToast(String message) {
        if (!checkViewer()) {
            return;
        }
        // Built once and only re-texted afterwards, so a new message replaces the visible one
        // instead of queuing another toast.
        if (toast == null) {
            toast = Toast.makeText(mContextRef.get(), "", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }

        toast.setText(message);
        toast.show();
    }

    @Override
    public void showLoadingDialog(String content) {
        if (!checkViewer()) {
            return;
        }
        if (loadViewer == null) {
            setLoadViewer(new LoadViewerDelegateDefault());
        }
        loadViewer.showLoadingDialog(content, mContextRef.get());
    }

    @Override
    public void cancelLoadingDialog() {
        if (!checkViewer()) {
            return;
        }
        if (loadViewer != null) {
            loadViewer.cancelLoadingDialog();
        }
    }

    public void setLoadViewer(LoadViewer loadViewer) {
        this.loadViewer = loadViewer;
        // The loader is passed to bind as a destroy listener, so its onViewerDestroy can close a
        // dialog still showing.
        bind(loadViewer);
    }

    static class LoadViewerDelegateDefault implements LoadViewer {
        private ProgressDialog loadingDialog;

        @Override
        public void showLoadingDialog(String content, Context context) {
            // Built with the first context passed and reused afterwards; touches outside do not
            // dismiss it.
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(context);
                loadingDialog.setCanceledOnTouchOutside(false);

            }
            loadingDialog.setMessage(content);
            loadingDialog.show();
        }

        @Override
        public void cancelLoadingDialog() {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
        }

        @Override
        public void onViewerDestroy() {
            // Cancels only while showing, so a destroy after an explicit cancel does nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }
    }
}
