/*
 * Turns call, login and conference actions into Bundles posted to SipMessenger on the
 * MSG_TO_SIPSERVICE channel. Each method that sends puts an int action code under "key" plus the
 * fields for that action, such as "num", "callId" or "msg", and the field names differ from code
 * to code. Conference methods first build an XML command with one of the private builders, log it
 * and send it as "msg". The singleton is created on the first getInstance call and holds no state.
 */
package com.priverel.voip.ui.manager;

import android.os.Bundle;

import com.priverel.voip.utils.LogUtils;
import com.normetix.utils.MD5Utils;
import com.normetix.utils.messenger.SipMessenger;

import java.util.List;

/**
 * 通过调用此类的相关方法向SipService发送呼叫操作。
 *
 */
public class IPCManager {
    //初始化完成标志位
    public static final int MSG_SIP_INIT_END = 0;
    //login登陆的回调
    public static final int MSG_LOGIN_CALLBACK = 1;
    //MSG_TO_SIPSERVICE
    public static final String MSG_TO_SIPSERVICE = "MSG_TO_SIPSERVICE";
    //MSG_SIP_TO_UI
    public static final String MSG_SIP_TO_UI = "MSG_SIP_TO_UI";
    //登陆动作
    public static final int LOGIN = 3;
    //推呼
    public static final int PUSHCALL = 0;
    //拉呼
    public static final int PULLCALL = 1;
    //sip点对点呼叫
    public static final int SIPCALL = 2;
    //sip点对点挂断
    public static final int SIPHANGUP = 4;
    //sip点对点应答
    public static final int SIPANSWER = 5;
    //MCS推拉呼挂断
    public static final int SCSHANGUP = 6;
    //MCS推拉呼接听
    public static final int SCSANSWER = 7;
    //MCS暂停恢复语音通话
    public static final int SCS_PAUSERESUME_AUDIO = 8;
    //视频会议
    public static final int CONFERENCE_CALL = 9;

    //邀请视频会议成员
    public static final int CONFERENCE_INVITE = 10;

    //删除视频会议成员
    public static final int CONFERENCE_DEL = 11;

    //静音视频会议成员
    public static final int CONFERENCE_MUTE = 12;

    //焦点视频会议成员
    public static final int CONFERENCE_FOCUS = 13;

    //关注视频会议成员
    public static final int CONFERENCE_WATCH = 14;
    //二次拨号
    public static final int PUSHDC = 15;
    //呼叫保持
    public static final int CALLHOLD = 16;
    //呼叫保持恢复
    public static final int REINVITE = 17;
    //呼叫中
    public static final int STATUS_CALLING = 0x0A;
    //呼入
    public static final int STATUS_INCOMING = 0x0B;
    //连接中
    public static final int CALL_STATE_CONNECTING = 0x02;
    //呼叫完成
    public static final int CALL_STATE_DISCONNECT = 0x04;
    //被叫应答
    public static final int CALL_STATE_COMFIRM = 0x03;

    /**
     * Shared instance, public and non-final, filled lazily by getInstance.
     */
    public static IPCManager instance;

    /**
     * IPCManager单例获取
     * @return
     */
    public static IPCManager getInstance(){
        // Created on the first call; later calls return the same object unless the public field is
        // reassigned.
        if(instance == null){
            instance = new IPCManager();
        }

        return instance;
    }


