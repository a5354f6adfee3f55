/*
 * Shows and cancels a loading dialog on a given Context, and is told when the viewer is destroyed.
 */
package com.aldelin.android.mvp.library.viewer;

import android.content.Context;

import com.aldelin.android.mvp.library.contract.OnViewerDestroyListener;

public interface LoadViewer extends OnViewerDestroyListener {

    void showLoadingDialog(String content, Context context);

    void cancelLoadingDialog();
}
