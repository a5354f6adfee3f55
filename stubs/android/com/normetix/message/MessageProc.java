/*
 * Stand-in for com.normetix.message.MessageProc, the Java face of the vendor's native PoC library
 * libMessageProc (not served by any registry and not loadable on the JVM; the tree's MessageProc
 * declares its natives and stays out of the build). Its callbacks are the tree's, forwarding to
 * MsgObserveManager; its requests, in place of the library's TCP/UDP link, go to the IM server
 * (paths /scs/poc/*): sign-in, text and picture messages, sign-out. Messages for this user are
 * fetched by polling /scs/poc/poll and handed to onIncomingText / onIncomingAttach.
 * Only the members the app calls are here.
 */
package com.normetix.message;

import com.normetix.service.ScsClient;
import com.priverel.poclibrary.bean.OnIncomingAttachBean;
import com.priverel.poclibrary.bean.OnIncomingMsg;
import com.priverel.poclibrary.manager.MsgObserveManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;

public class MessageProc {

    private static final long POLL_INTERVAL = 300;

    private static volatile ScsClient client;
    private static volatile String userId;
    private static volatile Thread poller;

    public static void UserInfoCallBack(String userNum, String userName, int onlineMode, int level, int callMode, int userID, int groupID, int online, int g5, int g6, int g7, int g8) {
        MsgObserveManager.getInstance().userInfoBack(userNum, userName, onlineMode, level, callMode, userID, groupID, online, g5, g6, g7, g8);
    }

    public static void TcpConnectCallBack(int connect) {
        MsgObserveManager.getInstance().tcpConnectCallBack(connect);
    }

    public static void onIncomingText(String msgid, int type, int status, String scode, String tcode, int chatType, int timestamp, String speaker, String gcode, String bodycontent, String tsystem, String gsystem, String groupName, String speakerName) {
        MsgObserveManager instance = MsgObserveManager.getInstance();
        OnIncomingMsg msg;
        String targetNum = "";
        if (chatType == 1) {//群聊
            targetNum = gcode;
            msg = new OnIncomingMsg(msgid, type, status, scode, chatType, timestamp, speaker, bodycontent, 0, targetNum);
        } else {//点对点
            targetNum = tcode;
            msg = new OnIncomingMsg(msgid, type, status, scode, chatType, timestamp, speaker, bodycontent, 0, targetNum);
        }
        instance.receiveTextMsg(msg);
    }

    public static void onIncomingAttach(String sendNum, int sendType, int currSent, String body, String fileType, int isComlete, int taskID, String receiverNum, String userNum, int timeStamp, String groupNum, String userNumSend, String state, String userName, String groupName, int fileSize) {
        MsgObserveManager.getInstance().receiveAttachMsg(new OnIncomingAttachBean(sendNum, sendType, currSent, body, fileType, isComlete, taskID, receiverNum, userNum, timeStamp, groupNum, userNumSend, state, userName, groupName));
    }

    /** Where the IM server is: ip is host or host:port; port is used when ip names none. */
    public static int ApplicationInit(String ip, int port, int heartInterval) {
        client = new ScsClient(ip.contains(":") ? ip : ip + ":" + port);
        return 0;
    }

    public static int SetLogLevel(int logLevel) {
        return 0;
    }

    /**
     * Signs in (the app passes its user id, device id, model, password digest and terminal type) and
     * tells the listeners the user's facts. 0 is success, 1 no such account, 2 wrong password, -1
     * the server can't be reached.
     */
    public static int Login(String user, String deviceId, String model, String password, int ueType) {
        ScsClient current = client;
        if (current == null) {
            return -1;
        }
        JSONObject answer;
        try {
            answer = current.post("/scs/poc/login", ScsClient.json("userId", user, "password", password,
                    "deviceId", deviceId, "model", model, "ueType", ueType));
        } catch (IOException e) {
            return -1;
        }
        int result = answer.optInt("result", 1001);
        if (result == 0) {
            userId = user;
            TcpConnectCallBack(1);
            UserInfoCallBack(answer.optString("userName"), "", answer.optInt("userID"), 0, answer.optInt("sipNum"),
                    0, 0, 0, 0, answer.optInt("fleetId"), 0, 0);
            startPolling();
        }
        return result;
    }

