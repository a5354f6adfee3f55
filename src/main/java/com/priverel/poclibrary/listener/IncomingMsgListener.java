/*
 * Callback contract for receivers of connection, user and message events; MsgObserveManager keeps
 * registered implementations and calls each method on the main thread, in the order the events
 * were posted.
 */
package com.priverel.poclibrary.listener;

/**
 * Every method returns void and no caller reads a result. Because calls run on the main looper, a
 * slow implementation delays the remaining listeners and queued events, and an exception thrown
 * here propagates out of the posted task, skipping the listeners after it.
 */
public interface IncomingMsgListener {
    /**
     * Tcp链接回调
     */
    void tcpConnectCallBack(int connectResult);

    /**
     * 用户信息
     */
    void onIncomingUser(String userName, String scsIP, int userID, int systemNum, int sipNumber
            , int privilege, int loctype, int locMode, int locCircle, int fleetId, int method, int grpAuthority);

    /**
     * 文本消息
     */
    void onIncomingText(String msgIndex, int callingUserType, int callingUserID
            , String callingUserName, String callingUserNum, int callOptType
            , int calledID, String calledName, String calledGrpNum, String content);

    /**
     * 文本文件消息
     */
    void onIncomingAttach(String msgIndex, int callingUserType, int callingUserID,
                          String callingUserName, String callingUserNum, int callOptType,
                          int calledID, String calledName, String calledGrpNum, int mmsType,
                          String attachAddr, String tempId, String userNumLiset, String grpNumList, String nameList);

    /**
     * 位置请求
     */
    void onIncomingPosition(String msgIndex, int callingUserType, int callingUserID,
                            String callingUserName, String callingUserNum, int callOptType, int calledID,
                            String calledName, String calledGrpNum, int latType, int latitude,
                            int lngType, int longitude, String locDes, String tempId, String userNumLiset,
                            String grpNumList, String userNameListStr);
}
