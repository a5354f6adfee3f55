package com.aldelin.appcloud.track.model;

/**
 * The current location as the trace SDK reports it (WGS-84).
 */
public class TQLocation {
    public double longitude;
    public double latitude;
    public String address;
    public double altitude;
    public float direction;
    public long locTime;
    public String taskId;
    public int locType;
    public int operators;
    public float speed;

    public void setLongitude(double longitude) { this.longitude = longitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public void setAddress(String address) { this.address = address; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public void setDirection(float direction) { this.direction = direction; }
    public void setLocTime(long locTime) { this.locTime = locTime; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public void setLocType(int locType) { this.locType = locType; }
    public void setOperators(int operators) { this.operators = operators; }
    public void setSpeed(float speed) { this.speed = speed; }
}
