package com.dortarex.emm.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dortarex.emm.tools.FileUtils;
import com.dortarex.emm.ui.ConfirmPasswordActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Enforces the app black/white list of the policy (appBwStatus "B"/"W", the list in the sandbox
 * file appBwFilename): an app in the foreground that the list forbids opens the password screen.
 * Apps let through by the super password are kept in runningApps.
 */
public class AppLimitService extends Service {
    public static Set<String> runningApps = new HashSet<String>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkForeground();
            handler.postDelayed(this, 2000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(check);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        runningApps.clear();
        super.onDestroy();
    }

    void checkForeground() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String status = prefs.getString("appBwStatus", "N");
        if (!"B".equals(status) && !"W".equals(status)) return;
        String pkg = foregroundPackage();
        if (pkg == null || pkg.equals(getPackageName()) || runningApps.contains(pkg)) return;
        String list = FileUtils.readFilesFromSandbox(this, "appBwFilename");
        boolean listed = list != null && containsPackage(list, pkg);
        if ("B".equals(status) == listed) {
            Intent intent = new Intent(this, ConfirmPasswordActivity.class);
            intent.putExtra("PackageName", pkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    private static boolean containsPackage(String list, String pkg) {
        for (String entry : list.split("[^A-Za-z0-9_.]+")) {
            if (entry.equals(pkg)) return true;
        }
        return false;
    }

    private String foregroundPackage() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 10000, now);
        String pkg = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) pkg = event.getPackageName();
        }
        return pkg;
    }
}
