/*
 * Holds the fire-control plugin's server base address, its plugin name, and the
 * organization-loading URL built from that address.
 */
package com.aldelin.cmm.app.firecontrol;

public class PluginConfig {

    public static final String plugin_host = "http://203.0.113.10:9002";
    public static final String pluginName = "firecontrol";

    //加载组织信息url
    public static final String loadingOrgUrl = plugin_host + "/mobile/organizationMobileManage/findOrganizationsByParent.action";
}
