/*
 * Holds an organization name with a red-card and a yellow-card value, all as strings, through
 * plain getters and setters with no checks or conversion.
 */
package com.aldelin.cmm.lib.framework.entity;

public class Areatimeout {
    private String ORGNAME;
    private String REDCARD;
    private String YELLOWCARD;

    public String getORGNAME() {
        return ORGNAME;
    }

    public void setORGNAME(String ORGNAME) {
        this.ORGNAME = ORGNAME;
    }

    public String getYELLOWCARD() {
        return YELLOWCARD;
    }

    public void setYELLOWCARD(String YELLOWCARD) {
        this.YELLOWCARD = YELLOWCARD;
    }

    public String getREDCARD() {
        return REDCARD;
    }

    public void setREDCARD(String REDCARD) {
        this.REDCARD = REDCARD;
    }
}
