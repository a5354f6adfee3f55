/*
 * Serializable holder that pairs an attached value string with the time it was placed; both fields
 * are set only through setters.
 */
package com.aldelin.appcloud.track.model;

import java.io.Serializable;

public class AttachValueData implements Serializable {
	private String attachValue;//客户需求的补助数据
	private long time;//放置时间（时间戳）

	public String getAttachValue() {
		return attachValue;
	}

	public void setAttachValue(String attachValue) {
		this.attachValue = attachValue;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
