package com.aldelin.cmm.app.bazhong.provider.pojo;

import com.aldelin.cmm.app.bazhong.provider.pojo.item.AttachmentBean;
import com.aldelin.pat.common.entity.Organization;
import java.io.Serializable;
import java.util.List;

/**
 * A person of a special group as the server keeps it; the form binds its fields by name.
 */
public class PeopleInfo implements Serializable {
    private Long id;
    private String name;
    private String idCardNo;
    private String gender;
    private String birthday;
    private String telephone;
    private String address;
    private String residence;
    private String otherAddress;
    private String remark;
    private int status;
    private List<AttachmentBean> attachments;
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

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getResidence() {
        return residence;
    }

    public String getOtherAddress() {
        return otherAddress;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }
}
