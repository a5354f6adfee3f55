/*
 * Schedules a repeating broadcast to a given receiver class for network traffic refreshes, either
 * every 30 seconds starting now or hourly at minute 59 of the clock. One PendingIntent, built once
 * in the constructor, backs every alarm. Registering a new state therefore replaces the previous
 * schedule, and UnRegisterAlarm cancels whichever one is active.
 */
package com.dortarex.emm.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;

public class NetTrafficAlarm {
    /**
     * One hour in milliseconds (1000 * 3600 = 3,600,000).
     */
    private static final long m_lLowRefresh = 1000 * 3600;
    /**
     * Thirty seconds in milliseconds (1000 * 30 = 30,000).
     */
    private static final long m_lHighRefresh = 1000 * 30;
    private State m_currentState = null;
    private final AlarmManager m_alarmManager;
    private final PendingIntent m_pendingIntent;

    public NetTrafficAlarm(Service service, Class<? extends BroadcastReceiver> receiverClass) {
        m_alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(service, receiverClass);
        intent.setAction("com.dortarex.MobiShield.NetTraffic");
        // FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent, so the one held here is
        // the live one.
        m_pendingIntent = PendingIntent.getBroadcast(service, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    }

    /**
     * 注册闹铃 {@link State}
     *
     * @param newState is 新状态
     * @return boolean 注册成功与否
     */
    public boolean RegisterAlarm(State newState) {
        // Asking for the current state again returns false and leaves the alarm alone.
        // UnRegisterAlarm clears m_currentState, so after cancelling, the same state can be
        // registered again.
        if (m_currentState != newState) {
            switch (newState) {
                case REFRESH_HIGH:
                    RegisterHighRefreshAlarm();
                    break;
                case REFRESH_LOW:
                    RegisterLowRefreshAlarm();
                    break;

            }
            m_currentState = newState;
            return true;
        } else
            return false;
    }

    /**
     * 高频率刷新
     */
    private void RegisterHighRefreshAlarm() {
        // Starts now on the boot-relative clock; ELAPSED_REALTIME alarms do not wake a sleeping
        // device.
        long lStartTime = SystemClock.elapsedRealtime(); // 相对于开机的毫秒数
        m_alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, lStartTime, m_lHighRefresh, m_pendingIntent);

    }

    /**
     * 低频率刷新
     */
    private void RegisterLowRefreshAlarm() {
        Calendar instance = Calendar.getInstance();
        // The start is minute 59, second 0 of the current hour: at 10:20 the first alarm is
        // 10:59:00, then 11:59:00 and so on. At 10:59:30 that start time is already past, and
        // AlarmManager fires it at once.
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 0);

        long lStartTime = instance.getTimeInMillis();
        m_alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, lStartTime, m_lLowRefresh, m_pendingIntent);
    }

    /**
     * 取消闹铃
     */
    public void UnRegisterAlarm() {
        m_alarmManager.cancel(m_pendingIntent);
        m_currentState = null;
    }

    /**
     * 闹铃状态。LOW定时刷新与HIGH高频率刷新
     */
    public enum State {
        REFRESH_LOW, REFRESH_HIGH,
    }

}
