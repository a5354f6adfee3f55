/*
 * Builds the upload Observable from the Retrofit API and runs it through RetrofitUtil, either with
 * the default loading dialog or with a false flag passed in.
 */
package com.aldelin.cmm.lib.framework.util.fileup.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import okhttp3.RequestBody;

public class FileUpLoadApiHandle extends ApiHandle<FileUpLoadApi> {
    public FileUpLoadApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    public void upFileLoader(boolean withDialog, String action, RequestBody mutReqBody, Observer<String> observer) {

        Observable<String> selectServer = getApi().uploadFiles(action, mutReqBody);

        // The dialog branch passes the appCompatActivity field. The other branch passes
        // getActivity() and an explicit false.
        if (withDialog) {
            RetrofitUtil.executeWithDialog(appCompatActivity, selectServer, observer);
        } else {
            RetrofitUtil.executeWithDialog(getActivity(), selectServer, observer, false);
        }
    }
}
