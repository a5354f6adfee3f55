/*
 * Carries one position message as eighteen public fields assigned by the constructor;
 * MsgObserveManager.receiveLocateMsg checks for this type and forwards all eighteen, in this
 * order, to IncomingMsgListener.onIncomingPosition on the main thread.
 */
package com.priverel.poclibrary.bean;

import com.priverel.poclibrary.listener.NotifyMsgListener;

public class OnIncomingPosition implements NotifyMsgListener {
    public OnIncomingPosition(String msgIndex, int callingUserType,
                              int callingUserID, String callingUserName,
                              String callingUserNum, int callOptType, int calledID,
                              String calledName, String calledGrpNum, int latType,
                              int latitude, int lngType,
                              int longitude, String locDes, String tempId, String userNumLiset,
                              String grpNumList, String userNameListStr) {
        this.msgIndex = msgIndex;
        this.callingUserType = callingUserType;
        this.callingUserID = callingUserID;
        this.callingUserName = callingUserName;
        this.callingUserNum = callingUserNum;
        this.callOptType = callOptType;
        this.calledID = calledID;
        this.calledName = calledName;
        this.calledGrpNum = calledGrpNum;
        this.latType = latType;
        this.latitude = latitude;
        this.lngType = lngType;
        this.longitude = longitude;
        this.locDes = locDes;
        this.tempId = tempId;
        this.userNumLiset = userNumLiset;
        this.grpNumList = grpNumList;
        this.userNameListStr = userNameListStr;
    }

    /**
     * No accessors exist, so readers use the fields directly and any holder of the object can
     * change them before the posted callback reads them.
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
    public int latType;
    /**
     * Latitude and longitude are plain ints with separate latType and lngType ints beside them;
     * nothing here scales or converts them, so listeners receive the values exactly as
     * constructed.
     */
    public int latitude;
    public int lngType;
    public int longitude;
    public String locDes;
    public String tempId;
    public String userNumLiset;
    public String grpNumList;
    public String userNameListStr;
}
