package com.aldelin.cmm.lib.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A node of a tree the server gives (material catalog): id, text, leaf.
 */
public class ExtTreeData implements Serializable, Parcelable {
    private Long id;
    private String text;
    private boolean leaf;
    private Long parentId;

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public ExtTreeData() {
    }

    protected ExtTreeData(Parcel in) {
        id = in.readLong();
        text = in.readString();
        leaf = in.readByte() != 0;
        parentId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(text);
        dest.writeByte((byte) (leaf ? 1 : 0));
        dest.writeValue(parentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtTreeData> CREATOR = new Creator<ExtTreeData>() {
        @Override
        public ExtTreeData createFromParcel(Parcel in) {
            return new ExtTreeData(in);
        }

        @Override
        public ExtTreeData[] newArray(int size) {
            return new ExtTreeData[size];
        }
    };
}
