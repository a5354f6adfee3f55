/*
 * Declares the search screen's MVP pair: a typed keyword search whose contact results go to a list
 * viewer, plus a SIP info lookup by id.
 */
package com.aldelin.cmm.app.pptp.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemContact;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipInfo;

public interface SearchContract {

    interface ISearchPresenter extends Presenter {
        /**
         * 根据类型搜索
         * @param keyword
         * @param type
         */
        void requestSearch(int type, String keyword);

        void requestSipInfo(int id);
    }

    /**
     * Search results have no callback of their own here; they reach the viewer through the shared
     * BaseListViewer callbacks for ItemContact.
     */
    interface ISearchViewer extends BaseListViewer<ItemContact> {

        void onRequestSipInfoSuccess(SipInfo sipInfo);

        void onRequestSipInfoFailed(String message);
    }
}
