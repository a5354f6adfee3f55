/*
 * Runs the push client. Each start command enters the foreground on O and later, takes a short
 * wake lock and binds LocalService. It then sets the TpnCoreSDK callback and reads token, host and
 * port from TpnProvider through ContentResolver.getType. Only when all three are present does it
 * initialise the SDK, choose a sense mode from the screen state, start KeepAliveDaemon and begin
 * receiving. SDK callbacks become status broadcasts to a fixed TpnReceiver component or a
 * "com.push.noti" broadcast. onDestroy releases the SDK, the wake lock and the LocalService
 * binding.
 */
package com.dortarex.tpm_impl.tpn_impl;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.veltanix.tpn.ConfigEntity;
import com.veltanix.tpn.TpnCoreSDK;
import com.veltanix.tpn.udp.KeepAliveDaemon;
import com.veltanix.tpn.utils.CommonUtils;
import com.dortarex.emm.tools.ServieceUtil;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TpnClientService extends Service {
    private static final String TAG = CommonUtils.formatTag(TpnClientService.class.getSimpleName());
    public static final String ACTION_PERMISSION = "com.dortarex.broadcast.permission";
    /**
     * Created in onCreate with reference counting off, so one release frees it however often it
     * was acquired. releaseWakeLock sets it to null, and acquireWakeLock then returns early.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private TpnCoreSDK clientCoreSDK;
    /**
     * Set to this service in onCreate. screenIfOpen reads it, so onCreate must run before
     * onStartCommand uses it.
     */
    protected Context ac;

    public static void startService(Context context) {
        Intent intent = new Intent(context, TpnClientService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stopService(Context context) {
        Intent intent = new Intent(context, TpnClientService.class);
        context.stopService(intent);
    }

    private static void stopPushService(Context context, Class<?> clsPushService) {
        Intent intent = new Intent(context, clsPushService);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ServieceUtil.startForeground(this);
        }

        clientCoreSDK = TpnCoreSDK.getInstance();
        ac = this;
        PowerManager powerManager = (PowerManager) this.getSystemService(POWER_SERVICE);
        if(powerManager != null) {
            mWakeLock = powerManager.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE, TAG);
            // Turning reference counting off lets each timed acquire simply overwrite the previous
            // one instead of stacking.
            mWakeLock.setReferenceCounted(false);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ServieceUtil.startForeground(this);
        }

        acquireWakeLock();

        Intent localIntent = new Intent(this,LocalService.class);
        // Binds on every start, always with the same connection object, so the single unbind in
        // onDestroy drops all of them.
        bindService(localIntent,connection,BIND_IMPORTANT);

        // Replaced on each start command, so the newest callback receives the SDK events.
        clientCoreSDK.setCallBack(new TpnCoreSDK.CallBack() {

            @Override
            public void onConnectSucc() {
                handleMessage(TpnClientService.this, "statue", "connect 成功");
            }

            @Override
            public void onConnectFailed(String msg) {
                handleMessage(TpnClientService.this, "statue", "connect 失败");
            }


            @Override
            public void onMessage(String msg) {
                // 处理tpn消息推送
                try {
                  final JSONObject jsonObject = new JSONObject(msg);
                  // getInt throws JSONException when "emmMsgNum" is missing or not numeric, and
                  // that case and malformed JSON are only printed. For example, {"emmMsgNum":3}
                  // sends the broadcast, while {"emmMsgNum":0} sends nothing.
                  int count = jsonObject.getInt("emmMsgNum");
                  if (count > 0) {
                    handleEmmMessage(TpnClientService.this, "hasMsg", count);
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }


            @Override
            public void onConnectClose() {
                handleMessage(getApplicationContext(), "statue", "connect 关闭");
            }

            @Override
            public void onSendMsg(String msg) {
            }
        });

        String token = getToken();
        String host = getHost();
        // getPort returns 0 for a null or empty value, which the check below treats as not
        // configured. If any value is missing, the SDK is not started, yet START_STICKY keeps the
        // service alive.
        int port = getPort();
        // Logs only whether a token exists, never the token itself.
        Log.e(TAG,"TPN start host:"+host + " port:"+port + " hasToken:"+(token != null));
        if(token != null && host != null && port!=0) {
            clientCoreSDK.init(this, token, host, port);
            // Screen on selects MODE_3S and screen off selects MODE_5S. The mode is set only here,
            // on each start command.
            if (screenIfOpen()) {
                // 屏幕打开
                ConfigEntity.setSenseMode(ConfigEntity.SenseMode.MODE_3S);
            } else {
                // 屏幕关闭
                ConfigEntity.setSenseMode(ConfigEntity.SenseMode.MODE_5S);
            }

            KeepAliveDaemon.getInstance(this);
            KeepAliveDaemon.getInstance(this).start(true);
            clientCoreSDK.startReceive();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static String getBroadAction(Context context) {
        // For a package such as com.example.app this gives
        // "com.example.app.app.action.PUSH_SERVICE_EMM". AbstractTpnReceiver compares against the
        // same string.
        return String.format("%s.app.action.PUSH_SERVICE_EMM", context.getPackageName());
    }

    public static void handleMessage(Context context, String type, String msg) {
        Log.d(TAG, msg);
        Intent intent = new Intent(getBroadAction(context));
        intent.putExtra("action", type);
        intent.putExtra("msg", msg);
        // The explicit component limits delivery to that one class in this package. It also lets a
        // manifest-declared receiver get the broadcast on Android O and later.
        intent.setComponent(new ComponentName(context.getPackageName(), "com.dortarex.emm_sdk_control.tpn_impl.TpnReceiver"));
        context.sendBroadcast(intent);
    }

    public static void handleEmmMessage(Context context, String type, int msg) {
        Log.d(TAG, context.getPackageName());
        Log.d(TAG, type + " tpn msg count :" +msg);
        // The count is only logged, because the broadcast carries no extras. Its action is the
        // same fixed string that getEMMBroadAction returns.
        context.sendBroadcast(new Intent("com.push.noti")); //发处理
    }

    public synchronized void acquireWakeLock() {
        // Returns early when there was no PowerManager, after releaseWakeLock, or while the lock
        // is still held.
        if (null == mWakeLock || mWakeLock.isHeld()) {
            return;
        }

        boolean isWorkTimeOff = false;

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Hours 23:00 to 06:59 count as off hours. For example, hour 6 holds the lock for 100 ms
        // and hour 7 holds it for 300 ms.
        if (hour >= 23 || hour <= 6) {
            isWorkTimeOff = true;
        }

        if (isWorkTimeOff) {
            // The argument is a timeout in milliseconds, after which the lock releases itself.
            mWakeLock.acquire(100);
        } else {
            mWakeLock.acquire(300);
        }
    }

    public synchronized void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    private boolean screenIfOpen() {
        PowerManager powerManager = (PowerManager) ac.getSystemService(Context.POWER_SERVICE);
        if (null != powerManager) {
            // isScreenOn reports whether the device is interactive. With no PowerManager the
            // method returns false, which selects MODE_5S.
            return powerManager.isScreenOn();
        }
        return false;
    }

    public String getHost(){
        Uri uri = Uri.parse("content://com.dortarex.emm.tpn.TpnProvider/getHost");
        return getContentResolver().getType(uri);
    }

    public int getPort(){
        Uri uri = Uri.parse("content://com.dortarex.emm.tpn.TpnProvider/getPort");
        String port = getContentResolver().getType(uri);
        // Examples: "8080" gives 8080, and null or "" gives 0. A non-numeric string such as "abc"
        // throws NumberFormatException out of onStartCommand.
        if(TextUtils.isEmpty(port)){
            return 0;
        }
        return Integer.parseInt(port);
    }

    public String getToken(){
        Uri uri = Uri.parse("content://com.dortarex.emm.tpn.TpnProvider/getToken");
        return getContentResolver().getType(uri);
    }

    @Override
    public void onDestroy() {
        if (null != clientCoreSDK) {
            // Releasing the SDK first stops its callbacks before the foreground state, wake lock
            // and binding are dropped.
            clientCoreSDK.release();
        }
        Log.e("tpn_dev", "服务关闭");
        super.onDestroy();
        stopForeground(true);

        releaseWakeLock();

        unbindService(connection);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Intent localIntent = new Intent(TpnClientService.this, LocalService.class);
            // When LocalService disconnects, it starts that service again and rebinds with this
            // same connection, so the pair keeps restarting each other.
            ServieceUtil.startEMMService(TpnClientService.this,localIntent);
            bindService(localIntent,connection,BIND_IMPORTANT);
        }

    };


    public static String getEMMBroadAction(Context context) {
        // Ignores the context and returns the fixed action that handleEmmMessage broadcasts.
        return "com.push.noti";
    }

    public static class InnerService extends Service{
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
