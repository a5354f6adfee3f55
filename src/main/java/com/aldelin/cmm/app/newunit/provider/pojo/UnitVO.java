package com.aldelin.cmm.app.newunit.provider.pojo;

/**
 * The base record of a company (sgCompany): class, type, category, name, control level, address
 * and grid; id is the server's, kept for the update.
 */
public class UnitVO {
    private String id;
    private String companyClass;
    private String companyType;
    private String companyCategory;
    private String companyName;
    private String controlType;
    private String addressId;
    private String fullAddress;
    private String orgId;
    private String orgName;

    public String getCompanyClass() {
        return companyClass;
    }

    public void setCompanyClass(String companyClass) {
        this.companyClass = companyClass;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCompanyCategory() {
        return companyCategory;
    }

    public void setCompanyCategory(String companyCategory) {
        this.companyCategory = companyCategory;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public String toString() {
        return "UnitVO{id=" + id + ", companyClass=" + companyClass + ", companyType=" + companyType
                + ", companyCategory=" + companyCategory + ", companyName=" + companyName + ", controlType="
                + controlType + ", addressId=" + addressId + ", orgId=" + orgId + "}";
    }
}
