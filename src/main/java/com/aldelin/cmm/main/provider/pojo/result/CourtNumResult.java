/*
 * Holds two integer counts, reachable both as public fields and through getters and setters. It is
 * Serializable, so it can be passed in an Intent or Bundle.
 */
package com.aldelin.cmm.main.provider.pojo.result;

import java.io.Serializable;

public class CourtNumResult implements Serializable {
    public int CONFIRMMISSION;
    public int HASMISSION;

    public int getCONFIRMMISSION() {
        return CONFIRMMISSION;
    }

    public int getHASMISSION() {
        return HASMISSION;
    }

    public void setCONFIRMMISSION(int CONFIRMMISSION) {
        this.CONFIRMMISSION = CONFIRMMISSION;
    }

    public void setHASMISSION(int HASMISSION) {
        this.HASMISSION = HASMISSION;
    }
}
