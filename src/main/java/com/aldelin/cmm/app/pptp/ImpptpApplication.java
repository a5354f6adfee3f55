/*
 * Starts and stops a messaging and dispatch session for the cached user and turns the events it
 * receives into stored conversation records and UI actions. onCreate derives a login id and
 * configures SIP. It subscribes to SIP messages that trigger the dispatch login, report its result
 * or open a call screen, then logs into the messaging service and starts SIP only when that login
 * returns 0. Incoming text and attachments update a SessionInfo keyed by sender or group and post
 * EventBus events. TCP connection states start or cancel alarms whose broadcasts send handshakes
 * and reschedule themselves; onDestroy undoes the receiver, login and subscription.
 */
package com.aldelin.cmm.app.pptp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.priverel.poclibrary.listener.IncomingMsgListener;
import com.priverel.poclibrary.manager.MsgObserveManager;
import com.priverel.voip.ui.manager.IPCManager;
import com.normetix.bean.CallInfoBean;
import com.normetix.bean.SipCfgBean;
import com.normetix.message.MessageProc;
import com.normetix.utils.messenger.MessageCallback;
import com.normetix.utils.messenger.SipMessenger;
import com.aldelin.cmm.app.pptp.provider.bll.imutils.AlarmManagerUtil;
import com.aldelin.cmm.app.pptp.provider.bll.imutils.GetSystemInfoUtil;
import com.aldelin.cmm.app.pptp.provider.bll.imutils.PocCfgManager;
import com.aldelin.cmm.app.pptp.provider.bll.interactor.ImpptpInteractor;
import com.aldelin.cmm.app.pptp.provider.bll.tools.ImpptpPreference;
import com.aldelin.cmm.app.pptp.provider.dal.db.ImSessionDaoImpl;
import com.aldelin.cmm.app.pptp.provider.pojo.entity.SessionInfo;
import com.aldelin.cmm.app.pptp.provider.pojo.result.DeleteGroup;
import com.aldelin.cmm.app.pptp.provider.pojo.result.RefreshSession;
import com.aldelin.cmm.app.pptp.ui.activity.im.NewCallActivity;
import com.aldelin.cmm.app.pptp.ui.activity.im.NewConferenceActivity;
import com.aldelin.cmm.lib.framework.member.util.LogUtil;
import com.aldelin.cmm.lib.framework.pojo.XCache;
import com.aldelin.lib.util.Tip;
import com.aldelin.pat.common.FrameworkAppContext;

import org.greenrobot.eventbus.EventBus;

public class ImpptpApplication implements IncomingMsgListener {
    /**
     * Shared instance: getInstance creates it lazily, and onCreate replaces it with whichever
     * instance was started.
     */
    private static ImpptpApplication impptpApplication;

    /**
     * Created in onCreate; it receives the heartbeat interval and server address before its login
     * is called.
     */
    private PocCfgManager pocCfgManager;

    /**
     * Holds the SIP configuration built in onCreate; the value returned by build() is not kept.
     */
    private SipCfgBean.Builder builder;
    /**
     * Action strings used both to schedule the alarms and to filter the heartbeat receiver, so
     * each pair must stay identical.
     */
    public static final String TCP_ALARM = "TCP_ALARM";
    public static final String UDP_ALARM = "UDP_ALARM";
    /**
     * Milliseconds added to SystemClock.elapsedRealtime() when an alarm is scheduled, giving one
     * heartbeat every 30 s per channel.
     */
    public static final int TCP_INTERVAL = 30000;
    public static final int UDP_INTERVAL = 30000;

    public static ImpptpApplication getInstance() {
        if (impptpApplication == null) {
            synchronized (Object.class) {
                if (impptpApplication == null) {
                    impptpApplication = new ImpptpApplication();
                }
            }
        }
        return impptpApplication;
    }

