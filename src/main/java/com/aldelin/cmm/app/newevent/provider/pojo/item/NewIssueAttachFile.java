/*
 * Extends the IssueAttachFile bean with more attachment data: a full URL, a URI, a tqossUrl
 * string, the file type held both as an int and as a string, a file id and a preview image path.
 * Accessors store and return values as given. toString prints only the fields declared here, not
 * inherited ones.
 */
package com.aldelin.cmm.app.newevent.provider.pojo.item;

import com.aldelin.cmm.lib.framework.member.bean.IssueAttachFile;

public class NewIssueAttachFile extends IssueAttachFile {

    private String fullUrl;
    private String uri;
    private String fileTypeStr;
    private String tqossUrl;
    /**
     * A primitive int, so a file whose type was never set reads as 0.
     */
    private int fileType;
    private String fileId;//附件ID
    private String previewPicPath; //附件对应的预览图片的路径

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFileTypeStr() {
        return fileTypeStr;
    }

    public void setFileTypeStr(String fileTypeStr) {
        this.fileTypeStr = fileTypeStr;
    }

    public String getTqossUrl() {
        return tqossUrl;
    }

    public void setTqossUrl(String tqossUrl) {
        this.tqossUrl = tqossUrl;
    }

    public int getFileType(){
        return  fileType;
    }

    public String getPreviewPicPath() {
        return previewPicPath;
    }

    /**
     * Sets only the int fileType; fileTypeStr is a separate field and is not updated to match.
     */
    public void setFileType(int mFileType){
        this.fileType = mFileType;
    }

    public void setPreviewPicPath(String previewPicPath) {
        this.previewPicPath = previewPicPath;
    }

    @Override
    public String toString() {
        return "NewIssueAttachFile{" +
                "fileType=" + fileType +
                ", previewPicPath='" + previewPicPath + '\'' +
                ", tqossUrl='" + tqossUrl + '\'' +
                ", fileTypeStr='" + fileTypeStr + '\'' +
                ", uri='" + uri + '\'' +
                ", fileId='" + fileId + '\'' +
                ", fullUrl='" + fullUrl + '\'' +
                '}';
    }
}
