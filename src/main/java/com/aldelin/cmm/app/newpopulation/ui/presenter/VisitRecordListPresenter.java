/*
 * Fetches one page of visit records and hands it to the viewer, choosing the interactor call by
 * task type. Only MentalPatientNew has a request; every other type returns without contacting the
 * viewer. The chosen Observable runs through RxCompat.doIoToMain, its Disposable is registered
 * with the base presenter, and the page or the error message goes to the viewer's list callbacks.
 */
package com.aldelin.cmm.app.newpopulation.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.newpopulation.provider.bll.interactor.PopulationInteractor;
import com.aldelin.cmm.app.newpopulation.provider.pojo.item.VisitRecordItemBean;
import com.aldelin.cmm.app.newpopulation.ui.contract.VisitRecordListContract;
import com.aldelin.cmm.lib.framework.entity.TaskType;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VisitRecordListPresenter extends BasePresenter<VisitRecordListContract.IVisitRecordListViewer> implements VisitRecordListContract.IVisitRecordListPresenter {

    private PopulationInteractor interactor = new PopulationInteractor();

    public VisitRecordListPresenter(VisitRecordListContract.IVisitRecordListViewer viewer) {
        super(viewer);
    }

    @Override
    public void requestVisitRecordList(TaskType taskType, String communityId, Integer id, String searchName, int page) {
        // Logs whether the requested type is MentalPatientNew.
        LogUtil.getInstance().e("《《《《《《《 走访记录 》》》》》》》"+(TaskType.MentalPatientNew == taskType));

        // A raw Observable lets any branch store its call here. The typed Observer below then
        // relies on the selected call emitting GridPage<VisitRecordItemBean>.
        Observable requestData = null;
        // taskType must be non-null; switching on a null enum throws NullPointerException.
        switch (taskType) {
            case MentalPatientNew:    //精神病患者
                requestData = interactor.requestMentalPatientVisitRecordList(communityId, id, searchName, page);
                break;
            default:
                break;
        }
        // Unsupported task types end here, so the loading-dialog cancel passed below is not
        // reached on this path.
        if (requestData == null){
            return;
        }
        // Cancels a loading dialog through the transformer, although this method never shows one
        // itself.
        requestData.compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<GridPage<VisitRecordItemBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<VisitRecordItemBean> visitRecordItemBeanGridPage) {
                        getViewer().onRequestListSuccess(visitRecordItemBeanGridPage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exception message, possibly null, is forwarded; the list
                        // callback gets no Throwable.
                        getViewer().onRequestListFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
