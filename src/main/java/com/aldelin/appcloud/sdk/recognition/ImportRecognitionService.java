/*
 * Runs recognition on image files in the background as an IntentService, handling queued intents
 * one at a time on its worker thread. onCreate binds to the recognition service in the same
 * package. Each intent reads a type and a path, then waits until the connection has a binder. It
 * asks that binder for a result and reports through the callback held by the RecognitionManager
 * singleton, calling start first and finish last. onDestroy unbinds the connection once the queue
 * is empty.
 */
package com.aldelin.appcloud.sdk.recognition;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.aldelin.appcloud.sdk.recognition.base.BaseServiceConnection;
import com.aldelin.appcloud.sdk.recognition.base.ImportRecogParameterMessage;

import kernal.idcard.android.RecognitionService;
import kernal.idcard.android.ResultMessage;

public class ImportRecognitionService extends IntentService {

    private BaseServiceConnection baseServiceConnection;

    public ImportRecognitionService() {
        this(ImportRecognitionService.class.getName());
    }

    public ImportRecognitionService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binding starts here, before any intent is handled, and completes asynchronously, so
        // onHandleIntent must wait for the binder.
        Intent mIntent = new Intent(this, RecognitionService.class);
        mIntent.setPackage(getPackageName());
        baseServiceConnection = new BaseServiceConnection();
        bindService(mIntent, baseServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing "type" extra falls back to 2.
        int type = intent.getIntExtra("type", 2);
        String path = intent.getStringExtra("path");
        if (RecognitionManager.getInstance().callback != null) {
            RecognitionManager.getInstance().callback.onRecognitionStart();
        }
        RecognitionService.recogBinder binder = null;
        // wait until the recognition service is bound
        while (binder == null) {
            // This spins with no sleep and no timeout, so a bind that never completes keeps the
            // worker thread busy forever.
            binder = baseServiceConnection.getBinder();
        }
        try {
            // The type and path from the intent go to the binder together as a single parameter
            // object.
            ImportRecogParameterMessage importRecogParamaterMessage = new ImportRecogParameterMessage(type, path);
            ResultMessage result = binder.getRecogResult(importRecogParamaterMessage);
            if (RecognitionManager.getInstance().callback != null) {
                RecognitionManager.getInstance().callback.onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (RecognitionManager.getInstance().callback != null) {
                RecognitionManager.getInstance().callback.onRecognitionError(e);
            }
        } finally {
            // onRecognitionFinish follows either onResult or onRecognitionError; the connection
            // stays bound for the intents still queued and is unbound in onDestroy.
            if (RecognitionManager.getInstance().callback != null) {
                RecognitionManager.getInstance().callback.onRecognitionFinish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The connection is unbound before the field is cleared, because unbindService needs the
        // same connection object that was passed to bindService.
        unbindService(baseServiceConnection);
        baseServiceConnection = null;
        super.onDestroy();
    }
}
