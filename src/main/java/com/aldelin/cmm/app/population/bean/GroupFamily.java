package com.aldelin.cmm.app.population.bean;

/**
 * The family a registered resident belongs to.
 */
public class GroupFamily implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String masterCardNo;
    private String familyMaster;
    private String masterMobileNumber;
    private String masterTelephone;
    private Boolean isFivevirtueFamily;
    private Boolean isSafetyFamily;

    public String getMasterCardNo() {
        return masterCardNo;
    }

    public void setMasterCardNo(String masterCardNo) {
        this.masterCardNo = masterCardNo;
    }

    public String getFamilyMaster() {
        return familyMaster;
    }

    public void setFamilyMaster(String familyMaster) {
        this.familyMaster = familyMaster;
    }

    public String getMasterMobileNumber() {
        return masterMobileNumber;
    }

    public void setMasterMobileNumber(String masterMobileNumber) {
        this.masterMobileNumber = masterMobileNumber;
    }

    public String getMasterTelephone() {
        return masterTelephone;
    }

    public void setMasterTelephone(String masterTelephone) {
        this.masterTelephone = masterTelephone;
    }

    public Boolean getIsFivevirtueFamily() {
        return isFivevirtueFamily;
    }

    public void setIsFivevirtueFamily(Boolean isFivevirtueFamily) {
        this.isFivevirtueFamily = isFivevirtueFamily;
    }

    public Boolean getIsSafetyFamily() {
        return isSafetyFamily;
    }

    public void setIsSafetyFamily(Boolean isSafetyFamily) {
        this.isSafetyFamily = isSafetyFamily;
    }
}
