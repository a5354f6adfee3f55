package com.aldelin.appcloud.trace.service;

import com.aldelin.appcloud.trace.model.WGSLocation;

public interface LocationListener {
    void onLocationChanged(WGSLocation location);
}
