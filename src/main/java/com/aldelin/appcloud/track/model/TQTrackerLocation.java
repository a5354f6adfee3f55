/*
 * One tracked location sample: the fix, its time, distance, effective flag, attached value, task
 * id and running effective totals. get84Point lazily turns the fix into a cached MyPoint.
 */
package com.aldelin.appcloud.track.model;

public class TQTrackerLocation implements Cloneable{
	private long locTime;
	private LocationFullData location;
	private double distance;
	/**
	 * A sample counts as effective until setEffective(false) is called.
	 */
	private boolean isEffective=true;
	private String attachValue;

	private String taskId;
	//总有效距离（米）
	private double effectDistance;
	//总的有效时间（毫秒）
	private long effectTimeLen;

	public String getAttachValue() {
		return attachValue;
	}

	public void setAttachValue(String attachValue) {
		this.attachValue = attachValue;
	}

	public long getLocTime() {
		return locTime;
	}

	public void setLocTime(long locTime) {
		this.locTime = locTime;
	}

	public LocationFullData getLocation() {
		return location;
	}

	public void setLocation(LocationFullData location) {
		this.location = location;
	}

	/**
	 * Filled on the first get84Point call; setLocation does not clear it, so after the location is
	 * replaced the old point is still returned.
	 */
	private MyPoint mMy84Point;

	public MyPoint get84Point() {
		// With no location it returns null and caches nothing, so a later call made after
		// setLocation still builds the point.
		if (null == mMy84Point && this.location != null) {
			mMy84Point = new MyPoint(this.location.getLongitude(),
					this.location.getLatitude());
		}
		return mMy84Point;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public boolean isEffective() {
		return isEffective;
	}

	public void setEffective(boolean value) {
		isEffective = value;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public double getEffectDistance() {
		return effectDistance;
	}

	public void setEffectDistance(double effectDistance) {
		this.effectDistance = effectDistance;
	}

	public long getEffectTimeLen() {
		return effectTimeLen;
	}

	public void setEffectTimeLen(long effectTimeLen) {
		this.effectTimeLen = effectTimeLen;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public String toString() {
		return "MyLocation{" +
				"locTime=" + locTime +
				", location=" + location +
				", distance=" + distance +
				", isEffective=" + isEffective +
				", attachValue='" + attachValue + '\'' +
				", taskId='" + taskId + '\'' +
				", effectDistance=" + effectDistance +
				", effectTimeLen=" + effectTimeLen +
				'}';
	}
}
