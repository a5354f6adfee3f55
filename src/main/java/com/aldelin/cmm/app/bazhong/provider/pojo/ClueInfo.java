package com.aldelin.cmm.app.bazhong.provider.pojo;

import com.aldelin.cmm.app.bazhong.provider.pojo.item.AttachmentBean;
import com.aldelin.cmm.app.bazhong.provider.pojo.item.PersonnelBean;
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
