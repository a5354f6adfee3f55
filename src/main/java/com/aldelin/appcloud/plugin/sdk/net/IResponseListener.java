package com.aldelin.appcloud.plugin.sdk.net;

import android.os.Bundle;

public interface IResponseListener<T> {
    void onSuccess(T t);

    /**
     * @param type   error kind (3: network)
     * @param code   error code (20102: io error, 20105: server answered an error)
     */
    void onError(int type, int code, String msg, Bundle extra);
}
