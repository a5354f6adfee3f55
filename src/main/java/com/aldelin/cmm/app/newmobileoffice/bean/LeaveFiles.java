/*
 * Serializable attachment entry that ties a file name and its stored URL to the leave record given
 * by leaveId.
 */
package com.aldelin.cmm.app.newmobileoffice.bean;

import java.io.Serializable;

public class LeaveFiles implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long, so this field is null until setLeaveId is called, unlike a primitive id.
	 */
	private Long leaveId;
	private String filename;
	private String fileactualurl;
	public Long getLeaveId() {
		return leaveId;
	}
	public void setLeaveId(Long leaveId) {
		this.leaveId = leaveId;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getFileactualurl() {
		return fileactualurl;
	}
	public void setFileactualurl(String fileactualurl) {
		this.fileactualurl = fileactualurl;
	}
}
