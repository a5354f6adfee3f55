package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * An address of the standard address library (address search).
 */
public class StandardAddressLibrary extends BaseDomain implements Serializable {
    private String address;
    private String addressCode;
    private Long orgId;
    private String orgCode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
}
