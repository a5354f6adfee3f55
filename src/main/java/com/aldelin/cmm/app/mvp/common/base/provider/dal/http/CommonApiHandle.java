/*
 * Wraps the CommonApi upload call: upFileLoader gets an Observable from the inherited getApi()
 * that posts the body to the given path. It then passes that Observable and the owning activity to
 * NewSystemRetrofitServiceManager.executeWithDialog, which delivers the String response to the
 * observer.
 */
package com.aldelin.cmm.app.mvp.common.base.provider.dal.http;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.app.mvp.common.base.provider.dal.api.CommonApi;
import com.aldelin.cmm.lib.framework.http.newsystem.NewSystemRetrofitServiceManager;
import com.aldelin.cmm.lib.framework.http.newsystem.api.ApiHandle;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.RequestBody;

/**
 * 功能简介 : 上传文件
 */
public class CommonApiHandle extends ApiHandle<CommonApi> {

    public CommonApiHandle() {
    }

    public CommonApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * The path is passed through to uploadFiles as is, and the observer receives the String
     * result.
     */
    public void upFileLoader(String urlRealPath,RequestBody body, Observer<String> observer){
        Observable<String> observable = getApi().uploadFiles(urlRealPath,body);
        NewSystemRetrofitServiceManager.executeWithDialog(getActivity(),observable,observer);
    }
}
