/*
 * Holds the state of one call as a Parcelable, so it can pass through an Android Parcel and be
 * rebuilt by CREATOR. writeToParcel and the Parcel constructor must handle the nine fields in the
 * same order. getSimpleCallinfo builds an instance from a Bundle with string keys instead.
 * CallstateManager receives these objects in its callbacks and may keep them in a backlog until a
 * listener registers.
 */
package com.normetix.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通话信息bean
 */
public class CallInfoBean implements Parcelable {
    private String remoteNum;//远端ip号
    private boolean isMediaEncodingStreamRunning=false;   //上行是否有数据
    private boolean isMediaDecodingStreamRunning =false;  //是否有数据下行
    private boolean isCallHold;      //是否被hold
    private int codecFormat;   //解码格式   h265/h264
    private int callId;      //呼叫id
    private int callState;   //呼叫状态见{@link CallConfig}
    private boolean isIncoming;       //是否是呼入
    private int callMode;     //呼叫模式pp/pc
    

    public CallInfoBean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later read. Each boolean comes back from a
     * single byte, and any nonzero byte reads as true.
     */
    protected CallInfoBean(Parcel in) {
        remoteNum = in.readString();
        isMediaEncodingStreamRunning = in.readByte() != 0;
        isMediaDecodingStreamRunning = in.readByte() != 0;
        codecFormat = in.readInt();
        callId = in.readInt();
        callState = in.readInt();
        isIncoming = in.readByte()!=0;
        callMode = in.readInt();
        isCallHold = in.readByte() != 0;
    }

    /**
     * Android requires a public static field named CREATOR to rebuild instances and arrays of this
     * class from a Parcel.
     */
    public static final Creator<CallInfoBean> CREATOR = new Creator<CallInfoBean>() {
        @Override
        public CallInfoBean createFromParcel(Parcel in) {
            return new CallInfoBean(in);
        }

        @Override
        public CallInfoBean[] newArray(int size) {
            return new CallInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remoteNum);
        // Booleans are written as one byte each, 1 for true and 0 for false, to match the != 0
        // test in the reading constructor.
        dest.writeByte((byte) (isMediaEncodingStreamRunning ? 1 : 0));
        dest.writeByte((byte) (isMediaDecodingStreamRunning ? 1 : 0));
        dest.writeInt(codecFormat);
        dest.writeInt(callId);
        dest.writeInt(callState);
        dest.writeByte((byte) (isIncoming ? 1 : 0));
        dest.writeInt(callMode);
        // isCallHold is declared fourth but written last, so the reading constructor must also
        // read it last.
        dest.writeByte((byte) (isCallHold ? 1 : 0));
    }

    public int getCallMode() {
        return callMode;
    }

    public void setCallMode(int callMode) {
        this.callMode = callMode;
    }

    public boolean isIncoming() {
        return isIncoming;
    }

    public void setIncoming(boolean incoming) {
        isIncoming = incoming;
    }

    public boolean isMediaEncodingStreamRunning() {
        return isMediaEncodingStreamRunning;
    }

    public void setMediaEncodingStreamRunning(boolean mediaEncodingStreamRunning) {
        isMediaEncodingStreamRunning = mediaEncodingStreamRunning;
    }

    public boolean isMediaDecodingStreamRunning() {
        return isMediaDecodingStreamRunning;
    }

    public void setMediaDecodingStreamRunning(boolean mediaDecodingStreamRunning) {
        isMediaDecodingStreamRunning = mediaDecodingStreamRunning;
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public String getRemoteNum() {
        return remoteNum;
    }

    public void setRemoteNum(String remoteNum) {
        this.remoteNum = remoteNum;
    }

    public int getCodecFormat() {
        return codecFormat;
    }

    public void setCodecFormat(int codecFormat) {
        this.codecFormat = codecFormat;
    }
    
    
    /**
     * Builds a bean from a Bundle using eight fixed keys. A missing key gives the Bundle default,
     * so callId 0, remoteNum null or isIncoming false may only mean the key was absent. The two
     * media flags use keys without the is prefix, unlike isIncoming, so a sender must use exactly
     * these strings. isCallHold is not read and stays false.
     */
    public static CallInfoBean getSimpleCallinfo(Bundle data) {
        CallInfoBean callInfo = new CallInfoBean();
        callInfo.setCallId(data.getInt("callId"));
        callInfo.setCallState(data.getInt("callState"));
        callInfo.setCodecFormat(data.getInt("codecFormat"));
        callInfo.setCallMode(data.getInt("callMode"));
        callInfo.setRemoteNum(data.getString("remoteNum"));
        callInfo.setIncoming(data.getBoolean("isIncoming"));
        callInfo.setMediaEncodingStreamRunning(data.getBoolean("mediaEncodingStreamRunning"));
        callInfo.setMediaDecodingStreamRunning(data.getBoolean("mediaDecodingStreamRunning"));
        return callInfo;
    }

    @Override
    public String toString() {
        return "CallInfoBean{" +
            "remoteNum='" + remoteNum + '\'' +
            ", isMediaEncodingStreamRunning=" + isMediaEncodingStreamRunning +
            ", isMediaDecodingStreamRunning=" + isMediaDecodingStreamRunning +
            ", codecFormat=" + codecFormat +
            ", callId=" + callId +
            ", callState=" + callState +
            ", isIncoming=" + isIncoming +
            ", callMode=" + callMode +
            '}';
    }

    public boolean isCallHold() {
        return isCallHold;
    }

    public void setCallHold(boolean callHold) {
        isCallHold = callHold;
    }
    
    
}
