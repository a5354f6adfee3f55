package com.aldelin.appcloud.track.model;

/**
 * One fix as the location service gives it to the trace algorithm (WGS-84).
 */
public class LocationFullData {
    private double latitude;
    private double longitude;
    private double altitude;
    private String address;
    private long locTime;
    private int locType;
    private float speed;
    private float direction;
    /** The network operator code of the fix. */
    private int operators;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public long getLocTime() { return locTime; }
    public void setLocTime(long locTime) { this.locTime = locTime; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public int getOperators() { return operators; }
    public void setOperators(int operators) { this.operators = operators; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }

    @Override
    public String toString() {
        return "LocationFullData{" + latitude + "," + longitude + " t=" + locTime + "}";
    }
}
