package com.aldelin.appcloud.track.webview;

/**
 * A map point (WGS-84) as the GIS page takes it: "[lon,lat]".
 */
public class GisPoint {
    public double longitude;
    public double latitude;
    private String attachValue;

    public GisPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getAttachValue() { return attachValue; }
    public void setAttachValue(String attachValue) { this.attachValue = attachValue; }

    @Override
    public String toString() {
        return "[" + longitude + "," + latitude + "]";
    }
}
