/*
 * Polls the core for incoming text on a background thread and hands each result to a Handler.
 * startup replaces any earlier thread with one that calls ICore.receiveData, then sleeps 1.5
 * seconds, for as long as isWork stays true. MessageHandler trims non-empty results, checks that
 * they parse as a JSON object and passes the trimmed text to the SDK callback's onMessage. stop
 * clears the flag and interrupts the thread. An interrupt usually surfaces as InterruptedException
 * from the sleep, and like any exception leaving the loop it triggers onConnectClose.
 */
package com.veltanix.tpn.udp;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.veltanix.tpn.ICore;
import com.veltanix.tpn.TpnCoreSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:<br>本地UDPSocket接收消息器
 */

public class LocalUDPDataReceiver {
    private final static String TAG = LocalUDPDataReceiver.class.getSimpleName();

    private static LocalUDPDataReceiver instance = null;
    private Thread thread = null;
    private boolean init = false;
    private Context context = null;
    /**
     * stop sets this false to end the loop; startup sets it true again before starting the new
     * thread.
     */
    private boolean isWork = true;

    private ICore iCore;
    private MessageHandler messageHandler = null;

    private LocalUDPDataReceiver(Context context) {
        this.context = context;
        init();
    }


    /**
     * Only the first call's context is used to build the instance; later context arguments are
     * ignored.
     */
    public static LocalUDPDataReceiver getInstance(Context context) {
        if (null == instance) {
            instance = new LocalUDPDataReceiver(context);
        }
        return instance;
    }

    /**
     * The guard makes sure each instance creates its MessageHandler only once.
     */
    private void init() {
        if (this.init) {
            return;
        }
        this.messageHandler = new MessageHandler(context);
        this.init = true;
    }


    public void stop() {
        // 停止接收线程
        isWork = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        Log.d(TAG, "ClientCoreSDK release LocalUDPDataReceiver stop");
    }

    /**
     * stop runs first, so the earlier thread is told to end before a new one starts.
     */
    public void startup() {
        stop();
        isWork = true;
        try {
            this.thread = new Thread(new Runnable() {

                //循环接收数据，直到停止或出错
                @Override
                public void run() {
                    try {
                        udpListeningImpl();
                    } catch (Exception e) {
                        // The callback is read from the SDK when the failure happens, so a
                        // callback set after startup still receives onConnectClose.
                        TpnCoreSDK.CallBack callback = TpnCoreSDK.getInstance().getCallback();
                        if ((TpnCoreSDK.getInstance().getCallback() != null)) {
                            callback.onConnectClose();
                        }
                        Log.e(TAG, "本地UDP监听停止了(socket被关闭了?)：" + e.getMessage() + "，应该是用户退出登陆或网络断开了。");
                    }
                }
            });
            this.thread.start();
        } catch (Exception e) {
            Log.w(TAG, "本地UDPSocket监听开启时发生异常," + e.getMessage(), e);
        }
    }

    public boolean isInit() {
        return this.init;
    }

    /**
     * Each pass makes one receiveData call and then sleeps 1500 ms, so at most one message is
     * forwarded per pass. TextUtils.isEmpty skips both null and "".
     */
    private void udpListeningImpl() throws Exception {
        while (isWork ) {
                //接收数据
                iCore = ICore.getInstance();
                String receiveData = iCore.receiveData();
                Log.d(TAG, "iCore.receiveData():" + receiveData);
                if (!TextUtils.isEmpty(receiveData)) {
                    // Message.obtain takes a Message from the shared pool instead of allocating a
                    // new one.
                    Message message = Message.obtain();
                    message.obj = receiveData;
                    messageHandler.sendMessage(message);
                }
            //延时
            Thread.sleep(1500);
        }

    }

    /**
     * Static nested class, so it holds no reference to the outer receiver. jsonObject is reset for
     * each message.
     */
    private static class MessageHandler extends Handler {
        private Context context;
        JSONObject jsonObject = null;


        public MessageHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message message) {
            String info = (String) message.obj;
            if (info == null) {
                return;
            }
            // The trimmed text is both parsed and forwarded, so surrounding whitespace never
            // reaches onMessage.
            info = info.trim();
            if (info != null) {
                Log.d(TAG, "udp message -->" + info);
            }
            // 清除上一条消息的解析结果
            jsonObject = null;
            // Parsing only validates: the parsed object is not passed on. Text that is not a JSON
            // object, for example "[1]", throws JSONException here, so it is logged and dropped.
            try {
                jsonObject = new JSONObject(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                Log.d(TAG, " server data error -->" + info);
                return;
            }

            TpnCoreSDK.CallBack callback = TpnCoreSDK.getInstance().getCallback();
            if ((TpnCoreSDK.getInstance().getCallback() != null)) {
                callback.onMessage(info);
            }

        }
    }
}
