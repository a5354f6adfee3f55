package com.aldelin.cmm.app.drugvisit.servicefordialogplace.bean;

/** A person or place that can be a service record's object. */
public class PopulationMember {
    private String locationName;
    private String name;
    private String houseAddress;
    private String objectType;
    private Long objectId;

    public String getLocationName() {
        return locationName;
    }

    public String getName() {
        return name;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getObjectType() {
        return objectType;
    }

    public Long getObjectId() {
        return objectId;
    }
}
