/*
 * Defines the address-edit MVP pair: the presenter loads provinces for an id and saves an
 * AddressItem, and the viewer gets a success or a failure callback for each request, with failures
 * carrying a message string.
 */
package com.aldelin.cmm.app.newunit.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.newunit.provider.pojo.AddressItem;
import com.aldelin.cmm.app.newunit.provider.pojo.ProvinceVo;

import java.util.List;

public interface AddressEditContract {
    interface IAddressEditViewer extends Viewer{
        void onRequestProvincesSuccess(List<ProvinceVo> provinces);
        void onRequestProvincesFailed(String msg);
        void onRequestSaveAddressSuccess();
        void onRequestSaveAddressFailed(String msg);
    }
    interface IAddressEditPresenter extends Presenter{
        void requestProvincesById(String id);
        void requestSaveAddress(AddressItem address);
    }
}
