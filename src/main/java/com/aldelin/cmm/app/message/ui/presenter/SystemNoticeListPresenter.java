/*
 * Loads pages of system notices for the list viewer. requestSystemNotice builds a form map from
 * mobile and view-history flags, the title filter and paging values. It then runs the
 * SystemNoticeInteractor call through RxCompat.doIoToMain and reports either the page or the error
 * message to the viewer. The subscription's disposable is handed to the base presenter.
 */
package com.aldelin.cmm.app.message.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.factory.InteractorFactory;
import com.aldelin.cmm.app.message.provider.bll.interactor.SystemNoticeInteractor;
import com.aldelin.cmm.app.message.provider.pojo.Proclamation;
import com.aldelin.cmm.app.message.ui.contract.SystemNoticeContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统公告Presenter
 */
public class SystemNoticeListPresenter extends BasePresenter<SystemNoticeContract.ISystemNoticeViewer>
        implements SystemNoticeContract.ISystemNoticePresenter {

    private SystemNoticeInteractor mSystemNoticeInteractor;

    public SystemNoticeListPresenter(SystemNoticeContract.ISystemNoticeViewer systemNoticeViewer) {
        super(systemNoticeViewer);
        mSystemNoticeInteractor = InteractorFactory.getInstance().create(SystemNoticeInteractor.class);
    }

    @Override
    public void requestLately() {

    }

    @Override
    public void requestSystemNotice(int page, String title) {
        Map<String, String> queryData = new HashMap<>();
        queryData.put("proclamationVo.mobileusable", "true");
        queryData.put("proclamationVo.viewHistory", "true");
        // The title is put as given; HashMap accepts null values, so a null title is stored as
        // null rather than left out.
        queryData.put("proclamationVo.title", title);
        // Requests up to 100 rows per page with the highest id first; for example, page 1 sends
        // page=1, rows=100, sidx=id and sord=desc.
        queryData.put("page", "" + page);
        queryData.put("sidx", "id");
        queryData.put("sord", "desc");
        queryData.put("rows", "100");
        mSystemNoticeInteractor.requestSystemNoticeList(queryData)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<GridPage<Proclamation>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<Proclamation> gridPage) {
                        if (gridPage != null) {
                            List<Proclamation> systemNoticeInfos = new ArrayList<>();
                            // Rows are copied into a fresh ArrayList in server order; nothing is
                            // filtered or re-sorted here.
                            systemNoticeInfos.addAll(gridPage.getRows());

                            gridPage.setRows(systemNoticeInfos);
                        }
                        // A null page still reaches the viewer as null; errors pass only the
                        // throwable's message.
                        getViewer().onRequestListSuccess(gridPage);

                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestListFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
