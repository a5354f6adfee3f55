/*
 * Wraps MemberApi calls for an activity. Login and current-user run asynchronously through
 * RetrofitUtil.executeWithDialog, with results going to the caller's Observer. The organization
 * lookup runs synchronously and returns its result directly. getApi and getActivity come from
 * ApiHandle.
 */
package com.aldelin.cmm.app.unitplace.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.entity.MobileUserInfo;
import com.aldelin.cmm.lib.framework.entity.User;
import com.aldelin.cmm.lib.framework.entity.UserOrganization;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MemberApiHandle extends ApiHandle<MemberApi> {

    public MemberApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     * @param info 附加信息
     * @param observer 回调
     */
    public void login(String userName, String password, MobileUserInfo info, Observer<String> observer) {
        // Extra form fields for login, taken from the device info. When info is null the map stays
        // empty and only the user name and password are sent.
        HashMap<String, String> map = new HashMap<>();
        if (info != null) {
            map.put("mobileVersion",  info.getClientVersion());
            map.put("mobileInnerVersion",  info.getMobileInnerVersion());
            map.put("mobileType",  info.getMobileModel());
            map.put("mobileSystemVersion",  info.getAndriodVersion());
            map.put("imei", info.getMobileIMEI());
            map.put("imsi", info.getMobileIMSI());
        }
        Observable<String> observable = getApi().login(userName, password, map);
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 查询当前用户信息
     */
    public void getCurrentUser(Observer<User> observer) {
        Observable<User> observable = getApi().getCurrentUser();
        RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
    }

    /**
     * 获取下属组织机构
     */
    public UserOrganization getMemberOrganization() {
        // Blocks on Call.execute, so it must run off the Android main thread. Returns the parsed
        // body, which Retrofit leaves null for a non-2xx response. It also returns null after an
        // IOException.
        Call<UserOrganization> call = getApi().findOrganizationsByParent();
        try {
            Response<UserOrganization> response = call.execute();
            return response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
