package com.aldelin.appcloud.trace.model;

/**
 * A location in WGS-84 as the trace listener receives it.
 */
public class WGSLocation {
    public double latitude;
    public double longitude;
    public long locTime;
    public int locType;
    public String address;
    public float speed;
    public double altitude;

    @Override
    public String toString() {
        return "WGSLocation{" + latitude + "," + longitude + " type=" + locType + " t=" + locTime + "}";
    }
}
