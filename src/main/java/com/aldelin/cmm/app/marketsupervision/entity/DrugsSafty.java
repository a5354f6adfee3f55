package com.aldelin.cmm.app.marketsupervision.entity;

/**
 * Record for the 药品安全协管 list: the common fields and the people concerned.
 */
public class DrugsSafty extends ServiceListCommon {

    /**
     * 有关人员
     */
    private String personnel;

    public String getPersonnel() {
        return personnel;
    }

    public void setPersonnel(String personnel) {
        this.personnel = personnel;
    }
}
