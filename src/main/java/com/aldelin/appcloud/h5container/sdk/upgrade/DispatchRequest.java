/*
 * Holds the body that Gson serializes for the dispatch server's update check. The app key, host
 * package name, local plugin list and is_all flag map to snake_case JSON keys, while conditions is
 * written under its field name.
 */
package com.aldelin.appcloud.h5container.sdk.upgrade;

import com.google.gson.annotations.SerializedName;
import com.aldelin.appcloud.h5container.sdk.model.Condition;
import com.aldelin.appcloud.h5container.sdk.model.H5UpgradeInfo;

import java.util.List;

/**
 * 调度服务器请求数据结构
 */
public class DispatchRequest {
	@SerializedName("app_key")
	private String appKey;
	@SerializedName("package_name")
	private String packageName;
	@SerializedName("plugin_list")
	private List<H5UpgradeInfo> pluginList;
	/**
	 * Has a setter but no getter; Gson still writes it because it reads fields directly.
	 */
	@SerializedName("is_all")
	private boolean updateAll;

	private Condition conditions;

	public Condition getConditions() {
		return conditions;
	}

	public void setConditions(Condition conditions) {
		this.conditions = conditions;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public List<H5UpgradeInfo> getPluginList() {
		return pluginList;
	}

	public void setPluginList(List<H5UpgradeInfo> pluginList) {
		this.pluginList = pluginList;
	}

	public void setUpdateAll(boolean updateAll) {
		this.updateAll = updateAll;
	}
}
