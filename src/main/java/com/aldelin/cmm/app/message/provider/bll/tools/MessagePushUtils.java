/*
 * Connects the app to a push-message service and routes incoming pushes. init builds the socket
 * and agent API URLs from SERVERIP and configures the shared MsgConfig. Its connect listener calls
 * bindUser, and if the config already reports ready, init binds at once. bindUser logs the cached
 * user in, and only inside the login callback registers the "pushMessage" and chat listeners. Each
 * push's "content" JSON becomes an XMessage, which is either stored in XCache and announced with a
 * sticky XShowNotice event, or announced with XUnRead and shown as a system notification.
 */
package com.aldelin.cmm.app.message.provider.bll.tools;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.google.gson.Gson;
import com.aldelin.appcloud.msgpush.sdk.MsgConfig;
import com.aldelin.appcloud.msgpush.sdk.MsgPushManager;
import com.aldelin.appcloud.msgpush.sdk.bean.RoomOperateBean;
import com.aldelin.appcloud.msgpush.sdk.listener.IConnectErrorListener;
import com.aldelin.appcloud.msgpush.sdk.listener.IConnectListener;
import com.aldelin.appcloud.msgpush.sdk.listener.ILoginListener;
import com.aldelin.appcloud.msgpush.sdk.listener.IMsgListener;
import com.aldelin.appcloud.msgpush.sdk.listener.IRoomOperateListener;
import com.aldelin.appcloud.msgpush.sdk.util.MessageUtil;
import com.aldelin.cmm.app.mvp.common.base.util.NotificationUtils;
import com.aldelin.cmm.lib.framework.appcloud.messagepush.DemoConstance;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.cmm.lib.framework.pojo.XMessage;
import com.aldelin.cmm.lib.framework.pojo.XShowNotice;
import com.aldelin.cmm.lib.framework.pojo.XUnRead;
import com.aldelin.cmm.lib.framework.util.message.MessageNext;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePushUtils {
    /**
     * Created lazily by getInstance; the class keeps no per-instance state, so all behaviour goes
     * through the shared MsgConfig and MsgPushManager singletons.
     */
    private static MessagePushUtils messagePushUtils;
    private static final String TAG = "MessagePushUtils";
    /** The message platform host; the app sets it from its setting msgPush_host at start. */
    public static String SERVERIP = "http://10.0.213.213";
    public static boolean connected;
    private MessagePushUtils() {
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and later
     * calls return the same object.
     */
    public static MessagePushUtils getInstance() {
        if (null == messagePushUtils) {
            synchronized (MessagePushUtils.class) {
                if (null == messagePushUtils) {
                    messagePushUtils = new MessagePushUtils();
                }
            }
        }
        return messagePushUtils;
    }


    public void init(Context context) {
        LogUtil.getInstance().e("初始化消息推送: " + Process.myPid());
        // The socket endpoint uses port 8002 and the three agent APIs use port 8012, each appended
        // to SERVERIP when init runs, so SERVERIP must already hold scheme and host with no port
        // or trailing slash.
        String socketUrl = SERVERIP + ":8002/com.aldelin.message.user";
        String sendMsg = SERVERIP + ":8012/msg/agent/api/sendMsg";
        String getRoomMembers = SERVERIP + ":8012/msg/agent/api/getRoomMembers";
        String getMyRooms = SERVERIP + ":8012/msg/agent/api/getMyRooms";
        // Without cached content there is no user to log in, so nothing is configured and init has
        // to be called again later.
        if (!XCache.getIt().isNotEmpty()) {
            return;
        }
        String userName = XCache.getIt().getUser().getUser_id();
        Log.e("xxxxxxxxxx", "xxxxxxxxx消息平台" + userName + "   " + (MsgConfig.getInstance().isReady()));
        // A config that is already ready comes from an earlier init, and the connected manager is
        // not re-initialised below, so the connect callback may not fire again; binding here
        // covers that case.
        if (MsgConfig.getInstance().isReady() && userName != null) {
            bindUser(userName, context);
        }
        // The builder mutates the MsgConfig singleton itself, so these URLs and listeners replace
        // any set by an earlier init.
        MsgConfig config = MsgConfig
                .getInstance()
                .setContext(context.getApplicationContext())
                .setSendUrl(sendMsg)
                .setGetRoomMembersUrl(getRoomMembers)
                .setGetMyRoomsUrl(getMyRooms)
                .setSocketUrl(socketUrl)
                .setSendUrl(sendMsg)
                .setAppKey("YOUR_APP_KEY")
                .setClientNameSpace("YOUR_CLIENT_NAMESPACE")
                .setConnectListener(new IConnectListener() {
                    @Override
                    public void call(Object... obs) {
                        for (int i = 0; i < obs.length; i++) {
                            Log.e(TAG, "xxxxxxxxx消息平台init: " + obs[i].toString());
                        }
                        Log.e(TAG, "xxxxxxxxx消息平台init: ;;;;;;;;;;;;;;;;;;;");
                        // userName is captured when init runs, so every connect event, including a
                        // reconnect, logs that same user in again and re-registers its listeners.
                        if (userName != null) {
                            bindUser(userName, context);
                        }
                    }
                })
                .setmIConnectErrorListner(new IConnectErrorListener() {
                    @Override
                    public void call(Object... obs) {
                        Log.e(TAG, "xxxxxxxxx消息平台init error: ;;;;;;;;;;;;;;;;;;;");
                        for (int i = 0; i < obs.length; i++) {
                            Log.e(TAG, "xxxxxxxxx消息平台init error: ;;;;;;;;;;;;;;;;;;;" + obs[i].toString());
                        }

                    }
                });
        // An already connected manager keeps its socket; only the settings on the shared config
        // object change.
        if (!MsgPushManager.getInstance().isConnect()) {
            MsgPushManager.getInstance().init(config);
        }
    }

    /**
     * A null user is ignored. Login is asynchronous, so the message listeners exist only after the
     * login callback runs, while the room listeners are registered at once on every call.
     */
    public void bindUser(String userName, Context context) {
        if (userName == null) {
            return;
        }
        //登录
        MsgPushManager.getInstance()
                .login(userName, new ILoginListener() {
                    @Override
                    public void call(Object... objects) {
                        for (int i = 0; i < objects.length; i++) {
                            Log.e(TAG, "xxxxxxxxx消息平台login: " + objects[i].toString());
                        }
                        // Records the logged-in user in a shared static field for use by other
                        // code.
                        DemoConstance.userName = userName;
                        Log.e(TAG, "xxxxxxxxx消息平台 Login: :::::::::");
                        //            监听消息
                        try {
                            MsgPushManager.getInstance().regListener("pushMessage", new IMsgListener() {
                                @Override
                                public void call(Object... obs) {
                                    // The payload goes from message string to JSONObject, then
                                    // takes its "content" field as a string and maps it to
                                    // XMessage with Gson; a missing "content" throws
                                    // JSONException, which is caught below, so that push is
                                    // dropped after printing the stack trace.
                                    String message = MessageUtil.getMessage(obs);
                                    Log.e(TAG, "xxxxxxxxx消息平台 pushMessage: " + new Gson().toJson(message));
                                    try {
                                        JSONObject jsonObject = new JSONObject(message);
                                        String content = jsonObject.getString("content");
                                        Log.e(TAG, "xxxxxxxxx消息平台 pushMessage JSON: " + content);
                                        XMessage xMessage = new Gson().fromJson(content, XMessage.class);
                                        LogUtil.getInstance().e("接收到的推送消息" + xMessage.toString());
                                        // In-app messages are queued as notices. For example, a
                                        // message with id 42 and no msgId gets msgId "42" before
                                        // it is cached, so code keyed on msgId can find it.
                                        if (xMessage.isUseApp()) {
                                            if (xMessage.getMsgId() == null && xMessage.getId() != null) {
                                                xMessage.setMsgId(String.valueOf(xMessage.getId()));
                                            }
                                            XCache.getIt().addNotice(xMessage);
                                            // A sticky post keeps the latest XShowNotice, so a
                                            // subscriber that registers later still receives it.
                                            EventBus.getDefault().postSticky(new XShowNotice());
                                        } else {
                                            // Other messages set the unread flag and raise a
                                            // system notification whose target URI comes from
                                            // MessageNext.getUri.
                                            EventBus.getDefault().post(new XUnRead(true));
                                            NotificationUtils.getInstance()
                                                    .show(
                                                            xMessage.getTitle(),
                                                            xMessage.getContent(),
                                                            MessageNext.getUri(xMessage)
                                                    );
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                        } catch (Exception e) {
                            // A failed registration is only logged; the chat listener below is
                            // still attempted in its own try block.
                            e.printStackTrace();
                            Log.e(TAG, "xxxxxxxxx消息平台 pushMessage error: " + e.getMessage());
                        }
                        try {
                            // Chat messages are only logged and are not stored or shown.
                            MsgPushManager.getInstance().regListener(DemoConstance.MsgType_Chat, new IMsgListener() {
                                @Override
                                public void call(Object... obs) {
                                    //                     文字消息
                                    String msg = MessageUtil.getMessage(obs);
                                    Log.e(TAG, msg);
                                    Log.e(TAG, "xxxxxxxxx消息平台 new msg: " + msg);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "xxxxxxxxx消息平台 监听异常: " + e.getMessage());
                        }
                    }
                });
        //进入房间通知
        MsgPushManager.getInstance()
                .regJoinRoomListener(
                        new IRoomOperateListener() {
                            @Override
                            public void call(RoomOperateBean bean) {
                                // Room join and leave events are only logged by their action
                                // string.
                                Log.d(TAG, bean.getAction());
                            }
                        }
                );

        //离开房间通知
        MsgPushManager.getInstance()
                .regLeaveRoomListener(
                        new IRoomOperateListener() {
                            @Override
                            public void call(RoomOperateBean bean) {
                                Log.d(TAG, bean.getAction());
                            }
                        }
                );
    }

}
