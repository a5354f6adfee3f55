package com.aldelin.cmm.app.population.servicerecord.servicefordialogplace.bean;

/**
 * A served-object row from the server's picker list.
 */
public class PopulationMember implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String locationName;
    private String name;
    private String houseAddress;
    private String objectType;
    private Long objectId;

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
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
