package com.aldelin.appcloud.trace.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.ServiceUtils;

/**
 * Keeps the location service alive: started, it schedules a periodic job; each run restarts
 * GDLocationService when a trace is going and the service has been killed.
 */
public class JobSchedulerService extends JobService {

    private static final int JOB_ID = 0x7ace;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(this, JobSchedulerService.class))
                    .setPeriodic(15 * 60 * 1000L)
                    .build();
            scheduler.schedule(job);
        }
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (TraceManagerImpl.getInstance().isStartTrace()
                && !ServiceUtils.isServiceRunning(this, GDLocationService.class.getName())) {
            // From API 26 a background app must use startForegroundService.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startService(new Intent(this, GDLocationService.class));
            } else {
                startForegroundService(new Intent(this, GDLocationService.class));
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