    /**
     * The cached user and its user_id must be non-null, because these first lines run outside the
     * try block and would throw to the caller. The startup order is subscribe, then configure,
     * then log in, then register the receiver.
     */
    public void onCreate(Context context) {
        LogUtil.getInstance().e("ImpptpApplication onCreate");
        // The home screens start their own instance; it becomes the shared one, so that the
        // IMPPTPReceiver's exit (getInstance().onDestroy) tears down the IM that was started.
        impptpApplication = this;

        String userId = XCache.getIt().getUser().getUser_id();

        LogUtil.getInstance().e("===================userId=1=>>>>>>>" + userId);
        // Ids longer than 10 characters keep their first 2 and last 7 characters. For example
        // "13812345678901" (14 chars) becomes "13" + "5678901" = "135678901"; ids of 10 or fewer
        // characters pass unchanged.
        if (userId.length() > 10) {
            userId = userId.substring(0, 2) + userId.substring(userId.length() - 7);
            LogUtil.getInstance().e("===================userId=2=>>>>>>>" + userId);
        }
        // The anonymous callback below can only capture an effectively final variable, and userId
        // is reassigned above, so its value is copied here.
        String loginId = userId;

        builder = new SipCfgBean.Builder(context);
        // 640x480 video at 30 fps with the voice-communication microphone source; the other
        // setters take numeric codes defined by the SIP library.
        builder.setVideoRatio(640, 480).setFps(30).setMicSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION).setEncodeFormat(1).setDecodeFormat(0)
                .setUseFs(1).setOrientation(1).build();

        // Each message carries its kind in the "key" int; kinds not handled below are ignored.
        SipMessenger.subscribe("MSG_SIP_TO_UI", new MessageCallback() {
            @Override
            public void onMsgCallBack(Bundle msgBundle) {
                int msg_what = msgBundle.getInt("key");
                msgBundle.keySet();
                switch (msg_what) {
                    // Login result: 1 is success, 2 to 7 each map to a specific error tip, and any
                    // other value shows a generic failure.
                    case 1:
                        int loginStatus = msgBundle.getInt("loginStatus");
                        LogUtil.getInstance().e("SIP登录结果：" + loginStatus);
                        LogUtil.getInstance().e("ImpptpApplication" + loginStatus);
                        if (loginStatus == 1) {
                            Tip.show("登录指挥调度成功");
                        } else if (loginStatus == 2) {
                            Tip.show("指挥调度错误2，模块登录失败");
                        } else if (loginStatus == 3) {
                            Tip.show("指挥调度错误3，模块掉线");
                        } else if (loginStatus == 4) {
                            Tip.show("指挥调度错误4，模块被挤下线");
                        } else if (loginStatus == 5) {
                            Tip.show("指挥调度错误5，密码错误");
                        } else if (loginStatus == 6) {
                            Tip.show("指挥调度错误6，license超时");
                        } else if (loginStatus == 7) {
                            Tip.show("指挥调度错误7，登录超时");
                        } else {
                            Tip.show("指挥调度错误，登录失败");
                        }
                        break;
                    // Logs into dispatch with the shortened id and the same server address the
                    // messaging login uses.
                    case 0:
                        LogUtil.getInstance().e("ImpptpApplication开始登录指挥调度" + loginId);
                        IPCManager.getInstance().login(loginId, "PASSWORD_PLACEHOLDER", ImpptpPreference.getInstance().getServer());

                        break;
                    // Incoming call: a non-empty "meetId" opens the conference screen, otherwise
                    // the single-call screen. FLAG_ACTIVITY_NEW_TASK is required because the
                    // context passed to onCreate need not be an Activity.
                    case 11:
                        CallInfoBean.getSimpleCallinfo(msgBundle);
                        //跳转至通话界面
                        Intent intent;
                        if (!TextUtils.isEmpty((String) msgBundle.get("meetId"))) {
                            intent = new Intent(context, NewConferenceActivity.class);
                            intent.putExtra("meetId", (String) msgBundle.get("meetId"));
                        } else {
                            intent = new Intent(context, NewCallActivity.class);
                            intent.putExtra("callee", (String) msgBundle.get("callee"));
                        }
                        intent.putExtra("offer", msgBundle.getString("offer"));
                        intent.putExtra("sipNum", msgBundle.getString("sipNum"));
                        intent.putExtra("opt_call_video", msgBundle.getBoolean("opt_call_video"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        break;
                    // Outgoing call: same screen choice as case 11, except that "sipNum" is filled
                    // from "callee" rather than from a "sipNum" entry.
                    case 10:
                        //跳转至通话界面
                        Intent intentDial;
                        if (!TextUtils.isEmpty((String) msgBundle.get("meetId"))) {
                            intentDial = new Intent(context, NewConferenceActivity.class);
                            intentDial.putExtra("meetId", (String) msgBundle.get("meetId"));
                        } else {
                            intentDial = new Intent(context, NewCallActivity.class);
                            intentDial.putExtra("callee", (String) msgBundle.get("callee"));
                        }

                        intentDial.putExtra("offer", msgBundle.getString("offer"));
                        intentDial.putExtra("sipNum", msgBundle.getString("callee"));
                        intentDial.putExtra("opt_call_video", msgBundle.getBoolean("opt_call_video"));
                        intentDial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentDial);
                        break;
                    // Answered and hung-up events are only logged.
                    case 3:
                        LogUtil.getInstance().e("IP通话 接听成功");
                        break;
                    case 4:
                        LogUtil.getInstance().e("IP通话 挂断");
                        break;
                }
            }
        });

        // Catching UnsatisfiedLinkError as well as Exception keeps a native library or setup
        // failure from escaping onCreate. A failure skips every later step in the block, including
        // the receiver registration.
        try {
            pocCfgManager = new PocCfgManager(context);
            pocCfgManager.setHeartInterval(30 * 1000);
            String serverIp = ImpptpPreference.getInstance().getServer();
            pocCfgManager.init(serverIp);
            MessageProc.SetLogLevel(1);
            // The static flag keeps the listener from being registered twice when onCreate runs
            // again; onDestroy does not clear it.
            if (!isRegister) {
                MsgObserveManager.getInstance().registerListener(this);
                isRegister = true;
            }
            // Only a result of 0 goes on to start SIP; -1, -3, 1, 2, 5 and 1001 show specific tips
            // and anything else shows a generic one.
            int n_login_result_poc = pocCfgManager.login(userId, "PASSWORD_PLACEHOLDER", GetSystemInfoUtil.getUUID(), Build.MODEL, 0);
            LogUtil.getInstance().e("POC登录结果：" + n_login_result_poc + "  IP: " + serverIp + " ID :" + userId);
            if (n_login_result_poc == 0) {
                SipMessenger.initSip(context);
            } else if (n_login_result_poc == -1) {
                Tip.show(" 即时通讯错误-1，网络不可用");
            } else if (n_login_result_poc == -3) {
                Tip.show(" 即时通讯错误-3，网络不可用");
            } else if (n_login_result_poc == 1) {
                Tip.show("即时通讯错误1，未创建模块账号");
            } else if (n_login_result_poc == 2) {
                Tip.show("即时通讯错误2，密码错误");
            } else if (n_login_result_poc == 5) {
                Tip.show("即时通讯错误5，服务过期");
            } else if (n_login_result_poc == 1001) {
                Tip.show("即时通讯错误1001，模块系统异常");
            } else {
                Tip.show("登录失败,请联系管理员.");
            }
            // Registered whatever the login result, so heartbeat broadcasts are received once
            // tcpConnectCallBack schedules them.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TCP_ALARM);
            intentFilter.addAction(UDP_ALARM);
            context.registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception error) {
            LogUtil.getInstance().e("捕获错误，临时解决闪退问题 error");
            error.printStackTrace();
        } catch (UnsatisfiedLinkError error) {
            LogUtil.getInstance().e("捕获错误，临时解决闪退问题");
            error.printStackTrace();
        }
    }

