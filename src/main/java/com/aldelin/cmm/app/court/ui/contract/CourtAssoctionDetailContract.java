package com.aldelin.cmm.app.court.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.android.mvp.library.viewer.Viewer;
import com.aldelin.cmm.app.court.provider.pojo.item.CourtDetailItemBean;
import com.aldelin.cmm.app.court.provider.pojo.result.CourtDetailBean;

import java.util.List;

/**
 * One coordination request: its details and items, claim, send back and submit.
 */
public interface CourtAssoctionDetailContract {

    interface ICourtAssoctionDetailViewer extends Viewer {
        void onRequestDetail(CourtDetailBean detailBean);

        void onRequestDetailDatas(List<CourtDetailItemBean> beanList);

        void onRequestFailed(String des);

        void onRefresh();

        void onFinish();
    }

    interface ICourtAssoctionDetailPresenter extends Presenter {
        void requestDetail(long id);

        void requestClaim(long id);

        void requestSendBack(long id, String reason);

        void requestSubmit(long id);
    }
}
