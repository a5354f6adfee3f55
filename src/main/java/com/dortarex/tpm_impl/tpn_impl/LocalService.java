/*
 * Companion to TpnClientService. Each service binds the other with BIND_IMPORTANT, and when that
 * binding drops it starts and rebinds the other through ServieceUtil.startEMMService. On Android O
 * and later it calls ServieceUtil.startForeground in both onCreate and onStartCommand. It returns
 * START_STICKY, so the system recreates it after it is killed.
 */
package com.dortarex.tpm_impl.tpn_impl;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.dortarex.emm.tools.ServieceUtil;

public class LocalService extends Service {
    /**
     * Created once in onCreate and reused for every bind and rebind. A single unbindService in
     * onDestroy therefore drops all of them.
     */
    private LocalConn localConn;

    @Override
    public void onCreate() {
        super.onCreate();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ServieceUtil.startForeground(this);
        }

        localConn = new LocalConn();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ServieceUtil.startForeground(this);
        }

        // Binds on every start command. Without BIND_AUTO_CREATE this call does not create
        // TpnClientService itself; it connects once that service is running.
        bindService(new Intent(this,TpnClientService.class), localConn, BIND_IMPORTANT);

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(localConn != null){
            // unbindService throws if this connection holds no binding, and the catch keeps
            // onDestroy finishing.
            try {
                unbindService(localConn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        stopForeground(true);
    }

    public static void startService(Context context) {
        Intent intent = new Intent(context, LocalService.class);
        // On O and later it uses startForegroundService, because a plain startService from the
        // background is refused there. The started service must then call startForeground, which
        // onCreate does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    class LocalConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // When TpnClientService goes away, it starts that service again and rebinds with the
            // same connection. A start or bind that throws is only printed.
            Intent localIntent = new Intent(LocalService.this, TpnClientService.class);
            try {
                ServieceUtil.startEMMService(LocalService.this,localIntent);
                bindService(localIntent,localConn,BIND_IMPORTANT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //相当于一个InnerService
    public static class InnerService extends Service{
        /**
         * Enters the foreground on O and later, then stops itself and leaves the foreground in the
         * same onCreate.
         */
        @Override
        public void onCreate() {
            super.onCreate();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                ServieceUtil.startForeground(this);
            }
            stopSelf();
            stopForeground(true);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
