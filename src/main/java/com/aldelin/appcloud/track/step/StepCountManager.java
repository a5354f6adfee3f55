package com.aldelin.appcloud.track.step;

import android.content.Context;
import android.content.Intent;

import com.aldelin.appcloud.track.sdk.TraceManagerImpl;
import com.aldelin.appcloud.track.util.TraceLog;

/**
 * Starts and stops step counting (TrackStepCountService) for a trace task.
 */
public class StepCountManager {

    private static StepCountManager instance;
    private Context context;

    public static synchronized StepCountManager getInstance() {
        if (instance == null) {
            instance = new StepCountManager();
        }
        return instance;
    }

    public void init() {
        context = TraceManagerImpl.getInstance().getContext();
    }

    public void startStepDetector(String taskId) {
        if (context == null || !TraceManagerImpl.getInstance().getTraceConfig().isOpenStep()) {
            return;
        }
        TraceLog.d("startStepDetector taskId=" + taskId);
        context.startService(new Intent(context, TrackStepCountService.class));
    }

    public void stopStepDetector(String taskId) {
        if (context == null) {
            return;
        }
        TraceLog.d("stopStepDetector taskId=" + taskId);
        context.stopService(new Intent(context, TrackStepCountService.class));
    }

    public void onDestroy() {
        if (context != null) {
            context.stopService(new Intent(context, TrackStepCountService.class));
        }
    }
}
