package com.aldelin.appcloud.msgpush.sdk.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Shows a pushed message as a notification on the channel config.type.
 */
public class NotificationUtil {

    private static int sId = 1000;

    public static void notification(NotificationConfig config, String eventType) {
        Context ctx = config.context;
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(config.type, config.type,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int defaults;
        switch (config.remindType) {
            case 1:
                defaults = Notification.DEFAULT_SOUND;
                break;
            case 2:
                defaults = Notification.DEFAULT_VIBRATE;
                break;
            case 3:
                defaults = 0;
                break;
            default:
                defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        }
        NotificationCompat.Builder b = new NotificationCompat.Builder(ctx, config.type)
                .setSmallIcon(config.SmallIcon)
                .setContentTitle(config.title)
                .setContentText(config.body)
                .setDefaults(defaults)
                .setAutoCancel(true);
        if (config.LargeIcon != null) {
            b.setLargeIcon(config.LargeIcon);
        }
        Intent intent = target(config);
        if (intent != null) {
            b.setContentIntent(PendingIntent.getActivity(ctx, sId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        nm.notify(eventType, sId++, b.build());
    }

    private static Intent target(NotificationConfig config) {
        Context ctx = config.context;
        Intent intent;
        if (config.targetType == 1 && config.targetString != null) {
            intent = new Intent().setClassName(ctx, config.targetString);
        } else if (config.targetType == 2 && config.targetString != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(config.targetString));
        } else {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent == null) {
                return null;
            }
        }
        if (config.targetParams != null) {
            intent.putExtra("params", config.targetParams);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
