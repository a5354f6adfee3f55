/*
 * Holds a permission's description text and group text as two strings, both empty until set.
 */
package com.dortarex.emm.systemmng;

public class PermissionInfoItem {
	private String m_strInfo = "";
	private String m_strGroup = "";

	public void setPermissionInfo(String strPermissionInfo) {
		m_strInfo = strPermissionInfo;
	}

	public void setPermissionGroup(String strPermissionGroup) {
		m_strGroup = strPermissionGroup;
	}

	public String getPermissionInfo() {
		return m_strInfo;
	}

	public String getPermissionGroup() {
		return m_strGroup;
	}
}
