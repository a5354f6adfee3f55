package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * A company's or place's business records by kind: key fire-safety, production-safety and security places, pollution source, contamination.
 */
public class CompanyPlaceBusinessVO implements Serializable {
    private CompanyPlaceBusiness fireSafetyKeyCompanyPlaceBusiness;
    private CompanyPlaceBusiness proKeyCompanyPlaceBusiness;
    private CompanyPlaceBusiness securityKeyCompanyPlaceBusiness;
    private CompanyPlaceBusiness pollSourceCompanyPlaceBusiness;
    private ContaminationInfo contaminationInfo;

    public CompanyPlaceBusiness getFireSafetyKeyCompanyPlaceBusiness() {
        return fireSafetyKeyCompanyPlaceBusiness;
    }

    public void setFireSafetyKeyCompanyPlaceBusiness(CompanyPlaceBusiness fireSafetyKeyCompanyPlaceBusiness) {
        this.fireSafetyKeyCompanyPlaceBusiness = fireSafetyKeyCompanyPlaceBusiness;
    }

    public CompanyPlaceBusiness getProKeyCompanyPlaceBusiness() {
        return proKeyCompanyPlaceBusiness;
    }

    public void setProKeyCompanyPlaceBusiness(CompanyPlaceBusiness proKeyCompanyPlaceBusiness) {
        this.proKeyCompanyPlaceBusiness = proKeyCompanyPlaceBusiness;
    }

    public CompanyPlaceBusiness getSecurityKeyCompanyPlaceBusiness() {
        return securityKeyCompanyPlaceBusiness;
    }

    public void setSecurityKeyCompanyPlaceBusiness(CompanyPlaceBusiness securityKeyCompanyPlaceBusiness) {
        this.securityKeyCompanyPlaceBusiness = securityKeyCompanyPlaceBusiness;
    }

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
