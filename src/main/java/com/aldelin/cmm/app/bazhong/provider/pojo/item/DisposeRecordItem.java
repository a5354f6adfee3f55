package com.aldelin.cmm.app.bazhong.provider.pojo.item;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import java.io.Serializable;
import java.util.List;

/**
 * One supervision record (community correction) or help-education record (cult) of a person.
 */
public class DisposeRecordItem implements Serializable {
    private Long id;
    private String createDate;
    private PropertyDict recordType;
    private String recordStartDate;
    private String recordAddress;
    private String recordContent;
    private String recordRemark;
    private String company;
    private int penaltiesType;
    private String recordObject;
    private String recordObjRel;
    private int bodyCondition;
    private int bodyFallIll;
    private String helpeducationTime;
    private String helpeducationTypeName;
    private String address;
    private String content;
    private String remark;
    private List<AttachmentBean> attachments;

    public Long getId() {
        return id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public PropertyDict getRecordType() {
        return recordType;
    }

    public String getRecordStartDate() {
        return recordStartDate;
    }

    public String getRecordAddress() {
        return recordAddress;
    }

    public String getRecordContent() {
        return recordContent;
    }

    public String getRecordRemark() {
        return recordRemark;
    }

    public String getCompany() {
        return company;
    }

    public int getPenaltiesType() {
        return penaltiesType;
    }

    public String getRecordObject() {
        return recordObject;
    }

    public String getRecordObjRel() {
        return recordObjRel;
    }

    public int getBodyCondition() {
        return bodyCondition;
    }

    public int getBodyFallIll() {
        return bodyFallIll;
    }

    public String getHelpeducationTime() {
        return helpeducationTime;
    }

    public String getHelpeducationTypeName() {
        return helpeducationTypeName;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }
}
