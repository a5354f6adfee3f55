/*
 * Loads the members of a group for a person picker and filters them by name. requestPersonList
 * fetches the members, drops the signed-in user, caches the rest in datas and hands a list to the
 * viewer. requestSearchPersons then filters that cache locally without a new request, so it shows
 * nothing until a load has succeeded.
 */
package com.aldelin.cmm.app.pptp.ui.presenter;

import android.text.TextUtils;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.pptp.provider.bll.interactor.ImpptpInteractor;
import com.aldelin.cmm.app.pptp.provider.bll.tools.ImpptpPreference;
import com.aldelin.cmm.app.pptp.provider.pojo.result.GroupMember;
import com.aldelin.cmm.app.pptp.provider.pojo.result.MemberInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.SipBaseInfo;
import com.aldelin.cmm.app.pptp.ui.contract.SelectPersonContract;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonPresenter extends BasePresenter<SelectPersonContract.ISelectPersonViewer> implements SelectPersonContract.ISelectPersonPresenter {

    private ImpptpInteractor interactor;
    /**
     * Member cache shared by both methods; it is null until the first successful load and is
     * replaced on each later one.
     */
    private List<MemberInfo> datas;

    public SelectPersonPresenter(SelectPersonContract.ISelectPersonViewer viewer) {
        super(viewer);
        interactor = new ImpptpInteractor();
    }

    @Override
    public void requestPersonList(int groupId) {
        LogUtil.getInstance().e("群组ID ： " + groupId);

        // A group id of 0 is rejected with a toast, and no request is sent.
        if (groupId == 0) {
            getViewer().showToast("群组不存在");
        } else {
            getViewer().showLoadingDialog("");

            // The callback handed to RxCompat.doIoToMain cancels the loading dialog opened just
            // above.
            interactor.requestGroupMember(groupId, 3)
                    .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                    .subscribe(new Observer<SipBaseInfo<GroupMember>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            attachDisposable(d);
                        }

                        @Override
                        public void onNext(SipBaseInfo<GroupMember> sipBaseInfo) {
                            LogUtil.getInstance().e("群组成员 ： " + sipBaseInfo.toString());
                            datas = sipBaseInfo.getObj().getList();

                            // Drop the current user from the member list
                            for (int i = datas.size() - 1; i >= 0; i--) {
                                if (datas.get(i).getMemberId() == ImpptpPreference.getInstance().getInteger("impptp_user_id")) {
                                    datas.remove(i);
                                }
                            }

                            getViewer().onRequestPersons(sipBaseInfo.getObj().getList());
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.getInstance().e("群组成员Fail ： " + e.getMessage());
                            // On failure the error message is toasted, and datas keeps whatever an
                            // earlier load left in it.
                            getViewer().showToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    @Override
    public void requestSearchPersons(String keyWords) {
        // With no cached members the call returns without updating the viewer.
        if (datas == null || datas.size() == 0) return;
        // An empty or null keyword restores the full cached list.
        if (TextUtils.isEmpty(keyWords)) {
            getViewer().onRequestPersons(datas);
            return;
        }
        List<MemberInfo> personList = new ArrayList<>();

        // Matching is a case-sensitive substring test that keeps cache order: "Li" keeps "Li Wei"
        // and "Xiao Li" but not "li na".
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getName().contains(keyWords)) {
                personList.add(datas.get(i));
            }
        }

        getViewer().onRequestPersons(personList);
    }
}
