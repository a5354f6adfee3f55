/*
 * Builds the year and month query map for the sign-in count request and gets the Observable from
 * the LoginSignApi service through getApi. It then hands that Observable, the owning activity and
 * the caller's observer to RetrofitUtil.executeWithDialog.
 */
package com.aldelin.cmm.app.main.workbench.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;

public class LoginSignApiHandle extends ApiHandle<LoginSignApi> {

    public LoginSignApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    public void getLoginSignInfo(String year, String month, Observer<LoginStatusBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("year", year);
        map.put("month", month);
        Observable<LoginStatusBean> loginSignInfoObservable=getApi().getLoginSignInfo(map);
        RetrofitUtil.executeWithDialog(getActivity(), loginSignInfoObservable, observer);
    }
}
