/*
 * Loads one page of relevance-person rows, scoped to the current user's organization, and hands
 * the page or the error message to the viewer. The subscription is registered with the base
 * presenter through attachDisposable, and no loading dialog is shown.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.RelevancePersonItem;
import com.aldelin.cmm.app.bazhong.ui.contract.RelevancePersonContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RelevancePersonPresenter extends BasePresenter<RelevancePersonContract.IRelevancePersonViewer> implements RelevancePersonContract.IRelevancePersonPresenter {

    private BaZhongInteractor interactor;

    public RelevancePersonPresenter(RelevancePersonContract.IRelevancePersonViewer viewer) {
        super(viewer);
        interactor = new BaZhongInteractor();
    }

    @Override
    public void requestRelevancePerson(int page,String queryStr) {
        Map<String,String> params = new HashMap<>();
        params.put("page", "" + page);
        // The page size is fixed at 20 rows per request.
        params.put("rows","20");
        // queryStr is put as given, and a null value stays in the HashMap rather than being
        // dropped.
        params.put("queryStr", queryStr);
        // The org code is read from the cached user on every call. The cached user and its
        // organization must already be set, or this chain throws a NullPointerException.
        params.put("org.orgCode", XCache.getIt().getUser().getOrganization().getOrgInternalCode());

        interactor.findInvolvedinevilPersonnels(params)
                .compose(RxCompat.<GridPage<RelevancePersonItem>>doIoToMain())
                .subscribe(new Observer<GridPage<RelevancePersonItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<RelevancePersonItem> result) {
                        getViewer().onRequestListSuccess(result);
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
