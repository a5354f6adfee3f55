/*
 * Checks on the push services through JobScheduler. startJob schedules one persisted job with id
 * 10 to run no sooner than one second later. Each onStartJob schedules the next run before
 * checking, so the job repeats until stopJob cancels id 10. If LocalService or TpnClientService is
 * missing from the running-service list, it starts TpnClientService.
 */
package com.dortarex.tpm_impl.tpn_impl;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veltanix.tpn.utils.CommonUtils;

import java.util.List;

public class KeepAliveJobService extends JobService {
    private static final String TAG = CommonUtils.formatTag(KeepAliveJobService.class.getSimpleName());

    public static void startJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context
                .getSystemService(JOB_SCHEDULER_SERVICE);

        // Scheduling with the same id 10 replaces any pending job, so repeated calls leave a
        // single job. setPersisted needs the RECEIVE_BOOT_COMPLETED permission for the job to
        // survive a reboot.
        JobInfo.Builder builder = new JobInfo.Builder(10,
                new ComponentName(context.getPackageName(),
                        KeepAliveJobService.class.getName())).setPersisted(true);

        builder.setMinimumLatency(1000);

        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }

    public static void stopJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context
                .getSystemService(JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            jobScheduler.cancel(10);
        }

    }

    /**
     * 开启
     *
     * @param params
     * @return
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        // Reschedules first, so the next check is queued before any service work below runs.
        startJob(this);
        boolean isLocalRunning = isServiceRunning(KeepAliveJobService.this, LocalService.class.getName());
        boolean push = isServiceRunning(KeepAliveJobService.this, TpnClientService.class.getName());
        // One start covers both cases. Only TpnClientService is started here, and its
        // onStartCommand binds LocalService.
        if (!push || !isLocalRunning) {
            Log.d(TAG, "KeepAliveJobService start TpnClientService");
            TpnClientService.startService(this);
        }

        // Returning false tells the scheduler the work is done, so no jobFinished call is needed.
        // The next run comes from the job scheduled above.
        return false;
    }


    private boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Reads at most 200 entries. Since Android O this call reports only the caller's own
            // services, which covers both services checked here because they share this package.
            List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(200);

            if (serviceList == null) {
                return false;
            }

            for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
                if (TextUtils.equals(serviceInfo.service.getClassName(), serviceName)) {
                    return true;
                }
            }
        }
        // Reached only when no entry matched or no ActivityManager was available, and yields
        // false.
        return isRunning;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means the job is not retried when the system stops it early.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
