package com.aldelin.cmm.app.population.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import com.aldelin.cmm.lib.framework.member.model.ActualPopulation;
import java.util.Date;

/**
 * A floating (moved-in) resident and the facts of the move.
 */
public class FloatingPopulation extends ActualPopulation {
    private static final long serialVersionUID = 1L;
    private PropertyDict inflowingReason;
    private Date inflowingDate;
    private Date expectedDatedue;
    private PropertyDict stayLocationType;
    private String inflowingProvince;
    private String inflowingCity;
    private String inflowingDistrict;
    private Date registerDate;
    private PropertyDict registrationType;
    private PropertyDict economySource;
    private PropertyDict preparedStayTimeLimit;
    private PropertyDict stayTimeLimit;
    private boolean hasMarriedProve;

    public PropertyDict getInflowingReason() {
        return inflowingReason;
    }

    public void setInflowingReason(PropertyDict inflowingReason) {
        this.inflowingReason = inflowingReason;
    }

    public Date getInflowingDate() {
        return inflowingDate;
    }

    public void setInflowingDate(Date inflowingDate) {
        this.inflowingDate = inflowingDate;
    }

    public Date getExpectedDatedue() {
        return expectedDatedue;
    }

    public void setExpectedDatedue(Date expectedDatedue) {
        this.expectedDatedue = expectedDatedue;
    }

    public PropertyDict getStayLocationType() {
        return stayLocationType;
    }

    public void setStayLocationType(PropertyDict stayLocationType) {
        this.stayLocationType = stayLocationType;
    }

    public String getInflowingProvince() {
        return inflowingProvince;
    }

    public void setInflowingProvince(String inflowingProvince) {
        this.inflowingProvince = inflowingProvince;
    }

    public String getInflowingCity() {
        return inflowingCity;
    }

    public void setInflowingCity(String inflowingCity) {
        this.inflowingCity = inflowingCity;
    }

    public String getInflowingDistrict() {
        return inflowingDistrict;
    }

    public void setInflowingDistrict(String inflowingDistrict) {
        this.inflowingDistrict = inflowingDistrict;
    }

    public Date getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(Date registerDate) {
        this.registerDate = registerDate;
    }

    public PropertyDict getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(PropertyDict registrationType) {
        this.registrationType = registrationType;
    }

    public PropertyDict getEconomySource() {
        return economySource;
    }

    public void setEconomySource(PropertyDict economySource) {
        this.economySource = economySource;
    }

    public PropertyDict getPreparedStayTimeLimit() {
        return preparedStayTimeLimit;
    }

    public void setPreparedStayTimeLimit(PropertyDict preparedStayTimeLimit) {
        this.preparedStayTimeLimit = preparedStayTimeLimit;
    }

    public PropertyDict getStayTimeLimit() {
        return stayTimeLimit;
    }

    public void setStayTimeLimit(PropertyDict stayTimeLimit) {
        this.stayTimeLimit = stayTimeLimit;
    }

    public boolean isHasMarriedProve() {
        return hasMarriedProve;
    }

    public void setHasMarriedProve(boolean hasMarriedProve) {
        this.hasMarriedProve = hasMarriedProve;
    }
}
