/*
 * Helpers for starting services and for the quiet notification channel and notification used when
 * a service enters the foreground. On API 26 and later services are started with
 * startForegroundService and otherwise with startService. startForeground posts a notification on
 * the "ServiceID" channel, which getChannel creates, and removes it again right away.
 */
package com.dortarex.emm.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class ServieceUtil {
    /**
     * Channel id shared by getChannel and getNotification, so both refer to the same channel.
     */
    public static String ServiceID = "ServiceID";
    public static String ServiceName = "App Service";
    public static int id = 100;
    private static Random random = new Random();
    public static NotificationManager manager;

    /**
     * Starts the service with no login check, unlike the Intent overload.
     */
    public static void startEMMService(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void startEMMService(Context context, Intent intent) {
        // Starts nothing unless CommonFunc reports the "HasLogined" flag as true, with false as
        // the default.
        if (CommonFunc.GetBooleanPreferences(context, "HasLogined", "DortaRex_Main", false)) {
            Log.e("csy", "startEMMService" + intent.getClass().getSimpleName());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    public static void getChannel(Context con) {
        NotificationManager notificationManager = (NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel
            NotificationChannel channel = new NotificationChannel(ServiceID, ServiceName, NotificationManager.IMPORTANCE_LOW);
            // Low importance together with no sound, vibration or lights keeps the service
            // notification silent.
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Below API 26 this does nothing. On newer versions it posts notification 122 to enter the
     * foreground, then stopForeground(true) leaves the foreground and removes the notification.
     */
    public static void startForeground(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("csy", "startForeground" + String.valueOf(service.getClass()));
            service.startForeground(122, getNotification(service));
            service.stopForeground(true);
        }
    }

    /**
     * Built with only the channel id; no icon, title or text is set.
     */
    public static Notification getNotification(Service service) {
        return new NotificationCompat.Builder(service, ServiceID)
                .build()
                ;
    }

}
