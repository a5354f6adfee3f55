package com.aldelin.cmm.app.environment.api;

import java.io.Serializable;

/**
 * A pollution source's business data: its pollution-source business record and its contamination
 * details.
 */
public class CompanyPlaceBusinessVO implements Serializable {
    private CompanyPlaceBusiness pollSourceCompanyPlaceBusiness;
    private ContaminationInfo contaminationInfo;

    public CompanyPlaceBusiness getPollSourceCompanyPlaceBusiness() {
        return pollSourceCompanyPlaceBusiness;
    }

    public void setPollSourceCompanyPlaceBusiness(CompanyPlaceBusiness pollSourceCompanyPlaceBusiness) {
        this.pollSourceCompanyPlaceBusiness = pollSourceCompanyPlaceBusiness;
    }

    public ContaminationInfo getContaminationInfo() {
        return contaminationInfo;
    }

    public void setContaminationInfo(ContaminationInfo contaminationInfo) {
        this.contaminationInfo = contaminationInfo;
    }
}
