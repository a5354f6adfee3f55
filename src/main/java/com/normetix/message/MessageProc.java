/*
 * Binds the app to a native library. The static initializer loads the library, the native methods
 * call into it, and the public static Java handlers take event data as arguments. Some handlers
 * pass that data to the MsgObserveManager singleton, either directly or packed into OnIncomingMsg,
 * OnIncomingAttachBean or OnIncomingPosition objects. One handler only logs. All members are
 * static, so the class is used without instances.
 */
package com.normetix.message;

import android.util.Log;

import com.priverel.poclibrary.bean.OnIncomingAttachBean;
import com.priverel.poclibrary.bean.OnIncomingMsg;
import com.priverel.poclibrary.bean.OnIncomingPosition;
import com.priverel.poclibrary.manager.MsgObserveManager;

import java.text.SimpleDateFormat;

public class MessageProc {
    private final static String TAG=MessageProc.class.getSimpleName();
    private static final String THIS_FILE = "app MessageProc";
    static {
        System.loadLibrary("MessageProc");
    }
    private static SimpleDateFormat formatter=new SimpleDateFormat("yyyyMMdd   HH:mm:ss:SSS");
    public static void UserInfoCallBack(String userNum, String userName, int onlineMode, int level, int callMode, int userID, int groupID, int online, int g5, int g6, int g7, int g8){
        // Passes all twelve arguments to MsgObserveManager.userInfoBack unchanged and in the same
        // order.
        MsgObserveManager.getInstance().userInfoBack(userNum,userName,onlineMode,level,callMode,userID,groupID,online,g5,g6,g7,g8);}
    public static synchronized void getRealPcm(byte[] receivedData, int size, int callID){}
    public static void KickOffNotifyCallBack(){}
    public static void IncomingPocCall(int userID, int groupID, int callID, int callType, String userNum, String userName, int callMode, String groupNum, String groupName, int priority, String ipAddr, String port, String tmpGrpNum){}
    /**
     * Forwards the connection value to MsgObserveManager unchanged.
     */
    public static void TcpConnectCallBack(int connect){MsgObserveManager.getInstance().tcpConnectCallBack(connect);}
    public static void GroupMbrInfoCallBack(int groupID,int totalNum,int onlineNum,String subIdList){
     // Only logs the member counts under the THIS_FILE tag; the values are not stored or
     // forwarded.
     Log.i(THIS_FILE,"GroupMbrInfoCallBack groupID "+groupID+" totalNum "+ totalNum+ " onlineNum"+onlineNum +"  subidlist="+subIdList);
    }
    public static void OnCallReleaseNotify(int callID, int releaseCause){}
    public static void PocCallDCCallback(int isOpen, int userID, String userNum, String userName){}
    public static void PocNotifyCallback(int groupID, int notifyType){}
    public static void TalkGrantNotifyCallback(int isFree, String userNum, String userName, int position){}
    public static void TalkNotifyCallback(int isFree, int groupID, int userID){}
    public static void TalkResponseCallback(int reason, int holder){}
    public static void TalkReleaseRspCallback(int flag, int callId){}
    public static void OnLocationNotifyCallBack(int longitude, int latitude, int altitude, int accuracy, int interval){}
    public static void FenceAlarmNotifyCallback(){}
    /**
     * Returns 0 for every reason value.
     */
    public static int getOutDepth(int reason){ return 0;}
    public static void onSubStateCallBack(int isExist,int isFollow){}
    public static void onFirstSubStatesCallBack(String userNum, String userName){}
    /**
     * Builds one OnIncomingMsg whose target is chosen by chatType: 1 selects gcode, and any other
     * value selects tcode. Example: chatType 1 with gcode G1 and tcode T1 gives target G1, while
     * chatType 2 gives T1. Both branches pass the same other arguments, including the literal 0
     * before the target. tsystem, gsystem, groupName and speakerName are not passed on.
     */
    public static void onIncomingText(String msgid, int type, int status, String scode, String tcode, int chatType, int timestamp, String speaker, String gcode, String bodycontent, String tsystem, String gsystem, String groupName, String speakerName) {
        MsgObserveManager instance = MsgObserveManager.getInstance();
        OnIncomingMsg msg;
        String targetNum = "";
        if (chatType == 1) {//群聊
            targetNum = gcode;
            msg = new OnIncomingMsg(msgid, type, status, scode, chatType, timestamp, speaker, bodycontent, 0, targetNum);
        } else {//点对点
            targetNum=tcode;
            msg = new OnIncomingMsg(msgid, type, status, scode, chatType, timestamp, speaker, bodycontent, 0, targetNum);
        }

        instance.receiveTextMsg(msg);
    }

