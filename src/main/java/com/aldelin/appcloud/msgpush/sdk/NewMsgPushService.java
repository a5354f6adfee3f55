/*
 * Attaches the connection lifecycle handlers to MsgPushManager's current socket and drives
 * connect, reconnect and teardown. It holds no socket of its own and fetches it through getSocket
 * each time. The three handler fields are reused across sockets, so reConnect detaches them from
 * the old socket before createSocket builds a new one and initSocket attaches them to it.
 */
package com.aldelin.appcloud.msgpush.sdk;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * 管理 socket 连接事件的注册、重连与断开
 */
public class NewMsgPushService {
    /**
     * Sets the flag before reattaching saved listeners, which needs a connected socket, and before
     * calling the user's connect listener, so that listener already sees the connection.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            MsgPushManager.getInstance().setConnect(true);
            MsgPushManager.getInstance().reRegListeners();
            if (MsgPushManager.getInstance().getConnectListener() != null) {
                MsgPushManager.getInstance().getConnectListener().call(args);
            }
        }
    };

    private Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            MsgPushManager.getInstance().setConnect(false);
            if (MsgPushManager.getInstance().getDisConnectListener() != null) {
                MsgPushManager.getInstance().getDisConnectListener().call(args);
            }
        }
    };

    /**
     * Serves both connect_error and connect_timeout: reports to the error listener, then marks the
     * manager disconnected.
     */
    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            MsgPushManager.getInstance().onConnectError(args);
            MsgPushManager.getInstance().setConnect(false);
        }
    };

    protected void initSocket() {
        Socket socket = MsgPushManager.getInstance().getSocket();
        if (socket == null) {
            return;
        }
        socket.on("connect", onConnect)
                .on("disconnect", onDisconnect)
                .on("connect_error", onConnectError)
                .on("connect_timeout", onConnectError);

        socket.connect();
    }

    /**
     * Detaches the handlers from the old socket and disconnects it, then createSocket replaces the
     * manager's socket and initSocket attaches the handlers and connects. A failure in
     * createSocket is printed and leaves the manager without a socket.
     */
    protected void reConnect() {
        Socket socket = MsgPushManager.getInstance().getSocket();
        if (socket != null) {
            socket.off("connect", onConnect)
                    .off("disconnect", onDisconnect)
                    .off("connect_error", onConnectError)
                    .off("connect_timeout", onConnectError);
            //强制退出socket
            socket.disconnect();
        }
        try {
            socket = MsgPushManager.getInstance().createSocket();
            if (socket != null) {
                initSocket();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits leaveAndDisConnect and the logout before the socket is closed. doDisConnect runs last
     * because it clears the manager's socket, which the earlier steps read.
     */
    protected void disconnect() {
        Socket socket = MsgPushManager.getInstance().getSocket();
        if (socket == null) {
            return;
        }
        socket.emit("leaveAndDisConnect", "");
        MsgPushManager.getInstance().logout();
        socket.disconnect();
        socket.off("connect", onConnect)
                .off("disconnect", onDisconnect)
                .off("connect_error", onConnectError)
                .off("connect_timeout", onConnectError);
        MsgPushManager.getInstance().doDisConnect();
    }

    protected void onDestroy() {
        disconnect();
    }
}
