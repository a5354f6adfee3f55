package com.aldelin.appcloud.sdk.recognition.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import kernal.idcard.android.RecognitionService;

/**
 * Holds the recognition service's binder once it is bound.
 */
public class BaseServiceConnection implements ServiceConnection {
    private volatile RecognitionService.recogBinder binder;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = (RecognitionService.recogBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        binder = null;
    }

    public RecognitionService.recogBinder getBinder() {
        return binder;
    }
}
