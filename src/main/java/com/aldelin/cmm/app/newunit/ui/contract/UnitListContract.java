/*
 * Pairs a UnitItem list viewer, which adds delete success and failure callbacks, with a presenter
 * that requests a page by index and name and deletes units by an ids string.
 */
package com.aldelin.cmm.app.newunit.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitItem;

public interface UnitListContract {
    interface IUnitListViewer extends BaseListViewer<UnitItem> {
        void onDeleteUnitSuccess();

        void onDeleteUnitFailed(String msg);
    }

    interface IUnitListPresenter extends Presenter {
        void requestUnitList(int pageIndex, String name);

        void deleteUnitByIds(String ids);
    }
}
