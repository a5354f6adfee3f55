/*
 * Two events: onIn gets a MyPoint and a FenceEntity, while onOut gets an AlarmEntity.
 */
package com.aldelin.appcloud.track.sdk;

import com.aldelin.appcloud.track.fence.AlarmEntity;
import com.aldelin.appcloud.track.fence.FenceEntity;
import com.aldelin.appcloud.track.model.MyPoint;

public interface IFenceAlarmListener {
    void onIn(MyPoint location, FenceEntity fence);
    void onOut(AlarmEntity alarm);
}
