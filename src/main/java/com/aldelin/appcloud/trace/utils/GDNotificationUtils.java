/*
 * Builds the status notification that says the location service is running. buildNotify registers
 * a channel on newer platforms, then titles the notification with getAppName and sets its icon
 * from getAppIcon; both read the app's own ApplicationInfo.
 */
package com.aldelin.appcloud.trace.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;

public class GDNotificationUtils {
    public static Notification buildNotify(Context context) {
        // A null context yields a null notification, so callers must handle that.
        if (context == null) {
            return null;
        }

        Notification notification = null;
        Notification.Builder builder = null;
        // From API 26 a notification must name a channel; the channel id is the package name, and
        // registering the same id again on later calls is accepted by the platform.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = context.getPackageName();

            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    "定位", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setShowBadge(true);
            manager.createNotificationChannel(notificationChannel);

            builder = new Notification.Builder(context.getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(context.getApplicationContext());
        }
        String appName = getAppName(context);
        // Used when getAppName fails, so the title is never null.
        if (appName == null) {
            appName = "定位服务";
        }
        builder.setSmallIcon(getAppIcon(context))
                .setContentTitle(appName)
                .setContentText("定位服务正在运行")
                .setWhen(System.currentTimeMillis());

        notification = builder.build();
        return notification;
    }

    /**
     * Returns null on any failure, for example when the label is a literal string rather than a
     * resource: labelRes is then 0 and getString throws, which is caught here.
     */
    public static String getAppName(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts from the system default app icon and keeps it when the lookup throws or the app
     * declares no icon (icon id 0).
     */
    public static int getAppIcon(Context context) {
        int ico = android.R.mipmap.sym_def_app_icon;
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int icon = packageInfo.applicationInfo.icon;
            if (icon != 0) {
                ico = icon;
            }
        } catch (Exception e) {
        }
        return ico;
    }
}
