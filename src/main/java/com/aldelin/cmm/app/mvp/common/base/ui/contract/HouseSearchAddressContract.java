/*
 * Links a paged list viewer of StandardAddressLibrary results to a presenter that searches
 * addresses by text and page number.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;

public interface HouseSearchAddressContract {

    interface ISearchAddressViewer extends BaseListViewer<StandardAddressLibrary> {

    }

    interface ISearchAddressPresenter extends Presenter {
        void requestSearch(String address, int pageNo);
    }

}
