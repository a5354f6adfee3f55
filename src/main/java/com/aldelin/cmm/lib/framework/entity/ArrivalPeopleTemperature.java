package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * A temperature measurement of an arriving person.
 */
public class ArrivalPeopleTemperature extends BaseDomain implements Serializable {
    private String measurementDate;
    private String measurementValue;

    public String getMeasurementDate() {
        return measurementDate;
    }

    public void setMeasurementDate(String measurementDate) {
        this.measurementDate = measurementDate;
    }

    public String getMeasurementValue() {
        return measurementValue;
    }

    public void setMeasurementValue(String measurementValue) {
        this.measurementValue = measurementValue;
    }
}
