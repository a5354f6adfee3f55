package com.aldelin.appcloud.msgpush.sdk.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class PermissionPageUtils {
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
