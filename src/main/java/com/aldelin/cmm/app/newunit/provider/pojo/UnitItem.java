package com.aldelin.cmm.app.newunit.provider.pojo;

import com.aldelin.cmm.app.mvp.common.base.provider.pojo.PictrueResult;

import java.util.List;

/**
 * A row of the company page (pageSimpleCompanyPage).
 */
public class UnitItem {
    private String companyName;
    private String orgName;
    private String controlType;
    private String fullAddress;
    private String updateDate;
    private List<PictrueResult> companyFiles;

    public String getCompanyName() {
        return companyName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getControlType() {
        return controlType;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public List<PictrueResult> getCompanyFiles() {
        return companyFiles;
    }
}
