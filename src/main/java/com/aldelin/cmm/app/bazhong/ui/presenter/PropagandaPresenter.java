/*
 * Serves the propaganda list and detail screens. It builds string parameter maps, calls
 * BaZhongInteractor, and routes each result or error to the matching viewer callback. Each
 * subscription goes to the base presenter through attachDisposable as soon as it starts. The find
 * and delete calls open a loading dialog first and cancel it through the action given to
 * RxCompat.doIoToMain, while the list request opens none.
 */
package com.aldelin.cmm.app.bazhong.ui.presenter;

import android.text.TextUtils;

import com.aldelin.android.mvp.BasePresenter;
import com.aldelin.cmm.app.bazhong.provider.bll.interactor.BaZhongInteractor;
import com.aldelin.cmm.app.bazhong.provider.pojo.PropagandaResult;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.PropagandaItem;
import com.aldelin.cmm.app.bazhong.ui.contract.PropagandaContract;
import com.aldelin.cmm.app.mvp.common.base.tools.RxCompat;
import com.aldelin.cmm.lib.framework.widget.GridPage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PropagandaPresenter extends BasePresenter<PropagandaContract.IPropagandaViewer> implements PropagandaContract.IPropagandaPresenter{

    private BaZhongInteractor interactor;

    public PropagandaPresenter(PropagandaContract.IPropagandaViewer propagandaViewer) {
        super(propagandaViewer);
        interactor = new BaZhongInteractor();
    }

    @Override
    public void requestPropagandaList(int page, int type, int filter, int status, String queryStr) {
        Map<String,String> params = new HashMap<>();
        // Numbers are sent as decimal strings, and page is always present.
        params.put("page",""+page);
        // The query text is sent under the startTime key, and only when it is non-empty, so a null
        // or empty query leaves that key out.
        if(!TextUtils.isEmpty(queryStr)){
            params.put("startTime",queryStr);
        }
        // A type of 0 omits the key, meaning no type filter; type 3 sends type=3.
        if(type !=0){
            params.put("type",""+type);
        }

        interactor.requestPropagands(params)
                .compose(RxCompat.doIoToMain())
                .subscribe(new Observer<GridPage<PropagandaItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(GridPage<PropagandaItem> result) {
                        getViewer().onRequestListSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message may be null for an exception created without one, so the
                        // viewer gets a null text in that case.
                        getViewer().onRequestListFaile(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestFindById(int id) {
        Map<String,String> params = new HashMap<>();
        // The id goes as its decimal string, so 42 becomes "42".
        params.put("id",""+id);
        // This dialog is closed only by the action passed to doIoToMain below, not in any observer
        // callback, so that action must stay in place.
        getViewer().showLoadingDialog("");
        interactor.requestPropagandaFindById(params)
                .compose(RxCompat.<PropagandaResult> doIoToMain(()->getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<PropagandaResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(PropagandaResult result) {
                        getViewer().onRequestFindSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestFindFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestDeleteById(int id) {
        Map<String,String> params = new HashMap<>();
        params.put("id",""+id);
        getViewer().showLoadingDialog("");
        interactor.requestPropagandaDelete(params)
                .compose(RxCompat.<String> doIoToMain(()->getViewer().cancelLoadingDialog()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        attachDisposable(d);
                    }

                    @Override
                    public void onNext(String result) {
                        // Only the exact body "true" is a successful delete; any other body, such
                        // as a server error text, is passed on as the failure message.
                        if("true".equals(result)){
                            getViewer().onRequestDeleteSuccess();
                        }else{
                            getViewer().onRequestDeleteFailed(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewer().onRequestDeleteFailed(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
