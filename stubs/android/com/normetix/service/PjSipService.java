/*
 * Part of the stand-in for the vendor SIP/PoC SDK's SIP service (see SipService): the calls placed,
 * answered and hung up go through the IM server (paths /scs/sip/*), which tells both sides the
 * call's state; each side learns its news (incoming calls, state changes, conference members) by
 * polling /scs/sip/events. States are pjsip invite states: 1 calling, 2 incoming, 5 confirmed,
 * 6 disconnected. No media flows.
 */
package com.normetix.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.normetix.bean.CallInfoBean;
import com.normetix.manager.CallstateManager;
import com.normetix.utils.Constant;
import com.normetix.utils.messenger.SipMessenger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PjSipService {

    private static final String TO_UI = "MSG_SIP_TO_UI";
    private static final long POLL_INTERVAL = 300;

    final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile ScsClient client;
    private volatile String sipNum;
    private volatile Thread poller;
    /** The conference members named by the last conference command, for the call that follows. */
    private List<String> conferenceMembers = new ArrayList<>();

    PjSipService(Context context) {
        this.context = context;
    }

    /** The stack is up: key 0 asks the app to log in. */
    public void init() {
        Bundle bundle = new Bundle();
        bundle.putInt("key", 0);
        SipMessenger.post(TO_UI, bundle);
    }

    public void release() {
        Thread thread = poller;
        poller = null;
        if (thread != null) {
            thread.interrupt();
        }
        ScsClient current = client;
        String number = sipNum;
        if (current != null && number != null) {
            background(() -> current.post("/scs/sip/logout", ScsClient.json("sipNum", number)));
        }
        sipNum = null;
    }

    void onCommand(Bundle bundle) {
        switch (bundle.getInt("key")) {
            case 3: // LOGIN
                login(bundle.getString("userId"), bundle.getString("psw"), bundle.getString("ip"));
                break;
            case 2: { // SIPCALL: the app opens its call screen, which places the call
                Bundle ui = new Bundle();
                ui.putInt("key", 10);
                ui.putString("callee", bundle.getString("num"));
                ui.putBoolean("opt_call_video", bundle.getBoolean("hasVideo"));
                SipMessenger.post(TO_UI, ui);
                break;
            }
            case 9: { // CONFERENCE_CALL
                conferenceMembers = extNumbers(bundle.getString("msg"));
                Bundle ui = new Bundle();
                ui.putInt("key", 10);
                ui.putString("meetId", bundle.getString("conferenceId"));
                ui.putBoolean("opt_call_video", bundle.getBoolean("hasVideo"));
                SipMessenger.post(TO_UI, ui);
                break;
            }
            case 4: // SIPHANGUP
                hangup(bundle.getInt("callId"), bundle.getInt("code"));
                break;
            case 10: // CONFERENCE_INVITE
                conference("/scs/sip/conference/invite", bundle.getString("conferenceId"), extNumbers(bundle.getString("msg")));
                break;
            case 11: // CONFERENCE_DEL
                conference("/scs/sip/conference/kick", bundle.getString("conferenceId"), extNumbers(bundle.getString("msg")));
                break;
            default:
                // push/pull calls, hold, mute and focus have no counterpart on the IM server stand-in
                break;
        }
    }

    private void login(String userId, String psw, String ip) {
        client = new ScsClient(ip);
        background(() -> {
            int status;
            try {
                JSONObject answer = client.post("/scs/sip/login", ScsClient.json("userId", userId, "psw", psw));
                status = answer.optInt("loginStatus", 2);
                if (status == 1) {
                    sipNum = answer.optString("sipNum");
                    startPolling();
                }
            } catch (IOException e) {
                status = 7; // 登录超时
            }
            Bundle ui = new Bundle();
            ui.putInt("key", 1);
            ui.putInt("loginStatus", status);
            SipMessenger.post(TO_UI, ui);
        });
    }

    /** Places a call to a number, or to a conference (number is then its id) with its members. */
    public void WebRtcMakeCall(String number, boolean video, boolean isPushCall, String sdp) {
        ScsClient current = client;
        String from = sipNum;
        if (current == null || from == null) {
            report(0, 6, number, false, video);
            return;
        }
        JSONArray members = new JSONArray(conferenceMembers);
        conferenceMembers = new ArrayList<>();
        background(() -> {
            JSONObject answer = current.post("/scs/sip/call", ScsClient.json("from", from, "to", number,
                    "video", video, "offer", sdp, "members", members));
            int callId = answer.getInt("callId");
            report(callId, answer.optInt("state", 1), number, false, video);
        });
    }

    /** Answers (code 200) or declines an incoming call. */
    public void WebRtcSipCallAnswer(int callId, int code, boolean video, String sdp) {
        ScsClient current = client;
        if (current == null) {
            return;
        }
        background(() -> {
            JSONObject answer = current.post("/scs/sip/answer", ScsClient.json("callId", callId, "code", code, "answer", sdp));
            report(callId, answer.optInt("state", 6), answer.optString("remoteNum"), true, video);
        });
    }

    private void hangup(int callId, int code) {
        ScsClient current = client;
        if (current == null) {
            report(callId, 6, "", false, false);
            return;
        }
        background(() -> {
            JSONObject answer = current.post("/scs/sip/hangup", ScsClient.json("callId", callId, "code", code, "sipNum", sipNum));
            report(callId, 6, answer.optString("remoteNum"), answer.optBoolean("incoming"), answer.optBoolean("video"));
        });
    }

    private void conference(String path, String conferenceId, List<String> members) {
        ScsClient current = client;
        if (current != null) {
            background(() -> current.post(path, ScsClient.json("conferenceId", conferenceId, "members", new JSONArray(members))));
        }
    }

    private void startPolling() {
        Thread thread = new Thread(() -> {
            while (poller == Thread.currentThread()) {
                try {
                    JSONObject answer = client.post("/scs/sip/events", ScsClient.json("sipNum", sipNum));
                    JSONArray events = answer.optJSONArray("events");
                    for (int i = 0; events != null && i < events.length(); i++) {
                        JSONObject event = events.getJSONObject(i);
                        main.post(() -> deliver(event));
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
        }, "sip-events");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    private void deliver(JSONObject event) {
        String type = event.optString("event");
        if ("incoming".equals(type)) {
            // The call state goes first, so that the call screen finds its call when it opens.
            report(event.optInt("callId"), 2, event.optString("from"), true, event.optBoolean("video"));
            Bundle ui = new Bundle();
            ui.putInt("key", 11);
            ui.putInt("callId", event.optInt("callId"));
            ui.putInt("callState", 2);
            ui.putString("remoteNum", event.optString("from"));
            ui.putBoolean("isIncoming", true);
            ui.putString("callee", event.optString("from"));
            ui.putString("sipNum", event.optString("from"));
            ui.putString("offer", event.optString("offer"));
            ui.putString("meetId", event.optString("meetId", null));
            ui.putBoolean("opt_call_video", event.optBoolean("video"));
            SipMessenger.post(TO_UI, ui);
        } else if ("state".equals(type)) {
            report(event.optInt("callId"), event.optInt("state"), event.optString("remoteNum"),
                    event.optBoolean("incoming"), event.optBoolean("video"));
        } else if ("member".equals(type)) {
            Intent intent = new Intent(Constant.ACTION_CONFERENCE_CHANGE);
            intent.setPackage(context.getPackageName());
            intent.putExtra("Status", event.optString("status"));
            intent.putExtra("ExtNum", event.optString("extNum"));
            intent.putExtra("MemName", event.optString("memName"));
            intent.putExtra("MemType", event.optString("memType"));
            context.sendBroadcast(intent);
        }
    }

    private void report(int callId, int state, String remoteNum, boolean incoming, boolean video) {
        CallInfoBean info = new CallInfoBean();
        info.setCallId(callId);
        info.setCallState(state);
        info.setRemoteNum(remoteNum);
        info.setIncoming(incoming);
        info.setCallMode(video ? 1 : 0);
        main.post(() -> CallstateManager.getInstance().ipCallstateChange(info));
    }

    private static List<String> extNumbers(String xml) {
        List<String> numbers = new ArrayList<>();
        if (xml != null) {
            Matcher matcher = Pattern.compile("<ExtNumber>([^<]*)</ExtNumber>").matcher(xml);
            while (matcher.find()) {
                numbers.add(matcher.group(1));
            }
        }
        return numbers;
    }

    private interface Work {
        void run() throws Exception;
    }

    private static void background(Work work) {
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (Exception e) {
                android.util.Log.e("PjSipService", "IM server call failed", e);
            }
        }, "sip-command");
        thread.setDaemon(true);
        thread.start();
    }
}
