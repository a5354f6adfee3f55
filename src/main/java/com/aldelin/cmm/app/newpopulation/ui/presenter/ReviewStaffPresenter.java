/*
 * Serves a review-staff list to its viewer without an interactor or any observable, building each
 * page locally and delivering it synchronously inside the call.
 */
package com.aldelin.cmm.app.newpopulation.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.ReviewstaffItemBean;
import com.aldelin.cmm.app.newpopulation.ui.contract.ReviewStaffContract.IReviewStaffPresenter;
import com.aldelin.cmm.app.newpopulation.ui.contract.ReviewStaffContract.IReviewStaffViewer;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import java.util.ArrayList;
import java.util.List;

public class ReviewStaffPresenter extends BasePresenter<IReviewStaffViewer> implements IReviewStaffPresenter {

    public ReviewStaffPresenter(IReviewStaffViewer viewer) {
        super(viewer);
    }

    /**
     * pageIndex is not read. Every call builds a fresh GridPage of five default-constructed
     * ReviewstaffItemBean objects, so a request for page 1 and one for page 7 give the viewer
     * identical content.
     */
    @Override
    public void requestDatas(int pageIndex) {
        List<ReviewstaffItemBean> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            data.add(new ReviewstaffItemBean());
        }
        getViewer().onRequestListSuccess(new GridPage<>(data));
    }
}
