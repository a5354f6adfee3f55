package com.aldelin.cmm.lib.framework.entity;

import java.io.Serializable;

/**
 * A record's place on the OpenLayers map: centre and zoom.
 */
public class OpenLayersMapInfo implements Serializable {
    private Double centerLon;
    private Double centerLat;
    private Integer zoom;
    private String buildingId;

    public Double getCenterLon() {
        return centerLon;
    }

    public void setCenterLon(Double centerLon) {
        this.centerLon = centerLon;
    }

    public Double getCenterLat() {
        return centerLat;
    }

    public void setCenterLat(Double centerLat) {
        this.centerLat = centerLat;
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
