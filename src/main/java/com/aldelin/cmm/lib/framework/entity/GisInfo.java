package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * A record's place on the map: longitude, latitude and the map's zoom.
 */
public class GisInfo implements Serializable {
    private Double lon;
    private Double lat;
    private Integer zoom;
    private String buildingId;

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Integer getZoom() {
        return zoom;
    }

    public void setZoom(Integer zoom) {
        this.zoom = zoom;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }
}
