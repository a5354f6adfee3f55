package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * An attachment of a company or place.
 */
public class CompanyPlaceAnnex extends BaseDomain implements Serializable {
    private String annexName;
    private String annexAddress;
    private String fileName;

    public String getAnnexName() {
        return annexName;
    }

    public void setAnnexName(String annexName) {
        this.annexName = annexName;
    }

    public String getAnnexAddress() {
        return annexAddress;
    }

    public void setAnnexAddress(String annexAddress) {
        this.annexAddress = annexAddress;
    }

    public String getFileName() {
        return fileName;
    }
}
