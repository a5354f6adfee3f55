/*
 * Declares the MVP pair for the contact list: a viewer that receives WorkContacter pages through
 * the shared list-viewer callbacks, and a presenter that loads recent contacts or a paged linkman
 * query.
 */
package com.aldelin.cmm.app.message.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;
import com.aldelin.pat.common.entity.Organization;

public interface AddressListContract {
    interface IAddressListViewer extends BaseListViewer<WorkContacter> {
    }

    interface IAddressListPresenter extends Presenter {

        void requestLately();

        void requestLinkman(int page, Organization organization);
    }
}
