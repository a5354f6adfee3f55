package com.aldelin.cmm.app.drugvisit.servicefordialogplace;

import java.io.Serializable;

/** A person, place or house that a service record is about. */
public class ServiceRecordRelyObject implements Serializable {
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
