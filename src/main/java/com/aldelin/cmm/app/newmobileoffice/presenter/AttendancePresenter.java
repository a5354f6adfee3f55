/*
 * Fetches attendance statistics and hands the bean, or the error message, to the view;
 * requestLogin reports success to the view at once, with no request.
 */
package com.aldelin.cmm.app.newmobileoffice.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.newmobileoffice.api.MobileApiHandle;
import com.aldelin.cmm.app.newmobileoffice.bean.newbean.AttendanceBean;
import com.aldelin.cmm.app.newmobileoffice.contract.AttendanceContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AttendancePresenter extends AttendanceContract.AttendancePresenter {

    @Override
    protected MobileApiHandle createApi() {
        // The view itself must be an AppCompatActivity for this cast to hold.
        return new MobileApiHandle((AppCompatActivity) getView());
    }

    @Override
    public void requestUserStatistice(String userId) {
        Map<String, String> params = new HashMap<>();
        // The argument is sent under the date key, whatever the caller passes in.
        params.put("date", userId);
        getApiHandle().getUserStatistice(params, new Observer<AttendanceBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AttendanceBean s) {
                if (isBindView()) {
                    getView().onRequestUserStatistice(s);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isBindView()) {
                    // Only the throwable's message reaches the view, and Throwable.getMessage may
                    // return null.
                    getView().onRequestFiled(e.getMessage());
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
