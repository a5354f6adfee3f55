/*
 * Stand-in for com.normetix.api.SipCallSession of the vendor SIP/PoC SDK (not served by any
 * registry): one call as the SIP service's binder hands it over (id, state, remote party).
 */
package com.normetix.api;

import android.os.Parcel;
import android.os.Parcelable;

public class SipCallSession implements Parcelable {
    private final int callId;
    private final int callState;
    private final String remoteContact;

    public SipCallSession(int callId, int callState, String remoteContact) {
        this.callId = callId;
        this.callState = callState;
        this.remoteContact = remoteContact;
    }

    public int getCallId() {
        return callId;
    }

    public int getCallState() {
        return callState;
    }

    public String getRemoteContact() {
        return remoteContact;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callId);
        dest.writeInt(callState);
        dest.writeString(remoteContact);
    }

    public static final Creator<SipCallSession> CREATOR = new Creator<SipCallSession>() {
        @Override
        public SipCallSession createFromParcel(Parcel in) {
            return new SipCallSession(in.readInt(), in.readInt(), in.readString());
        }

        @Override
        public SipCallSession[] newArray(int size) {
            return new SipCallSession[size];
        }
    };
}
