/*
 * Asks the server for the current user's work arrangement for one month. The bean, or the error
 * message, goes to the view while it is bound. requestLogin reports success at once, with no
 * request.
 */
package com.aldelin.cmm.app.newmobileoffice.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.MySchedulingBean;
import com.aldelin.cmm.app.newmobileoffice.contract.MySchedulingContract;
import com.aldelin.cmm.lib.framework.pojo.XCache;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MyScheudlingPresenter extends MySchedulingContract.MyScheudlingPresenter {


    @Override
    protected MobileApiHandle createApi() {
        // Requires the view to be an AppCompatActivity.
        return new MobileApiHandle((AppCompatActivity) getView());
    }

    @Override
    public void requestMyScheuding(String date) {
        Map<String, String> params = new HashMap<>();
        // The id comes from the user cached in XCache, so a user must be cached before this call.
        params.put("userId", "" + XCache.getIt().getUser().getUser_id());
        // date is forwarded untouched as month; its format is not checked here.
        params.put("month", date);
        getApiHandle().myArrangeWrokOfMonth(params, new Observer<MySchedulingBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MySchedulingBean s) {
                if (isBindView()) {
                    getView().onRequestMyScheuding(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isBindView()){
                    getView().onRequestFailed(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void requestLogin() {
        getView().onReq1uestLoginSucceed();
    }
}