    /**
     * Each teardown step group has its own try, so one failure does not stop the others.
     */
    public void onDestroy(Context context) {
        try {
            // The receiver is unregistered in its own try block, so a receiver that was never
            // registered does not skip the teardown steps after it.
            context.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs out, releases SIP, then drops the subscription; an exception here skips the steps
        // after it.
        try {
            MessageProc.Logout();
            LogUtil.getInstance().e("登录结果：destroy");
            SipMessenger.releaseSip(context);
            SipMessenger.unsubscribe("MSG_SIP_TO_UI");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Files an incoming text into the conversation store and notifies listeners.
     */
    @Override
    public void onIncomingText(String extra, int callingUserType, int callingUserID, String callingUserName, String callingUserNum,
                               int callOptType, int groupID, String groupName, String groupNum, String content) {
        LogUtil.getInstance().e("接收消息 callingUserType=" + callingUserType + " callingUserID=" + callingUserID + " callingUserName="
                + callingUserName + " callOptType=" + callOptType + " content=" + content + " callingUserNum=" + callingUserNum
                + " calledGrpNum=" + groupNum + " calledID=" + groupID);

        //组会话   用组id为key  单人用人员id为key
        int sessionId = (callOptType == 0) ? callingUserID : groupID;

        // A direct message (callOptType 0) is keyed by the sender's id, otherwise by the group id.
        // For example, sender 57 writing in group 9 with callOptType 1 gives session 9. An
        // existing record is updated in place, otherwise a new one is filled.
        SessionInfo sessionInfo = ImSessionDaoImpl.getInstance().querySessionById(sessionId);
        if (sessionInfo == null) {
            sessionInfo = new SessionInfo();
        }

        sessionInfo.setSessionId(sessionId);
        // For a direct message the uid is the sender's number; for a group it is the sender's id
        // as text.
        sessionInfo.setUid(callOptType == 0 ? callingUserNum : callingUserID + "");
        sessionInfo.setCallOptType(callOptType);
        sessionInfo.setCallingUserID(callingUserID);
        sessionInfo.setCallingUserName(callingUserName);
        sessionInfo.setCallingUserType(callingUserType);
        sessionInfo.setCreateTime(System.currentTimeMillis());

        //  计算type值,用于判断会话是否为人员单呼,组呼
        int Calltype = (callOptType == 1) ? 1 : (callingUserType == 1) ? 2 : 0;
        // callOptType 1 gives 1; otherwise callingUserType 1 gives 2, and anything else gives 0.
        // For example, callOptType 0 with callingUserType 1 gives 2.
        sessionInfo.setCalledType(Calltype);
        sessionInfo.setMsgString(content);
        sessionInfo.setGNumber(groupNum);
        sessionInfo.setGid(groupID);
        sessionInfo.setGName(groupName);
        sessionInfo.setMsgType(0);
        // Unread count grows by one per message, starting from whatever a new SessionInfo holds.
        sessionInfo.setCount(sessionInfo.getCount() + 1);
        // Content equal to this fixed marker deletes the session and posts DeleteGroup instead of
        // saving it. The refresh and SessionInfo events below are still posted.
        if ("33363ec68ab64fffa86b5a73f3898aae_deleteGroup".equals(content)) {
            ImSessionDaoImpl.getInstance().removeSession(sessionId);
            DeleteGroup deleteGroup = new DeleteGroup();
            EventBus.getDefault().post(deleteGroup);
        } else {
            ImSessionDaoImpl.getInstance().updateSession(sessionInfo);
        }
        LogUtil.getInstance().e("未读消息数更新： " + sessionInfo.getCount());
        // Posts a list refresh first, then the updated record itself, then pushes the unread total
        // to the home screen.
        RefreshSession refreshSession = new RefreshSession();
        EventBus.getDefault().post(refreshSession);
        EventBus.getDefault().post(sessionInfo);
        new ImpptpInteractor().pushMsgNumHome(null);
    }

    /**
     * Same keying and type rules as text messages, but stored as msgType 1 with a picture
     * placeholder text and msg_path as the image URL; the other source arguments are not stored.
     */
    @Override
    public void onIncomingAttach(String extra, int callingUserType, int callingUserID, String callingUserName, String callingUserNum, int callOptType,
                                 int groupID, String groupName, String groupNum, int msg_id, String msg_path, String online_src,
                                 String offline_src, String attach_src, String oss_key) {
        LogUtil.getInstance().e("附件接收消息类型 callingUserType=" + callingUserType + " callOptType=" + callOptType
                + " callingUserID=" + callingUserID);
        //组会话   用组id为key  单人用人员id为key
        int sessionId = (callOptType == 0) ? callingUserID : groupID;

        SessionInfo sessionInfo = ImSessionDaoImpl.getInstance().querySessionById(sessionId);
        if (sessionInfo == null) {
            sessionInfo = new SessionInfo();
        }

        sessionInfo.setSessionId(sessionId);
        sessionInfo.setUid(callOptType == 0 ? callingUserNum : callingUserID + "");
        sessionInfo.setCallOptType(callOptType);
        sessionInfo.setCallingUserID(callingUserID);
        sessionInfo.setCallingUserName(callingUserName);
        sessionInfo.setCallingUserType(callingUserType);
        sessionInfo.setCreateTime(System.currentTimeMillis());

        //  计算type值,用于判断会话是否为人员单呼,组呼
        int Calltype = (callOptType == 1) ? 1 : (callingUserType == 1) ? 2 : 0;
        sessionInfo.setCalledType(Calltype);
        sessionInfo.setGNumber(groupNum);
        sessionInfo.setGid(groupID);
        sessionInfo.setGName(groupName);
        sessionInfo.setMsgType(1);

        sessionInfo.setMsgString("[图片]");
        sessionInfo.setImgUrl(msg_path);
        sessionInfo.setCount(sessionInfo.getCount() + 1);

        ImSessionDaoImpl.getInstance().updateSession(sessionInfo);
        RefreshSession refreshSession = new RefreshSession();
        EventBus.getDefault().post(refreshSession);
        EventBus.getDefault().post(sessionInfo);
        new ImpptpInteractor().pushMsgNumHome(null);
    }

    /**
     * Position messages are accepted and discarded.
     */
    @Override
    public void onIncomingPosition(String extra, int callingUserType, int callingUserID, String callingUserName, String callingUserNum,
                                   int callOptType, int groupID, String groupName, String groupNum, int reserved1, int reserved2,
                                   int reserved3, int reserved4, String reserved5, String reserved6, String reserved7,
                                   String reserved8, String reserved9) {
    }

    /**
     * State 2 broadcasts "action_refresh_reg", 1 starts both heartbeat alarms and 0 cancels both.
     * Ids 1 (TCP) and 0 (UDP) match the ones startPocAlarm schedules, which cancelling needs.
     * Other states do nothing.
     */
    @Override
    public void tcpConnectCallBack(int state) {
        if (state == 2) {
            Intent intent = new Intent("action_refresh_reg");
            FrameworkAppContext.getContext().sendBroadcast(intent);
        } else if (state == 1) {
            startPocAlarm(FrameworkAppContext.getContext(), 0);
        } else if (state == 0) {
            AlarmManagerUtil.cancelAlarmBroadcast(FrameworkAppContext.getContext(), 1, TCP_ALARM);
            AlarmManagerUtil.cancelAlarmBroadcast(FrameworkAppContext.getContext(), 0, UDP_ALARM);
        }
    }

    /**
     * When the logged-in id differs from the saved one, all stored sessions are cleared before the
     * new id is saved, so one user's conversations are not shown to another. The saved user data
     * is then used to request the latest info.
     */
    @Override
    public void onIncomingUser(String userName, String userInfo, int userID, int reserved1, int sipNum, int reserved2
            , int reserved3, int reserved4, int reserved5, int fleetId, int reserved6, int reserved7) {
        LogUtil.getInstance().e("指挥调度登录用户信息：userID" + userID + "   cache " + ImpptpPreference.getInstance().getInteger(
                "impptp_user_id"));
        LogUtil.getInstance().e("指挥调度登录用户信息：sipNum" + sipNum);
        if (userID != ImpptpPreference.getInstance().getInteger("impptp_user_id")) {
            ImSessionDaoImpl.getInstance().clearTableData();
        }
        ImpptpPreference.getInstance().saveInteger("impptp_user_id", userID);
        ImpptpPreference.getInstance().saveString("impptp_user_name", userName);

        ImpptpPreference.getInstance().saveInteger("impptp_fleet_id", fleetId);
        ImpptpPreference.getInstance().saveInteger("impptp_sip_num", sipNum);
        new ImpptpInteractor().requestLastInfo();
    }

    /**
     * Process-wide guard read and set only in onCreate.
     */
    public static boolean isRegister;

    public interface onImLoginListener {

        void showLoginResult(String loginResult);
    }

    /**
     * 心跳
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Each alarm fires once, so every broadcast schedules the next one 30 s later, keeping the
        // heartbeat going until state 0 cancels it. TCP sends its handshake before rescheduling,
        // and UDP reschedules first. Only the two filtered actions arrive, so getAction() is not
        // null here.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(TCP_ALARM)) {
                MessageProc.TCPHandshakeReq();
                startPocAlarm(context, 1);
                LogUtil.getInstance().e("IM通话 收到TCP 心跳");
            } else if (intent.getAction().equals(UDP_ALARM)) {
                startPocAlarm(context, 2);
                MessageProc.UDPHandshakeReq(1);
                LogUtil.getInstance().e("IM通话 收到UDP  心跳");
            }
        }
    };

    /**
     * 0 schedules both channels, 1 only TCP and 2 only UDP; any other value schedules nothing.
     * Each trigger time is elapsedRealtime plus 30000 ms, using the same ids 1 and 0 that
     * cancellation uses.
     */
    private void startPocAlarm(Context context, int beginState) {
        if (beginState == 0) {
            AlarmManagerUtil.sendAlarmBroadcast(context, 1, 2, SystemClock.elapsedRealtime() + TCP_INTERVAL, TCP_ALARM);
            AlarmManagerUtil.sendAlarmBroadcast(context, 0, 2, SystemClock.elapsedRealtime() + UDP_INTERVAL, UDP_ALARM);
        } else if (beginState == 1) {
            AlarmManagerUtil.sendAlarmBroadcast(context, 1, 2, SystemClock.elapsedRealtime() + TCP_INTERVAL, TCP_ALARM);
        } else if (beginState == 2) {
            AlarmManagerUtil.sendAlarmBroadcast(context, 0, 2, SystemClock.elapsedRealtime() + UDP_INTERVAL, UDP_ALARM);
        }
    }
}
