package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.model.ActualPopulation;

/**
 * A person under community correction.
 */
public class RectificativePerson extends ActualPopulation {
    private static final long serialVersionUID = 1L;
    private PropertyDict executeType;

    public PropertyDict getExecuteType() {
        return executeType;
    }

    public void setExecuteType(PropertyDict executeType) {
        this.executeType = executeType;
    }
    private String accusation;
    private java.util.Date rectifyStartDate;
    private java.util.Date rectifyEndDate;
    private String penaltyTerm;
    private String recentSituation;

    public String getAccusation() {
        return accusation;
    }

    public void setAccusation(String accusation) {
        this.accusation = accusation;
    }

    public java.util.Date getRectifyStartDate() {
        return rectifyStartDate;
    }

    public void setRectifyStartDate(java.util.Date rectifyStartDate) {
        this.rectifyStartDate = rectifyStartDate;
    }

    public java.util.Date getRectifyEndDate() {
        return rectifyEndDate;
    }

    public void setRectifyEndDate(java.util.Date rectifyEndDate) {
        this.rectifyEndDate = rectifyEndDate;
    }

    public String getPenaltyTerm() {
        return penaltyTerm;
    }

    public void setPenaltyTerm(String penaltyTerm) {
        this.penaltyTerm = penaltyTerm;
    }

    public String getRecentSituation() {
        return recentSituation;
    }

    public void setRecentSituation(String recentSituation) {
        this.recentSituation = recentSituation;
    }
}
