/*
 * Sends a request body to a URL the caller gives, using the FileUpLoadApi proxy from the base
 * handle, and hands the resulting observable to RetrofitServiceManager to run with or without a
 * dialog.
 */
package com.aldelin.cmm.lib.framework.http.fileup.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.util.fileup.api.FileUpLoadApi;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.RequestBody;

public class FileUpLoadApiHandle extends ApiHandle<FileUpLoadApi> {

    public FileUpLoadApiHandle(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    public FileUpLoadApiHandle(AppCompatActivity appCompatActivity, boolean isPlace) {
        super(appCompatActivity, isPlace);
    }



    public void upFileLoader(boolean isShowDialog, String url, RequestBody requestBody,Observer<String> observer){

        Observable<String> stringObservable = getApi().uploadFiles(url, requestBody);
        // Both branches run the same upload observable; the dialog branch passes the
        // appCompatActivity field to the three-argument overload, the other passes getActivity()
        // with an explicit false.
        if(isShowDialog){
            RetrofitServiceManager.executeWithDialog(appCompatActivity,stringObservable,observer);
        }else{
            RetrofitServiceManager.executeWithDialog(getActivity(),stringObservable,observer,false);
        }
    }

}
