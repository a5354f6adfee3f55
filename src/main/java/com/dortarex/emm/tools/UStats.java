package com.dortarex.emm.tools;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The app usage statistics of the last day (empty when the usage-access permission is missing). */
public class UStats {
    public static List<UsageStats> getUsageStatsList(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long end = System.currentTimeMillis();
        List<UsageStats> list = usm == null ? null
                : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, end - 24L * 60 * 60 * 1000, end);
        return list == null ? new ArrayList<UsageStats>() : list;
    }
}
