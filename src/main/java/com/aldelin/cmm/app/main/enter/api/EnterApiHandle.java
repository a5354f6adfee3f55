/*
 * Wraps EnterApi calls for the login flow. Each method builds the request Observable from getApi()
 * and passes it, together with the caller's Observer, to RetrofitUtil.executeWithDialog, bound to
 * the activity given at construction. Results reach the caller only through that Observer, and no
 * method returns data.
 */
package com.aldelin.cmm.app.main.enter.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.entity.MobileUserInfo;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

public class EnterApiHandle extends ApiHandle<EnterApi> {

    public EnterApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 用户登录
     */
    public void login(String userName, String password, MobileUserInfo mobileUserInfo, String localCacheCode, Observer<String> observer) {
        // Retrofit rejects a null value in a @FieldMap. Every getter used below, and
        // localCacheCode, must therefore give a non-null value, or the request fails when it is
        // built and the Observer gets an error.
        HashMap<String, String> query = new HashMap<>();
        // Device fields are added only when mobileUserInfo is non-null. Without it the form still
        // carries userName, password and localCacheCode.
        if (mobileUserInfo != null) {
            query.put("mobileVersion", mobileUserInfo.getClientVersion());
            query.put("mobileInnerVersion", mobileUserInfo.getMobileInnerVersion());
            query.put("mobileType", mobileUserInfo.getMobileModel());
            query.put("mobileSystemVersion", mobileUserInfo.getAndriodVersion());
            query.put("imei", mobileUserInfo.getMobileIMEI());
            query.put("imsi", mobileUserInfo.getMobileIMSI());
        }
        query.put("localCacheCode",localCacheCode);
        Observable<String> observable = getApi().login(userName, password, query);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * Sends only the two credentials, with no device info and no cache code, through the
     * two-argument login endpoint.
     */
    public void login(String userName, String password,  Observer<String> observer) {
        Observable<String> observable = getApi().login(userName, password);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }


    /**
     * 用户重置密码
     */
    public void reSetPassWord(Map<String, String> options, Observer<String> observer) {
        // options goes out as form fields exactly as given, so the caller must supply the keys the
        // reset endpoint expects.
        Observable<String> stringObservable = getApi().resetPassword(options);
        RetrofitUtil.executeWithDialog(getActivity(), stringObservable, observer);
    }

    /**
     * 用户签到
     */
    public void sign(Observer<String> observer) {
        // Takes no arguments, so the POST goes out with an empty body.
        Observable<String> stringObservable = getApi().activeUserSign();
        RetrofitUtil.executeWithDialog(getActivity(), stringObservable, observer);
    }

    /**
     * 检查今天是否已签到
     */
    public void hasTodaySign(Observer<String> observer) {
        Observable<String> stringObservable = getApi().hasTodaySign();
        RetrofitUtil.executeWithDialog(getActivity(), stringObservable, observer);
    }

    /**
     * 验证是否需要修改密码
     */
    public void isNeedChangePassword(Observer<String> observer) {
        Observable<String> stringObservable = getApi().isNeedChangePassword();
        RetrofitUtil.executeWithDialog(getActivity(), stringObservable, observer);
    }
}
