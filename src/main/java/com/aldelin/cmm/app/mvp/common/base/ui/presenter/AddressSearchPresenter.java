/*
 * Runs a paged address search scoped to the logged-in member's organisation and feeds the
 * resulting GridPage of StandardAddressLibrary to the list viewer. The organisation id is read
 * from MemberCache on every call. The query goes through CommonInteractor, and success or failure
 * arrives at the viewer's shared list callbacks. Unlike adding an address, no loading dialog is
 * opened.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.factory.InteractorFactory;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.interactor.CommonInteractor;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.mvp.common.base.ui.contract.HouseSearchAddressContract;
import com.aldelin.cmm.lib.framework.entity.StandardAddressLibrary;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AddressSearchPresenter extends BasePresenter<HouseSearchAddressContract.ISearchAddressViewer> implements HouseSearchAddressContract.ISearchAddressPresenter {

    private CommonInteractor interactor;

    public AddressSearchPresenter(HouseSearchAddressContract.ISearchAddressViewer viewer) {
        super(viewer);
        interactor = InteractorFactory.getInstance().create(CommonInteractor.class);
    }

    @Override
    public void requestSearch(String address, int pageNo) {
        // The org id is not a parameter here. getMember() must return a member, because getOrgId
        // is called on its result directly.
        String orgId = MemberCache.getInstance().getMember().getOrgId();
        // RxCompat.doIoToMain gets no callback here, since this search has no dialog to close.
        interactor.requestSearchAddress(orgId, address, pageNo)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<GridPage<StandardAddressLibrary>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<StandardAddressLibrary> listGridPage) {
                        // The whole page object goes to the viewer, which reads its items from it.
                        getViewer().onRequestListSuccess(listGridPage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures use the same list failure callback as other list screens,
                        // carrying only the exception message.
                        getViewer().onRequestListFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
