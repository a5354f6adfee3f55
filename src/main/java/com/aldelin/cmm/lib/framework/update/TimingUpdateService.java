/*
 * Background service started by TimingUpdateReceiver with an optional KEY_INFO extra. It clears
 * mUpgradeInfo on creation, keeps the base class start behaviour and returns null from onBind so
 * clients cannot bind.
 */
package com.aldelin.cmm.lib.framework.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimingUpdateService extends Service {

    private final String ACTION = "com.aldelin.cmm.timing.update.service";

    private AlarmManager alarmManager;

    /**
     * Extra key shared with TimingUpdateReceiver, which copies it from the broadcast into this
     * service's start intent.
     */
    public static final String KEY_INFO = "my_update_info";

    private int gradeSize;
    private int finishGradeSize;

    /**
     * Formats 24-hour time in the device locale, e.g. 14:05.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private PendingIntent pendingIntent;

    private UpgradeInfo mUpgradeInfo;

    public TimingUpdateService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mUpgradeInfo = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
