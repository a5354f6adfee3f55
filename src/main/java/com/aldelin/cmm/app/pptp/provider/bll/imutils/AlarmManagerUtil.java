/*
 * Schedules and cancels broadcast alarms through the system AlarmManager, each built on a
 * PendingIntent identified by its request code plus its Intent. sendAlarmBroadcast picks an alarm
 * API by SDK level. cancelAlarmBroadcast must rebuild a matching PendingIntent to remove one.
 * sendRepeatAlarmBroadcast targets an explicit receiver class instead of an action.
 */
package com.aldelin.cmm.app.pptp.provider.bll.imutils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

//     AlarmManager 工具类
public class AlarmManagerUtil {

    public static void sendAlarmBroadcast(Context context,
                                          int requestCode,
                                          int type,
                                          long triggerAtMillis,
                                          String action) {

        AlarmManager alarmManager = getAlarmManager(context);
        Intent in = new Intent();
        in.setAction(action);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code and
        // action before creating this one, so rescheduling replaces an alarm instead of adding a
        // second.
        PendingIntent pi = PendingIntent.getBroadcast(context,
                requestCode,
                in,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // Below KitKat the alarm repeats every 30 seconds; from KitKat up to M it fires once at
        // the exact time; from M on it fires once at the exact time even while the device is idle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alarmManager.setRepeating(type, triggerAtMillis, 30 * 1000, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(type, triggerAtMillis, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(type, triggerAtMillis, pi);
        }
    }


    public static void cancelAlarmBroadcast(Context context, int type,
                                            String action) {

        AlarmManager mAlarmManager = getAlarmManager(context);
        Intent in = new Intent(action);
        // The type argument is used as the request code, so it must equal the requestCode given
        // when scheduling, with the same action, for cancel to find the alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, type, in, 0);
        mAlarmManager.cancel(pi);
        Log.d("取消定时服务成功", "@requestCode:" + type);
    }


    public static AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }


    // type：闹钟类型
    // triggerAtMillis：闹钟首次执行的时间
    // intervalMillis:两次闹钟的间隔时间
    // cls:定时任务的执行类
    public static void sendRepeatAlarmBroadcast(Context context, int requestCode, int type, long triggerAtMillis, long intervalMillis, Class cls) {

        AlarmManager mAlarmManager = getAlarmManager(context);
        Intent intent = new Intent(context,
                cls);
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode,
                intent, 0);
        mAlarmManager.setRepeating(type, triggerAtMillis, intervalMillis, pi);
    }
}
