/*
 * Message-type strings and delay bounds for push-driven upgrade checks. The type names are
 * protected, so only this package and subclasses see them; UpgradePluginMsgPushManager registers
 * listeners for the two plugin types. Both delays are in seconds and become random millisecond
 * waits through UpgradeMsgPushUtil.getRandomSecond.
 */
package com.aldelin.appcloud.plugin.sdk.msgpush;

/**
 * 消息推送升级内容
 */
public class PushServiceConstant {
    protected static final String MsgType_AppUpgrade = "appUpgrade";  //APP升级

    protected static final String MsgType_H5AppUpgrade = "h5AppUpgrade";  //单个h5应用升级

    protected static final String MsgType_H5AppListUpgrade = "h5AppListUpgrade"; //全部h5应用升级

    protected static final String MsgType_WeexAppUpgrade = "weexAppUpgrade";  //单个weex应用升级

    protected static final String MsgType_WeexAppListUpgrade = "weexAppListUpgrade"; //全部weex应用升级

    /**
     * UpgradePluginMsgPushManager listens for this type and may shorten its wait when the message
     * asks for an immediate check.
     */
    protected static final String MsgType_PluginUpgrade = "pluginUpgrade"; //聚合插件升级，检测聚合插件所包含的子插件是否需要升级

    /**
     * Messages of this type always get the long, up to one hour, random wait.
     */
    protected static final String MsgType_PluginListUpgrade = "pluginListUpgrade"; //过期了或者其他原因需要刷新一下

    /**
     * 消息推送升级检测时间间隔
     */
    public static final int Delay_time = 60*60; //单位为秒   60分钟

    /**
     * 消息推送的紧急升级延时参数
     */
    public static final int Delay_time_short = 300;//单位为 秒 ： 5分钟
}
