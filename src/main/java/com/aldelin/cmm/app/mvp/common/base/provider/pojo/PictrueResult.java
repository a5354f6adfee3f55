package com.aldelin.cmm.app.mvp.common.base.provider.pojo;

import java.io.Serializable;

/**
 * 附件上传结果（服务端 tqOssFileManage/upload 的返回）：fileName、uri、fullUrl 为服务端字段；
 * name、fullOssUri、tempUrl 是页面读取的字段，上传后由服务端字段填入。
 */
public class PictrueResult implements Serializable {
    private String fileName;
    private String uri;
    private String fullUrl;
    private String fileType;
    private String name;
    private String ossUri;
    private String fullOssUri;
    private String tempUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOssUri() {
        return ossUri;
    }

    public void setOssUri(String ossUri) {
        this.ossUri = ossUri;
    }

    public String getFullOssUri() {
        return fullOssUri;
    }

    public void setFullOssUri(String fullOssUri) {
        this.fullOssUri = fullOssUri;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    @Override
    public String toString() {
        return "PictrueResult{fileName='" + fileName + "', uri='" + uri + "', fullUrl='" + fullUrl + "'}";
    }
}
