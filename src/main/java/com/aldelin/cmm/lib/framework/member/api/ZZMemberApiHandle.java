/*
 * Subscribes ZZMemberApi's property lookup through RetrofitUtil.executeWithDialog for the owning
 * activity. The service is reached through the api field of its base class, which is a different
 * ApiHandle class from the one MemberApiHandle extends.
 */
package com.aldelin.cmm.lib.framework.member.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class ZZMemberApiHandle extends ApiHandle<ZZMemberApi> {

    public ZZMemberApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    public  void getPropertyForName(String params, Observer<String> ob) {
        // The whole params string is sent as the single domainNames query value.
        Observable<String> observable = api.getPropertyForName(params);
        RetrofitUtil.executeWithDialog(getActivity(), observable, ob, false);
    }

}
