/*
 * Pairs a permission's descriptive text with its group name; both start empty, and the setters
 * replace them as given, null included.
 */
package com.dortarex.shield.AntiVirus;

public class PermissionInfoItem 
{
	private String m_strInfo;      // 权限信息
	private String m_strGroup;     // 权限分组
	
	public PermissionInfoItem(){
		m_strInfo = "";
		m_strGroup = "";
	}
	
	public void setPermissionInfo(String strInfo){
		this.m_strInfo = strInfo;
	}
	
	public void setPermissionGroup(String strGroup){
		this.m_strGroup = strGroup;
	}
	
	public String getPermissionInfo(){
		return this.m_strInfo;
	}
	
	public String getPermissionGroup(){
		return this.m_strGroup;
	}
}
