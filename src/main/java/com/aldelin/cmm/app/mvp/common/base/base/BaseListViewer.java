/*
 * Callbacks through which a list screen receives one result page or a failure message.
 */
package com.aldelin.cmm.app.mvp.common.base.base;

import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.lib.framework.widget.GridPage;

public interface BaseListViewer<D> extends Viewer {

    void onRequestListSuccess(GridPage<D> pageBean);

    void onRequestListFaile(String msg);
}
