package com.aldelin.appcloud.track.trace;

import android.content.Context;

import com.aldelin.appcloud.track.CurrentTraceHandler;
import com.aldelin.appcloud.track.FindTraceHandler;
import com.aldelin.appcloud.track.sdk.IRealTimeTraceCallback;
import com.aldelin.appcloud.track.sdk.TraceConfig;
import com.aldelin.appcloud.track.sdk.TraceManagerImpl;

/**
 * The trace SDK as the H5 trace ability uses it: recording a trace, reporting the current
 * location, and the points of the trace being recorded (over TraceManagerImpl).
 */
public class TraceManager {
    private static final TraceManager INSTANCE = new TraceManager();
    private Context context;

    public static TraceManager getInstance() {
        return INSTANCE;
    }

    public void initTraceService(Context context, TraceConfig config) throws Exception {
        this.context = context.getApplicationContext();
        TraceManagerImpl.getInstance().initTraceService(context, config);
    }

    public boolean isStartTrace() {
        return TraceManagerImpl.getInstance().isStartTrace();
    }

    public TraceConfig getTraceConfig() {
        return TraceManagerImpl.getInstance().getTraceConfig();
    }

    public void startTrace(int runType) throws Exception {
        TraceManagerImpl.getInstance().startTrace(runType);
    }

    public void stopTrace() {
        TraceManagerImpl.getInstance().stopTrace();
    }

    public void startTraceCurrentLocation() {
        CurrentTraceHandler.getInstance(context).uploadCurrentTrace(getTraceConfig());
    }

    public void stopTraceCurrentLocation() {
        CurrentTraceHandler.getInstance(context).stopUploadCurrentTrace();
    }

    public void getAllTracePoint(IRealTimeTraceCallback callback) {
        FindTraceHandler.getInstance().showRealTimeTrace(callback);
    }

    public void destroyTraceService() {
        TraceManagerImpl.getInstance().destroyTraceService();
    }
}