    /**
     * 推送呼叫
     * @param number 呼叫号码
     */
    public void makePushCall(String number){
        // Only the action code and the dialed number travel.
        Bundle bundle = new Bundle();
        bundle.putInt("key",PUSHCALL);
        bundle.putString("num",number);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    /**
     * sip推送二次拨号
     * @param number 呼叫号码
     */
public void makePushDCCall(String number,int type){
// Same shape as a push call plus "model", carrying type, under code PUSHDC (15).
Bundle bundle = new Bundle();
bundle.putInt("key",PUSHDC);
bundle.putString("num",number);
bundle.putInt("model",type);
SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
}
    /**
     * 拉拨呼叫
     * @param number 呼叫号码
     */
    public void makePullCall(String number){
        // Identical to makePushCall except for code PULLCALL (1) instead of PUSHCALL (0).
        Bundle bundle = new Bundle();
        bundle.putInt("key",PULLCALL);
        bundle.putString("num",number);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    /**
     * 语音呼叫
     * @param number 呼叫号码
     * @param name 呼叫对方昵称
     */
    public void makeVoiceCall(String number,String name){
        // Voice and video calls share code SIPCALL (2); only "hasVideo" tells them apart, and it
        // is false here.
        Bundle bundle = new Bundle();
        bundle.putInt("key",SIPCALL);
        bundle.putString("num",number);
        bundle.putString("name",name);
        bundle.putBoolean("hasVideo",false);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    /**
     * 视频呼叫
     * @param number
     * @param name
     */
    public void makeVideoCall(String number,String name){
        // Same fields as makeVoiceCall, with "hasVideo" true.
        Bundle bundle = new Bundle();
        bundle.putInt("key",SIPCALL);
        bundle.putString("num",number);
        bundle.putString("name",name);
        bundle.putBoolean("hasVideo",true);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }


    /**
     * 登陆方法
     * @param accid 账号
     * @param psw 密码
     * @param ip ip地址
     */
    public void login(String accid,String psw,String ip){
        Bundle bundle = new Bundle();
        bundle.putInt("key",LOGIN);
        bundle.putString("userId",accid);
        // The password is hashed twice: MD5Utils.encode of the password gets a fixed suffix
        // appended, then the whole string is encoded again, so "psw" carries encode(encode(psw) +
        // suffix).
        bundle.putString("psw", MD5Utils.encode(MD5Utils.encode(psw) + "YOUR_PASSWORD_SALT"));
        bundle.putString("ip",ip);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }


    /**
     * sip通话挂断（空实现）
     * @param callid
     */
    public void hangup(int callid){


    }




    /**
     * sip通话挂断
     * @param callid
     */
    public void sipHangup(int callid,int code){
        // The code is passed through unchanged; videoPushPullHangup sends the same fields under
        // SCSHANGUP instead of SIPHANGUP.
        Bundle bundle = new Bundle();
        bundle.putInt("key",SIPHANGUP);
        bundle.putInt("callId",callid);
        bundle.putInt("code",code);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    /**
     * sip通话接听
     * @param callid
     */
    public void sipAnswerCall(int callid,boolean video){
        // Answer uses the field name "withVideo", not the "hasVideo" used by the call methods.
        Bundle bundle = new Bundle();
        bundle.putInt("key",SIPANSWER);
        bundle.putInt("callId",callid);
        bundle.putBoolean("withVideo",video);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    /**
     * 推拉呼挂断
     * @param callid
     */
    public void videoPushPullHangup(int callid,int code){
        // Same fields as sipHangup; only the action code differs, 6 instead of 4.
        Bundle bundle = new Bundle();
        bundle.putInt("key",SCSHANGUP);
        bundle.putInt("callId",callid);
        bundle.putInt("code",code);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    /**
     * 推拉呼通话接听
     * @param callid
     */
    public void videoPushPullAnswer(int callid){
        // Carries only the call id, with no video flag, unlike sipAnswerCall.
        Bundle bundle = new Bundle();
        bundle.putInt("key",SCSANSWER);
        bundle.putInt("callId",callid);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }


    public void callHold(int callid){
        // Hold sends CALLHOLD (16) with the call id; reInvite sends REINVITE (17) with the same
        // "callId" field.
        Bundle bundle = new Bundle();
        bundle.putInt("key",CALLHOLD);
        bundle.putInt("callId",callid);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    public void reInvite(int callid){
        Bundle bundle = new Bundle();
        bundle.putInt("key",REINVITE);
        bundle.putInt("callId",callid);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }
    /**
     * 暂停恢复音频
     * @param muteFlag
     * @param callId
     */
    public void pauseResumeAudio(boolean muteFlag,int callId){
        // Sent under SCS_PAUSERESUME_AUDIO (8) with the call id and the flag as given.
        Bundle bundle = new Bundle();
        bundle.putInt("key",SCS_PAUSERESUME_AUDIO);
        bundle.putInt("callId",callId);
        bundle.putBoolean("muteFlag",muteFlag);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    /**
     * 视频会议
     * @param action
     * @param hasVideo
     * @param members
     */
    public void videoConference(String action,boolean hasVideo,List<String> members){
        // action is used twice, as the XML Command-Arg and as "conferenceId" in the bundle, so
        // both carry the same value.
        String msg = createConferenceXml(action,members);
        LogUtils.d("videoConference ="+msg);
        Bundle bundle = new Bundle();
        bundle.putInt("key",CONFERENCE_CALL);
        bundle.putString("msg",msg);
        bundle.putBoolean("hasVideo",hasVideo);
        bundle.putString("conferenceId", action);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    /**
     * 邀请视频会议成员
     * @param action
     * @param hasVideo
     * @param members
     */
    public void conferenceInvite(String action,boolean hasVideo,List<String> members){
        // Sends the same ConferenceInvite XML as videoConference; only the code differs,
        // CONFERENCE_INVITE (10) instead of CONFERENCE_CALL (9).
        String msg = createConferenceXml(action,members);
        LogUtils.d("videoConference ="+msg);
        Bundle bundle = new Bundle();
        bundle.putInt("key",CONFERENCE_INVITE);
        bundle.putString("msg",msg);
        bundle.putBoolean("hasVideo",hasVideo);
        bundle.putString("conferenceId", action);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    /**
     * 删除视频会议成员
     * @param action
     * @param members
     */
    public void conferenceDel(String action,String members){
        // members is a single number here, wrapped in one ExtNumber element of a ConferenceKick
        // command.
        String msg = deleteConferenceXml(action,members);
        LogUtils.d("videoConference ="+msg);
        Bundle bundle = new Bundle();
        bundle.putInt("key",CONFERENCE_DEL);
        bundle.putString("msg",msg);
        bundle.putString("conferenceId", action);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    /**
     * 焦点视频会议成员
     * @param action
     * @param members
     */
    public void conferenceFocus(String action,String members) {
        // Like conferenceDel, but the command name is ConferenceFocus; action still goes out as
        // "conferenceId".
        String msg = focusConferenceXml(action,members);
        LogUtils.d("videoConference ="+msg);
        Bundle bundle = new Bundle();
        bundle.putInt("key",CONFERENCE_FOCUS);
        bundle.putString("msg",msg);
        bundle.putString("conferenceId", action);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }
    /**
     * 关注视频会议成员
     * @param action
     * @param members
     */
    public void conferenceWatch(String action,String members,int mute) {
        // Unlike videoConference and the other senders that set it, no "conferenceId" or
        // "hasVideo" goes in the bundle; mute travels only inside the XML.
        String msg = watchConferenceXml(action,members,mute);
        LogUtils.d("videoConference ="+msg);
        Bundle bundle = new Bundle();
        bundle.putInt("key",CONFERENCE_WATCH);
        bundle.putString("msg",msg);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }

    /**
     * 创建视频会议
     * @param action
     * @param members
     * @return
     */
    private String createConferenceXml(String action,List<String> members){
        // members must not be null, since size() is called on it; an empty list gives a
        // Command-Info element with no ExtNumber children.
        String xml = "<VOIP>\n<Command-Name>ConferenceInvite</Command-Name>\n<Command-Arg>"+action+"</Command-Arg>\n<Command-ID></Command-ID>\n<Command-Info>\n";
        String memberStr = "";
        // For members ["801","802"] the loop appends two lines, <ExtNumber>801</ExtNumber> then
        // <ExtNumber>802</ExtNumber>, in list order.
        for(int i = 0; i < members.size(); i++){
            memberStr += "<ExtNumber>"+members.get(i)+"</ExtNumber>\n";
        }
        // Closing tags follow the member lines; Command-ID stays empty in all five builders.
        return xml+memberStr+"</Command-Info>\n</VOIP>";
    }

    /**
     * 删除视频会议成员
     * @param action
     * @param member
     * @return
     */
    private String deleteConferenceXml(String action,String member){
        // Same frame as createConferenceXml, but with command ConferenceKick and exactly one
        // ExtNumber.
        String xml = "<VOIP>\n<Command-Name>ConferenceKick</Command-Name>\n<Command-Arg>"+action+"</Command-Arg>\n<Command-ID></Command-ID>\n<Command-Info>\n";
        String memberStr = "<ExtNumber>"+member+"</ExtNumber>\n";
        return xml+memberStr+"</Command-Info>\n</VOIP>";
    }

    /**
     * 焦点视频会议成员
     * @param action
     * @param member
     * @return
     */
    private String focusConferenceXml(String action,String member){
        String xml = "<VOIP>\n<Command-Name>ConferenceFocus</Command-Name>\n<Command-Arg>"+action+"</Command-Arg>\n<Command-ID></Command-ID>\n<Command-Info>\n";
        String memberStr = "<ExtNumber>"+member+"</ExtNumber>\n";
        return xml+memberStr+"</Command-Info>\n</VOIP>";
    }

    /**
     * 静音视频会议成员
     * @param action
     * @param member
     * @return
     */
    private String muteConferenceXml(String action,String member,int mute){
        // Mute is written as a decimal int before the member, so mute 1 and member 801 give
        // <Mute>1</Mute> then <ExtNumber>801</ExtNumber>.
        String xml = "<VOIP>\n<Command-Name>ConferenceMute</Command-Name>\n<Command-Arg>"+action+"</Command-Arg>\n<Command-ID></Command-ID>\n<Command-Info>\n";
        String muteStr = "<Mute>"+mute+"</Mute>\n";
        String memberStr = "<ExtNumber>"+member+"</ExtNumber>\n";
        return xml+muteStr+memberStr+"</Command-Info>\n</VOIP>";
    }

    /**
     * 关注视频会议成员
     * @param action
     * @param member
     * @return
     */
    private String watchConferenceXml(String action,String member,int mute){
        // Same layout as muteConferenceXml, including the Mute element, with command name
        // ConferenceWatch.
        String xml = "<VOIP>\n<Command-Name>ConferenceWatch</Command-Name>\n<Command-Arg>"+action+"</Command-Arg>\n<Command-ID></Command-ID>\n<Command-Info>\n";
        String muteStr = "<Mute>"+mute+"</Mute>\n";
        String memberStr = "<ExtNumber>"+member+"</ExtNumber>\n";
        return xml+muteStr+memberStr+"</Command-Info>\n</VOIP>";
    }

    /**
     * 静音视频会议
     * @param action
     * @param members
     */
    public void conferenceSilence(String action,String members,int mute) {
        // Sends code CONFERENCE_MUTE (12) with ConferenceMute XML; like conferenceWatch, it puts
        // no "conferenceId" in the bundle.
        String msg = muteConferenceXml(action,members,mute);
        LogUtils.d("videoConference ="+msg);
        Bundle bundle = new Bundle();
        bundle.putInt("key",CONFERENCE_MUTE);
        bundle.putString("msg",msg);
        SipMessenger.post(MSG_TO_SIPSERVICE,bundle);
    }
}
