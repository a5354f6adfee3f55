/*
 * Stand-in for the ownCloud Android library (com.owncloud.android.lib), which no registry serves:
 * only the members the code calls. Its operations go to the server's WebDAV paths over OkHttp.
 */
package com.owncloud.android.lib.common.operations;

import android.os.Handler;

import com.owncloud.android.lib.common.OwnCloudClient;

/** An operation run on a worker thread; its result reaches the listener through the handler. */
public abstract class RemoteOperation implements Runnable {
    private OwnCloudClient client;
    private OnRemoteOperationListener listener;
    private Handler handler;

    protected abstract RemoteOperationResult run(OwnCloudClient client);

    public Thread execute(OwnCloudClient client, OnRemoteOperationListener listener, Handler listenerHandler) {
        this.client = client;
        this.listener = listener;
        this.handler = listenerHandler;
        Thread t = new Thread(this);
        t.start();
        return t;
    }

    @Override
    public final void run() {
        RemoteOperationResult result;
        try {
            result = run(client);
        } catch (Exception e) {
            result = new RemoteOperationResult(false, -1);
        }
        final RemoteOperationResult r = result;
        if (listener == null) return;
        if (handler != null) handler.post(() -> listener.onRemoteOperationFinish(this, r));
        else listener.onRemoteOperationFinish(this, r);
    }

    /** The result of a finished call: 2xx is success. */
    protected static RemoteOperationResult result(okhttp3.Response response) {
        int code = response.code();
        response.close();
        return new RemoteOperationResult(code >= 200 && code < 300, code);
    }
}
