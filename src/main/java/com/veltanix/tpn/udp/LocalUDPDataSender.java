/*
 * Sends keep-alive heartbeats. The public sendKeepAlive encodes the SDK token as UTF-8. The
 * private overload checks init and network state, reconnects through ICore when isUdpConnect is
 * false, reports the outcome to the callback and returns the core's heartBeat result. Return
 * codes: 5 for an empty token, 203 before init, 204 with the network down, 3 after a negative
 * connect result, otherwise heartBeat's value.
 */
package com.veltanix.tpn.udp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veltanix.tpn.ICore;
import com.veltanix.tpn.TpnCoreSDK;
import com.veltanix.tpn.protocol.CharsetHelper;
import com.veltanix.tpn.utils.CommonUtils;

/**
 * Description:<br> 本地UDPSocket数据发送器
 */
public class LocalUDPDataSender
{
	private final static String TAG = CommonUtils.formatTag(LocalUDPDataSender.class.getSimpleName());

	private static LocalUDPDataSender instance = null;
	private Context context = null;

	private ICore core;

	private LocalUDPDataSender(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Only the first call's context is kept; later context arguments are ignored.
	 */
	public static LocalUDPDataSender getInstance(Context context)
	{
		if (null == instance) {
			instance = new LocalUDPDataSender(context);
		}
		return instance;
	}
	
	/**
	 * 发送正常保活数据
	 */
	public int sendKeepAlive()
	{
        String token = TpnCoreSDK.getInstance().getToken();
		if (TextUtils.isEmpty(token))
		{
			Log.e(TAG, "LocalUDPDataSender sendKeepAlive token is null ");
			return 5;
		}
		byte[] b = CharsetHelper.getBytes(token);
        return sendKeepAlive(b, b.length);
	}

	/**
	 * communicationSucc stays 0 while the link is already connected, so the negative check below
	 * can only fire after a reconnect attempt.
	 */
	private int sendKeepAlive(byte[] data, int length)
	{
		// 连接结果，未重新连接时为0
		int communicationSucc = 0;
		//初始化成功才发包
		if (!TpnCoreSDK.getInstance().isInitialed()) {
			Log.e(TAG, "还未初始化，心跳数据没有继续!");
			return 203;
		}
		// 本地网络可用才发包
		if (!TpnCoreSDK.getInstance().isLocalDeviceNetworkOk()) {
			Log.e(TAG, "本地网络不能工作，心跳数据没有继续!");
			return 204;
		}

		core = ICore.getInstance();
		boolean connect = core.isUdpConnect();
		if (!connect) {
          communicationSucc = core.udpConnect();
            Log.d(TAG, "udpConnect rev:"+communicationSucc);

            // Any positive connect result triggers onConnectSucc; zero or negative triggers
            // onConnectFailed.
            if (communicationSucc>0){
                TpnCoreSDK.CallBack callback = TpnCoreSDK.getInstance().getCallback();
                if ((TpnCoreSDK.getInstance().getCallback() != null)) {
                    callback.onConnectSucc();
                }

            }else {
                TpnCoreSDK.CallBack callback = TpnCoreSDK.getInstance().getCallback();
                if ((TpnCoreSDK.getInstance().getCallback() != null)) {
                    callback.onConnectFailed("创建socket失败！");
                }
            }

		}


        // A negative result ends here with 3, after onConnectFailed has been raised. A zero result
        // still goes on to send the heartbeat.
        if (communicationSucc<0){
            Log.e(TAG,"udpConnect 出错了！");
            return 3;
        }

        return core.heartBeat(data,length);
	}
	
}
