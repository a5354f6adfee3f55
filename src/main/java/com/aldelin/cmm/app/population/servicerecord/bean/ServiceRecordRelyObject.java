package com.aldelin.cmm.app.population.servicerecord.bean;

/**
 * One served object (a person, a place or a house) of a service record.
 */
public class ServiceRecordRelyObject implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String objectName;
    private String objectType;
    private Long objectId;

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }
}
