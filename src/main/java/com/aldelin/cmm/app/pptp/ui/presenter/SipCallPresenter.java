/*
 * Looks up the name to show on a call screen. Each method queries the interactor through
 * RxCompat.doIoToMain, takes the first entry of the returned list and passes one name to the
 * viewer's onRequestSuccess. A null or empty result, and any error, produce no viewer callback.
 */
package com.aldelin.cmm.app.pptp.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.pptp.provider.bll.interactor.ImpptpInteractor;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipBaseInfos;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipCallInfo;
import com.aldelin.cmm.app.pptp.ui.contract.SipCallContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SipCallPresenter extends BasePresenter<SipCallContract.ISipCallViewer> implements SipCallContract.ISipCallPresenter {

    private ImpptpInteractor interactor;

    public SipCallPresenter(SipCallContract.ISipCallViewer viewer) {
        super(viewer);
        interactor = new ImpptpInteractor();
    }

    /**
     * Reports the first entry's getName for the given user id.
     */
    public void requestUserInfo(String userId) {
        interactor.requestUserInfo(userId)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<SipBaseInfos<SipCallInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(SipBaseInfos<SipCallInfo> info) {
                        // Only the first entry counts; any further entries are ignored.
                        if (info != null && info.getObj() != null && info.getObj().size() > 0) {
                            getViewer().onRequestSuccess(info.getObj().get(0).getName());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestCallingInfo(String roomId, int chatType) {
        interactor.requestRoomInfo(roomId)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<SipBaseInfos<SipCallInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(SipBaseInfos<SipCallInfo> info) {
                        // Same first-entry rule as requestUserInfo, but the name comes from
                        // getMemberName.
                        if (info != null && info.getObj() != null && info.getObj().size() > 0) {
                            getViewer().onRequestSuccess(info.getObj().get(0).getMemberName());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
