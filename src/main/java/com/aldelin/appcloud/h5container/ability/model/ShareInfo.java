package com.aldelin.appcloud.h5container.ability.model;

/**
 * 描述: 分享实体类
 */

public class ShareInfo {
    //分享文本消息
    public static String TEXT_TYPE = "text";
    //分享文件消息
    public static String FILE_TYPE = "file";
    //分享到微信
    public static String WECHAT_TYPE = "weChat";
    //分享到钉钉
    public static String DINGTALK_TYPE = "dingTalk";

    //分享内容类型
    public String contentType;
    //分享类型
    public String shareType;

    // 分享文本内容。
    public String content;
    //文件路径
    public String path;
}
