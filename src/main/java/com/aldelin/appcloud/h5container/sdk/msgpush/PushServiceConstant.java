/*
 * Constants for the H5 upgrade push flow. Delay_time is the upper bound, in seconds, of the random
 * wait before plugins refresh; 1800 seconds is 30 minutes. The other constants are message type
 * strings for the push service. Of these, UpgradeH5MsgPushManager registers listeners only for the
 * H5 app and H5 app list types.
 */
package com.aldelin.appcloud.h5container.sdk.msgpush;

public class PushServiceConstant {

    /**
     * 消息接收时,触发下载插件 的随机延时时间范围(秒)
     */
    public static final int Delay_time = 1800;

    /**
     * 消息类型，App 升级
     */
    protected static final String MsgType_AppUpgrade = "appUpgrade";

    /**
     * 消息类型，Plugin 升级
     */
    protected static final String MsgType_PluginUpgrade = "pluginUpgrade";

    /**
     * 消息类型，PluginList 升级
     */
    protected static final String MsgType_PluginListUpgrade = "pluginListUpgrade";

    /**
     * 消息类型，H5App 升级
     */
    protected static final String MsgType_H5AppUpgrade = "h5AppUpgrade";

    /**
     * 消息类型，H5App 列表升级
     */
    protected static final String MsgType_H5AppListUpgrade = "h5AppListUpgrade";

    /**
     * 消息类型，Weex App 升级
     */
    protected static final String MsgType_WeexAppUpgrade = "weexAppUpgrade";

    /**
     * 消息类型，Weex App 列表升级
     */
    protected static final String MsgType_WeexAppListUpgrade = "weexAppListUpgrade";
}
