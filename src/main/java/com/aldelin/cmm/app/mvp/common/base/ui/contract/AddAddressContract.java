/*
 * Declares the view and presenter pair for adding an address: the presenter takes a detail address
 * and an organisation id, and the viewer receives either the created StandardAddressLibrary or a
 * failure message.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;

public interface AddAddressContract {

    interface IAddAddressViewer extends Viewer {
        void confirmSubmit();
        void onRequestAddFailed(String msg);
        void onRequestAddSuccess(StandardAddressLibrary homeModle);
    }

    interface IAddAddressPresenter extends Presenter {
        void requestAddAddress(String detailaddress, String orgId);
    }

}
