/*
 * Binds the Retrofit interface above to an activity through ApiHandle, so a caller passes an
 * organization id and an Observer and the request runs via RetrofitUtil.executeWithDialog.
 */
package com.aldelin.cmm.app.unitplace.api.fire;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class BaseInfoModuleApiHandle extends ApiHandle<BaseInfoModuleApi> {
    public BaseInfoModuleApiHandle(AppCompatActivity activity){
        super(activity);
    }
    public void ajaxUserList(String organizationId, Observer<String>observer){
        // Building the Observable does not send the request yet; executeWithDialog receives it
        // together with the observer that gets the String result.
        Observable<String> observable =api.ajaxUserList(organizationId);
        RetrofitUtil.executeWithDialog(getActivity(),observable,observer);
    }
}
