/*
 * Pairs a presenter that pages propaganda items and deletes or finds single ones by int id with a
 * list viewer that adds success and failure callbacks for delete and for find; find delivers a
 * PropagandaResult.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.bazhong.provider.pojo.PropagandaResult;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.PropagandaItem;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

public interface PropagandaContract {
    interface IPropagandaPresenter extends Presenter {
        void requestPropagandaList(int page, int size, int type, int settle, String id);

        void requestDeleteById(int id);

        void requestFindById(int id);
    }

    interface IPropagandaViewer extends BaseListViewer<PropagandaItem> {

        void onRequestDeleteSuccess();

        void onRequestDeleteFailed(String message);

        void onRequestFindSuccess(PropagandaResult result);

        void onRequestFindFailed(String message);
    }
}
