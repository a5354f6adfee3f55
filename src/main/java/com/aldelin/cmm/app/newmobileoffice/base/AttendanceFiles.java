/*
 * Data holder for one file linked to an attendance record, storing its file name, actual URL and
 * owning record id, each with a plain getter and setter.
 */
package com.aldelin.cmm.app.newmobileoffice.base;

import com.aldelin.cmm.lib.framework.entity.BaseDomain;

public class AttendanceFiles extends BaseDomain {
	private static final long serialVersionUID = 1L;
	private String filename;
	private String fileactualurl;
	/**
	 * A boxed Long, so the owning record id can be null.
	 */
	private Long attendanceId;
 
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

	public Long getAttendanceId() {
		return attendanceId;
	}

	public void setAttendanceId(Long attendanceId) {
		this.attendanceId = attendanceId;
	}

}
