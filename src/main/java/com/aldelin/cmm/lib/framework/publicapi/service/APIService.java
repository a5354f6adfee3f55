/*
 * Android bound service that hands clients an APIInterface binder. Each call looks up the
 * CommonActionImpl registered in ServiceManager under the action name and throws RemoteException
 * back to the client when there is none. doWork is posted to the main thread and returns at once.
 * getData runs synchronously on the binder thread, and getDataAsync passes the client's listener
 * to the implementation.
 */
package com.aldelin.cmm.lib.framework.publicapi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.aldelin.cmm.lib.framework.util.ThreadTaskUtils;
import com.aldelin.pat.APIInterface;
import com.aldelin.pat.AsyncDataListener;
import com.aldelin.pat.publicapi.CommonActionImpl;

import java.util.Map;

public class APIService extends Service {

    private static final String TAG = "APIService";

    APIInterface.Stub apiInterface = new APIInterface.Stub() {

        @Override
        public void doWork(String actionName, Map params)
                throws RemoteException {
            CommonActionImpl impl = ServiceManager.get(actionName);
            if (impl == null) {
                throw new RemoteException("actionName " + actionName + " is not exist!");
            }
            // Binder calls arrive on a binder pool thread. Posting moves the work to the main
            // thread, so the client does not wait and never sees the implementation's exceptions.
            ThreadTaskUtils.postOnMainThread(() -> impl.doWork(params));
        }

        @Override
        public String getData(String actionName, Map params) throws RemoteException {
            CommonActionImpl impl = ServiceManager.get(actionName);
            if (impl == null) {
                throw new RemoteException("actionName " + actionName + " is not exist!");
            }
            // Runs on the binder thread, and the client blocks until it returns.
            return impl.getData(params);
        }

        @Override
        public void getDataAsync(String actionName, Map params,
                                 AsyncDataListener listener) throws RemoteException {
            CommonActionImpl impl = ServiceManager.get(actionName);
            if (impl == null) {
                throw new RemoteException("actionName " + actionName + " is not exist!");
            }
            impl.getDataAsync(params, listener);
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return apiInterface;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed after a start.
        return START_STICKY;
    }

}
