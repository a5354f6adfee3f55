/*
 * Turns the assist control screen's list, detail and delete requests into EpidemicInteractor
 * calls, and routes each result or error back to the viewer. Each method builds a string parameter
 * map, subscribes an Observer, and hands the subscription to attachDisposable from BasePresenter.
 * Detail and delete first open a loading dialog and pass its cancel action to RxCompat.doIoToMain.
 * The list request does neither.
 */
package com.aldelin.cmm.app.epidemic.ui.presenter;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.epidemic.provider.bll.interactor.EpidemicInteractor;
import com.aldelin.cmm.app.epidemic.provider.pojo.item.AssistControlItemBean;
import com.aldelin.cmm.app.epidemic.provider.pojo.result.AssistControlResult;
import com.aldelin.cmm.app.epidemic.ui.contract.AssistControlContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.member.cache.MemberCache;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 协助控制的Presenter层：主要关联数据和视图
 */

public class AssistControlPresenter
        extends BasePresenter<AssistControlContract.IAssistControlViewer> implements AssistControlContract.IAssistControlPresenter {

    /**
     * Created once in the constructor and shared by all three requests.
     */
    private EpidemicInteractor interactor;

    public AssistControlPresenter(AssistControlContract.IAssistControlViewer viewer) {
        super(viewer);
        interactor = new EpidemicInteractor();
    }

    @Override
    public void requestAssistControls() {
        Map<String, String> maps = new HashMap<>();
        // The list is scoped to the organization of the member held in MemberCache, so getMember()
        // must return a member at this point.
        maps.put("helpEpidemicControlVo.orgId", MemberCache.getInstance().getMember().getOrgId());
        // Unlike the other two requests, no RxCompat transform is applied here, so callbacks run
        // on whatever scheduler the interactor's Observable uses.
        interactor
                .requestAssistControls(maps)
                .subscribe(new Observer<GridPage<AssistControlItemBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<AssistControlItemBean> assistControlItemBeanGridPage) {
                        getViewer().onRequestListSuccess(assistControlItemBeanGridPage);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getViewer().onRequestListFaile(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestAssistControlById(String id) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", id);
        // Opened before the call; the lambda given to doIoToMain closes it.
        getViewer().showLoadingDialog("");
        interactor.requestAssistControlResult(maps)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<AssistControlResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(AssistControlResult assistControlResult) {
                        // Keeps only the first ten characters of the time before display. A null
                        // time, or one shorter than ten characters, makes this line throw.
                        assistControlResult.setTime(assistControlResult.getTime().substring(0, 10));
                        getViewer().onRequestByDetail(assistControlResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestByFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void delectAssistControlById(String id) {
        Map<String, String> maps = new HashMap<>();
        // The delete endpoint takes its id under the key "ids", even though only one id is passed
        // here.
        maps.put("ids", id);
        getViewer().showLoadingDialog("");
        interactor.requestDeleAssistControl(maps)
                .compose(RxCompat.doIoToMain(() -> getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String s) {
                        // Only the exact string "true" counts as success. Any other value,
                        // including null, reports the fixed 删除失败 message instead of a server
                        // message.
                        if ("true".equals(s)) {
                            getViewer().onRequestDeleSuccess();
                        } else {
                            getViewer().onRequestDeleFailed("删除失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestDeleFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
