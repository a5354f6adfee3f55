package com.aldelin.cmm.app.newevent.provider.pojo.item;

import java.io.Serializable;

/**
 * The map position of an event.
 */
public class IssueMapResult implements Serializable {
    private String lon;
    private String lat;

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
