/*
 * Stand-in for the ownCloud Android library (com.owncloud.android.lib), which no registry serves:
 * only the members the code calls. Its operations go to the server's WebDAV paths over OkHttp.
 */
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.network.WebdavEntry;

import java.io.Serializable;

public class RemoteFile implements Serializable {
    private String mRemotePath;
    private String mMimeType;
    private long mLength;
    private long mCreationTimestamp;
    private long mModifiedTimestamp;
    private String mEtag;
    private String mPermissions;
    private String mRemoteId;

    public RemoteFile() {
    }

    public RemoteFile(WebdavEntry we) {
        mRemotePath = we.decodedPath();
        mMimeType = we.contentType();
        mLength = we.contentLength();
        mCreationTimestamp = we.createTimestamp();
        mModifiedTimestamp = we.modifiedTimestamp();
        mEtag = we.etag();
        mPermissions = we.permissions();
        mRemoteId = we.remoteId();
    }

    public String getRemotePath() { return mRemotePath; }
    public void setRemotePath(String p) { mRemotePath = p; }
    public String getMimeType() { return mMimeType; }
    public void setMimeType(String m) { mMimeType = m; }
    public long getLength() { return mLength; }
    public void setLength(long l) { mLength = l; }
    public long getCreationTimestamp() { return mCreationTimestamp; }
    public void setCreationTimestamp(long t) { mCreationTimestamp = t; }
    public long getModifiedTimestamp() { return mModifiedTimestamp; }
    public void setModifiedTimestamp(long t) { mModifiedTimestamp = t; }
    public String getEtag() { return mEtag; }
    public void setEtag(String e) { mEtag = e; }
    public String getPermissions() { return mPermissions; }
    public void setPermissions(String p) { mPermissions = p; }
    public String getRemoteId() { return mRemoteId; }
    public void setRemoteId(String r) { mRemoteId = r; }
}
