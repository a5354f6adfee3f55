/*
 * Thin wrappers that build each UserCenterApi call and hand the Observable, the host activity and
 * the caller's Observer to RetrofitUtil.executeWithDialog. The caller receives results only
 * through the Observer it passes in, and no method returns a value.
 */
package com.aldelin.cmm.app.main.mine.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;

public class UserCenterApiHandle extends ApiHandle<UserCenterApi> {
    /**
     * The activity is passed to ApiHandle, and each call later reads it back through
     * getActivity().
     */
    public UserCenterApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    public void editUserInfo(HashMap<String, String> entry,Observer<String> observer){
        Observable<String> observable = getApi().editUserInfo(entry);
        RetrofitUtil.executeWithDialog(getActivity(),observable,observer);
    }

    public void getCurrentUser(Observer<User> observer){
        Observable<User> observable = getApi().getCurrentUser();
        RetrofitUtil.executeWithDialog(getActivity(),observable,observer);
    }

    public void getNetWOrk(String urlPath,Observer<String> observer){
        Observable<String> observable = getApi().getNetWork(urlPath);
        RetrofitUtil.executeWithDialog(getActivity(),observable,observer);
    }

    public void dingMsg(HashMap<String, String> entry,Observer<String> observer){
        // The address here is absolute, so Retrofit ignores the base URL for this call and appends
        // the entries of the map as query parameters.
        Observable<String> observable = getApi().dingMsg("http://keepalive.example/LiveKeep/WebClient/dingMsg",entry);
        RetrofitUtil.executeWithDialog(getActivity(),observable,observer);
    }
}
