package com.aldelin.appcloud.track.sdk;

import com.aldelin.appcloud.track.model.CurrentTraceEntity;

/**
 * Each current location that the periodic upload reports.
 */
public interface ITraceCurrentLocationListener {
    void onUpdateLocation(CurrentTraceEntity currentTraceEntity);
}
