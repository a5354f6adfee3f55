/*
 * Pairs a presenter that pages related-person items by a page number and a key string with a
 * viewer taking list callbacks from BaseListViewer.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.RelevancePersonItem;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

public interface RelevancePersonContract {
    interface IRelevancePersonPresenter extends Presenter {
        void requestRelevancePerson(int page, String key);
    }

    interface IRelevancePersonViewer extends BaseListViewer<RelevancePersonItem> {

    }
}
