package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * A dictionary item of the new system (propertyDict/listByDomainName): its id, text, code and domain.
 */
public class PropertyDomin implements Serializable {
    private String id;
    private String displayName;
    private long uniqueCode;
    private String propertyDomainId;
    private String domainName;
    private Integer displaySeq;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(long uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getPropertyDomainId() {
        return propertyDomainId;
    }

    public void setPropertyDomainId(String propertyDomainId) {
        this.propertyDomainId = propertyDomainId;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public Integer getDisplaySeq() {
        return displaySeq;
    }

    public void setDisplaySeq(Integer displaySeq) {
        this.displaySeq = displaySeq;
    }
}
