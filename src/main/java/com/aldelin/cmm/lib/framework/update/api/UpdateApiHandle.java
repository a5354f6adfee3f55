/*
 * Wraps the update endpoint so a caller can run the version check with a progress dialog bound to
 * its activity.
 */
package com.aldelin.cmm.lib.framework.update.api;

import androidx.appcompat.app.AppCompatActivity;

import com.aldelin.android.lib.kernel.network.retrofit.ApiHandle;
import com.aldelin.cmm.lib.framework.http.retrofit.RetrofitUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;

/**
 * @className: UpdateApiHandle
 * @description: 升级网络请求处理
 */
public class UpdateApiHandle extends ApiHandle<UpdateApi> {

    public UpdateApiHandle(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * 检查版本的更新
     */
    public void checkGradeVersion(Map<String, Integer> version, Observer<String> observer) {
        Observable<String> observable = getApi().checkGradeVersion();
        // Only runs when the API proxy produced an observable; otherwise nothing is executed and
        // the observer gets no callback.
        if(observable != null) {
            // The request runs through the shared dialog-wrapping executor, which delivers its
            // result to the given observer.
            RetrofitUtil.executeWithDialog(getActivity(), observable, observer);
        }
    }
}
