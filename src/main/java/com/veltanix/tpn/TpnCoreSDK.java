/*
 * Entry-point singleton for the SDK. init stores the application context and token, optionally
 * overrides ConfigEntity's server settings and registers a connectivity broadcast receiver. It
 * then calls the core's tpnInit and marks itself initialised only when that returns 0.
 * startReceive then starts the receiver's polling thread. release stops the receiver and
 * KeepAliveDaemon, closes the UDP link and unregisters the broadcast receiver. The UDP sender and
 * receiver read the network flag, the token and the callback kept here.
 */
package com.veltanix.tpn;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.veltanix.tpn.udp.KeepAliveDaemon;
import com.veltanix.tpn.udp.LocalUDPDataReceiver;
import com.veltanix.tpn.udp.LocalUDPSocketProvider;
import com.veltanix.tpn.utils.CommonUtils;

/**
 * Description:    客户端socket连接初始化
 */
public class TpnCoreSDK {

    private final static String TAG = CommonUtils.formatTag(TpnCoreSDK.class.getSimpleName());

    /**
     * Always the application context, taken from whatever init is given, so the singleton does not
     * hold on to an Activity.
     */
    private Context context = null;
    private static TpnCoreSDK instance = null;
    /**
     * True only after tpnInit returned 0. It gates startReceive and the sender's heartbeats, and
     * release resets it.
     */
    private boolean _init = false;
    private String _token;
    /**
     * Starts true, so heartbeats can go out before any connectivity broadcast arrives. Only
     * NetBroadcastReceiver changes it afterwards.
     */
    private boolean localDeviceNetworkOk = true;

    private CallBack _callBack;

    private NetBroadcastReceiver netReceiver = new NetBroadcastReceiver();
    private ICore iCore;

    private TpnCoreSDK() {
    }

    public static TpnCoreSDK getInstance() {
        if (null == instance) {
            instance = new TpnCoreSDK();
        }
        return instance;
    }

    /**
     * Does nothing once initialised. An empty serverIP or a port of 0 keeps ConfigEntity's current
     * values. If tpnInit returns nonzero, _init stays false while the broadcast receiver stays
     * registered, and release can still unregister it.
     */
    public void init(Context context, String token, String serverIP, int serverUDPPortparam) {
        if (!_init) {
            if (context == null) {
                throw new IllegalArgumentException("context can't be null!");
            }
            if (context instanceof Application) {
                this.context = context;
            } else {
                this.context = context.getApplicationContext();
            }
            _token = token;
            if (!TextUtils.isEmpty(serverIP)) {
                ConfigEntity.serverIP = serverIP;
            }
            if (serverUDPPortparam != 0) {
                ConfigEntity.serverUDPPort = serverUDPPortparam;
            }

            //网络监听的注册
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            TpnCoreSDK.getInstance().context.registerReceiver(netReceiver, filter);
            iCore = ICore.getInstance();
            int rev = iCore.tpnInit(ConfigEntity.serverIP, ConfigEntity.serverUDPPort, _token);
            if (rev==0) {
                // Creating the receiver here builds its MessageHandler. A Handler made without an
                // explicit Looper binds to the calling thread's Looper, so init must run on a
                // thread that has one, such as the main thread.
                LocalUDPDataReceiver.getInstance(this.context);
                _init = true;
            }
        }
    }

    /**
     * Ignored before a successful init. startup stops any earlier thread first, so a second call
     * replaces the polling thread rather than adding one.
     */
    public void startReceive() {
        if (_init) {
            LocalUDPDataReceiver.getInstance(context).startup();
            }
    }

    /**
     * 释放资源
     */
    public void release() {
        Log.d(TAG, "ClientCoreSDK release");
        LocalUDPDataReceiver.getInstance(context).stop();
        KeepAliveDaemon.getInstance(context).stop();
        if (iCore!=null){
            iCore.closeUdp();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Catching it lets release run before init or more than once.
        try {
            TpnCoreSDK.getInstance().context.unregisterReceiver(netReceiver);
        } catch (Exception e) {
            Log.i(TAG, "还未注册android网络事件广播的监听器，本次取消注册已被正常忽略");
        }
        _init = false;
    }

    public boolean isInitialed() {
        return _init;
    }

    public boolean isLocalDeviceNetworkOk() {
        return this.localDeviceNetworkOk;
    }

    public String getToken() {
        return _token;
    }

    /**
     * 网络变化的广播监听器
     */
    final class NetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo ethNetInfo = cm
                    .getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (mobNetInfo != null && mobNetInfo.isConnected()
                    || wifiNetInfo != null && wifiNetInfo.isConnected()
                    || ethNetInfo != null && ethNetInfo.isConnected()
                    ) {
                Log.e(TAG,"【本地网络通知】检测本地网络已连接上了!");
                localDeviceNetworkOk = true;
                LocalUDPSocketProvider.getInstance().closeLocalUDPSocket();
            } else {
                Log.e(TAG,"【本地网络通知】检测本地网络连接断开了!");
                localDeviceNetworkOk = false;
                LocalUDPSocketProvider.getInstance().closeLocalUDPSocket();
            }
        }
    }

    /**
     * The sender raises onConnectSucc and onConnectFailed after a reconnect attempt. The receiver
     * raises onMessage for each text that parses as a JSON object, and onConnectClose when its
     * loop ends with an exception.
     */
    public interface CallBack {
        void onConnectSucc();

        void onConnectFailed(String message);

        void onMessage(String message);

        void onConnectClose();

        void onSendMsg(String message);
    }


    public void setCallBack(CallBack callBack) {
        this._callBack = callBack;
    }


    /**
     * Returns null when no callback was set, so every caller checks before invoking it.
     */
    public CallBack getCallback() {
        if (this._callBack != null) {
            return this._callBack;
        }
        return null;
    }

}
