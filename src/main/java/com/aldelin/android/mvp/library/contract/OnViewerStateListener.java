/*
 * Pair of callbacks letting a component save its state into a Bundle and restore it later.
 */
package com.aldelin.android.mvp.library.contract;

import android.os.Bundle;

public interface OnViewerStateListener {
    /**
     * 恢复状态以备重新使用
     */
    void onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * 保存{@link Viewer#context()}状态
     */
    void onSaveInstanceState(Bundle outState);
}
