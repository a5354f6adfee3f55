package com.aldelin.cmm.app.bazhong.provider.pojo;

import com.aldelin.cmm.app.bazhong.provider.pojo.item.AttachmentBean;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.PersonnelBean;
import com.aldelin.pat.common.entity.Organization;
import java.io.Serializable;
import java.util.List;

/**
 * A reported clue or cult activity with the people tied to it, its files and, once handled, its state.
 */
public class ClueInfo implements Serializable {
    private Long id;
    private String name;
    private String idCardNo;
    private String address;
    private String remark;
    private int status;
    private List<PersonnelBean> personnelInvolvedinevils;
    private List<AttachmentBean> attachments;
    private List<AttachmentBean> files;
    private List<AttachmentBean> newFiles;
    private String clueType;
    private String gender;
    private String age;
    private String telephone;
    private String homeAddress;
    private String nativePlaceAddress;
    private String createDate;
    private String activityType;
    private String personnelNum;
    private String personnelNames;
    private Organization org;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public List<PersonnelBean> getPersonnelInvolvedinevils() {
        return personnelInvolvedinevils;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }

    public List<AttachmentBean> getFiles() {
        return files;
    }

    public List<AttachmentBean> getNewFiles() {
        return newFiles;
    }
}
