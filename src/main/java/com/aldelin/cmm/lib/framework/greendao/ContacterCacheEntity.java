package com.aldelin.cmm.lib.framework.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import com.aldelin.cmm.lib.framework.member.model.WorkContacter;

/**
 * A work contact kept on the phone: name, mobile, remark and organisation.
 */
@Entity
public class ContacterCacheEntity {

    @Id(autoincrement = true)
    private Long id;
    private String userName;
    private String mobileNumber;
    private String remark;
    private Long orgId;

    @Generated(hash = 1)
    public ContacterCacheEntity(Long id, String userName, String mobileNumber, String remark, Long orgId) {
        this.id = id;
        this.userName = userName;
        this.mobileNumber = mobileNumber;
        this.remark = remark;
        this.orgId = orgId;
    }

    @Generated(hash = 2)
    public ContacterCacheEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobileNumber() {
        return this.mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getOrgId() {
        return this.orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    /** This entity filled from a work contact (its organisation from its user's). */
    public ContacterCacheEntity transformationContacterCacheEntity(WorkContacter contacter) {
        this.userName = contacter.getName();
        this.mobileNumber = contacter.getMobileNumber();
        this.remark = contacter.getRemark();
        if (contacter.getFromUser() != null && contacter.getFromUser().getOrganization() != null) {
            this.orgId = contacter.getFromUser().getOrganization().getId();
        }
        return this;
    }
}
