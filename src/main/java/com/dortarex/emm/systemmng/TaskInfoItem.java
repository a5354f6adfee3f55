/*
 * Holds display data for one app entry (icon, name, package, size, version, system flag and
 * memory, plus process and service counts), set and read through plain accessors with no checks.
 */
package com.dortarex.emm.systemmng;

import android.graphics.drawable.Drawable;

public class TaskInfoItem {

	private Drawable m_drawableAppIcon=null;
	private String m_strAppName="";
	private String m_strPkgName="";
	/**
	 * Size, version and memory are kept as already-formatted text and stay empty strings until
	 * set, so callers need no null checks.
	 */
	private String m_strAppSize="";
	private String m_strAppVersion="";
	/**
	 * The system flag is a string, not a boolean; empty means it was never set.
	 */
	private String m_strIsSystem="";
	private String m_strMemorySize="";
	/**
	 * Counts start at one process and no services, so an entry never populated still shows one
	 * process.
	 */
	private int m_processNum=1;
	private int m_serviceNum=0; 
	
	public void setAppIcon(Drawable drawableAppIcon) {
		m_drawableAppIcon = drawableAppIcon;
	}
	public void setAppName(String strAppName) {
		m_strAppName = strAppName;
	}
	public void setPkgName(String strPkgName) {
		m_strPkgName = strPkgName;
	}
	public void setAppSize(String strAppSize) {
		m_strAppSize = strAppSize;
	}
	public void setAppIsSystem(String strIsSystem) {
		m_strIsSystem = strIsSystem;
	}
	public void setAppVersion(String strAppVersion) {
		m_strAppVersion = strAppVersion;
	}
	public void setMemorySize(String strMemorySize) {
		m_strMemorySize = strMemorySize;
	}
	public void setProcessNum(int processNum) {
		m_processNum = processNum;
	}
	public void setServiceNum(int serviceNum) {
		m_serviceNum = serviceNum;
	}
	
	public Drawable getAppIcon() {
		return m_drawableAppIcon;
	}
	public String getAppName() {
		return m_strAppName;
	}
	public String getPkgName() {
		return m_strPkgName;
	}
	public String getAppSize() {
		return m_strAppSize;
	}
	public String getAppVersion() {
		return m_strAppVersion;
	}
	public String getAppIsSystem() {
		return m_strIsSystem;
	}
	public String getMemorySize() {
		return m_strMemorySize;
	}
	public int getProcessNum() {
		return m_processNum;
	}
	public int getServiceNum() {
		return m_serviceNum;
	}
}
