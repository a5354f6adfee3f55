package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * The dictionary file the server offers (full or increment): its URL and renew date.
 */
public class MobileDictionary implements Serializable {
    private String fileUrl;
    private String renewDate;
    private String dictType;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getRenewDate() {
        return renewDate;
    }

    public void setRenewDate(String renewDate) {
        this.renewDate = renewDate;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }
}
