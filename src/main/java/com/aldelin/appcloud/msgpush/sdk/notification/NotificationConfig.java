package com.aldelin.appcloud.msgpush.sdk.notification;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * How a pushed message shows in the status bar. type is the notification channel's name; a tap
 * opens what targetType/targetString/targetParams name.
 */
public class NotificationConfig {
    public Context context;
    public String type;
    public int SmallIcon;
    public Bitmap LargeIcon;
    public String title;
    public String body;
    public int targetType;
    public String targetString;
    public String targetParams;
    public int remindType;

    public boolean isReady() {
        return context != null && type != null && type.length() > 0 && SmallIcon != 0;
    }
}
