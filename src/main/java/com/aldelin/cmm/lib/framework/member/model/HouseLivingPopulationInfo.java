package com.aldelin.cmm.lib.framework.member.model;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;
import java.io.Serializable;

/**
 * A person living in a house, as the service-record person search answers it.
 */
public class HouseLivingPopulationInfo implements Serializable {
    private Long id;
    private String personName;
    private String certificateNumber;
    private PropertyDict type;
    private String populationType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getCertificateNumber() {
        return certificateNumber;
    }

    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }

    public PropertyDict getType() {
        return type;
    }

    public void setType(PropertyDict type) {
        this.type = type;
    }

    public String getPopulationType() {
        return populationType;
    }

    public void setPopulationType(String populationType) {
        this.populationType = populationType;
    }
}
