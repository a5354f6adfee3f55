package com.dortarex.emm.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A file or folder of the company cloud (ownCloud side): as the server lists it and the local tables keep it. */
public class MCMOwnDataItem implements Parcelable, Comparable<MCMOwnDataItem> {
    private String fileID;
    private String pid;
    private String fileName;
    private String fileType;
    private String fileSize;
    private String thumb;
    private String downloadUrl;
    private String createTime;
    private String updateTime;
    private String fileFav = "";
    private String sID = "";

    public MCMOwnDataItem(String fileID, String pid, String fileName, String fileType, String fileSize, String thumb,
                          String downloadUrl, String createTime, String updateTime) {
        this.fileID = fileID;
        this.pid = pid;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileSize = fileSize;
        this.thumb = thumb;
        this.downloadUrl = downloadUrl;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public MCMOwnDataItem(String fileID, String pid, String fileName, String fileType, String fileSize, String thumb,
                          String downloadUrl, String createTime, String updateTime, String fav, String sid) {
        this(fileID, pid, fileName, fileType, fileSize, thumb, downloadUrl, createTime, updateTime);
        this.fileFav = fav;
        this.sID = sid;
    }

    public String getFileID() { return fileID; }
    public String getPid() { return pid; }
    public String getFileName() { return fileName; }
    public String getFileType() { return fileType; }
    public String getFileSize() { return fileSize; }
    public String getThumb() { return thumb; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getCreateTime() { return createTime; }
    public String getUpdateTime() { return updateTime; }
    public String getFileFav() { return fileFav; }
    public String getsID() { return sID; }

    /** Folders first, then by name. */
    @Override
    public int compareTo(MCMOwnDataItem o) {
        boolean d1 = "folder".equals(fileType), d2 = "folder".equals(o.fileType);
        if (d1 != d2) return d1 ? -1 : 1;
        return String.valueOf(fileName).compareTo(String.valueOf(o.fileName));
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{fileID, pid, fileName, fileType, fileSize, thumb, downloadUrl, createTime, updateTime, fileFav, sID});
    }

    public static final Creator<MCMOwnDataItem> CREATOR = new Creator<MCMOwnDataItem>() {
        @Override
        public MCMOwnDataItem createFromParcel(Parcel in) {
            String[] s = in.createStringArray();
            return new MCMOwnDataItem(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10]);
        }

        @Override
        public MCMOwnDataItem[] newArray(int size) { return new MCMOwnDataItem[size]; }
    };
}
