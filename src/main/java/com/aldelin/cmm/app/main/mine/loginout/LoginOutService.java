/*
 * Keeps one timer that fires at the next local midnight after the service was last started. When
 * it fires, it broadcasts the "app_exit" action and reopens the routed "home" screen in a cleared,
 * fresh task. Each new start command replaces the pending timer, and onDestroy cancels it.
 */
package com.aldelin.cmm.app.main.mine.loginout;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.aldelin.lib.router.TQRouter;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LoginOutService extends Service {
    private static final String TAG = LoginOutService.class.getSimpleName();
    private Timer mTimer;

    public LoginOutService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("LoginOutService", "onStartCommand");
        // Cancelling first means repeated starts leave one pending task, not a growing pile of
        // timers.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        Date nowTime = new Date(System.currentTimeMillis());
        //设置指定时间的毫秒数
        Date endDate = new Date(nowTime.getYear(), nowTime.getMonth(), nowTime.getDate(), 24, 0);
        long diff = endDate.getTime() - nowTime.getTime();
        Log.d("LoginOutService", "" + diff);
        // diff is negative only if the clock passes midnight between the two Date reads, and in
        // that case nothing is scheduled.
        if (diff >= 0) {
            try {
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer's own thread, not on the main thread.
                        showExitFromSetPopuWindow();
                    }
                }, diff);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "onStartCommand: mTimer.schedule ===> " + e.toString());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void showExitFromSetPopuWindow() {
        Intent intent = TQRouter.getIntentOfUri("home", getApplicationContext());
        // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the home screen
        // opens as the only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("FromHomeIntent", true);
        Intent exitIntent = new Intent();
        exitIntent.setAction("app_exit");
        sendBroadcast(exitIntent);
        // A Service has no task of its own, so startActivity from here needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
