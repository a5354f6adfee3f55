/*
 * Leave record that extends LeaveOutBase with a dictionary entry for its type and a list of
 * attached files. The accessors only store and return references.
 */
package com.aldelin.cmm.app.newmobileoffice.bean;

import com.aldelin.cmm.lib.framework.entity.PropertyDict;

import java.util.List;

public class Leave extends LeaveOutBase{
	
	private static final long serialVersionUID = 1L;
	private PropertyDict type;
	/**
	 * Stays null until setLeaveFiles is called, because no empty list is created here.
	 */
	private List<LeaveFiles> leaveFiles;
	
	public PropertyDict getType() {
		return type;
	}
	public void setType(PropertyDict type) {
		this.type = type;
	}
	public List<LeaveFiles> getLeaveFiles() {
		return leaveFiles;
	}
	public void setLeaveFiles(List<LeaveFiles> leaveFiles) {
		this.leaveFiles = leaveFiles;
	}
}
