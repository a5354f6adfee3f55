/*
 * Pairs a presenter that loads a list of InfoItem rows from a filter map and fetches a teenager's
 * details with a viewer that combines list callbacks and a detail callback.
 */
package com.aldelin.cmm.app.bazhong.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.InfoItem;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.GridMemberInfo;
import com.aldelin.cmm.app.highrisk.inteeva.inteevabean.HighRiskUnderageBaseInfoVo;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;

import java.util.Map;

public interface NewAddRecordContract {

    interface INewAddRecordPresenter extends Presenter {

        void requestRecord(Map<String, String> args);

        void requestTeenager(String id);

        /**
         * Receives a HighRiskUnderageBaseInfoVo, matching the viewer's detail callback, which
         * delivers one together with a GridMemberInfo.
         */
        void requestTeenagerGridInfo(String id, HighRiskUnderageBaseInfoVo highRiskUnderageBaseInfoVo);
    }

    interface INewAddRecordViewer extends BaseListViewer<InfoItem> {
        void onRequestDetailSuccess(HighRiskUnderageBaseInfoVo highRiskUnderageBaseInfoVo, GridMemberInfo gridMemberInfo);

        void onRequestDetailFailed(String message);
    }
}
