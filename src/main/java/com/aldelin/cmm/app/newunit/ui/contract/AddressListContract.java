/*
 * Pairs an AddressItem list viewer, whose callbacks come from BaseListViewer, with a presenter
 * that requests one page by page number, name and userOrgCode.
 */
package com.aldelin.cmm.app.newunit.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;
import com.aldelin.cmm.app.newunit.provider.pojo.AddressItem;

public interface AddressListContract {
    interface IAddressListViewer extends BaseListViewer<AddressItem> {
    }

    interface IAddressListPresenter extends Presenter {
        void requestAddressList(int pageNum, String name, String userOrgCode);
    }
}
