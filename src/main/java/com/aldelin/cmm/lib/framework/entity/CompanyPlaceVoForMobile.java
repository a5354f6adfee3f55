package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * A company or place with its business records, as the place details call answers it.
 */
public class CompanyPlaceVoForMobile implements Serializable {
    private CompanyPlace companyPlace;
    private CompanyPlaceBusinessVO companyPlaceBusinessVO;

    public CompanyPlace getCompanyPlace() {
        return companyPlace;
    }

    public void setCompanyPlace(CompanyPlace companyPlace) {
        this.companyPlace = companyPlace;
    }

    public CompanyPlaceBusinessVO getCompanyPlaceBusinessVO() {
        return companyPlaceBusinessVO;
    }

    public void setCompanyPlaceBusinessVO(CompanyPlaceBusinessVO companyPlaceBusinessVO) {
        this.companyPlaceBusinessVO = companyPlaceBusinessVO;
    }
}
