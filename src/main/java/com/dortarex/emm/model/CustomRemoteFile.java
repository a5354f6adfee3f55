/*
 * Describes one file on a WebDAV server, with its path, type, size, timestamps, ETag, permissions
 * and id plus an extra int, and can be passed between Android components as a Parcelable or
 * serialized. It can be built field by field, from a path alone, or from a WebdavEntry. The path
 * and WebdavEntry constructors reject a path that is null, empty or lacks a leading "/", while the
 * all-fields constructor and the setters accept any value. Parcel reads and writes use one shared
 * field order, which both sides must keep in step.
 */
package com.dortarex.emm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.owncloud.android.lib.common.network.WebdavEntry;

import java.io.Serializable;

public class CustomRemoteFile implements Parcelable, Serializable {

    /**
     * Takes every field directly, including pro, with no check on the path.
     */
    public CustomRemoteFile(String remotePath, String mimeType, long length,
                            long creationTimestamp, long modifiedTimestamp, String etag,
                            String permissions, String remoteId, int pro) {
        this.mRemotePath = remotePath;
        this.mMimeType = mimeType;
        this.mLength = length;
        this.mCreationTimestamp = creationTimestamp;
        this.mModifiedTimestamp = modifiedTimestamp;
        this.mEtag = etag;
        this.mPermissions = permissions;
        this.mRemoteId = remoteId;
        this.mPro = pro;
    }
    public int getmPro() {
        return mPro;
    }

    public void setmPro(int mPro) {
        this.mPro = mPro;
    }
    public String getRemotePath() {
        return mRemotePath;
    }

    public void setRemotePath(String mRemotePath) {
        this.mRemotePath = mRemotePath;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mMimeType) {
        this.mMimeType = mMimeType;
    }

    public long getLength() {
        return mLength;
    }

    public void setLength(long mLength) {
        this.mLength = mLength;
    }

    public long getCreationTimestamp() {
        return mCreationTimestamp;
    }

    public void setCreationTimestamp(long mCreationTimestamp) {
        this.mCreationTimestamp = mCreationTimestamp;
    }

    public long getModifiedTimestamp() {
        return mModifiedTimestamp;
    }

    public void setModifiedTimestamp(long mModifiedTimestamp) {
        this.mModifiedTimestamp = mModifiedTimestamp;
    }

    public String getEtag() {
        return mEtag;
    }

    public void setEtag(String mEtag) {
        this.mEtag = mEtag;
    }

    public String getPermissions() {
        return mPermissions;
    }

    public void setPermissions(String mPermissions) {
        this.mPermissions = mPermissions;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String mRemoteId) {
        this.mRemoteId = mRemoteId;
    }

    /** Path of the file on the server */
    private String mRemotePath;
    /** MIME type of the file */
    private String mMimeType;
    /** Size of file */
    private long mLength;
    /** Creation time */
    private long mCreationTimestamp;
    /** Modification time */
    private long mModifiedTimestamp;
    /** Current Entity Tag (ETag) */
    private String mEtag;
    /** Permissions */
    private String mPermissions;
    /** Remote id */
    private String mRemoteId;
    /**
     * Extra int carried with the file; set through the all-fields constructor or setmPro, zero
     * otherwise, and written to the parcel last.
     */
    private int mPro;

    /**
     * Empty instance: every string is null and every number zero.
     */
    public CustomRemoteFile() {
        resetData();
    }

    /**
     * Creates an instance with the given remote path.
     *
     * @param remotePath The remote path of the file.
     * @throws IllegalArgumentException Thrown if the path is null, empty or
     * does not start with "/".
     */
    public CustomRemoteFile(String remotePath) {
        // Every field other than the path keeps its reset value.
        resetData();
        // For example "docs/a.txt" is rejected for lacking the leading slash, while "/docs/a.txt"
        // is accepted.
        if (remotePath == null || remotePath.length() <= 0
                || !remotePath.startsWith("/")) {
            throw new IllegalArgumentException(
                    "Trying to create a OCFile with a non valid remote path: " + remotePath);
        }
        mRemotePath = remotePath;
    }
    /**
     * Create new {@link CustomRemoteFile} from the given {@link WebdavEntry}.
     *
     * @param we The {@link WebdavEntry} which the new file will be
     * compounded of.
     */
    public CustomRemoteFile(WebdavEntry we) {
        // Delegates to the path constructor with the decoded path, so an entry whose decoded path
        // is null, empty or relative throws before any other field is copied; mPro is left at 0.
        this(we.decodedPath());
        setCreationTimestamp(we.createTimestamp());
        setLength(we.contentLength());
        setMimeType(we.contentType());
        setModifiedTimestamp(we.modifiedTimestamp());
        setEtag(we.etag());
        setPermissions(we.permissions());
        setRemoteId(we.remoteId());
    }


    /**
     * Puts every field back to null or zero, including mPro.
     */
    private void resetData() {
        mRemotePath = null;
        mMimeType = null;
        mLength = 0;
        mCreationTimestamp = 0;
        mModifiedTimestamp = 0;
        mEtag = null;
        mPermissions= null;
        mRemoteId = null;
        mPro = 0;
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel written by writeToParcel.
     */
    protected CustomRemoteFile(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads in exactly the order writeToParcel writes: path, MIME type, length, creation time,
     * modification time, ETag, permissions, remote id, then pro. Adding or reordering a field
     * means changing both methods together, or every later value is read into the wrong field.
     */
    public void readFromParcel(Parcel source) {
        mRemotePath = source.readString();
        mMimeType = source.readString();
        mLength = source.readLong();
        mCreationTimestamp = source.readLong();
        mModifiedTimestamp = source.readLong();
        mEtag = source.readString();
        mPermissions = source.readString();
        mRemoteId = source.readString();
        mPro = source.readInt();
    }

    @Override
    public int describeContents() {
        // Zero, since writeToParcel writes only strings, longs and an int and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRemotePath);
        dest.writeString(mMimeType);
        dest.writeLong(mLength);
        dest.writeLong(mCreationTimestamp);
        dest.writeLong(mModifiedTimestamp);
        dest.writeString(mEtag);
        dest.writeString(mPermissions);
        dest.writeString(mRemoteId);
        dest.writeInt(mPro);
    }

    /**
     * Android uses this to unparcel instances; newArray returns an array of the requested size
     * filled with nulls.
     */
    public static final Parcelable.Creator<CustomRemoteFile> CREATOR = new Parcelable.Creator<CustomRemoteFile>() {
        @Override
        public CustomRemoteFile createFromParcel(Parcel source) {
            return new CustomRemoteFile(source);
        }

        @Override
        public CustomRemoteFile[] newArray(int size) {
            return new CustomRemoteFile[size];
        }
    };
}