    public static void onIncomingAttach(String sendNum, int sendType, int currSent, String body, String fileType, int isComlete, int taskID, String receiverNum, String userNum, int timeStamp, String groupNum, String userNumSend, String state, String userName, String groupName, int fileSize) {
        // Passes every argument except fileSize, in the order received, to OnIncomingAttachBean,
        // then hands the bean to MsgObserveManager.receiveAttachMsg.
        MsgObserveManager.getInstance().receiveAttachMsg(new OnIncomingAttachBean(sendNum,sendType,currSent, body,fileType,isComlete,taskID,receiverNum,userNum,timeStamp,groupNum,userNumSend,state,userName,groupName));
    }

    public static void onIncomingPosition(String sendNum, int sendType, int currSent, String longitude, String latitude, int altitude, int precision, String speed, String dir, int timeStamp, int receiveType, int lonFlag, int latFlag, String userNum, String receiverNum, String address, String userName, String state) {
        // Passes all eighteen arguments unchanged and in order. Coordinates and speed arrive as
        // strings here, unlike the int values used by OnLocationNotifyCallBack and PocMmsPosition.
        MsgObserveManager.getInstance().receiveLocateMsg(new OnIncomingPosition(sendNum,sendType,currSent, longitude,latitude,altitude,precision,speed,dir,timeStamp,receiveType,lonFlag,latFlag,userNum,receiverNum,address,userName,state));

    }

