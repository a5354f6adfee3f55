package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.model.ActualPopulation;

/**
 * A petitioner and the visits made.
 */
public class SuperiorVisit extends ActualPopulation {
    private static final long serialVersionUID = 1L;
    private String visitTypesName;
    private String visitReason;
    private Long visitType;
    private String visitTypes;
    private PropertyDict visitState;

    public String getVisitTypesName() {
        return visitTypesName;
    }

    public void setVisitTypesName(String visitTypesName) {
        this.visitTypesName = visitTypesName;
    }

    public String getVisitReason() {
        return visitReason;
    }

    public void setVisitReason(String visitReason) {
        this.visitReason = visitReason;
    }

    public Long getVisitType() {
        return visitType;
    }

    public void setVisitType(Long visitType) {
        this.visitType = visitType;
    }

    public String getVisitTypes() {
        return visitTypes;
    }

    public void setVisitTypes(String visitTypes) {
        this.visitTypes = visitTypes;
    }

    public PropertyDict getVisitState() {
        return visitState;
    }

    public void setVisitState(PropertyDict visitState) {
        this.visitState = visitState;
    }
}
