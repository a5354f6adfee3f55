/*
 * Keeps one Socket.IO connection to a push server and offers login, event listener registration,
 * system notifications and HTTP calls for messages, rooms and offline messages. init stores the
 * MsgConfig, builds the socket through createSocket and hands it to NewMsgPushService, which
 * attaches the connection callbacks and connects; those callbacks call back into setConnect,
 * reRegListeners and onConnectError here. Listeners registered by event name are kept in
 * listenerMap so they can be reattached to a new socket after a reconnect and detached in
 * doDisConnect. The send and query methods return silently unless the isConnect flag is set, then
 * post over HTTP on a worker thread and pass the Result to the caller's listener.
 */
package com.aldelin.appcloud.msgpush.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.aldelin.appcloud.library.deviceutils.ThreadUtil;
import com.aldelin.appcloud.msgpush.sdk.bean.PushNotifyRequestBean;
import com.aldelin.appcloud.msgpush.sdk.bean.RoomBaseBean;
import com.aldelin.appcloud.msgpush.sdk.bean.RoomBean;
import com.aldelin.appcloud.msgpush.sdk.bean.RoomOperateBean;
import com.aldelin.appcloud.msgpush.sdk.listener.IConnectListener;
import com.aldelin.appcloud.msgpush.sdk.listener.IDisConnectListener;
import com.aldelin.appcloud.msgpush.sdk.listener.ILoginListener;
import com.aldelin.appcloud.msgpush.sdk.listener.IMsgListener;
import com.aldelin.appcloud.msgpush.sdk.listener.IOfflineMsgListener;
import com.aldelin.appcloud.msgpush.sdk.listener.IRoomOperateListener;
import com.aldelin.appcloud.msgpush.sdk.listener.ISendListener;
import com.aldelin.appcloud.msgpush.sdk.notification.NotificationConfig;
import com.aldelin.appcloud.msgpush.sdk.notification.NotificationUtil;
import com.aldelin.appcloud.msgpush.sdk.util.ClientNameSpaceUtil;
import com.aldelin.appcloud.msgpush.sdk.util.HttpUtil;
import com.aldelin.appcloud.msgpush.sdk.util.IconUtil;
import com.aldelin.appcloud.msgpush.sdk.util.MessageUtil;
import com.aldelin.appcloud.msgpush.sdk.util.PermissionPageUtils;
import com.aldelin.messagecenter.api.MessageInfo;
import com.aldelin.messagecenter.api.Result;
import com.aldelin.messagecenter.api.SimpleMsgInfo;
import com.aldelin.messagecenter.api.UserInfo;
import com.aldelin.messagecenter.api.util.StringUtil;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MsgPushManager {
    private String mUserName;
    private Socket mSocket;
    /**
     * Connected flag written by setConnect from the socket callbacks. It can differ from
     * isConnect(), which asks the socket directly. login and every HTTP method check this flag,
     * not the socket.
     */
    private boolean isConnect = false;
    /**
     * Event name to the Emitter.Listener attached for it, at most one per name. reRegListeners
     * reattaches these to a fresh socket and doDisConnect detaches them.
     */
    private ConcurrentMap<String, Emitter.Listener> listenerMap = new ConcurrentHashMap<>();
    /**
     * Set once init has built the socket and the service, and cleared by onDestroy or a failed
     * init. It stops a second init and gates reconnectInner.
     */
    private boolean isInited = false;
    private boolean isDoneConnect = false;
    private boolean isActive;
    private MsgConfig msgConfig;
    /**
     * Lazily created single instance; NewMsgPushService reaches this object only through
     * getInstance.
     */
    private static MsgPushManager instance;
    Gson gson = new Gson();

    public static MsgPushManager getInstance() {
        if (instance == null) {
            instance = new MsgPushManager();
        }
        return instance;
    }

    /**
     * Synchronizes on the map, as do the loops in reRegListeners and doDisConnect, so a put or
     * remove does not interleave with those iterations.
     */
    private void putListenerMap(String evenType, Emitter.Listener listener) {
        if (listenerMap != null) {
            synchronized (listenerMap) {
                listenerMap.put(evenType, listener);
            }
        }
    }

    private void rmListenerMap(String evenType) {
        if (listenerMap != null) {
            synchronized (listenerMap) {
                listenerMap.remove(evenType);
            }
        }
    }

    /**
     * A null config or one that is not ready is ignored, and nothing is initialized.
     */
    public void init(MsgConfig msgConfig) {
        if (msgConfig == null || !msgConfig.isReady()) {
            return;
        }
        // With no caller-supplied connect listener, a default one marks the manager connected.
        // onConnect in NewMsgPushService sets the flag itself before calling this listener.
        if (msgConfig.getConnectListener() == null) {
            msgConfig.setConnectListener(new IConnectListener() {
                @Override
                public void call(Object... args) {
                    MsgPushManager.this.setConnect(true);
                }
            });
        }
        // When already initialized and connected and the new config has a different socket URL,
        // the new config is adopted and reConnect rebuilds the socket from it through
        // createSocket. Any other repeated init is ignored by the next check.
        if (isInited && isConnect() && this.msgConfig != null && !msgConfig.getSocketUrl().equals(this.msgConfig.getSocketUrl())) {
            //手动修改了配置后重连
            this.msgConfig = msgConfig;
            newMsgPushService.reConnect();
            return;
        }
        if (isInited) {
            return;
        }

        if (listenerMap == null) {
            listenerMap = new ConcurrentHashMap<>();
        }
        this.msgConfig = msgConfig;
        // The socket must exist before initSocket runs, because initSocket reads it through
        // getSocket and returns early on null. On failure isInited is reset and the cause is
        // rethrown unchecked.
        try {
            mSocket = createSocket();
            newMsgPushService = new NewMsgPushService();
            newMsgPushService.initSocket();
            isInited = true;
        } catch (Exception e) {
            isInited = false;
            throw new RuntimeException(e);
        }

    }

    /**
     * Builds socket options from the config: websocket-only transport when none are configured, 30
     * s connect timeout, and reconnection backoff starting at 1 s, capped at 300 s, with 0.5
     * randomization. The result is also stored in mSocket, so getSocket returns the new socket; on
     * failure mSocket is cleared and a RuntimeException is thrown.
     */
    protected Socket createSocket() {
        String[] transports;
        try {
            IO.Options options=new  IO.Options();
            transports=msgConfig.getTransports();
            if(transports==null){
                transports=new String[]{"websocket"};
            }
            options.transports =   transports ;
            options.timeout = 30000;
            // Attempts are clamped by validReconnectionAttempts.
            options.reconnectionAttempts = validReconnectionAttempts(msgConfig.getReconnectionAttempts());
            options.reconnectionDelay = 1000L;
            options.reconnectionDelayMax = 300000L;
            options.randomizationFactor = 0.5D;
            mSocket = IO.socket(msgConfig.getSocketUrl4Params(), options);
            return mSocket;
        } catch (Exception e) {
            mSocket = null;
            throw new RuntimeException(e);
        }
    }

    public MsgConfig getMsgConfig() {
        return msgConfig;
    }

    NewMsgPushService newMsgPushService;

    public void reconnect() {
        reconnect(false);
    }

    /**
     * Without force, nothing happens while either the flag or the socket reports a connection.
     * With force, the current socket is torn down and rebuilt.
     */
    public void reconnect(boolean force) {
        reconnectInner(force);
    }

    private void reconnectInner(boolean force) {
        if (!isInited || msgConfig == null || !msgConfig.isReady()) {
            if (MsgConfig.isDebug()) {
                Log.i("msgsdk", "重连:reconnectInner:参数未准备好");
            }
            return;
        }
        // Both checks are used because the flag and the socket state can disagree, for example
        // between socket.connect() and the connect event.
        if (!force && (isConnect || isConnect())) {
            if (MsgConfig.isDebug()) {
                Log.i("msgsdk", "重连:reconnectInner:已经在连接中，不允许重连");
            }
            return;
        }
        if (newMsgPushService != null) {
            if (MsgConfig.isDebug()) {
                Log.i("msgsdk", "重连:reconnectInner:重连中...");
            }
            newMsgPushService.reConnect();
        }
    }

    protected IConnectListener getConnectListener() {
        return msgConfig.getConnectListener();
    }

    protected IDisConnectListener getDisConnectListener() {
        return msgConfig.getDisConnectListener();
    }

    /**
     * Called from the connect, disconnect and error callbacks. isActive is set to true in both
     * directions.
     */
    protected void setConnect(boolean connect) {
        this.isConnect = connect;
        this.isActive = true;
        if (MsgConfig.isDebug()) {
            Log.i("msgsdk", connect ? "已经连接" : "已经断开连接");
        }
    }

    /**
     * Live socket state; false before init, after doDisConnect, or while the socket is still
     * connecting.
     */
    public boolean isConnect() {
        return mSocket != null && mSocket.connected();
    }

    /**
     * Forwards the error arguments to the optional error listener from the config.
     */
    protected void onConnectError(Object... args) {
        if (msgConfig.getmIConnectErrorListner() != null) {
            msgConfig.getmIConnectErrorListner().call(args);
        }
    }

    /**
     * Closes the socket but keeps the reference, the flags and the saved listeners.
     */
    protected void destroy() {
        if (mSocket != null) {
            mSocket.close();
        }
    }

    protected Socket getSocket() {
        return mSocket;
    }

    /**
     * 用户登录
     *
     * @param userName
     * @param callback
     */
    public void login(final String userName, final ILoginListener callback) {
        // Does nothing when the connected flag is false, and the callback is then never called.
        // regListener replaces any earlier "login" handler, and mUserName is recorded only when
        // the server emits "login" back after this emit.
        if (isConnect) {
            regListener("login", (IMsgListener) new IMsgListener() {
                @Override
                public void call(Object... args) {
                    mUserName = userName;
                    callback.call(args);
                }
            });
            // The payload is a client id built by ClientNameSpaceUtil from the config's namespace
            // and the user name.
            mSocket.emit("login", ClientNameSpaceUtil.generateClientId(msgConfig.getClientNameSpace(), userName));
        }
    }

    /**
     * @return 获取当前userName
     */
    public String getUserName() {
        return mUserName;
    }

    /**
     * @return 是否已经登录
     */
    public boolean isLogined() {
        // True once a login reply has stored a non-empty name; logout and onDestroy clear it.
        return mUserName != null && mUserName.length() > 0;
    }

    /**
     * 用户登出
     */
    public void logout() {
        // Emits logout for the stored user before the name is cleared; the name is cleared even
        // when there was nothing to emit.
        if (mUserName != null) {
            mSocket.emit("logout", ClientNameSpaceUtil.generateClientId(msgConfig.getClientNameSpace(), mUserName));
        }
        mUserName = null;
    }

    /**
     * 注册自定义事件,以及相对于事件的回调函数
     *
     * @param eventType 事件名称
     * @param listner   回调函数 IMsgListener
     */
    public void regListener(String eventType, final IMsgListener listner) {
        // Ignored before a socket exists and for "connect", whose handler NewMsgPushService owns.
        // A new registration replaces the old one: the map entry is swapped and off(eventType)
        // removes every handler on that event, including ones added by the other register methods,
        // before the new wrapper is attached.
        if (mSocket == null || "connect".equals(eventType)) {
            return;
        }
        if (listenerMap == null) {
            listenerMap = new ConcurrentHashMap<>();
        } else {
            rmListenerMap(eventType);
        }
        Emitter.Listener listener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                listner.call(args);
            }
        };
        putListenerMap(eventType, listener);
        mSocket.off(eventType);
        mSocket.on(eventType, listener);
        if (MsgConfig.isDebug()) {
            Log.i("msgsdk", "regListener:" + eventType + ":" + listner);
        }
    }

    /**
     * 重新注册已保存但尚未挂到 socket 上的监听
     */
    protected void reRegListeners() {
        // Called by onConnect. Each saved event with no handler on the current socket gets its
        // saved listener back, so after reConnect builds a new socket every saved handler moves
        // over. Events that already have a handler are skipped, so nothing is attached twice. A
        // Throwable is printed and ends the loop.
        if (mSocket == null || !mSocket.connected()) {
            return;
        }
        if (listenerMap != null && listenerMap.size() > 0) {
            synchronized (listenerMap) {
                try {
                    for (Map.Entry<String, Emitter.Listener> entry : listenerMap.entrySet()) {
                        String key = entry.getKey();
                        Emitter.Listener value = entry.getValue();
                        if (!mSocket.hasListeners(key)) {
                            mSocket.off(key);
                            mSocket.on(key, value);
                        }
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 注册加入群聊通知的回调
     *
     * @param listner
     */
    public void regJoinRoomListener(final IRoomOperateListener listner) {
        // Unlike regListener, the first registration wins: if "joined" is already saved, the new
        // listener is ignored. The payload is read with MessageUtil, parsed into RoomOperateBean,
        // and dropped when parsing gives null.
        if (mSocket == null) {
            return;
        }
        if (listenerMap == null) {
            listenerMap = new ConcurrentHashMap<>();
        } else {
            if (listenerMap.containsKey("joined")) {
                return;
            }
        }
        Emitter.Listener listener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {

                String json = MessageUtil.getMessage(args);
                RoomOperateBean room = RoomOperateBean.toRoomOperateBean(json);
                if (room != null) {
                    listner.call(room);
                }

            }
        };
        putListenerMap("joined", listener);
        mSocket.on("joined", listener);
    }

    /**
     * 注册离开群聊通知的回调
     *
     * @param listner
     */
    public void regLeaveRoomListener(final IRoomOperateListener listner) {
        // Same as regJoinRoomListener, for the "leaved" event.
        if (mSocket == null) {
            return;
        }
        if (listenerMap == null) {
            listenerMap = new ConcurrentHashMap<>();
        } else {
            if (listenerMap.containsKey("leaved")) {
                return;
            }
        }
        Emitter.Listener listener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {

                String json = MessageUtil.getMessage(args);
                RoomOperateBean room = RoomOperateBean.toRoomOperateBean(json);
                if (room != null) {
                    listner.call(room);
                }

            }
        };
        putListenerMap("leaved", listener);
        mSocket.on("leaved", listener);
    }

    /**
     * 注册普通消息,以及默认的系统通知栏回调函数
     *
     * @param evenType   事件名称
     * @param listner    自定义回调函数
     * @param config 通知栏参数
     */
    public void regListener(final String evenType, final IMsgListener listner, final NotificationConfig config) throws Exception {
        // The first registration per event name wins here, unlike the two-argument regListener,
        // which replaces. On each event the caller's listener runs first, and a notification is
        // built afterwards.
        if (mSocket == null || "connect".equals(evenType)) {
            return;
        }
        if (listenerMap == null) {
            listenerMap = new ConcurrentHashMap<>();
        } else {
            if (listenerMap.containsKey(evenType)) {
                return;
            }
        }
        Emitter.Listener listener = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                //使用默认的自定义事件回调
                listner.call(args);
                // When the registration config is not ready, the stack trace of a locally thrown
                // exception is printed and no notification is shown.
                if (config.isReady()) {

                    try {
                        String json = MessageUtil.getMessage(args);
                        // The event payload is read as JSON and parsed by Gson into
                        // PushNotifyRequestBean.
                        final PushNotifyRequestBean pushBean = gson.fromJson(json, PushNotifyRequestBean.class);
                        // 检查
                        if (!PermissionPageUtils.isNotificationEnabled(config.context)) {
                            //通知栏权限未开启
                            if (MsgConfig.isDebug()) {
                                Log.e("msgpush notify", "未开启通知栏权限,请在系统设置中开启通知栏权限");
                            }
                            return;
                        }
                        //配置参数
                        final NotificationConfig notificationConfig = new NotificationConfig();
                        // A new NotificationConfig is made for each event. It takes the icon,
                        // context and type from the registration config, and the open-app target
                        // and remind type from the payload, so one message's values do not carry
                        // into the next.
                        notificationConfig.SmallIcon = config.SmallIcon;
                        notificationConfig.context = config.context;
                        notificationConfig.type = config.type;
                        notificationConfig.targetType = pushBean.getOpenAppType();
                        notificationConfig.targetString = pushBean.getOpenAppPath();
                        notificationConfig.targetParams = pushBean.getOpenAppParams();
                        notificationConfig.remindType = pushBean.getRemindType();
                        //判断参数是否有传，有的话赋值
                        //标题
                        String title = pushBean.getTitle();
                        //主要内容
                        String body = pushBean.getContent();
                        //小图标
                        String smallIcon = pushBean.getIcon();
                        //大图标
                        final String largeIcon = pushBean.getImage();

                        // Title and body are overwritten only when the payload has non-empty
                        // values, otherwise NotificationConfig's own values stay.
                        if (!StringUtil.isEmpty(title)) {
                            notificationConfig.title = pushBean.getTitle();
                        }
                        if (!StringUtil.isEmpty(body)) {
                            notificationConfig.body = pushBean.getContent();
                        }
                        // 大图标需要网络请求，不能在主线程获取
                        if (!StringUtil.isEmpty(largeIcon) && largeIcon.startsWith("http")) {
                            // A large icon URL starting with "http" is fetched before notifying.
                            // On the main thread the fetch moves to a worker thread; otherwise it
                            // runs inline on the callback's thread. An empty or non-http value
                            // goes straight to a notification without a large icon.
                            if (ThreadUtil.isMainThread()) {
                                ThreadUtil.executThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        doLargIconNotify(largeIcon, evenType, notificationConfig);
                                    }
                                });
                            } else {
                                doLargIconNotify(largeIcon, evenType, notificationConfig);
                            }
                        } else {
                            //没设置大图标就直接调用传的参数的通知创建，
                            NotificationUtil.notification(notificationConfig, evenType);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        throw new Exception("\u521b\u5efa\u901a\u77e5\u680f\u53c2\u6570\u4e0d\u5168\uff1a\u5fc5\u987b\u8bbe\u7f6etype,context,SmallIcon");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        putListenerMap(evenType, listener);
        mSocket.on(evenType, listener);
    }


    /**
     * Fetches the bitmap through IconUtil. A null bitmap still leads to a notification, just
     * without the large icon.
     */
    private void doLargIconNotify(final String largeIcon, final String evenType, final NotificationConfig notificationConfig) {
        //根据url获取大图标并添加进通知栏参数
        final Bitmap icon = IconUtil.getIcon(largeIcon, notificationConfig.context);
        if (icon != null) {
            notificationConfig.LargeIcon = icon;
        }
        NotificationUtil.notification(notificationConfig, evenType);
    }

    /**
     * 发送消息
     *
     * @param info     发送的消息 MessageInfo
     * @param callback 消息发送成功后的回调
     */
    public void sendMsg(final MessageInfo info, final ISendListener callback) {
        // Returns silently, without calling the callback, when the flag is false or the send URL
        // is null or blank. A non-empty config namespace overwrites the message's namespace. The
        // HTTP call runs on a worker thread and the callback runs on that thread; an exception is
        // printed and the callback is skipped.
        if (!isConnect || msgConfig.getSendUrl() == null || msgConfig.getSendUrl().trim().length() == 0) {
            return;
        }
        if (msgConfig.getClientNameSpace() != null && msgConfig.getClientNameSpace().length() > 0) {
            info.setClientNamespace(msgConfig.getClientNameSpace());
        }
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = HttpUtil.sendMsg(msgConfig.getSendUrl(), info);
                    if (callback != null) {
                        callback.call(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加入群聊
     *
     * @param info     加入群的参数信息 RoomBean
     * @param callback 消息发送成功后的回调
     */
    public void joinRoom(final RoomBean info, final ISendListener callback) {
        // Same gate as sendMsg. The room request is marked with msgType "join", converted to a
        // MessageInfo and posted to the send URL.
        if (!isConnect || msgConfig.getSendUrl() == null || msgConfig.getSendUrl().trim().length() == 0) {
            return;
        }
        if (msgConfig.getClientNameSpace() != null && msgConfig.getClientNameSpace().length() > 0) {
            info.setClientNamespace(msgConfig.getClientNameSpace());
        }
        info.setMsgType("join");
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = HttpUtil.sendMsg(msgConfig.getSendUrl(), info.toMessageInfo());
                    if (callback != null) {
                        callback.call(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 离开群聊
     *
     * @param info     离开群的参数信息 RoomBean
     * @param callback 消息发送成功后的回调
     */
    public void leaveRoom(final RoomBean info, final ISendListener callback) {
        // Same as joinRoom with msgType "leave".
        if (!isConnect || msgConfig.getSendUrl() == null || msgConfig.getSendUrl().trim().length() == 0) {
            return;
        }
        if (msgConfig.getClientNameSpace() != null && msgConfig.getClientNameSpace().length() > 0) {
            info.setClientNamespace(msgConfig.getClientNameSpace());
        }
        info.setMsgType("leave");
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = HttpUtil.sendMsg(msgConfig.getSendUrl(), info.toMessageInfo());
                    if (callback != null) {
                        callback.call(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取群成员
     *
     * @param info     群参数信息 RoomBaseBean
     * @param callback 消息发送成功后的回调
     */
    public void getRoomMembers(final RoomBaseBean info, final ISendListener callback) {
        // Gated on the send URL like sendMsg, but the request goes to the room-members URL.
        if (!isConnect || msgConfig.getSendUrl() == null || msgConfig.getSendUrl().trim().length() == 0) {
            return;
        }
        if (msgConfig.getClientNameSpace() != null && msgConfig.getClientNameSpace().length() > 0) {
            info.setClientNamespace(msgConfig.getClientNameSpace());
        }
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = HttpUtil.sendMsg(msgConfig.getGetRoomMembersUrl(), info.toMessageInfo());
                    if (callback != null) {
                        callback.call(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取我的群聊
     *
     * @param info     群成员信息 RoomBaseBean
     * @param callback 消息发送成功后的回调
     */
    public void getMyRooms(final RoomBaseBean info, final ISendListener callback) {
        // Gated on the send URL like sendMsg, but the request goes to the my-rooms URL.
        if (!isConnect || msgConfig.getSendUrl() == null || msgConfig.getSendUrl().trim().length() == 0) {
            return;
        }
        if (msgConfig.getClientNameSpace() != null && msgConfig.getClientNameSpace().length() > 0) {
            info.setClientNamespace(msgConfig.getClientNameSpace());
        }
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = HttpUtil.sendMsg(msgConfig.getGetMyRoomsUrl(), info.toMessageInfo());
                    if (callback != null) {
                        callback.call(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户离线消息列表
     *
     * @param info     用户信息
     * @param callback 消息发送成功后的回调
     */
    public void getOfflineMsg(final UserInfo info, final IOfflineMsgListener callback) {
        // Gated on the flag and on its own offline-messages URL. A missing user namespace gets a
        // fixed default before the request is sent.
        if (!isConnect) {
            return;
        }
        final String url = msgConfig.getGetOfflineMsgsByUrl();
        if (url == null || url.trim().length() == 0) {
            return;
        }
        if (info.getNamespace() == null || info.getNamespace().length() == 0) {
            info.setNamespace("com.aldelin.message.user");
        }
        if (msgConfig.getClientNameSpace() != null && msgConfig.getClientNameSpace().length() > 0) {
            info.setClientNamespace(msgConfig.getClientNameSpace());
        }
        ThreadUtil.executThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Result result = HttpUtil.sendMsg(url, info);
                    // With no callback the response is discarded. A null result, or a "code" that
                    // is missing or non-zero, gives callback(null).
                    if (null == callback) {
                        return;
                    }
                    if (null == result) {
                        callback.call(null);
                        return;
                    }
                    Integer code = (Integer) result.get("code");
                    if (null == code || 0 != code) {
                        callback.call(null);
                        return;
                    }

                    // Only a fastjson JSONArray under "data" becomes a list; any other value
                    // leaves list null, and the callback receives null.
                    Object obj = result.get("data");
                    List<SimpleMsgInfo> list = null;
                    if (null != obj && obj instanceof JSONArray) {
                        JSONArray jar = (JSONArray) obj;
                        list = jar.toJavaList(SimpleMsgInfo.class);
                        if (null != list && list.size() > 0) {
                            // 按时间排序
                            Collections.sort(list, new Comparator<SimpleMsgInfo>() {
                                @Override
                                public int compare(SimpleMsgInfo o1, SimpleMsgInfo o2) {
                                    if (null == o1 || null == o2 || null == o1.getSendTime() || null == o2.getSendTime()) {
                                        return 0;
                                    }
                                    return o1.getSendTime().compareTo(o2.getSendTime());
                                }
                            });
                        }
                    }
                    callback.call(list);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Disconnect through the service emits leaveAndDisConnect, logs out, detaches the handlers and
     * runs doDisConnect, which drops the config, socket and service. Resetting the flags
     * afterwards lets a later init build everything again.
     */
    public void onDestroy() {
        if (newMsgPushService != null) {
            newMsgPushService.onDestroy();
        }
        isInited = false;
        isConnect = false;
        mUserName = null;
    }

    /**
     * Detaches each saved listener from the socket and empties the map, then drops the config,
     * socket and service references. NewMsgPushService.disconnect calls this as its last step.
     */
    public void doDisConnect() {
        if (listenerMap != null) {
            synchronized (listenerMap) {
                try {
                    for (Map.Entry<String, Emitter.Listener> entry : listenerMap.entrySet()) {
                        String key = entry.getKey();
                        Emitter.Listener value = entry.getValue();
                        mSocket.off(key, value);
                    }
                    listenerMap.clear();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
        msgConfig = null;
        mSocket = null;
        newMsgPushService = null;
    }


    private void startService() {
        Intent intent = new Intent(msgConfig.getContext(), MsgPushService.class);
        msgConfig.getContext().startService(intent);
    }

    /**
     * Values of zero or below, and of 100 or above, become 100; for example 0 → 100, -5 → 100, 150
     * → 100, and 20 stays 20.
     */
    private int validReconnectionAttempts(int cfg) {
        if (cfg <= 0 || cfg >= 100) {
            cfg = 100;
        }
        return cfg;
    }
}
