/*
 * Sends a multipart upload body to a given action path through the FileUpLoadApi service and hands
 * the String response to the caller's Observer, with or without the dialog variant.
 */
package com.aldelin.cmm.app.highrisk.api.fileup.api;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.cmm.lib.framework.http.ApiHandle;
import com.aldelin.cmm.lib.framework.http.RetrofitServiceManager;
import com.aldelin.cmm.lib.framework.util.fileup.api.FileUpLoadApi;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.RequestBody;

public class FileUpLoadApiHandle extends ApiHandle<FileUpLoadApi> {


    public FileUpLoadApiHandle(AppCompatActivity activity) {
        super(activity,true);
    }

    public void upFileLoader(boolean isWithDialog,@NonNull  String action, @NonNull RequestBody body,
                             @NonNull Observer<String> observer){
        Observable<String> apiProvide = getApi().uploadFiles(action,body);
        // When the flag is false, the four-argument executeWithDialog overload is used with
        // getActivity() and false.
        if (isWithDialog){
            RetrofitServiceManager.executeWithDialog(appCompatActivity,apiProvide,observer);
        }else {
            RetrofitServiceManager.executeWithDialog(getActivity(),apiProvide,observer,false);
        }

    }
}
