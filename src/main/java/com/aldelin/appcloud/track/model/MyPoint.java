/*
 * Coordinate point that keeps lon and lat mirrored in x and y, plus an overlap flag and a geohash.
 * The setters keep each pair equal, but writing the public fields directly does not.
 */
package com.aldelin.appcloud.track.model;

public class MyPoint{
	
	public double x;

	public double y;
	
	public double lon;

	public double lat;
	
	private boolean isOverlap = false;
	
	private String geoHash;
	
	/**
	 * These bounds are constants only; the setters do not clamp to them.
	 */
	public static final double MINLAT = -90.0;
	public static final double MAXLAT = 90.0;
	public static final double MINLNG = -180.0;
	public static final double MAXLNG = 180.0;
	
	public MyPoint() {
		
	}
	
	
	public MyPoint(Object longitude,Object latitude) {
		// A null or blank argument becomes 0.0; anything else is parsed from its string form with
		// Double.valueOf. For example, ("116.4", "") gives lon 116.4 and lat 0.0, while
		// non-numeric text throws NumberFormatException.
		setLon(longitude == null || "".equals((longitude + "").trim())?0.0:Double.valueOf(longitude + ""));
		setLat(latitude == null || "".equals((latitude + "").trim())?0.0:Double.valueOf(latitude + ""));
	}

	public void setX(double x) {
		this.setLon(x);
	}

	public void setY(double y) {
		this.setLat(y);
	}

	public void setLon(double lon) {
		this.lon = lon;
		this.x = lon;
	}

	public void setLat(double lat) {
		this.lat = lat;
		this.y = lat;
	}

	public double getLon() {
		return lon;
	}
	
	public double getLat() {
		return lat;
	}
	
	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public boolean isOverlap() {
		return isOverlap;
	}

	public void setOverlap(boolean isOverlap) {
		this.isOverlap = isOverlap;
	}

	public String getGeoHash() {
		return geoHash;
	}

	public void setGeoHash(String geoHash) {
		this.geoHash = geoHash;
	}

	@Override
	public String toString() {
		// x, y and the overlap flag are left out of this text.
		return "MyPoint [lon=" + lon + ", lat=" + lat + ", geoHash=" + geoHash
				+ "]";
	}
}