    public static int Logout() {
        Thread thread = poller;
        poller = null;
        if (thread != null) {
            thread.interrupt();
        }
        TcpConnectCallBack(0);
        String user = userId;
        userId = null;
        ScsClient current = client;
        if (current != null && user != null) {
            new Thread(() -> {
                try {
                    current.post("/scs/poc/logout", ScsClient.json("userId", user));
                } catch (IOException ignored) {
                    // signed out locally either way
                }
            }).start();
        }
        return 0;
    }

    /** The heartbeat keeps the library's TCP link; the stand-in holds none, so there is nothing to do. */
    public static int TCPHandshakeReq() {
        return 0;
    }

    public static int UDPHandshakeReq(int UDPPort) {
        return 0;
    }

    /**
     * Sends a text. The app passes the message index, the called type (0 person, 1 group,
     * 2 dispatcher), its own name, the called id and name, the text, its own number and the called
     * number. The answer is the server's: 0 sent, 2 no such group, 4 not a member.
     */
    public static int PocMmsText(String msgIndex, int calledType, String callingName, int calledID, String calledName, String content, String callingNum, String calledNum) {
        return send(msgIndex, calledType, callingName, calledID, calledName, content, callingNum, calledNum, 0);
    }

    /** Sends a picture, already uploaded: the content is its address on the server. */
    public static int PocMmsPic(String msgIndex, int calledType, String callingName, int calledID, String calledName, String url, String callingNum, String calledNum) {
        return send(msgIndex, calledType, callingName, calledID, calledName, url, callingNum, calledNum, 1);
    }

    private static int send(String msgIndex, int calledType, String callingName, int calledID, String calledName, String content, String callingNum, String calledNum, int dataType) {
        ScsClient current = client;
        if (current == null || userId == null) {
            return -3;
        }
        try {
            JSONObject answer = current.post("/scs/poc/send", ScsClient.json("msgIndex", msgIndex, "calledType", calledType,
                    "callingName", callingName, "calledID", calledID, "calledName", calledName, "content", content,
                    "callingNum", callingNum, "calledNum", calledNum, "dataType", dataType, "from", userId));
            return answer.optInt("result", 1001);
        } catch (IOException e) {
            return -3;
        }
    }

    private static void startPolling() {
        Thread thread = new Thread(() -> {
            while (poller == Thread.currentThread()) {
                try {
                    JSONObject answer = client.post("/scs/poc/poll", ScsClient.json("userId", userId));
                    JSONArray messages = answer.optJSONArray("messages");
                    for (int i = 0; messages != null && i < messages.length(); i++) {
                        deliver(messages.getJSONObject(i));
                    }
                    Thread.sleep(POLL_INTERVAL);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    try {
                        Thread.sleep(POLL_INTERVAL);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
        }, "poc-poll");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    /**
     * One message for this user, handed on in the order the library's callbacks take: the sender's
     * type, id, name and number; for a group the group's id, name and number.
     */
    private static void deliver(JSONObject m) {
        int chatType = m.optInt("calledType") == 1 ? 1 : 0;
        int senderType = m.optInt("calledType") == 2 ? 1 : 0;
        String msgIndex = m.optString("msgIndex");
        if (m.optInt("dataType") == 1) {
            MsgObserveManager.getInstance().receiveAttachMsg(new OnIncomingAttachBean(msgIndex, senderType,
                    m.optInt("fromId"), m.optString("callingName"), m.optString("callingNum"), chatType,
                    m.optInt("calledID"), m.optString("calledName"), m.optString("calledNum"), 0,
                    m.optString("content"), "", "", "", ""));
        } else {
            // onIncomingText's slots: status carries the sender's id, timestamp the group id and
            // speaker the group name, as the library fills them.
            onIncomingText(msgIndex, senderType, m.optInt("fromId"), m.optString("callingName"),
                    chatType == 1 ? "" : m.optString("callingNum"), chatType, m.optInt("calledID"),
                    m.optString("calledName"), chatType == 1 ? m.optString("calledNum") : "",
                    m.optString("content"), "", "", m.optString("calledName"), m.optString("callingName"));
        }
    }
}
