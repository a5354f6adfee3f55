/*
 * Carries three track-collection intervals: how often traces are gathered and uploaded, how often
 * the current location is sampled, and how often trace packs are gathered.
 */
package com.aldelin.appcloud.h5container.ability.model;

public class TraceAbilityConfig {

    private int gatherPeriod;//采集上传轨迹时间间隔
    private long currentLocationPeriod;//采集当前定位时间间隔
    private long gatherTracePackPeriod;//采集轨迹时间间隔

    public int getGatherPeriod() {
        return gatherPeriod;
    }

    public long getCurrentLocationPeriod() {
        return currentLocationPeriod;
    }

    public long getGatherTracePackPeriod() {
        return gatherTracePackPeriod;
    }

    public void setCurrentTracePackPeriod(long period) {
    }

    public void setGatherPeriod(int period) {
    }

    public void setGatherTracePackPeriod(long period) {
    }
}
