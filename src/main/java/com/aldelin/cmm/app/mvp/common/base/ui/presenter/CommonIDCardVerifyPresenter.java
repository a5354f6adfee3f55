/*
 * Checks an ID number locally, asks the server whether it is usable within an organisation, then
 * loads the matching population record. requestVerifyIDCard validates the number with IDCardUtil,
 * opens a loading dialog and calls getByOrgIdAndIdCardNo. On an accepted answer it reports the ID
 * and chains into requestPopulation, which parses the JSON reply into MCountrymen. The dialog
 * opened by the first request can stay up across this chain. It is closed either inside the verify
 * callbacks or by the cancel callback given to the population request.
 */
package com.aldelin.cmm.app.mvp.common.base.ui.presenter;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.android.mvp.factory.InteractorFactory;
import com.aldelin.cmm.app.mvp.common.R;
import com.aldelin.cmm.app.mvp.common.base.provider.bll.interactor.CommonInteractor;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.app.mvp.common.base.ui.contract.CommonIDCardVerifyContract;
import com.aldelin.cmm.lib.framework.entity.MCountrymen;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.lib.util.IDCardUtil;
import com.aldelin.lib.util.Tip;
import com.aldelin.lib.util.entity.Result;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CommonIDCardVerifyPresenter extends BasePresenter<CommonIDCardVerifyContract.ICommonVerifyViewer> implements CommonIDCardVerifyContract.ICommonVerifyPresenter {

    private CommonInteractor interactor;

    public CommonIDCardVerifyPresenter(CommonIDCardVerifyContract.ICommonVerifyViewer viewer) {
        super(viewer);
        interactor = InteractorFactory.getInstance().create(CommonInteractor.class);
    }

    @Override
    public void requestVerifyIDCard(String IDCard, String userName, String orgId) {
        // The local format check comes first. An illegal number only shows the validator's error,
        // and neither a request nor a dialog is started.
        Result verify = IDCardUtil.validateIDNum(IDCard);
        if (verify.isLegal()) {
            // A null or empty orgId falls back to the cached member's organisation.
            if (TextUtils.isEmpty(orgId)) {
                orgId = MemberCache.getInstance().getMember().getOrgId();
            }
            getViewer().showLoadingDialog("");
            // orgId may be reassigned above, so it is not effectively final. This copy lets the
            // anonymous observer pass it on to requestPopulation.
            String finalOrgId = orgId;
            interactor.getByOrgIdAndIdCardNo(orgId, IDCard, userName)
                    .compose(RxCompat.doIoToMain())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            attachDisposable(d);
                        }

                        @Override
                        public void onNext(String value) {
                            // The reply string has three outcomes. "true" is treated as
                            // unavailable, "{}" as a failed check, and anything else as valid. For
                            // example, "false" reaches the success branch.
                            if ("true".equals(value)) {
                                Tip.show(R.string.idcard_unavailable, false);
                                getViewer().cancelLoadingDialog();
                            } else {
                                if (!value.equals("{}")) {
                                    getViewer().onRequestVerifySuccess(IDCard);
                                    getViewer().showToast(R.string.ps_idcard_legal);
                                    // The dialog is not cancelled in this branch; the population
                                    // request's callback closes it.
                                    requestPopulation(IDCard, finalOrgId);
                                } else {
                                    getViewer().showToast("证件校验失败，请重试");
                                    getViewer().cancelLoadingDialog();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getViewer().showToast(e.getMessage());
                            getViewer().cancelLoadingDialog();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            getViewer().showToast(verify.getError());
        }
    }

    @Override
    public void requestPopulation(String idCard, String orgId) {
        interactor.requestPopulation(orgId, idCard)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // A "{}" reply means there is no record, and the viewer is not notified.
                        if (!"{}".equals(s)) {
                            try {
                                MCountrymen countrymen = new GsonBuilder().create().fromJson(s, MCountrymen.class);
                                // A parse that yields null, or a record without an ID number, is
                                // ignored. The viewer is therefore only called with an identified
                                // person.
                                if (countrymen != null && countrymen.getIdCardNo() != null) {
                                    getViewer().onRequestPopulationInfo(countrymen);
                                }
                            } catch (JsonSyntaxException e) {
                                // Malformed JSON is only logged, and the viewer gets no callback.
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failures of the population lookup reach no viewer callback.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
