/*
 * Holds the version record of one plugin as a BaseDomain subclass. It links the record to a
 * plugin-management entry and a menu, and stores the version, level, download url, description and
 * build, plus authority, permission name, mobile type and app type. Each field has a plain getter
 * and setter with no validation or derivation, so every field starts null and holds whatever was
 * last set.
 */
package com.aldelin.cmm.lib.framework.entity;

public class PluginVersionManage extends BaseDomain {
	private static final long serialVersionUID = 1L;
	/**
	 * pluginManageId and menuId are boxed Longs, so an unset value is null rather than 0.
	 */
	private Long pluginManageId;
	private String pluginName;
	private Long menuId;
	/**
	 * version, level and build are free strings; nothing here parses or compares them, so no
	 * version ordering is defined in this class.
	 */
	private String version;
	private String level;
	private String url;
	private String pluginDesc;
	private String build;
	/**
	 * pluginId is a String identifier kept apart from the Long pluginManageId.
	 */
	private String pluginId;
	private String authority;
	private String mobileType;
	/**
	 * appType is a Long while mobileType is a String; the two are independent.
	 */
	private Long appType;
	private String permissionName;

	/**
	 * 获取名称
	 * 
	 * @return pluginName
	 */
	public String getPluginName() {
		return pluginName;
	}

	/**
	 * 设置名称
	 * 
	 * @param pluginName
	 */
	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	/**
	 * 获取管理序列
	 * 
	 * @return pluginManageId
	 */
	public Long getPluginManageId() {
		return pluginManageId;
	}

	/**
	 * 设置管理序列
	 * 
	 * @param pluginManageId
	 */
	public void setPluginManageId(Long pluginManageId) {
		this.pluginManageId = pluginManageId;
	}

	/**
	 * 获取菜单id
	 * 
	 * @return menuId
	 */
	public Long getMenuId() {
		return menuId;
	}

	/**
	 * 设置menuId
	 * 
	 * @param menuId
	 */
	public void setMenuId(Long menuId) {
		this.menuId = menuId;
	}

	/**
	 * 获取版本号
	 * 
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 设置版本号
	 * 
	 * @param version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 获取等级
	 * 
	 * @return level
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * 设置等级
	 * 
	 * @param level
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * 获取路径
	 * 
	 * @return url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置路径
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 获取版本说明
	 * 
	 * @return pluginDesc
	 */
	public String getPluginDesc() {
		return pluginDesc;
	}

	/**
	 * 设置版本说明
	 * 
	 * @param pluginDesc
	 */
	public void setPluginDesc(String pluginDesc) {
		this.pluginDesc = pluginDesc;
	}

	/**
	 * build is stored separately from version; setting one leaves the other unchanged.
	 */
	public String getBuild() {
		return build;
	}

	public void setBuild(String build) {
		this.build = build;
	}

	public String getPluginId() {
		return pluginId;
	}

	public void setPluginId(String pluginId) {
		this.pluginId = pluginId;
	}

	/**
	 * authority and permissionName are separate strings; neither is derived from the other.
	 */
	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public Long getAppType() {
		return appType;
	}

	public void setAppType(Long appType) {
		this.appType = appType;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}

	public String getMobileType() {
		return mobileType;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}
}
