package com.aldelin.cmm.app.environment.api;

import java.io.Serializable;

/**
 * A pollution source as the detail call answers it: the place and its business data.
 */
public class EnvironmentInfo implements Serializable {
    private CompanyPlace companyPlace;
    private CompanyPlaceBusinessVO companyPlaceBusinessVO;

    public CompanyPlace getCompanyPlace() {
        return companyPlace;
    }

    public CompanyPlaceBusinessVO getCompanyPlaceBusinessVO() {
        return companyPlaceBusinessVO;
    }
}
