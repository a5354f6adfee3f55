/*
 * Reports a FindTaskData on success or a Throwable on failure.
 */
package com.aldelin.appcloud.track.sdk;

import com.aldelin.appcloud.track.model.FindTaskData;

public interface IFindTaskCallback {


    /**
     * 成功回调
     * @param findTaskData
     */
    void onSucceed(FindTaskData findTaskData);

    void onFailed(Throwable th);
}
