/*
 * Single callback that hands over a list of TraceEntity; TraceConfig stores one.
 */
package com.aldelin.appcloud.track.sdk;

import com.aldelin.appcloud.track.model.TraceEntity;

import java.util.List;

public interface IBatchTraceListener {
    void onUplaodedTrace(List<TraceEntity> entities);
}
