/*
 * Pairs a paged presenter, taking a page number and a filter map, with a viewer that inherits its
 * list callbacks from BaseListViewer over DisposeRecordItem rows.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.DisposeRecordItem;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

import java.util.Map;

public interface DisposeRecordContract {
    interface IDisposeRecordPresenter extends Presenter {
        void requestDisposeRecord(int pageNum, Map<String, String> args);
    }

    interface IDisposeRecordViewer extends BaseListViewer<DisposeRecordItem> {

    }
}
