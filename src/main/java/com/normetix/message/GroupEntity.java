/*
 * Describes one group as a Parcelable: name, number, id, default flag, system id and a need-call
 * flag. This lets it pass through a Parcel, and MessageProc.getGroupList returns arrays of it from
 * native code. The field order written by writeToParcel must match the order read by the Parcel
 * constructor.
 */
package com.normetix.message;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupEntity implements Parcelable {
    private String mGrpName;
    private String mGrpNum;
    private String mGrpId;
    private boolean mIsDefault;
    private String mSystemId;
    private boolean mNeedCall;

    /**
     * mNeedCall is not a parameter here, so it starts false until setmNeedCall is called.
     */
    public GroupEntity(String mGrpName, String mGrpNum, String mGrpId, boolean mIsDefault, String mSystemId) {
        this.mGrpName = mGrpName;
        this.mGrpNum = mGrpNum;
        this.mGrpId = mGrpId;
        this.mIsDefault = mIsDefault;
        this.mSystemId = mSystemId;
    }

    public String getmGrpName() {
        return mGrpName;
    }

    public void setmGrpName(String mGrpName) {
        this.mGrpName = mGrpName;
    }

    public String getmGrpNum() {
        return mGrpNum;
    }

    public void setmGrpNum(String mGrpNum) {
        this.mGrpNum = mGrpNum;
    }

    public String getmGrpId() {
        return mGrpId;
    }

    public void setmGrpId(String mGrpId) {
        this.mGrpId = mGrpId;
    }

    public boolean ismIsDefault() {
        return mIsDefault;
    }

    public void setmIsDefault(boolean mIsDefault) {
        this.mIsDefault = mIsDefault;
    }

    public String getmSystemId() {
        return mSystemId;
    }

    public void setmSystemId(String mSystemId) {
        this.mSystemId = mSystemId;
    }

    public boolean ismNeedCall() {
        return mNeedCall;
    }

    public void setmNeedCall(boolean mNeedCall) {
        this.mNeedCall = mNeedCall;
    }

    public GroupEntity() {
    }

    /**
     * Reads the strings and flag bytes in the same order writeToParcel writes them, and a flag
     * byte counts as true when it is nonzero. mSystemId sits between the two flags, so a new field
     * must follow that exact sequence on both sides.
     */
    protected GroupEntity(Parcel in) {
        mGrpName = in.readString();
        mGrpNum = in.readString();
        mGrpId = in.readString();
        mIsDefault = in.readByte() != 0;
        mSystemId = in.readString();
        mNeedCall = in.readByte()!=0;
    }

    /**
     * Android uses this static field, which must be named CREATOR, to rebuild GroupEntity objects
     * and arrays from a Parcel.
     */
    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel in) {
            return new GroupEntity(in);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGrpName);
        dest.writeString(mGrpNum);
        dest.writeString(mGrpId);
        dest.writeByte((byte) (mIsDefault ? 1 : 0));
        dest.writeString(mSystemId);
        dest.writeByte((byte) (mNeedCall ? 1 : 0));
    }
}
