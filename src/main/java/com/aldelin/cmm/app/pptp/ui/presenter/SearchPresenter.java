/*
 * Runs keyword searches over the grid contact list and looks up SIP info for a chosen contact.
 * Both requests run through RxCompat.doIoToMain, attach their Disposable to the presenter, and
 * report to the viewer. Unlike ContactPresenter, search results go to the viewer as returned, with
 * no online-status query.
 */
package com.aldelin.cmm.app.pptp.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.pptp.provider.bll.interactor.ImpptpInteractor;
import com.aldelin.cmm.app.pptp.provider.pojo.item.ItemContact;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipBaseInfos;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipInfo;
import com.aldelin.cmm.app.pptp.ui.contract.SearchContract;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SearchPresenter extends BasePresenter<SearchContract.ISearchViewer>
        implements SearchContract.ISearchPresenter {
    private   ImpptpInteractor interactor = new ImpptpInteractor();

    public SearchPresenter(SearchContract.ISearchViewer viewer) { super(viewer); }
    @Override
    public void requestSearch(int page, String keyword) {
        // The type is fixed to 0 (grid) with 20 rows per page. The whole GridPage, including its
        // total, is passed through unchanged.
        interactor.requestContactList(0,page,20,keyword)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<GridPage<ItemContact>>() {
                    @Override public void onSubscribe( Disposable d ) {attachDisposable(d);}
                    @Override public void onNext( GridPage<ItemContact> pptpBaseInfo ) {
                        getViewer().onRequestListSuccess(pptpBaseInfo);
                    }
                    @Override public void onError( Throwable e ) {
                        // e.getMessage() can be null, and it is passed on as it is.
                        getViewer().onRequestListFaile(e.getMessage());
                    }
                    @Override public void onComplete() {}
                });
    }

    @Override
    public void requestSipInfo(int id) {
        // The dialog shown here is closed by the cancel action given to doIoToMain.
        getViewer().showLoadingDialog("");
        interactor.requestSipUserInfo(id)
                .compose(RxCompat.doIoToMain(()->getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<SipBaseInfos<SipInfo>>() {
                    @Override public void onSubscribe( Disposable d ) {attachDisposable(d);}
                    @Override public void onNext( SipBaseInfos<SipInfo> sipInfo ) {
                        // Only the first SipInfo is used. A null or empty list reports the
                        // not-synced failure instead.
                        if(sipInfo.getObj()!=null&&sipInfo.getObj().size()!=0){
                            getViewer().onRequestSipInfoSuccess(sipInfo.getObj().get(0));
                        }else {
                            getViewer().onRequestSipInfoFailed("用户未同步");
                        }
                    }
                    @Override public void onError( Throwable e ) {
                        getViewer().showToast(e.getMessage());
                    }
                    @Override public void onComplete() {}
                });
    }
}
