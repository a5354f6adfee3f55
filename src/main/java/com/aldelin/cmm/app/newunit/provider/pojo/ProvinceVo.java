package com.aldelin.cmm.app.newunit.provider.pojo;

/**
 * One organisation level of listParentOrganizationById, from the top down.
 */
public class ProvinceVo {
    private String orgName;

    public String getOrgName() {
        return orgName;
    }
}
