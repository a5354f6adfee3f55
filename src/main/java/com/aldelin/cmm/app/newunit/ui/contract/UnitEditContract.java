/*
 * Defines the unit-edit MVP pair. The presenter's checkoutType pairs by name with onCheckoutType,
 * which receives a list of InputBean form fields. requestUnitEdit and requestUnitDetail each pair
 * with a success callback and a failure callback that takes a message. selectOrg is a viewer
 * method with no matching presenter request.
 */
package com.aldelin.cmm.app.newunit.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.mvp.common.base.provider.pojo.PictrueResult;
import com.aldelin.cmm.app.newunit.provider.pojo.TypeObj;
import com.aldelin.cmm.app.newunit.provider.pojo.TypeResult;
import com.aldelin.cmm.app.newunit.provider.pojo.UnitVO;
import com.aldelin.cmm.app.newunit.provider.pojo.menu.CompanyTypeEnum;
import com.aldelin.cmm.app.newunit.ui.widget.InputBean;

import java.util.List;

public interface UnitEditContract {
    interface IUnitEditViewer extends Viewer {
        void selectOrg();

        void onCheckoutType(List<InputBean> list);

        void onRequestUnitEditSuccess();

        void onRequestUnitEditFailed(String msg);

        void onRequestUnitDetailSuccess(TypeResult type);

        void onRequestUnitDetailFailed(String msg);
    }

    interface IUnitEditPresenter extends Presenter {
        void checkoutType(CompanyTypeEnum typeEnum, TypeObj obj);

        void requestUnitEdit(UnitVO vo, TypeObj type, List<PictrueResult> images);

        void requestUnitDetail(String type);
    }
}
