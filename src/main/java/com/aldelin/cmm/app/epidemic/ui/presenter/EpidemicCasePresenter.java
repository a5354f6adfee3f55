/*
 * Loads and submits the epidemic situation record for the current member's organization. Both
 * requests put the organization id from MemberCache into a string map and open a loading dialog.
 * They then run through RxCompat.doIoToMain, which is given the action that closes that dialog.
 * Results go to the viewer, and a submit error with the account-expired message also triggers
 * resetLogin.
 */
package com.aldelin.cmm.app.epidemic.ui.presenter;

import android.text.TextUtils;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.epidemic.provider.bll.interactor.EpidemicInteractor;
import com.aldelin.cmm.app.epidemic.provider.pojo.result.GridEpidemicSituation;
import com.aldelin.cmm.app.epidemic.ui.contract.EpidemicCaseContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 疫情防控execute 逻辑 model-view 管理对象
 */
public class EpidemicCasePresenter extends BasePresenter<EpidemicCaseContract.IEpidemicCaseViewer>
        implements EpidemicCaseContract.IEpidemicCasePresenter {

    /**
     * Created in the constructor and shared by the query and the submit.
     */
    private EpidemicInteractor interactor;

    public EpidemicCasePresenter(EpidemicCaseContract.IEpidemicCaseViewer viewer) {
        super(viewer);
        interactor = new EpidemicInteractor();
    }

    @Override
    public void requestResult() {
        Map<String, String> maps = new HashMap<>();
        maps.put("gridEpidemicSituation.organization.id", MemberCache.getInstance().getMember().getOrgId());
        getViewer().showLoadingDialog("");
        interactor.requestResult(maps)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<GridEpidemicSituation>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridEpidemicSituation s) {
                        getViewer().requestResult(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the query's error message reaches the viewer here; unlike submit,
                        // no login check is made.
                        getViewer().requestResultFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void reuestSubmit(boolean haveConfirmedCase, boolean haveSuspectedCase, boolean haveQuarantinePeople, String gridEpidemicSituationId) {
        // The organization id is sent again on submit. Each flag below becomes the text "true" or
        // "false" by concatenation with an empty string.
        Map<String, String> maps = new HashMap<>();
        maps.put("gridEpidemicSituation.organization.id", MemberCache.getInstance().getMember().getOrgId());
        //是否有确认病例
        maps.put("gridEpidemicSituation.haveConfirmedCase", haveConfirmedCase + "");
        //是否有疑似病例
        maps.put("gridEpidemicSituation.haveSuspectedCase", haveSuspectedCase + "");
        //是否有隔离人员
        maps.put("gridEpidemicSituation.haveQuarantinePeople", haveQuarantinePeople + "");
        //疫情信息id
        if (!TextUtils.isEmpty(gridEpidemicSituationId)) {
            // TextUtils.isEmpty is true for both null and "", so in either case no id key is sent
            // at all, rather than an empty value.
            maps.put("gridEpidemicSituation.id", gridEpidemicSituationId);
        }
        getViewer().showLoadingDialog("");
        interactor.requestSumbitCase(maps)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // The reply string is ignored; any emitted value counts as a successful
                        // submit.
                        getViewer().onRequestSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestFailed(e.getMessage());
                        // Compared against the exact account-expired message text. The failure
                        // message is shown first, then resetLogin asks the viewer to log in again.
                        if ("帐号失效,请重新登录".equals(e.getMessage())) {
                            getViewer().resetLogin();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