    /**
     * Native methods have their bodies in the loaded library. The JNI link depends on this
     * package, the class name, and each method's name and signature, so renaming, moving or
     * changing the parameters of a native declaration needs a matching native change. Nothing in
     * this class reads their results.
     */
    public static native int PocCallDispatcher(int callID, int destUserID, int callType);
    public static void OnPocLog(String str){
    }
    public static void OnPocCallState(int CallId, int Caller_UserId, int Callee_GroupId, int CallType, int State, String Caller_UserNum, String Caller_UserName, int Priority, String Callee_GroupNum, String Callee_GroupName, String MsgId){}
    public static native int ApplicationInit(String filePath, int logLevel, int loginMode);
    public static native int SetLogLevel(int logLevel);
    /**
     * Login and ReLogin take the same five parameters in the same order.
     */
    public static native int Login(String userName,String password, String Userip, String Userport, int connectNum);
    public static native int ReLogin(String userName,String password, String Userip, String Userport, int connectNum);
    public static native int getData( int callID, int size);
    public static native boolean IsLogined();
    public static native int Logout();
    public static native boolean IsConnected();
    public static native int UpdatePwd(String pwd,String newPwd);
    /**
     * Latitude and longitude are doubles here, each with a separate int flag, while PocMmsPosition
     * takes them as ints.
     */
    public static native int GPSNotify(long ID_min, int ID_max, int gpsTime, int gpsValid, int posFix, int posType, double lat, int latFlag, double lon, int lonFlag, int geoidHeight, String stringTime);
    public static native int PocEventReport(int connectId);
    public static native int GroupAccessReq(int groupID, int mode);
    public static native int GroupAccessReleaseReq(int groupID, int mode);
    public static native int GroupAccessDefaultReq(int type);
    public static native int UDPHandshakeReq(int UDPPort);
    public static native int SendRTP(byte[] receivedData, int size);
    public static native int TalkGrantReq(int groupID, boolean priority);
    public static native int TalkReleaseReq(int groupID, boolean priority);
    public static native int GroupListReq();
    public static native int getGroupListCnt();
    public static native int PocNotifyAck(int groupID);
    /**
     * The returned array is typed GroupEntity, so the native side depends on that class; renaming
     * or moving it can break this call at run time.
     */
    public static native GroupEntity[] getGroupList();
    public static native UserEntity[] getUserList();
    public static native int getUserListCnt();
    public static native int callUser(int talkType,  String UserNumber,  String UserName);
    public static native int callGroup(int talkType, String gcode, String groupName);
    public static native int pocCallAnswer(int priority, int callId, int isAccept);
    public static native int pocCallRelease(int callID, int isHost);
    public static native int PocSingleMmsAck(String msgId);
    public static native int PocSOSCall(String groupNumber);
    public static native int ApplyUserListReq(int Groupid, int type);
    public static native int TempCallRequest(int callType, String membernum, String membername, String groupnum);
    public static native int TCPHandshakeReq();
    public static native int PocHangupDispatcherCall();
    public static native int PocState(int sentence);
    /**
     * PocMmsText, PocMmsPic and PocMmsVideo share one parameter order, with the text body or file
     * path in third place. PocMmsAudio adds a trailing duration.
     */
    public static native int PocMmsText(String tcode , int tsystem , String bodycontent , int type , String msgid , String scode , String gcode , String gsystem);
    public static native int PocMmsPic(String tcode , int tsystem , String filePath , int type , String msgid , String scode , String gcode , String gsystem);
    public static native int PocMmsAudio(String tcode , int tsystem , String filePath , int type , String msgid , String scode , String gcode , String gsystem , int duration);
    public static native int PocMmsVideo(String tcode , int tsystem , String filePath , int type , String msgid , String scode , String gcode , String gsystem);
    /**
     * The order differs from the other PocMms methods: msgid comes before type, and the numeric
     * position values sit between scode and gcode.
     */
    public static native int PocMmsPosition(String tcode , int tsystem , String msgid , int type , String scode , int lon , int lat , int high , int speed , String gcode , String gsystem , String address);
    /**
     * The PocMmsTmpGroup methods take seven strings in the same order. The last string is the
     * content for text and an abstract for the other kinds.
     */
    public static native int PocMmsTmpGroupText(String GroupMmsIndiMessage_DcUserNum , String GroupMmsIndiMessage_TargetUserNum , String GroupMmsIndiMessage_TargetUserName , String GroupMmsIndiMessage_TargetSysCode , String GroupMmsIndiMessage_ToGroupNum , String GroupMmsIndiMessage_ToGroupName , String GroupMmsIndiMessage_content);
    public static native int PocMmsTmpGroupPic(String GroupMmsIndiMessage_DcUserNum , String GroupMmsIndiMessage_TargetUserNum , String GroupMmsIndiMessage_TargetUserName , String GroupMmsIndiMessage_TargetSysCode , String GroupMmsIndiMessage_ToGroupNum , String GroupMmsIndiMessage_ToGroupName , String GroupMmsIndiMessage_Abstract);
    public static native int PocMmsTmpGroupAudio(String GroupMmsIndiMessage_DcUserNum , String GroupMmsIndiMessage_TargetUserNum , String GroupMmsIndiMessage_TargetUserName , String GroupMmsIndiMessage_TargetSysCode , String GroupMmsIndiMessage_ToGroupNum , String GroupMmsIndiMessage_ToGroupName , String GroupMmsIndiMessage_Abstract);
    public static native int PocMmsTmpGroupVideo(String GroupMmsIndiMessage_DcUserNum , String GroupMmsIndiMessage_TargetUserNum , String GroupMmsIndiMessage_TargetUserName , String GroupMmsIndiMessage_TargetSysCode , String GroupMmsIndiMessage_ToGroupNum , String GroupMmsIndiMessage_ToGroupName , String GroupMmsIndiMessage_Abstract);
    /**
     * Inserts lon, lat, high and speed after the target system code, so the group strings come
     * later here than in the other temporary-group calls.
     */
    public static native int PocMmsTmpGroupPos(String GroupMmsIndiMessage_DcUserNum , String GroupMmsIndiMessage_TargetUserNum , String GroupMmsIndiMessage_TargetUserName , String GroupMmsIndiMessage_TargetSysCode , int lon , int lat , int high , int speed , String GroupMmsIndiMessage_ToGroupNum , String GroupMmsIndiMessage_ToGroupName , String GroupMmsIndiMessage_Abstract);
    public static native int NotifyDCUpload(String fileName);
}
