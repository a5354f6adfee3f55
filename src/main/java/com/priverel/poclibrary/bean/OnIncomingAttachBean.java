/*
 * Carries one attachment message as fifteen public fields set once by the constructor;
 * MsgObserveManager.receiveAttachMsg recognizes it by type and passes the fields, in constructor
 * order, to IncomingMsgListener.onIncomingAttach on the main thread.
 */
package com.priverel.poclibrary.bean;

import com.priverel.poclibrary.listener.NotifyMsgListener;

/**
 * Implements the empty NotifyMsgListener marker only so it can travel through the manager's
 * receive methods, which accept that type and check the concrete class before use.
 */
public class OnIncomingAttachBean implements NotifyMsgListener {
    public OnIncomingAttachBean(String msgIndex, int callingUserType,
                                int callingUserID, String callingUserName,
                                String callingUserNum, int callOptType, int calledID,
                                String calledName, String calledGrpNum, int mmsType,
                                String attachAddr, String tempId, String userNumLiset,
                                String grpNumList, String nameList) {
        this.msgIndex = msgIndex;
        this.callingUserType = callingUserType;
        this.callingUserID = callingUserID;
        this.callingUserName = callingUserName;
        this.callingUserNum = callingUserNum;
        this.callOptType = callOptType;
        this.calledID = calledID;
        this.calledName = calledName;
        this.calledGrpNum = calledGrpNum;
        this.mmsType = mmsType;
        this.attachAddr = attachAddr;
        this.tempId = tempId;
        this.userNumLiset = userNumLiset;
        this.grpNumList = grpNumList;
        this.nameList = nameList;
    }

    /**
     * Fields are public with no accessors, so the manager reads them directly; a change made after
     * posting but before the main-thread task runs is what listeners see.
     */
    public String msgIndex;
    public int callingUserType;
    public int callingUserID;
    public String callingUserName;
    public String callingUserNum;
    public int callOptType;
    public int calledID;
    public String calledName;
    public String calledGrpNum;
    public int mmsType;
    public String attachAddr;
    public String tempId;
    public String userNumLiset;
    public String grpNumList;
    public String nameList;
}
