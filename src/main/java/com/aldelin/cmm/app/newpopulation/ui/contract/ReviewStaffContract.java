/*
 * Joins a paged ReviewstaffItemBean list viewer, which can also open an add screen, with a
 * presenter that loads one page per call by index.
 */
package com.aldelin.cmm.app.newpopulation.ui.contract;

import com.aldelin.android.mvp.library.presenter.Presenter;
import com.aldelin.cmm.app.mvp.common.base.base.BaseListViewer;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.ReviewstaffItemBean;

public interface ReviewStaffContract {

    interface IReviewStaffViewer extends BaseListViewer<ReviewstaffItemBean> {

        void onIntentAdd();//增加
    }

    interface IReviewStaffPresenter extends Presenter {

        void requestDatas(int pageIndex);
    }
}
