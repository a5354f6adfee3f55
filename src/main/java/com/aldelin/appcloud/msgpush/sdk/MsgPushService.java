package com.aldelin.appcloud.msgpush.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the push connection up: each start reconnects a configured, unconnected socket.
 */
public class MsgPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MsgPushManager.getInstance().reconnect();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
