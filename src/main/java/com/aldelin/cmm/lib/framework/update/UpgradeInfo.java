/*
 * Mutable result of one update check: the server's app version record, its plugin version list and
 * the UpdateType set by checkUpdateType; UpDateUtils stores it as JSON in preferences and in the
 * timing service intent.
 */
package com.aldelin.cmm.lib.framework.update;

import com.aldelin.cmm.lib.framework.entity.AppVersionManage;
import com.aldelin.cmm.lib.framework.entity.PluginVersionManage;

import java.util.List;

/**
 * 更新信息
 */
public class UpgradeInfo {
    public String manifest;
    public AppVersionManage appVersionManage;
    public List<PluginVersionManage> updates;
    public UpdateType updateType;
}
