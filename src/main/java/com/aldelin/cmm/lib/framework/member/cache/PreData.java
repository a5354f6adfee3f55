/*
 * Process-wide static holder for a Context, a lazily created partial wake lock, issue actions,
 * histogram data and a location interval preference. setmContext must run before getWakeLock or
 * prepareTimeInterval, because both read the stored context. The prepare checks report whether the
 * issue action list or the histogram conditions hold any entries.
 */
package com.aldelin.cmm.lib.framework.member.cache;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

import com.aldelin.cmm.lib.framework.entity.TotalHistogram;
import com.aldelin.cmm.lib.framework.member.bean.IssueAction;

import java.util.ArrayList;
import java.util.List;

public class PreData {
    private static PreData mPreData = null;
    private static PowerManager.WakeLock mWakeLock;  //电源锁
    public static AlarmManager mAlarmManager;        //警报管理器
    public static PendingIntent mIntent;              //PendingIntent 是在将来事件发生后执行动作用的:如通知什么的
    private static List<IssueAction> ISSUE_ACTIONS=new ArrayList<>();
    private static TotalHistogram TOTAL_HISTOGRAM=new TotalHistogram();
    private static Context mContext;
    private static String mLocationTerm;

    public PreData() {
        super();
    }

    public static PreData setmContext(Context mContext) {
        PreData.mContext = mContext;
        // Each call hands back a new PreData object, but all state lives in static fields.
        mPreData = new PreData();
        return mPreData;
    }

    public static PowerManager.WakeLock getWakeLock(){
        // The lock is created once and reused, so later calls return the same lock whether or not
        // it is held.
        if(mWakeLock == null){
            //通过 setContext方法中的 Context属性 获取系统服务
            PowerManager mPowerManager = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
            //通过mPowerManager 创建一个 唤醒锁（PARTIAL_WAKE_LOCK 为保持CPU的正常运行）
            mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"com.task.TalkMessageService");
        }
        return mWakeLock;
    }

    public static boolean prepareIssueAction(){
        return ISSUE_ACTIONS!=null && ISSUE_ACTIONS.size()>0;
    }

    public static List<IssueAction> getIssueAction() {
        return ISSUE_ACTIONS;
    }

    public static boolean prepareHistogramAction () {
        // True only for a non-null condition list with at least one entry.
        return TOTAL_HISTOGRAM != null && TOTAL_HISTOGRAM.getTotalConditions() != null
                && TOTAL_HISTOGRAM.getTotalConditions().size() > 0;
    }

    public static void refreshHistogram () {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    public static TotalHistogram getHistogramAction () {
        return TOTAL_HISTOGRAM;
    }

    public static void prepareTimeInterval(){
        //读取定位时间间隔设置
        mLocationTerm = getLocationTerm();
        // Writes the interval as a string under "location_time" in the private "LOCATION_SHARED"
        // preferences; apply saves to disk asynchronously.
        SharedPreferences preferences = mContext.getSharedPreferences("LOCATION_SHARED", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("location_time", "" + mLocationTerm);
        edit.apply();
    }

    public static String getLocationTerm () {
        return null;
    }
}
