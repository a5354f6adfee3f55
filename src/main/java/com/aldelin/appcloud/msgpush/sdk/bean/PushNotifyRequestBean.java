package com.aldelin.appcloud.msgpush.sdk.bean;

/**
 * A pushed message that is to show as a notification: texts, icons, and what a tap opens.
 */
public class PushNotifyRequestBean {
    private String title;
    private String content;
    private String icon;
    private String image;
    /** 0 or absent: open the app; 1: an activity named by openAppPath; 2: a url. */
    private int openAppType;
    private String openAppPath;
    private String openAppParams;
    /** 0: sound and vibration, 1: sound, 2: vibration, 3: silent. */
    private int remindType;

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getIcon() { return icon; }
    public String getImage() { return image; }
    public int getOpenAppType() { return openAppType; }
    public String getOpenAppPath() { return openAppPath; }
    public String getOpenAppParams() { return openAppParams; }
    public int getRemindType() { return remindType; }
}
