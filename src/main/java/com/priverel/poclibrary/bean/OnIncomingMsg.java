/*
 * Holds one incoming text message as ten public fields filled by the constructor.
 * MsgObserveManager.receiveTextMsg checks for this type and, on the main thread, spreads the
 * fields into IncomingMsgListener.onIncomingText for every registered listener.
 */
package com.priverel.poclibrary.bean;

import com.priverel.poclibrary.listener.NotifyMsgListener;

public class OnIncomingMsg implements NotifyMsgListener {

    /**
     * Each field is public and also has a getter and setter, except calledNum, which is set only
     * by the constructor or by direct field access and is read as a field by the manager.
     */
    public String msgIndex;
    public int callingUserType;
    public int callingUserID;
    public String callingUserName;
    public int callOptType;
    public int calledID;
    public String calledName;
    public String content;
    public int msgType;
    public String calledNum;

    /**
     * Parameter order matches the field list. Unlike the attachment and position beans, this one
     * has no callingUserNum or calledGrpNum field, so the text callback's number arguments are
     * taken from calledNum.
     */
    public OnIncomingMsg(String msgIndex, int callingUserType, int callingUserID
            , String callingUserName, int callOptType, int calledID
            , String calledName, String content, int msgType, String calledNum) {
        this.msgIndex = msgIndex;
        this.callingUserType = callingUserType;
        this.callingUserID = callingUserID;
        this.callingUserName = callingUserName;
        this.callOptType = callOptType;
        this.calledID = calledID;
        this.calledName = calledName;
        this.content = content;
        this.msgType = msgType;
        this.calledNum = calledNum;
    }

    public String getMsgIndex() {
        return msgIndex;
    }

    public void setMsgIndex(String msgIndex) {
        this.msgIndex = msgIndex;
    }

    public int getCallingUserType() {
        return callingUserType;
    }

    public void setCallingUserType(int callingUserType) {
        this.callingUserType = callingUserType;
    }

    public int getCallingUserID() {
        return callingUserID;
    }

    public void setCallingUserID(int callingUserID) {
        this.callingUserID = callingUserID;
    }

    public String getCallingUserName() {
        return callingUserName;
    }

    public void setCallingUserName(String callingUserName) {
        this.callingUserName = callingUserName;
    }

    public int getCallOptType() {
        return callOptType;
    }

    public void setCallOptType(int callOptType) {
        this.callOptType = callOptType;
    }

    public int getCalledID() {
        return calledID;
    }

    public void setCalledID(int calledID) {
        this.calledID = calledID;
    }

    public String getCalledName() {
        return calledName;
    }

    public void setCalledName(String calledName) {
        this.calledName = calledName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Prints nine of the ten fields, leaving out calledNum, with string fields wrapped in single
     * quotes; a null string prints as the word null inside them, e.g. content='null'.
     */
    @Override
    public String toString() {
        return "OnIncomingMsg{" +
                "msgIndex='" + msgIndex + '\'' +
                ", callingUserType=" + callingUserType +
                ", callingUserID=" + callingUserID +
                ", callingUserName='" + callingUserName + '\'' +
                ", callOptType=" + callOptType +
                ", calledID=" + calledID +
                ", calledName='" + calledName + '\'' +
                ", content='" + content + '\'' +
                ", msgType=" + msgType +
                '}';
    }
}
